// Stand-in for CameraX's UseCase: what a camera can be bound to.
package androidx.camera.core;

public abstract class UseCase {
}
