/*
 * Drives the notification list, which `list` opens from side-menu entry 3 and waits on until two
 * rows are bound. The server's view of the list comes from `serverView` on the notifications
 * endpoint: its `count` and its `extra_data.total_unread`. The app's own unread count comes from
 * `GetRideManagement`. Swipes skip touch handling: `swipe` hands a row straight to the fragment's
 * `onSwiped`, which shows a confirmation dialog that the test answers with OK or Cancel. Further
 * tests cover the offline kept list, a session ended on the server, and the dialog opened by an
 * admin push intent.
 */
package com.seldeto.getride.ui.fragments.notification;

import static com.seldeto.getride.AppTestSupport.call;
import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.nextStartedActivity;
import static com.seldeto.getride.AppTestSupport.offline;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static com.seldeto.getride.ui.fragments.AccountScreens.button;
import static com.seldeto.getride.ui.fragments.AccountScreens.mainScreen;
import static com.seldeto.getride.ui.fragments.AccountScreens.serverView;
import static com.seldeto.getride.ui.fragments.AccountScreens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.seldeto.getride.dialog.NotificationsDialogFragment;
import com.seldeto.getride.R;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.models.Notification;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.ui.activities.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J25: the notification list: read one (its page), delete one by swiping; the admin push dialog. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    @Test
    public void readingAnUnreadNotificationShowsItsPageAndSwipingOneDeletesIt() {
        MainActivity main = mainScreen("9250000821");
        GetRideManagement management = GetRideManagement.getInstance(main);
        // The seeded customer starts with two unread notifications.
        waitFor("the unread count", () -> management.getCountUnreadNotification() == 2);

        RecyclerView list = list(main);
        assertEquals("500 Ks off this weekend", name(list, 0));
        // A tap on the row's foreground view marks it read and starts the notification's page.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_foreground).performClick();
        // The intent is taken now and opened only after both the server and the app agree on a
        // single unread notification.
        Intent next = nextStartedActivity();
        waitFor("the read flag on the server", () -> serverView("9250000821", "accounts/notifications/")
                .getAsJsonObject("extra_data").get("total_unread").getAsInt() == 1);
        waitFor("the unread count after the server's answer", () -> management.getCountUnreadNotification() == 1);
        NotificationActivity page = open(next);
        WebView web = page.findViewById(R.id.webviewNoti);
        waitFor("the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The page body is loaded into the `WebView` through `loadDataWithBaseURL`, and it must
        // contain the notification's text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("SAVE500"));

        // Swipes row 1, the one still unread, then confirms the deletion with OK.
        swipe(main, list, 1);
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(android.R.string.ok)).performClick();
        waitFor("the deletion on the server", () -> serverView("9250000821", "accounts/notifications/").get("count").getAsInt() == 1);
        waitFor("one row left", () -> list.getAdapter().getItemCount() == 1);
        // The read row was the only other unread one, so deleting row 1 takes the count from 1 to
        // 0.
        assertEquals(0, management.getCountUnreadNotification());
    }

    @Test
    public void aSwipeThatIsNotConfirmedKeepsTheNotification() {
        MainActivity main = mainScreen("9250000822");
        RecyclerView list = list(main);

        swipe(main, list, 0);
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(android.R.string.cancel)).performClick();
        // Runs whatever the Cancel answer posted, so that any removal would show before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Cancel leaves both the list and the server untouched.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("500 Ks off this weekend", name(list, 0));
        assertEquals(2, serverView("9250000822", "accounts/notifications/").get("count").getAsInt());
    }

    @Test
    public void theRowLeftByADeletionOpensItsOwnNotificationBeforeTheServerAnswers() {
        MainActivity main = mainScreen("9250000824");
        RecyclerView list = list(main);
        String second = name(list, 1);
        // The row's view is captured before the deletion shifts the rows.
        View secondRow = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_foreground);

        swipe(main, list, 0);
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(android.R.string.ok)).performClick();
        // Clicked with no idle after OK, so the server's reply to the deletion has not been
        // handled yet.
        secondRow.performClick();

        Intent next = nextStartedActivity();
        // The started intent must carry the notification that was shown in the tapped row, named
        // before the swipe.
        assertEquals(second, next.<Notification>getParcelableExtra("notification").getSubject());
    }

    @Test
    public void offlineTheKeptListTakesASwipeBackAndShowsTheOneReadOnlineAsRead() {
        MainActivity main = mainScreen("9250000825");
        RecyclerView online = list(main);
        // Reads row 0 online so that its read state is kept for the offline list.
        online.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_foreground).performClick();
        nextStartedActivity();
        waitFor("the read flag on the server", () -> serverView("9250000825", "accounts/notifications/")
                .getAsJsonObject("extra_data").get("total_unread").getAsInt() == 1);
        offline();
        // Another menu entry is opened first, so that `list` below opens the notifications again,
        // now offline.
        tapMenu(main, 4);

        RecyclerView kept = list(main);
        swipe(main, kept, 1);
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(android.R.string.cancel)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, kept.getAdapter().getItemCount());
        assertEquals("500 Ks off this weekend", name(kept, 0));
        // The kept copy keeps the online read: row 0 hides its unread mark and row 1 still shows
        // it.
        assertEquals(View.GONE, kept.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgUnread).getVisibility());
        assertEquals(View.VISIBLE, kept.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgUnread).getVisibility());
    }

    @Test
    public void aSessionEndedOnTheServerEndsItInTheAppWhenTheListIsAsked() {
        MainActivity main = mainScreen("9250000826");
        // The customer logged out on another phone: the server no longer takes this phone's token.
        JsonObject other = new JsonObject();
        other.addProperty("device_token", "another-phone");
        // Logs the account out through the API with a token from a fresh log-in and a different
        // device token.
        call("POST", "accounts/logout/", services().logIn("+95", "9250000826", null).get("authorization").getAsString(), other);

        // Asking for the list with the old session must end the log-in in the app and finish the
        // main screen.
        tapMenu(main, 3);

        GetRideManagement management = GetRideManagement.getInstance(main);
        waitFor("the log-in undone", () -> !management.isLogin());
        assertTrue(main.isFinishing());
    }

    @Test
    public void anAdminPushOpensItsDialogWhichLeadsToTheList() {
        loggedInCustomer("9250000823");
        // The launch intent is given the extras of an admin push and opened directly as the main
        // screen.
        Intent push = launch();
        push.putExtra("type", "admin_push").putExtra("title", "Road closed").putExtra("content", "<p>Avoid Sule Road today.</p>");
        MainActivity main = open(push);

        NotificationsDialogFragment shown = null;
        // Scans the fragments and keeps the last `NotificationsDialogFragment` found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            shown = f instanceof NotificationsDialogFragment ? (NotificationsDialogFragment) f : shown;
        }
        Dialog dialog = shown.getDialog();
        TextView title = dialog.findViewById(R.id.tv_title);
        assertEquals("Road closed", title.getText().toString());
        // The content arrives as an HTML paragraph and is compared as trimmed plain text, so the
        // markup must be rendered rather than shown.
        assertEquals("Avoid Sule Road today.", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().trim());
        // The dialog's list link must lead to the notification list, which `list` waits for.
        dialog.findViewById(R.id.tv_list_notifications).performClick();
        list(main);
    }

    /** Opens the notifications from the side menu and waits for the first page. */
    private static RecyclerView list(MainActivity main) {
        tapMenu(main, 3);
        RecyclerView list = main.findViewById(R.id.rvNotification);
        // The adapter can still be null right after the menu tap, so the wait checks for it before
        // counting.
        waitFor("the notifications", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        // Reads the `tvName` text of a bound row. The row must be laid out, or the holder is null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvName)).getText().toString();
    }

    /** The row swiped to the left: what the list's ItemTouchHelper reports to the screen. */
    private static void swipe(MainActivity main, RecyclerView list, int position) {
        // The notification screen is the fragment held in `sub_frame`.
        NotificationFragment screen = (NotificationFragment) main.getSupportFragmentManager().findFragmentById(R.id.sub_frame);
        // Calls `onSwiped` directly with a left swipe and the row's position, which is what
        // `ItemTouchHelper` would report.
        screen.onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT, position);
        // Lets the confirmation dialog show before the caller looks it up with `ShadowDialog`.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
