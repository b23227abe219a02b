/*
 * Opens the about screen from the side menu of a logged-in customer and checks what it shows and
 * what its two links do. The version label must be among the visible texts, the mail link must
 * start an ACTION_VIEW on a mailto: URI, and the phone link an ACTION_DIAL on a tel: URI. When no
 * app can take the mail intent, a dialog must say so. aboutScreen and next skip the intents the
 * app's start and its own screens produced, so only the intent a tap made is checked.
 */
package com.seldeto.getride.ui.fragments.about;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.texts;
import static com.seldeto.getride.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.seldeto.getride.R;
import com.seldeto.getride.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J29: the about screen's mail and phone links. */
@RunWith(RobolectricTestRunner.class)
public class FragmentAboutTest {

    @Test
    public void theMailAndPhoneLinksOpenTheMailAppAndTheDialer() {
        MainActivity main = aboutScreen("9250000331");
        assertTrue(visibleTexts(main).contains("3.0.14 (141)"));

        main.findViewById(R.id.email).performClick();
        // next skips the app's own explicit screen intents and returns the first implicit one,
        // which is what the tap started.
        Intent mail = next(main);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // The mailto address is the string resource frag_about_email, so the test follows whatever
        // the resource holds.
        assertEquals(Uri.parse("mailto:" + main.getString(R.string.frag_about_email)), mail.getData());

        main.findViewById(R.id.phone).performClick();
        Intent call = next(main);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:" + main.getString(R.string.frag_about_telephone)), call.getData());
    }

    @Test
    public void withoutAMailAppADialogSaysSo() {
        MainActivity main = aboutScreen("9250000332");
        // A device where nothing handles mailto: starting it throws, as Android does.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // With checkActivities on, an intent that no activity resolves throws on start, and the
        // screen must catch that and show a dialog.
        main.findViewById(R.id.email).performClick();
        // Idling the main looper lets the dialog be shown before the shown dialogs are searched.
        shadowOf(Looper.getMainLooper()).idle();

        // The popup banner of a new customer's first start may show too: find the one that says so
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog.isShowing() && String.join("\n", texts(dialog)).contains(main.getString(R.string.activity_not_found))));
    }

    /**
     * Logs the customer in, starts the app and taps the view tagged 6, the menu row that opens the
     * about screen.
     */
    private static MainActivity aboutScreen(String number) {
        loggedInCustomer(number);
        MainActivity main = open(launch());
        main.getWindow().getDecorView().findViewWithTag(6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the intents started while the app opened, so next only sees what the later taps
        // start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before
        }
        return main;
    }

    /**
     * Returns the first intent with no component, that is one meant for another app, and skips the
     * app's explicit ones; it fails when nothing of that kind was started.
     */
    private static Intent next(MainActivity main) {
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                return next;
            }
        }
        throw new AssertionError("nothing started");
    }
}
