/*
 * Turns the camera flash on and off as a torch through two paths chosen by API level. From API 23
 * the first camera id is switched with CameraManager torch mode; below that, a legacy Camera is
 * opened and its flash mode is set with preview started or stopped. initFlash must run first to
 * fill the static camera fields and set isCanUseFLash; releaseFlash turns the light off and frees
 * the legacy camera.
 */
package com.pelvevex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.widget.Toast;

@SuppressWarnings("deprecation")
public class FlashUtils {
    private static Camera mCamera;
    private static String mCameraId;
    private static CameraManager mCameraManager;

    public static boolean isCanUseFLash;
    public static boolean isFlashOn;

    /**
     * Leaves isCanUseFLash false when the device reports no flash feature, when the camera list is
     * empty, or when opening the camera fails.
     */
    public static void initFlash(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            if (Build.VERSION.SDK_INT >= 23) {
                mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                try {
                    if (mCameraManager.getCameraIdList().length > 0) {
                        mCameraId = mCameraManager.getCameraIdList()[0];
                        isCanUseFLash = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                try {
                    // A camera left open by an earlier init is released before a new one is
                    // opened.
                    if (mCamera != null) {
                        mCamera.release();
                    }
                    mCamera = Camera.open();
                    isCanUseFLash = true;
                } catch (Exception ex) {
                    Toast.makeText(context, "Can't open flash", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public static void turnOnFlash() {
        // The flag records the requested state even when no camera is ready or the hardware call
        // throws.
        isFlashOn = true;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (mCameraId != null) {
                    mCameraManager.setTorchMode(mCameraId, true);
                }
            } else {
                if (mCamera != null) {
                    Camera.Parameters params = mCamera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(params);
                    // On the legacy API, the torch setting is applied together with the camera
                    // preview.
                    mCamera.startPreview();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void turnOffFlash() {
        isFlashOn = false;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (mCameraId != null) {
                    mCameraManager.setTorchMode(mCameraId, false);
                }
            } else {
                if (mCamera != null) {
                    Camera.Parameters params = mCamera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params);
                    mCamera.stopPreview();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void releaseFlash() {
        turnOffFlash();
        try {
            // Only the legacy path holds an open Camera that needs releasing. The CameraManager
            // path keeps no device open.
            if (!(Build.VERSION.SDK_INT >= 23) && mCamera != null) {
                mCamera.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isCanUseFLash = false;
    }
}
