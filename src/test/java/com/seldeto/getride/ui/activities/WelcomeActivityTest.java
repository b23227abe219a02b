/*
 * Exercises WelcomeActivity's routing by launching it over different stored states. With nothing
 * stored, it saves the config values into SecurePref and goes to LanguageActivity. A logged-in
 * customer goes to MainActivity. A token that does not decrypt, or a finished first open without
 * any login, goes to PreLoginActivity. The two offline tests wait for the network alert, bring the
 * network back, and expect the flow to continue to LanguageActivity: once after a retry replaces
 * the splash, and once after the splash was stopped and restarted.
 */
package com.seldeto.getride.ui.activities;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.networkChanged;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.offline;
import static com.seldeto.getride.AppTestSupport.online;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.seldeto.getride.R;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.ui.activities.login.PreLoginActivity;
import com.telnetro.prefsecure.SecurePref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J1: the splash screen copies the remote config into SecurePref and routes. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** An alert left on the screen would stand for the next test's one (the app keeps the last alert). */
    @After
    public void closeTheAlerts() {
        for (Dialog each : ShadowDialog.getShownDialogs()) {
            each.dismiss();
        }
    }

    @Test
    public void theFirstOpenStoresTheConfigAndAsksForTheLanguage() {
        Intent next = launch();

        JsonObject config = services().config();
        SecurePref pref = SecurePref.getInstance();
        // Each config field is expected under its own pref key. customer_cancellation_time is
        // stored in milliseconds, so a config value of 60 must read back as 60000.
        assertEquals(config.get("base_url").getAsString(), pref.getString("pref_1", ""));
        assertEquals(config.get("mqtt_host").getAsString(), pref.getString("pref_2", ""));
        assertEquals(config.get("mqtt_password").getAsString(), pref.getString("pref_4", ""));
        assertEquals(config.get("token_decryption_key").getAsString(), pref.getString("pref_6", ""));
        assertEquals(config.get("customer_cancellation_time").getAsLong() * 1000, pref.getLong("pref_8", 0));
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aCustomerWhoLoggedInGoesToTheMainScreen() {
        loggedInCustomer("9250000001");

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aTokenThatDoesNotDecryptGoesToTheLogIn() {
        loggedInCustomer("9250000002");
        // Overwrites only the stored token with a value that does not decrypt, leaving the rest of
        // the login in place.
        SecurePref.getInstance().edit().putString("pref_7", "bm90IGEgdG9rZW4=").commit();

        assertEquals(PreLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aCustomerWhoChoseTheLanguageButNeverLoggedInGoesToTheLogIn() {
        // Marking the first open as done without any login data is what sets this case apart from
        // the first test's route to LanguageActivity.
        GetRideManagement.getInstance(RuntimeEnvironment.getApplication()).setFirstOpen(false);

        assertEquals(PreLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aRetryWhileOfflineGoesOnOnceTheNetworkIsBack() {
        // services() is called only for its setup, before the network is taken down.
        services();
        NetworkInfo network = offline();
        ActivityController<WelcomeActivity> first = Robolectric.buildActivity(WelcomeActivity.class).setup();
        networkAlert().findViewById(R.id.tv_retry).performClick();
        // As Android does: the new splash shows before the one it replaces stops.
        first.pause();
        // The retry's intent becomes a second splash, which must show its own alert before the
        // first splash is destroyed.
        Robolectric.buildActivity(WelcomeActivity.class, nextStartedActivity()).setup();
        networkAlert();
        first.stop().destroy();

        online(network);
        // networkChanged is called after online so that the restored network is announced to the
        // waiting splash.
        networkChanged();

        assertEquals(LanguageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSplashLeftWhileOfflineGoesOnWhenItIsBackOnline() {
        services();
        NetworkInfo network = offline();
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        networkAlert();
        splash.pause().stop();
        online(network);
        networkChanged();

        // The network came back while the splash was stopped, so the flow can only continue once
        // the splash is restarted and resumed.
        splash.restart().resume();

        assertEquals(LanguageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** The splash's "no network" alert, once it shows. */
    private static Dialog networkAlert() {
        Dialog[] alert = new Dialog[1];
        // Polls until the latest dialog exists and is showing, and the array carries that dialog
        // out of the lambda.
        waitFor("the network alert", () -> (alert[0] = ShadowDialog.getLatestDialog()) != null && alert[0].isShowing());
        return alert[0];
    }
}
