/*
 * Tests the support screen, which is opened from the side menu entry tagged 5. installApp
 * registers a fake activity with an intent filter in Robolectric's package manager, so the
 * screen's mail and dial intents find a handler. The first test checks the mail intent's URI,
 * built from the typed text, and the dial intent's number. The second test shows that an empty
 * message does nothing and that a message with no mail app installed produces a toast instead of
 * an intent.
 */
package com.seldeto.getride.ui.fragments.support;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.seldeto.getride.R;
import com.seldeto.getride.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J29: the support screen mails the typed text and calls support. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSupportTest {

    @Test
    public void theTypedTextGoesToTheMailAppAndCallOpensTheDialer() {
        MainActivity main = supportScreen("9250000321");
        // Without handlers the screen starts nothing and shows a toast, as the second test shows,
        // so both apps are installed first.
        installApp(main, "com.example.mail", Intent.ACTION_SENDTO, "mailto");
        installApp(main, "com.example.dialer", Intent.ACTION_DIAL, "tel");

        ((EditText) main.findViewById(R.id.content)).setText("My driver was late & rude?");
        // The text contains a space, "&" and "?" so that the encoding of the body can be checked.
        main.findViewById(R.id.submit).performClick();
        Intent mail = next(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // In the query, spaces become %20, "&" becomes %26 and "?" becomes %3F, so the typed text
        // cannot end the body or start a new parameter.
        assertEquals("mailto:" + main.getString(R.string.frag_about_email)
                + "?subject=Customer%20support&body=My%20driver%20was%20late%20%26%20rude%3F", mail.getDataString());

        main.findViewById(R.id.callSupport).performClick();
        Intent call = next(main);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:" + main.getString(R.string.frag_about_telephone)), call.getData());
    }

    @Test
    public void anEmptyMessageSendsNothingAndWithoutAMailAppATextSays() {
        MainActivity main = supportScreen("9250000322");

        // With an empty message, neither an intent nor a toast comes, so the emptiness check
        // happens before any handler is looked up.
        main.findViewById(R.id.submit).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        ((EditText) main.findViewById(R.id.content)).setText("Hello");
        main.findViewById(R.id.submit).performClick();
        // Nothing is installed in this test, so the message produces the
        // frag_support_missing_call_app toast instead of an intent.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.frag_support_missing_call_app), ShadowToast.getTextOfLatestToast());
    }

    private static MainActivity supportScreen(String number) {
        loggedInCustomer(number);
        MainActivity main = open(launch());
        // The idle lets the menu's fragment change finish before the screen is used.
        main.getWindow().getDecorView().findViewWithTag(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drains what was started while launching, so that next() and the null checks see only
        // what the support screen starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before
        }
        return main;
    }

    /** An app on the device that handles the action for the scheme. */
    private static void installApp(MainActivity main, String pkg, String action, String scheme) {
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        // startActivity adds the default category to implicit intents, and a filter without that
        // category would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The activity must be known to the package manager before a filter can be attached to it.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static Intent next(MainActivity main) {
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            // Intents with a component are explicit starts, such as the app's own screens, and are
            // skipped. The first implicit intent is returned, and none at all fails the test.
            if (next.getComponent() == null) {
                return next;
            }
        }
        throw new AssertionError("nothing started");
    }
}
