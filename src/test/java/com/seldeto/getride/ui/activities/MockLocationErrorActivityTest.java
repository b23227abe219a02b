package com.seldeto.getride.ui.activities;

import static com.seldeto.getride.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.seldeto.getride.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J33: the mock-location screen (nothing in the app starts it yet). */
@RunWith(RobolectricTestRunner.class)
public class MockLocationErrorActivityTest {

    @Test
    public void okOpensTheDeveloperOptionsAndClosesTheScreen() {
        MockLocationErrorActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), MockLocationErrorActivity.class));

        screen.findViewById(R.id.ok).performClick();

        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }
}
