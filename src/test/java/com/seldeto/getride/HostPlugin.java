package com.seldeto.getride;

import com.getride.keystore.AndroidKeyStoreProvider;
import com.getride.local.LocalServices;
import com.seldeto.getride.application.Common;
import com.seldeto.getride.application.GetRideManagement;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Makes the Robolectric host look like a device where the app relies on it, before Robolectric
 * creates the Application of each test: the key store stand-in is registered (SecurePref keeps its
 * key pair there), and the VM is named as Android's, which Retrofit reads to deliver callbacks on
 * the main thread. Each test is a new process of the app: the preferences singleton made for the
 * last test's Application is dropped, and Common's process-wide state starts empty. Google's web
 * services are the local server's (Common reads that setting once, when it loads). Robolectric finds it through
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class HostPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
        System.setProperty("java.vm.name", "Dalvik");
        if (System.getProperty("getride.google.url") == null) {
            System.setProperty("getride.google.url", "http://" + LocalServices.HOST + ":"
                    + Integer.getInteger("getride.server.port", LocalServices.DEFAULT_PORT) + "/");
        }
        try {
            Field instance = GetRideManagement.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Common.CURRENT_CITY = null;
            Common.CALL_CITY_SUCCESS = false;
            Common.CURRENT_ADDRESS = null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
