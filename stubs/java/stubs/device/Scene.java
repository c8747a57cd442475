// Stand-in for what is in front of the device: its cameras, what they see and the faces in it.
// Whoever plays the device sets these fields.
package stubs.device;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;

import com.google.mlkit.vision.face.Face;

import java.util.ArrayList;
import java.util.List;

public final class Scene {
    /** What the camera sees (ARGB); each frame is made from it as it is then. */
    public static Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
    /** The faces in the scene, in the bitmap's coordinates: what the face detector finds. */
    public static List<Face> faces = new ArrayList<>();
    /** The device's cameras: one front, one back. */
    public static List<CameraInfo> cameras = new ArrayList<>(List.of(
            new Camera(CameraSelector.LENS_FACING_FRONT, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL),
            new Camera(CameraSelector.LENS_FACING_BACK, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)));

    static {
        bitmap.eraseColor(Color.GRAY);
    }

    private Scene() {
    }

    public static final class Camera implements CameraInfo {
        private final int lensFacing;
        public final int hardwareLevel;

        public Camera(int lensFacing, int hardwareLevel) {
            this.lensFacing = lensFacing;
            this.hardwareLevel = hardwareLevel;
        }

        @Override
        public int getLensFacing() {
            return lensFacing;
        }
    }
}
