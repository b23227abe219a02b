package com.seldeto.getride.ui.activities;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.seldeto.getride.R;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J33: the crash screen. A crash goes to the crash handler that the app configures
 * (CustomActivityOnCrash), which opens ErrorActivity and ends the process: here the end of the
 * process is stopped at System.exit so the test can go on.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    private Thread.UncaughtExceptionHandler before;

    @Before
    public void keepTheProcess() {
        before = Thread.getDefaultUncaughtExceptionHandler();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("the process would end here");
            }
        });
    }

    @After
    public void restore() {
        System.setSecurityManager(null);
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void afterACrashTheErrorScreenShowsTheDetailsOnLongPressAndRestartsTheApp() {
        // The handler of this test's process, as the library's start-up provider installs it.
        Thread.setDefaultUncaughtExceptionHandler(null);
        CustomActivityOnCrash.install(RuntimeEnvironment.getApplication());
        open(launch());

        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("the test crash"));
            fail("the process should have ended");
        } catch (SecurityException expected) {
            // the handler ends the process once the error screen is started
        }
        Intent crash = nextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), crash.getComponent().getClassName());
        ErrorActivity error = open(crash);

        error.findViewById(R.id.errorHint).performLongClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) details.findViewById(android.R.id.message)).getText().toString().contains("the test crash"));
        details.dismiss();

        Button restart = error.findViewById(R.id.restart);
        assertEquals(error.getString(R.string.error_button_restart), restart.getText().toString());
        try {
            restart.performClick();
            fail("the process should have ended");
        } catch (SecurityException expected) {
            // restarting starts the launcher screen in a new task, then ends this process
        }
        assertEquals(WelcomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedWithoutACrashTheErrorScreenCloses() {
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ErrorActivity.class)).setup().get();

        assertTrue(error.isFinishing());
    }
}
