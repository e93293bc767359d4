/*
 * Builds a simulated device and reads its torch. withFlash must run before code touches camera "0"
 * or plays a sound. idle advances the main looper's clock. torch reads the mode the shadow camera
 * manager recorded for camera "0".
 */
package com.pelvevex.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * A device with a flash camera "0" and playable raw sounds, and the main looper's clock.
 */
public final class TestDevice {
    private TestDevice() {
    }

    public static CameraManager withFlash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both the flash and camera features are declared so checks on either one pass.
        shadowOf(context.getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CameraManager cameraManager = context.getSystemService(CameraManager.class);
        shadowOf(cameraManager)
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Puts camera "0" in a known off state before any test acts.
        cameraManager.setTorchMode("0", false);
        // Every data source reports a 100 ms length and no preparation delay, so MediaPlayer can
        // load and play the raw sounds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        return cameraManager;
    }

    public static void idle(long ms) {
        // Runs every task due within the span and leaves the clock at its end; idle(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static boolean torch(CameraManager cameraManager) {
        return shadowOf(cameraManager).getTorchMode("0");
    }
}
