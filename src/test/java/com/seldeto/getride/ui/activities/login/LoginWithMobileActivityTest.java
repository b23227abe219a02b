/*
 * Drives the code-entry screen end to end against the local services. Each test uses LogInSteps to
 * request a code on the log-in screen, opens the activity that request started, and types the
 * digits one at a time into the code field. The success path is checked against the server's
 * customer record, the token the app keeps, the login flag, the push device token and the Realm
 * account. The other paths are a wrong code followed by a resend after the countdown, and log-ins
 * failed by a replacement HTTP server, which must be stopped so that services() can start the real
 * one again. Each test uses its own phone number, which keeps their codes and customers apart.
 */
package com.seldeto.getride.ui.activities.login;

import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.ui.activities.login.LogInSteps.answer;
import static com.seldeto.getride.ui.activities.login.LogInSteps.loadingShown;
import static com.seldeto.getride.ui.activities.login.LogInSteps.openPreLogin;
import static com.seldeto.getride.ui.activities.login.LogInSteps.requestCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldeto.getride.R;
import com.seldeto.getride.application.CustomerApplication;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.models.Account;
import com.seldeto.getride.ui.activities.MainActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J4: the code from the SMS logs the customer in and registers the device for pushes. */
@RunWith(RobolectricTestRunner.class)
public class LoginWithMobileActivityTest {

    /**
     * Reaches the code screen the way a customer does: the log-in screen asks the server to send a
     * code, and whatever activity that request started is opened, which the caller then treats as
     * LoginWithMobileActivity.
     */
    private static LoginWithMobileActivity codeScreen(String phone) {
        PreLoginActivity login = openPreLogin();
        requestCode(login, "Su Su", "MM", phone);
        return open(nextStartedActivity());
    }

    /**
     * Appends one character at a time instead of setting the whole text, so every keystroke is a
     * separate edit of the field; the tests need no button tap after this, because the complete
     * code alone sets off the log-in.
     */
    private static void type(LoginWithMobileActivity screen, String code) {
        EditText field = screen.findViewById(R.id.dbotp);
        for (char digit : code.toCharArray()) {
            field.append(String.valueOf(digit));
        }
    }

    @Test
    public void theCodeFromTheSmsLogsInAndRegistersTheDevice() {
        // The number is typed with its leading 0, and the label drops it behind the area code:
        // 09420000002 is shown as "+95 9420000002".
        LoginWithMobileActivity screen = codeScreen("09420000002");
        assertEquals("+95 9420000002", ((TextView) screen.findViewById(R.id.tv_phone_number)).getText().toString());

        // lastCode is looked up by the full international number, which is the digits without the
        // 0 after +95, so the customer types exactly what the SMS carried.
        type(screen, services().lastCode("+959420000002"));

        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        JsonObject customer = services().customer("+959420000002");
        assertEquals("Su Su", customer.get("fullname").getAsString());
        assertEquals(customer.get("authorization").getAsString(), CustomerApplication.getInstance().getAccessToken());
        // With the in-memory token emptied, the next read can only return the server's
        // authorization if the token was also saved.
        CustomerApplication.getInstance().setAccessToken("");
        assertEquals(customer.get("authorization").getAsString(), CustomerApplication.getInstance().getAccessToken()); // from pref_7
        assertTrue(GetRideManagement.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        // The device counts as registered for pushes when its Firebase instance token appears
        // among the server's device_tokens for this customer.
        String deviceToken = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertTrue(customer.get("device_tokens").getAsJsonArray().toString().contains(deviceToken));
        // The Realm copy of the account carries the server's id and keeps the phone without the
        // area code or its leading 0.
        Account stored = Realm.getDefaultInstance().where(Account.class).findFirst();
        assertEquals(customer.get("id").getAsInt(), stored.getId());
        assertEquals("9420000002", stored.getPhone());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndResendSendsANewCode() {
        LoginWithMobileActivity screen = codeScreen("09420000003");
        String code = services().lastCode("+959420000003");
        int sent = services().smsOutbox().size();

        // Any six digits other than the real code will do: 000000, or 111111 when the real code
        // happens to be 000000.
        type(screen, code.equals("000000") ? "111111" : "000000");
        waitFor("the server's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("The verification code is wrong.", ShadowToast.getTextOfLatestToast());
        // The wrong code leaves the customer logged out.
        assertFalse(GetRideManagement.getInstance(RuntimeEnvironment.getApplication()).isLogin());

        // Moves the main looper's clock 61 seconds ahead so the resend wait has run out, after
        // which Resend must be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(screen.findViewById(R.id.btnResend).isEnabled());
        screen.findViewById(R.id.btnResend).performClick();
        // A new entry in the SMS outbox, counted from before the resend, shows that a fresh code
        // went out.
        waitFor("the new code", () -> services().smsOutbox().size() > sent);
        waitFor("the toast", () -> "OTP sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLogInThatFailsOnTheServerOrTheNetworkIsShownAndEndsTheLoading() throws Exception {
        LoginWithMobileActivity screen = codeScreen("09420000006");
        // The real code is read while the local services still run, because serverReplacedBy stops
        // them.
        String code = services().lastCode("+959420000006");
        // The server then fails the first log-in; the second is answered, but the network drops
        // before the device is registered.
        AtomicInteger logIns = new AtomicInteger();
        // logIns counts the requests that reach /login/: the first one (count 0) gets a 500, and
        // every later one gets a 200 with an id and a token. Any other path, such as the device
        // registration, has its connection closed unanswered, which the app meets as a network
        // failure.
        HttpServer server = LogInSteps.serverReplacedBy(exchange -> {
            if (!exchange.getRequestURI().getPath().endsWith("/login/")) {
                exchange.close();
            } else if (logIns.getAndIncrement() == 0) {
                answer(exchange, 500, "{\"detail\": \"A server error occurred.\"}");
            } else {
                answer(exchange, 200, "{\"id\": 6, \"token\": \"bm90IGEgdG9rZW4=\"}");
            }
        });
        try {
            // The toast count is taken before typing, and the test waits for it to grow, because
            // an older toast may already be the latest one.
            int toasts = ShadowToast.shownToastCount();
            type(screen, code);
            waitFor("the failure", () -> ShadowToast.shownToastCount() > toasts);
            assertEquals("Login failed.Please try again later.", ShadowToast.getTextOfLatestToast());
            // After the failure the loading dialog must be gone, not left spinning.
            assertFalse(loadingShown());

            int shown = ShadowToast.shownToastCount();
            // Done retries with the code already in the field; this time the log-in is answered,
            // but the registration request is dropped, and the same message must appear.
            screen.findViewById(R.id.btn_done).performClick();
            waitFor("the failure", () -> ShadowToast.shownToastCount() > shown);
            assertEquals("Login failed.Please try again later.", ShadowToast.getTextOfLatestToast());
            assertFalse(loadingShown());
            // The screen stays open so that the customer can try again.
            assertFalse(screen.isFinishing());
        } finally {
            // Stopping the replacement in finally happens even when an assertion fails, so later
            // tests still get the real server from services().
            server.stop(0);
        }
    }
}
