/*
 * Runs SplashActivity as the launcher would. The first run turns sound on, marks the first launch
 * done, opens MainActivity and finishes. A later run leaves sound off. The first test then builds
 * MainActivity from the splash's own intent to check the setting arrives there.
 */
package com.pelvevex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.pelvevex.libs.utils.Utils;
import com.pelvevex.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: SplashActivity, then the MainActivity it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Shares the app's preference file, so flags set here are what SplashActivity reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launchTurnsSoundOnOnceAndOpensMainActivity() throws Exception {
        // A flash camera is set up because this test goes on to start MainActivity.
        TestDevice.withFlash();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(splash.isFinishing());
        assertTrue(Utils.getBooleanPreferences(context, Global.SOUND_ON));
        assertFalse(Utils.getFirstTimeLauch(context));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.mView.isSoundOn);
    }

    @Test
    public void laterLaunchKeepsSoundOff() {
        // Marks the first launch as done before the splash starts.
        Utils.setFirstTimeLauch(context, false);
        Robolectric.buildActivity(SplashActivity.class).setup();

        // SOUND_ON keeps its default of false.
        assertFalse(Utils.getBooleanPreferences(context, Global.SOUND_ON));
    }
}
