package com.seldeto.getride.ui.activities;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.services;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.ui.activities.login.PreLoginActivity;
import com.telnetro.prefsecure.SecurePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the splash screen copies the remote config into SecurePref and routes. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void theFirstOpenStoresTheConfigAndAsksForTheLanguage() {
        Intent next = launch();

        JsonObject config = services().config();
        SecurePref pref = SecurePref.getInstance();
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
        SecurePref.getInstance().edit().putString("pref_7", "bm90IGEgdG9rZW4=").commit();

        assertEquals(PreLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aCustomerWhoChoseTheLanguageButNeverLoggedInGoesToTheLogIn() {
        GetRideManagement.getInstance(RuntimeEnvironment.getApplication()).setFirstOpen(false);

        assertEquals(PreLoginActivity.class.getName(), launch().getComponent().getClassName());
    }
}
