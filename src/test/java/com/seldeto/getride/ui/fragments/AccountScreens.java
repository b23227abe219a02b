package com.seldeto.getride.ui.fragments;

import static com.seldeto.getride.AppTestSupport.call;
import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.services;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.ui.views.menu.ResideMenuItem;



/** The side-menu screens of a logged-in customer (J23-J27), and the past trips they show. */
public final class AccountScreens {

    private AccountScreens() {
    }

    /** What the server answers the customer's GET of this path (e.g. "accounts/notifications/"). */
    public static JsonObject serverView(String phone, String path) {
        return call("GET", path, services().logIn("+95", phone, null).get("authorization").getAsString(), null);
    }

    /** A customer who logged in before opens the app: the splash routes to the main screen. */
    public static MainActivity mainScreen(String phone) {
        loggedInCustomer(phone);
        return open(launch());
    }

    /** Taps the side-menu row with this tag (0 book, 1 history, 2 favourites, 3 notifications, 4 profile). */
    public static void tapMenu(MainActivity main, int tag) {
        main.openSlidingMenu();
        View item = find(main.getWindow().getDecorView(), ResideMenuItem.class, String.valueOf(tag));
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The button with this text under the view (a dialog's or a screen's). */
    public static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = button(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of that type with that tag under the view. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String tag) {
        if (type.isInstance(view) && (tag == null || tag.equals(String.valueOf(view.getTag())))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A trip the customer booked earlier (a Car from Shwedagon Pagoda to Sule Pagoda, favourite or
     * not, or rented for the first package), which the driver's side then finished (d8).
     */
    public static JsonObject pastTrip(String phone, boolean favourite, boolean rental) {
        return services().setStatus(booking(phone, favourite, rental).get("id").getAsLong(), "d8");
    }

    /** The same trip just booked on the server (d3, searching for a driver). */
    public static JsonObject booking(String phone, boolean favourite, boolean rental) {
        JsonObject body = new JsonObject();
        body.addProperty("vehicle_city", 2);
        body.addProperty("pick_up_lat", 16.7983);
        body.addProperty("pick_up_lon", 96.1497);
        body.addProperty("pick_up_name", "Shwedagon Pagoda");
        body.addProperty("pick_up_address", "Singuttara Hill, Dagon Township, Yangon");
        if (rental) {
            body.addProperty("package_id", 1);
        } else {
            body.addProperty("drop_off_lat", 16.7748);
            body.addProperty("drop_off_lon", 96.1588);
            body.addProperty("drop_off_name", "Sule Pagoda");
            body.addProperty("drop_off_address", "Mahabandula Road, Kyauktada Township, Yangon");
        }
        body.addProperty("is_favorite", favourite);
        return call("POST", "trips/delivery/", services().logIn("+95", phone, null).get("authorization").getAsString(), body);
    }
}
