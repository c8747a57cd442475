// Stand-in for ML Kit's FaceDetector: finds the faces that stubs.device.Scene holds; its listeners
// run on the main thread, as ML Kit's do.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import stubs.device.Scene

class FaceDetector internal constructor() {
    fun process(image: InputImage): Task<List<Face>> = Tasks.forResult(Scene.faces.toList())

    /** Holds nothing native, so there is nothing to release. */
    fun close() {}
}
