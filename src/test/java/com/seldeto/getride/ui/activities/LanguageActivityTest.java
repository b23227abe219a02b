package com.seldeto.getride.ui.activities;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.seldeto.getride.R;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.ui.activities.login.PreLoginActivity;

import me.myatminsoe.mdetect.MDetect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/** J2: the language is chosen on the first open, or again from the log-in screen's back button. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    private final GetRideManagement management = GetRideManagement.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void theFirstOpenPicksMyanmarAndGoesBackToTheSplash() {
        LanguageActivity screen = open(launch());

        screen.findViewById(R.id.radMya).performClick();

        assertEquals("my", management.getLanguage());
        assertFalse(management.isFirstOpen());
        assertEquals("my", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(screen.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The next start of the app sets the Myanmar font as every screen's default.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(MDetect.isUnicode() ? "fonts/census.ttf" : "fonts/SmartZawgyiPro.ttf", CalligraphyConfig.get().getFontPath());
    }

    @Test
    public void aWrongChoiceIsMendedFromTheLogInScreensBackButton() {
        management.setFirstOpen(false);
        management.setLanguage("my");
        PreLoginActivity login = open(launch());

        login.findViewById(R.id.back).performClick();
        LanguageActivity screen = open(nextStartedActivity());
        assertTrue(((RadioButton) screen.findViewById(R.id.radMya)).isChecked());
        screen.findViewById(R.id.radEng).performClick();

        assertEquals("en", management.getLanguage());
        assertFalse(management.isFirstOpen());
        assertEquals(WelcomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
