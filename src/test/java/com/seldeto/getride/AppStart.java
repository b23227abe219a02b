package com.seldeto.getride;

import static com.seldeto.getride.AppTestSupport.launch;
import static com.seldeto.getride.AppTestSupport.loggedInCustomer;
import static com.seldeto.getride.AppTestSupport.open;
import static com.seldeto.getride.AppTestSupport.services;
import static com.seldeto.getride.AppTestSupport.visibleTexts;

import android.app.Activity;
import android.content.Intent;

import com.seldeto.getride.application.GetRideManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): boots the app under Robolectric, its host here, with the local server,
 * config and broker running, opens the launcher screen and prints the screen it routes to with its
 * visible texts. -Dstart.as=new (first open, the default), logged-out or logged-in.
 * Not a test: Surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        String as = System.getProperty("start.as", "new");
        System.out.println("Local services: " + services().url() + " and " + services().mqttUrl());
        if (as.equals("logged-out")) {
            GetRideManagement.getInstance(RuntimeEnvironment.getApplication()).setFirstOpen(false);
        } else if (as.equals("logged-in")) {
            loggedInCustomer("9400000000");
        }
        Intent next = launch();
        Activity screen = open(next);
        System.out.println("WelcomeActivity routed a " + as + " customer to " + screen.getClass().getSimpleName() + ":");
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }
}
