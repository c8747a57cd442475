// Stand-in for CameraX's CameraFilter: narrows or reorders the candidate cameras.
package androidx.camera.core;

import java.util.List;

public interface CameraFilter {
    List<CameraInfo> filter(List<CameraInfo> cameraInfos);
}
