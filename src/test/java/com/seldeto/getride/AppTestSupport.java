package com.seldeto.getride;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getride.local.LocalServices;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.models.Address;
import com.seldeto.getride.ui.activities.WelcomeActivity;
import com.squareup.picasso.PicassoProvider;
import com.telnetro.prefsecure.SecurePref;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the app's own screens against the local server, config and broker. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The local server, config and broker, started once for all tests. */
    public static LocalServices services() {
        return LocalServices.start();
    }

    /** Runs the main looper until the condition holds: HTTP, MQTT and Firebase answers post to it. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of this app that it starts, once it has started one (permission requests pass by). */
    public static Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The next screen of the given kind that the app starts (others pass by). */
    public static Intent awaitScreen(Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The customer lets the app use the phone's GPS: the location permission granted, the provider on. */
    public static LocationManager gpsOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return gps;
    }

    /** The phone loses its network; returns the network it had, for online(). */
    public static NetworkInfo offline() {
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        return network;
    }

    /** The phone has the given network again. */
    public static void online(NetworkInfo network) {
        shadowOf(connectivity()).setActiveNetworkInfo(network);
    }

    /** Android tells the network callbacks the app registered that the network came or went (after online() or offline()). */
    public static void networkChanged() {
        ConnectivityManager connectivity = connectivity();
        for (ConnectivityManager.NetworkCallback each : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            if (connectivity.getActiveNetworkInfo() != null) {
                each.onAvailable(connectivity.getActiveNetwork());
            } else {
                each.onLost(connectivity.getActiveNetwork());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Starts the given screen with the intent the app made for it, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The launcher screen, which reads the remote config into SecurePref and routes; returns where to.
     * Android makes the manifest's providers when the app starts; Robolectric does not make Picasso's,
     * which gives Picasso.get() its context.
     */
    public static Intent launch() {
        services();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.getride.customer.com.squareup.picasso");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return nextStartedActivity();
    }

    /**
     * A customer who has logged in before: the token the server gave, kept as the log-in keeps it,
     * and the language chosen. The next launch() goes to the main screen.
     */
    public static JsonObject loggedInCustomer(String phoneNumber) {
        JsonObject login = services().logIn("+95", phoneNumber, "Test Customer");
        GetRideManagement management = GetRideManagement.getInstance(RuntimeEnvironment.getApplication());
        management.setFirstOpen(false);
        management.setIsLogin(true);
        SecurePref.getInstance().edit().putString("pref_7", login.get("token").getAsString()).commit();
        return login;
    }

    /** A place in Yangon as the address screen hands it back. */
    public static Address place(String name, double lat, double lng) {
        Address a = new Address();
        a.setName(name);
        a.setAddress(name + ", Yangon");
        a.setLatitude(lat);
        a.setLongitude(lng);
        a.setLocation(lat + "," + lng);
        return a;
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, true);
        return texts;
    }

    /** The text of every text view in the dialog, top to bottom, shown or not. */
    public static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts, false);
        return texts;
    }

    /** As shown: hidden views left out, an empty field by its hint in brackets. */
    private static void collect(View view, List<String> texts, boolean asShown) {
        if (asShown && view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (!asShown) {
                texts.add(text.toString());
            } else if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, asShown);
            }
        }
    }

    /** Sends a request to the local server with the customer's authorization; the body, if any, as JSON. */
    public static HttpURLConnection send(String method, String path, String authorization, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(services().url() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", authorization);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            return c;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's JSON answer to the request, an error's included. */
    public static JsonObject answer(HttpURLConnection c) {
        try (Reader in = new InputStreamReader(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends the request and returns the server's JSON answer. */
    /** What a private field of the app's object holds, for state that no view shows. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Class<?> owner, String name, Object target) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static JsonObject call(String method, String path, String authorization, JsonObject body) {
        return answer(send(method, path, authorization, body));
    }
}
