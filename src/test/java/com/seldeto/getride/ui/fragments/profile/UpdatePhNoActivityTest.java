/*
 * Tests changing the customer's phone number. newNumber edits the profile, types the new number
 * and saves, which must start UpdatePhNoActivity with that number. Typing a code into R.id.dbotp
 * is then enough to trigger the check, with no button pressed. A resent code moves the customer
 * record to the new number and keeps its name, while a wrong code leaves the record on the old
 * number.
 */
package com.seldeto.getride.ui.fragments.profile;

import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.ui.fragments.profile.UserProfileFragmentTest.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seldeto.getride.R;
import com.seldeto.getride.ui.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J27: a new phone number in the profile is saved with the code the server sends to it. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhNoActivityTest {

    @Test
    public void theNewNumberIsSavedWithTheResentCode() {
        // profile comes from UserProfileFragmentTest and returns only once the server's name is on
        // the screen.
        UpdatePhNoActivity codeScreen = newNumber(profile("9250000841"), "9250000849");
        // A non-null code shows that the save alone made the server send an SMS to the new number.
        String first = services().lastCode("+959250000849");
        assertNotNull(first);

        // Runs the main looper's clock 62 seconds forward before the resend tap, so any timer the
        // code screen started on opening has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        codeScreen.findViewById(R.id.btnResend).performClick();
        // Two outbox entries for the number mean the resend reached the server. The code typed
        // next is the latest of the two, so the test shows that the resent code is the one
        // accepted.
        waitFor("a second code", () -> services().smsOutbox().stream().filter(s -> s.phone.equals("+959250000849")).count() == 2);
        ((TextView) codeScreen.findViewById(R.id.dbotp)).setText(services().lastCode("+959250000849"));

        // The screen finishes as soon as the right code is typed, before the server change is
        // waited for.
        assertTrue(codeScreen.isFinishing());
        waitFor("the new number on the server", () -> services().customer("+959250000849") != null);
        // The old number must be gone, so the record moved rather than being copied.
        assertNull(services().customer("+959250000841"));
        assertEquals("Test Customer", services().customer("+959250000849").get("fullname").getAsString());
    }

    @Test
    public void aWrongCodeLeavesTheNumberAsItWas() {
        MainActivity main = profile("9250000842");
        UpdatePhNoActivity codeScreen = newNumber(main, "9250000848");
        String code = services().lastCode("+959250000848");
        // The wrong code is whichever of the two six-digit strings differs from the real code, so
        // it can never match by chance.
        String wrong = code.equals("000000") ? "111111" : "000000";

        ((TextView) codeScreen.findViewById(R.id.dbotp)).setText(wrong);

        // Once the refusal toast shows, the server has answered, so the records checked below are
        // final.
        waitFor("the server's refusal", () -> "The verification code is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(services().customer("+959250000842"));
        assertNull(services().customer("+959250000848"));
    }

    /** Edit, type the new number, save: the code screen for it opens. */
    private static UpdatePhNoActivity newNumber(MainActivity main, String number) {
        main.findViewById(R.id.edit).performClick();
        ((TextView) main.findViewById(R.id.newPhone)).setText(number);
        main.findViewById(R.id.save).performClick();
        Intent next = nextStartedActivity();
        // The code screen gets the number without its prefix in the "ph_no" extra and shows it
        // with "+95 " in front.
        assertEquals(number, next.getStringExtra("ph_no"));
        UpdatePhNoActivity codeScreen = open(next);
        assertEquals("+95 " + number, ((TextView) codeScreen.findViewById(R.id.tv_phone_number)).getText().toString());
        return codeScreen;
    }
}
