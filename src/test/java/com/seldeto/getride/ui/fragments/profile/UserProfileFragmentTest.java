/*
 * Tests the profile fragment of the main screen; each test starts from profile(), which waits
 * until the server's name is shown. Edits go through R.id.edit, the new* fields and R.id.save, and
 * results are read both from the local server's customer record and from the screen. The cases
 * are: a new name and email saved; a blank name refused on the device; a refused new number; a
 * code answer that arrives after the customer has left the profile; and a cropped image uploaded
 * and shown. profile is package-private so that UpdatePhNoActivityTest can reuse it.
 */
package com.seldeto.getride.ui.fragments.profile;

import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.ui.fragments.AccountScreens.button;
import static com.seldeto.getride.ui.fragments.AccountScreens.mainScreen;
import static com.seldeto.getride.ui.fragments.AccountScreens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeto.getride.R;
import com.seldeto.getride.ui.activities.MainActivity;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * J26: the profile: a new name and email, saved; a picked and cropped image, uploaded and shown (the
 * real image decoding that ImageView.setImageURI needs runs in Robolectric's native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileFragmentTest {

    @Test
    public void aNewNameAndEmailAreSaved() {
        MainActivity main = profile("9250000831");
        main.findViewById(R.id.edit).performClick();

        ((TextView) main.findViewById(R.id.newFullname)).setText("Aye Aye");
        ((TextView) main.findViewById(R.id.newEmail)).setText("aye@example.com");
        main.findViewById(R.id.save).performClick();
        // The save is answered asynchronously, so the name is polled. The email is asserted only
        // after the name has changed, when the save's request has already been handled.
        waitFor("the new name on the server", () -> services().customer("+959250000831").get("fullname").getAsString().equals("Aye Aye"));
        assertEquals("aye@example.com", services().customer("+959250000831").get("email").getAsString());
        TextView fullname = main.findViewById(R.id.fullname);
        // isShown needs the view and its parents to be visible, so a name set while the field is
        // still hidden does not count.
        waitFor("the new name on the screen", () -> fullname.isShown() && fullname.getText().toString().equals("Aye Aye"));
    }

    @Test
    public void anEmptyNameIsNotSaved() {
        MainActivity main = profile("9250000832");
        main.findViewById(R.id.edit).performClick();

        ((TextView) main.findViewById(R.id.newFullname)).setText("  ");
        // The name is two spaces, which must be refused like an empty name.
        main.findViewById(R.id.save).performClick();
        // Validation happens on the device, so idling the looper is enough and no server wait is
        // needed.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(main.getString(R.string.message_full_name_empty), ((TextView) main.findViewById(R.id.newFullname)).getError().toString());
        // The server still has the name that every customer made by these helpers starts with.
        assertEquals("Test Customer", services().customer("+959250000832").get("fullname").getAsString());
    }

    @Test
    public void aNewNumberTheServerRefusesSaysSo() {
        MainActivity main = profile("9250000834");
        main.findViewById(R.id.edit).performClick();

        ((TextView) main.findViewById(R.id.newPhone)).setText("12345");
        // "12345" is a number the server refuses when asked to send a code to it.
        main.findViewById(R.id.save).performClick();

        waitFor("the refusal", () -> "Sending OTP failed.Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        // The stored number is unchanged and is kept without its prefix.
        assertEquals("9250000834", services().customer("+959250000834").get("phone_number").getAsString());
    }

    @Test
    public void aCodeAskedForJustBeforeLeavingTheProfileOpensNothing() throws InterruptedException {
        MainActivity main = profile("9250000835");
        // The server sends the code but holds its answer until the customer has left the profile.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        // The hook runs on the server's side when an SMS goes out for this number. asked signals
        // that the request arrived, and left holds the server's answer for up to 10 s until the
        // test has moved away.
        services().onSms(sms -> {
            if (sms.phone.endsWith("9250000899")) {
                asked.countDown();
                try {
                    left.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        main.findViewById(R.id.edit).performClick();
        ((TextView) main.findViewById(R.id.newPhone)).setText("9250000899");
        main.findViewById(R.id.save).performClick();
        // await returns false if no SMS for the number was sent within 10 s.
        assertTrue(asked.await(10, TimeUnit.SECONDS));

        // Menu entry 1 opens a screen whose R.id.emptyLayout becomes visible; once it shows, the
        // profile has been replaced.
        tapMenu(main, 1);
        View empty = main.findViewById(R.id.emptyLayout);
        waitFor("the empty history", () -> empty.getVisibility() == View.VISIBLE);
        // Releases the server's answer only now, so the answer arrives after the profile has been
        // left.
        left.countDown();
        // The sleep gives the answer time to come back before the idle runs any callback it posted
        // to the main looper.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next;
        // Drains every started activity. None of them may be the code screen; an intent with no
        // component is treated as not matching.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(UpdatePhNoActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void aPickedAndCroppedImageBecomesTheAvatar() throws Exception {
        MainActivity main = profile("9250000833");
        // Storage permissions are granted up front so that picking an image is not stopped by a
        // permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A blank 40×30 PNG in the cache directory stands in as the image the picker returns.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        main.findViewById(R.id.takePhoto).performClick();
        // The avatar button starts the cropper. Robolectric does not run started activities, so
        // the test opens it from its intent.
        Intent cropIntent = nextStartedActivity();
        CropImageActivity crop = open(cropIntent);
        // The cropper asks for an image to be picked, and that request is answered with the file
        // written above.
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // button finds the cropper's "Crop" button by its text.
        button(crop.getWindow().getDecorView(), "Crop").performClick();
        // The cropper's result is handed back to the main screen as the answer to the intent that
        // started the cropper.
        shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The toast comes with the server's answer to the upload.
        waitFor("the upload's answer", () -> main.getString(R.string.change_avatar_success).equals(ShadowToast.getTextOfLatestToast()));
        // The server's avatar field is a path, and it is read from the file_url base in the
        // server's config.
        URL uploaded = new URL(services().config().get("file_url").getAsString() + services().customer("+959250000833").get("avatar").getAsString());
        Bitmap onServer;
        try (InputStream in = uploaded.openStream()) {
            onServer = BitmapFactory.decodeStream(in);
        }
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.avatar)).getDrawable()).getBitmap();
        // Only the dimensions are compared, joined as "WxH" strings so that a failure shows both
        // sizes.
        assertEquals(onServer.getWidth() + "x" + onServer.getHeight(), shown.getWidth() + "x" + shown.getHeight());
    }

    /** The customer's profile, opened from the side menu, once the server's answer is shown. */
    static MainActivity profile(String phone) {
        MainActivity main = mainScreen(phone);
        // Menu entry 4 is the profile.
        tapMenu(main, 4);
        TextView fullname = main.findViewById(R.id.fullname);
        // The wait ends when the name loaded from the server is shown.
        waitFor("the profile", () -> fullname.getText().toString().equals("Test Customer"));
        return main;
    }
}
