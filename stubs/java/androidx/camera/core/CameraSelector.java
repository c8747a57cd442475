// Stand-in for CameraX's CameraSelector: the lens facing and filters that pick a camera.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    private final List<CameraFilter> filters;

    private CameraSelector(List<CameraFilter> filters) {
        this.filters = filters;
    }

    /** The cameras that pass every filter, in the order the last filter leaves them. */
    public List<CameraInfo> filter(List<CameraInfo> cameraInfos) {
        for (CameraFilter filter : filters) {
            cameraInfos = filter.filter(cameraInfos);
        }
        return cameraInfos;
    }

    public static final class Builder {
        private final List<CameraFilter> filters = new ArrayList<>();

        public Builder requireLensFacing(int lensFacing) {
            return addCameraFilter(cameraInfos -> cameraInfos.stream()
                    .filter(info -> info.getLensFacing() == lensFacing)
                    .collect(Collectors.toList()));
        }

        public Builder addCameraFilter(CameraFilter cameraFilter) {
            filters.add(cameraFilter);
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(new ArrayList<>(filters));
        }
    }
}
