package com.seldeto.getride.ui.activities.login;

import static com.seldeto.getride.AppTestSupport.field;
import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.getride.local.LocalServices;
import com.hbb20.CountryCodePicker;
import com.seldeto.getride.R;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.dialog.ProgressDialogLoading;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The steps of the log-in screens that the J3 and J4 tests share, done as a person does them. */
final class LogInSteps {

    /** Yangon Central Railway Station, a place of the seed data. */
    static final double LAT = 16.7806;
    static final double LNG = 96.1619;

    private LogInSteps() {
    }

    /**
     * The log-in screen as the splash routes a customer who chose the language, on a phone that
     * granted the permissions and has a GPS fix in Yangon.
     */
    static PreLoginActivity openPreLogin() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GetRideManagement.getInstance(app).setFirstOpen(false);

        PreLoginActivity screen = open(launch());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // A person takes a moment to type: by then the city of the fix has come back from geocoding.
        waitFor("the city of the fix", () -> !cityOf(screen).isEmpty());
        return screen;
    }

    private static String cityOf(PreLoginActivity screen) {
        return field(PreLoginActivity.class, "currentCity", screen);
    }

    /** Types the name, picks the country, types the number and taps Log in. */
    static void requestCode(PreLoginActivity screen, String name, String country, String phone) {
        ((EditText) screen.findViewById(R.id.txtName)).setText(name);
        ((CountryCodePicker) screen.findViewById(R.id.ccpCode)).setCountryForNameCode(country);
        ((EditText) screen.findViewById(R.id.txtPhone)).setText(phone);
        screen.findViewById(R.id.login).performClick();
    }

    /** Whether the screen's loading dialog is up. */
    static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialogLoading && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The server is down and another one answers at its address as the handler says; a handler
     * that answers nothing drops the connection, as a failing network does. Stop the returned one
     * when done: services() then starts the server again.
     */
    static HttpServer serverReplacedBy(HttpHandler handler) throws IOException {
        URI address = URI.create(LocalServices.start().url());
        LocalServices.stop();
        HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    /** Answers the request with the status and the JSON body. */
    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
