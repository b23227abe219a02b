package com.seldeto.getride.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetRideManagementTest {
    @Test
    public void logoutForgetsTheSessionAndTheLanguage() {
        GetRideManagement management = GetRideManagement.getInstance(RuntimeEnvironment.getApplication());
        management.setFirstOpen(false);
        management.setIsLogin(true);
        management.setLanguage("my");
        management.logout();
        assertTrue(management.isFirstOpen());
        assertFalse(management.isLogin());
        assertEquals("en", management.getLanguage());
    }
}
