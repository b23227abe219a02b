/*
 * Checks the logout confirmation on the profile screen against the local services that
 * AppTestSupport reaches. Each test makes a logged-in customer whose device token the server
 * holds, opens the profile from the side menu, taps logout and answers the confirmation dialog
 * through confirm. Confirming must clear the server's authorization and this device's token, reset
 * the stored login flags, empty the Realm popups, start the welcome screen and finish the main
 * one. Cancelling must leave the session as it was.
 */
package com.seldeto.getride.ui.fragments.profile;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.send;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.seldeto.getride.R;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.models.PopupNotification;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.ui.activities.WelcomeActivity;


import io.realm.Realm;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J28: logging out from the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * profileScreen receives the bare number "9250000311", and the server stores the same customer
     * under "+959250000311", so lookups use this form.
     */
    private static final String PHONE = "+959250000311";

    @Test
    public void loggingOutEndsTheSessionOnTheServerClearsWhatIsStoredAndGoesToTheWelcomeScreen() throws IOException {
        MainActivity main = profileScreen("9250000311");
        // The token is read the same way profileScreen reads it, so it is the one the server was
        // given; the last server check requires it to be gone.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        // A popup must be in Realm before logout. Otherwise the later check that the database was
        // emptied would pass without logout doing anything.
        waitFor("the popup seen", () -> !Realm.getDefaultInstance().where(PopupNotification.class).findAll().isEmpty());

        main.findViewById(R.id.logout).performClick();
        // confirm also idles the main looper, so the dialog's click handler has run before the
        // waits below.
        confirm(DialogInterface.BUTTON_POSITIVE);

        waitFor("the welcome screen", () -> {
            // getNextStartedActivity removes one intent per call, so each poll looks at the next
            // started activity. An intent with no component counts as no match.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && WelcomeActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName());
        });
        JsonObject customer = services().customer(PHONE);
        // A JSON null authorization is how the server record shows the session has ended.
        assertTrue(customer.get("authorization").isJsonNull());
        assertFalse(customer.getAsJsonArray("device_tokens").toString().contains(deviceToken));
        GetRideManagement management = GetRideManagement.getInstance(main);
        assertFalse(management.isLogin());
        // After logout the stored state must read as if the customer had never logged in: not
        // logged in, and first open again.
        assertTrue(management.isFirstOpen());
        // The emptying is waited for rather than asserted at once, because it may finish after the
        // welcome screen starts.
        waitFor("the local database emptied", () -> Realm.getDefaultInstance().where(PopupNotification.class).findAll().isEmpty());
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancellingTheLogoutKeepsTheSession() {
        MainActivity main = profileScreen("9250000312");

        main.findViewById(R.id.logout).performClick();
        // No wait follows, because confirm has already idled the looper that the dialog's handler
        // runs on.
        confirm(DialogInterface.BUTTON_NEGATIVE);

        assertFalse(services().customer("+959250000312").get("authorization").isJsonNull());
        assertTrue(GetRideManagement.getInstance(main).isLogin());
        assertFalse(main.isFinishing());
    }

    /** The main screen of a customer whose device token the server has, with the profile open from the side menu. */
    private static MainActivity profileScreen(String number) {
        // The authorization from the freshly logged-in customer is the credential for the
        // device-token request.
        String authorization = loggedInCustomer(number).get("authorization").getAsString();
        JsonObject token = new JsonObject();
        token.addProperty("token", FirebaseInstanceId.getInstance().getToken());
        try {
            // Registering the token gives the server something for logout to remove. Any status
            // below 300 counts as accepted.
            assertTrue(send("POST", "pushs/device-token/", authorization, token).getResponseCode() < 300);
        } catch (IOException e) {
            // The IOException becomes an AssertionError so that callers such as the cancel test
            // need not declare it.
            throw new AssertionError(e);
        }
        MainActivity main = open(launch());
        // Tag 4 is the profile entry of the side menu. The idle lets the fragment transaction
        // finish before callers look up R.id.logout.
        main.getWindow().getDecorView().findViewWithTag(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void confirm(int button) {
        // ShadowDialog keeps every dialog shown so far, so only a dialog that is still showing and
        // has the logout question as its message gets clicked. If no dialog matches, nothing is
        // clicked and the caller's assertions fail.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.view.View message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message instanceof android.widget.TextView && ((android.widget.TextView) message).getText().toString()
                    .equals(dialog.getContext().getString(R.string.frag_profile_ask_for_logout))) {
                ((AlertDialog) dialog).getButton(button).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
