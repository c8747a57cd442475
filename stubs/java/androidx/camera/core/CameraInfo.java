// Stand-in for CameraX's CameraInfo: one camera of the device.
package androidx.camera.core;

public interface CameraInfo {
    int getLensFacing();
}
