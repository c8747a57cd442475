// Stand-in for CameraX's Camera2CameraInfo: the Camera2 characteristics of a stand-in camera.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CameraCharacteristics;

import androidx.annotation.Nullable;
import androidx.camera.core.CameraInfo;

import stubs.device.Scene;

public final class Camera2CameraInfo {
    private final Scene.Camera camera;

    private Camera2CameraInfo(Scene.Camera camera) {
        this.camera = camera;
    }

    public static Camera2CameraInfo from(CameraInfo cameraInfo) {
        return new Camera2CameraInfo((Scene.Camera) cameraInfo);
    }

    /** The stand-in cameras know only their hardware level; any other key is null. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getCameraCharacteristic(CameraCharacteristics.Key<T> key) {
        return key.equals(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ? (T) (Integer) camera.hardwareLevel : null;
    }
}
