/*
 * Follows the language choice through the real start flow. On the first open, launch leads to the
 * language screen, and tapping a radio button stores the language, clears the first-open flag,
 * applies the locale and restarts at the splash screen. The log-in screen's back button reopens
 * the choice with the stored language checked. The last test compares the log-in hints with the
 * strings resolved for each locale, so it checks what is actually shown and not only the stored
 * setting.
 */
package com.seldeto.getride.ui.activities;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seldeto.getride.R;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.ui.activities.login.PreLoginActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.myatminsoe.mdetect.MDetect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/** J2: the language is chosen on the first open, or again from the log-in screen's back button. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /**
     * The app's settings object. Tests write to it before launch and read it after a choice.
     */
    private final GetRideManagement management = GetRideManagement.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void theFirstOpenPicksMyanmarAndGoesBackToTheSplash() {
        LanguageActivity screen = open(launch());

        screen.findViewById(R.id.radMya).performClick();

        assertEquals("my", management.getLanguage());
        assertFalse(management.isFirstOpen());
        // Checks the locale on the screen's own configuration, not only the stored preference.
        assertEquals("my", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(screen.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The next start of the app sets the Myanmar font as every screen's default.
        RuntimeEnvironment.getApplication().onCreate();
        // The expected font path depends on MDetect's check: census for Unicode, SmartZawgyiPro
        // otherwise.
        assertEquals(MDetect.isUnicode() ? "fonts/census.ttf" : "fonts/SmartZawgyiPro.ttf", CalligraphyConfig.get().getFontPath());
    }

    @Test
    public void aWrongChoiceIsMendedFromTheLogInScreensBackButton() {
        // The state of a returning user who chose Myanmar, so launch goes straight to the log-in
        // screen.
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

    @Test
    public void theLogInScreenSpeaksTheChosenLanguage() {
        // Each choice restarts at the splash screen, which then opens log-in: the first started
        // activity is the splash, the second the log-in screen.
        open(launch()).findViewById(R.id.radMya).performClick();
        open(nextStartedActivity());
        PreLoginActivity login = open(nextStartedActivity());
        List<String> myanmar = hints(login);
        assertEquals(resources("my"), myanmar);

        login.findViewById(R.id.back).performClick();
        open(nextStartedActivity()).findViewById(R.id.radEng).performClick();
        open(nextStartedActivity());
        List<String> english = hints(open(nextStartedActivity()));
        assertEquals(resources("en"), english);
        // Guards against both lists being equal because one language falls back to the other's
        // strings.
        assertNotEquals(english, myanmar);
    }

    private static List<String> hints(Activity login) {
        // String.valueOf turns a null hint into the text "null" instead of throwing, and yields a
        // list comparable with the resources list.
        return Arrays.asList(String.valueOf(((TextView) login.findViewById(R.id.txtName)).getHint()),
                String.valueOf(((TextView) login.findViewById(R.id.txtPhone)).getHint()),
                String.valueOf(((TextView) login.findViewById(R.id.login)).getText()));
    }

    /** The log-in screen's hints and button as the resources give them in that language. */
    private static List<String> resources(String language) {
        // Copies the current configuration so only the locale changes. createConfigurationContext
        // then resolves the strings for that language without altering the app's own
        // configuration.
        Configuration configuration = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        Resources resources = RuntimeEnvironment.getApplication().createConfigurationContext(configuration).getResources();
        return Arrays.asList(resources.getString(R.string.act_login_full_name), resources.getString(R.string.act_login_phone_number),
                resources.getString(R.string.act_login_log_in));
    }
}
