// Stand-in for CameraX's ImageCapture: bound with the camera; the project takes its photos from
// the analysis frames, so it holds no settings.
package androidx.camera.core;

public final class ImageCapture extends UseCase {
    public static final class Builder {
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setCameraSelector(CameraSelector cameraSelector) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
