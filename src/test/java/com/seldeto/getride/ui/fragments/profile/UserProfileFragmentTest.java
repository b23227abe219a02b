package com.seldeto.getride.ui.fragments.profile;

import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.ui.fragments.AccountScreens.mainScreen;
import static com.seldeto.getride.ui.fragments.AccountScreens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.seldeto.getride.R;
import com.seldeto.getride.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26: the profile: a new name and email, saved. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileFragmentTest {

    @Test
    public void aNewNameAndEmailAreSaved() {
        MainActivity main = profile("9250000831");
        main.findViewById(R.id.edit).performClick();

        ((TextView) main.findViewById(R.id.newFullname)).setText("Aye Aye");
        ((TextView) main.findViewById(R.id.newEmail)).setText("aye@example.com");
        main.findViewById(R.id.save).performClick();
        waitFor("the new name on the server", () -> services().customer("+959250000831").get("fullname").getAsString().equals("Aye Aye"));
        assertEquals("aye@example.com", services().customer("+959250000831").get("email").getAsString());
        TextView fullname = main.findViewById(R.id.fullname);
        waitFor("the new name on the screen", () -> fullname.isShown() && fullname.getText().toString().equals("Aye Aye"));
    }

    @Test
    public void anEmptyNameIsNotSaved() {
        MainActivity main = profile("9250000832");
        main.findViewById(R.id.edit).performClick();

        ((TextView) main.findViewById(R.id.newFullname)).setText("  ");
        main.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(main.getString(R.string.message_full_name_empty), ((TextView) main.findViewById(R.id.newFullname)).getError().toString());
        assertEquals("Test Customer", services().customer("+959250000832").get("fullname").getAsString());
    }

    /** The customer's profile, opened from the side menu, once the server's answer is shown. */
    static MainActivity profile(String phone) {
        MainActivity main = mainScreen(phone);
        tapMenu(main, 4);
        TextView fullname = main.findViewById(R.id.fullname);
        waitFor("the profile", () -> fullname.getText().toString().equals("Test Customer"));
        return main;
    }
}
