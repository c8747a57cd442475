// Stand-in for CameraX's ImageInfo: metadata of a frame.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
