/*
 * Checks the log-in screen's request for a code, starting from the screen that LogInSteps opens
 * with permissions granted, an IMEI set and a GPS fix in Yangon. On success the code screen is
 * started with the area code, the number and an Account extra that carries the hash key, the
 * location and the city. Further tests cover a number refused by the screen and one refused by the
 * server, a number typed without touching the country picker, network and server failures shown in
 * a dialog with the loading ended, and the Android ID used when the phone has no IMEI. The size of
 * the SMS outbox, read before a step, tells whether a code was sent.
 */
package com.seldeto.getride.ui.activities.login;

import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.texts;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.ui.activities.login.LogInSteps.answer;
import static com.seldeto.getride.ui.activities.login.LogInSteps.loadingShown;
import static com.seldeto.getride.ui.activities.login.LogInSteps.openPreLogin;
import static com.seldeto.getride.ui.activities.login.LogInSteps.requestCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.getride.local.LocalServices;

import com.seldeto.getride.R;
import com.seldeto.getride.models.Account;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J3: a name and a phone number ask the server for a code and open the code screen. */
@RunWith(RobolectricTestRunner.class)
public class PreLoginActivityTest {

    @Test
    public void aNameAndANumberGetACodeSentAndOpenTheCodeScreen() throws Exception {
        PreLoginActivity screen = openPreLogin();

        requestCode(screen, "Aung Aung", "MM", "09420000001");
        // The code screen must be the next activity started after the Log in tap.
        Intent next = nextStartedActivity();

        assertEquals(LoginWithMobileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+95", next.getStringExtra("area_code"));
        // ph_no holds the national number without its leading 0.
        assertEquals("9420000001", next.getStringExtra("ph_no"));
        // A code now exists for the full international number, so the server sent one.
        assertNotNull(services().lastCode("+959420000001"));
        Account account = next.getParcelableExtra("account_info");
        assertEquals("Aung Aung", account.getFullname());
        assertEquals("+95", account.getAreaCode());
        assertEquals("9420000001", account.getPhone());
        // The hash key is the lowercase hex SHA-256 of the international number followed by the
        // login_key from the server's config, recomputed here with the sha256 helper below.
        assertEquals(sha256("+959420000001" + services().config().get("login_key").getAsString()), account.getHashKey());
        // Latitude and longitude come from the simulated GPS fix and are stored as strings, so
        // they are compared as String.valueOf of the same doubles.
        assertEquals(String.valueOf(LogInSteps.LAT), account.getLattitude());
        assertEquals(String.valueOf(LogInSteps.LNG), account.getLongtitude());
        // The city is the geocoded city of the fix, which openPreLogin waited for, and it is in
        // lowercase.
        assertEquals("yangon", account.getCurrentCity());
    }

    @Test
    public void anEmptyNumberIsRefusedOnTheScreenAndABadOneByTheServer() {
        PreLoginActivity screen = openPreLogin();
        // The outbox size is read first so the final check can prove that neither attempt sent an
        // SMS.
        int sent = services().smsOutbox().size();

        // An empty number never leaves the screen: the phone field gets the message_phone_empty
        // error.
        requestCode(screen, "Aung Aung", "MM", "");
        EditText phone = screen.findViewById(R.id.txtPhone);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_phone_empty), String.valueOf(phone.getError()));

        // "12" gets past the screen's own check, so the server refuses it, and its message is
        // shown as a toast.
        requestCode(screen, "Aung Aung", "MM", "12");
        waitFor("the server's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Enter a valid phone number.", ShadowToast.getTextOfLatestToast());

        assertEquals(sent, services().smsOutbox().size());
        Intent started;
        // Drains every started intent. Any intent with a component would be one of the app's
        // screens, so asserting none has one shows that the code screen was never opened.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aNumberTypedWithoutTouchingThePickerIsAMyanmarOne() {
        PreLoginActivity screen = openPreLogin();
        int sent = services().smsOutbox().size();

        ((EditText) screen.findViewById(R.id.txtName)).setText("Aung Aung");
        ((EditText) screen.findViewById(R.id.txtPhone)).setText("09420000002");
        // The picker is left as the screen opened it, and the number is still sent as a Myanmar
        // one: 09420000002 reaches the outbox as +959420000002.
        screen.findViewById(R.id.login).performClick();

        // The outbox is what the test waits on, because the request goes out in the background.
        waitFor("the server's answer", () -> services().smsOutbox().size() > sent);
        assertEquals("+959420000002", services().smsOutbox().get(sent).phone);
    }

    @Test
    public void aRequestForACodeThatFailsIsShownAndEndsTheLoading() throws Exception {
        PreLoginActivity screen = openPreLogin();

        // The network drops: the request cannot reach the server.
        LocalServices.stop();
        // The local services are stopped before the tap, so the request fails to connect, and a
        // dialog titled "Login Failed" shows the sending error.
        requestCode(screen, "Aung Aung", "MM", "09420000004");
        // texts collects the dialog's visible strings, so the title and the message are matched as
        // separate entries.
        waitFor("the failure", () -> texts(ShadowDialog.getLatestDialog()).contains("Login Failed"));
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Sending OTP failed.Please try again later."));
        assertFalse(loadingShown());

        // The server is back but answers with an error of its own.
        HttpServer server = LogInSteps.serverReplacedBy(exchange ->
                answer(exchange, 503, "{\"detail\": \"The service is under maintenance.\"}"));
        // The replacement answers every request with a 503 and a detail, and the dialog must show
        // that detail instead of the generic message.
        try {
            requestCode(screen, "Aung Aung", "MM", "09420000004");
            waitFor("the server's answer", () -> texts(ShadowDialog.getLatestDialog()).contains("The service is under maintenance."));
            assertFalse(loadingShown());
        } finally {
            // Stopped in finally so that services() can start the real server again for later
            // tests.
            server.stop(0);
        }
    }

    @Test
    public void aPhoneWithoutAnImeiIsKnownByItsAndroidId() {
        // The screen is opened with an IMEI and the permission granted; both are then taken away,
        // so only the Android ID is left to identify the phone.
        PreLoginActivity screen = openPreLogin();
        // A tablet: no IMEI, and the permission to read the phone state not yet given.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(null);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);

        // The tap happens without READ_PHONE_STATE; the test then grants it and hands the screen
        // the result the system would deliver for CODE_READ_PHONE_STATE, and that result carries
        // the request on to the code screen.
        requestCode(screen, "Aung Aung", "MM", "09420000005");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        screen.onRequestPermissionsResult(PreLoginActivity.CODE_READ_PHONE_STATE,
                new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent next = nextStartedActivity();
        assertEquals(LoginWithMobileActivity.class.getName(), next.getComponent().getClassName());
        // With no IMEI to read, the Android ID is what the Account carries in its imei field.
        assertEquals("9774d56d682e549c", ((Account) next.getParcelableExtra("account_info")).getImei());

        // Back on the log-in screen, Log in again now that the permission is given.
        requestCode(screen, "Aung Aung", "MM", "09420000005");
        // The second tap, made with the permission already held, must send the same ID without
        // asking again.
        next = nextStartedActivity();
        assertEquals("9774d56d682e549c", ((Account) next.getParcelableExtra("account_info")).getImei());
    }

    /**
     * Formats each digest byte as two lowercase hex digits, so the 32 bytes of SHA-256 give a
     * 64-character string, the form the screen's hash key is compared in.
     */
    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
