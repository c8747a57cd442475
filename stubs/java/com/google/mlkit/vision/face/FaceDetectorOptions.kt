// Stand-in for ML Kit's FaceDetectorOptions: accepted and unused, the stand-in detector reports
// every face of the scene with all it holds.
package com.google.mlkit.vision.face

class FaceDetectorOptions private constructor() {
    class Builder {
        fun setPerformanceMode(performanceMode: Int) = this

        fun setLandmarkMode(landmarkMode: Int) = this

        fun setClassificationMode(classificationMode: Int) = this

        fun setMinFaceSize(minFaceSize: Float) = this

        fun enableTracking() = this

        fun build() = FaceDetectorOptions()
    }

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val LANDMARK_MODE_ALL = 2
        const val CLASSIFICATION_MODE_ALL = 2
    }
}
