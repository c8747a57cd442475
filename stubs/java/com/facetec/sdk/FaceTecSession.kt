// Stand-in for the vendor's liveness SDK: the session shows nothing; whoever plays the user takes the processor.
package com.facetec.sdk

import android.content.Context

enum class FaceTecSessionStatus {
    OK_CERTIFIED,
    USER_CANCELLED,
    ABNORMAL_INPUT,
    LIVENESS_PROBLEM_NO_FACE_DETECTED,
    LIVENESS_PROBLEM_MONOCULAR,
    LIVENESS_PROBLEM_DARKNESS_TOO_DARK,
    LIVENESS_PROBLEM_BRIGHTNESS_TOO_BRIGHT,
    LIVENESS_PROBLEM_TOO_MUCH_MOTION,
    LIVENESS_PROBLEM_INSUFFICIENT_MOTION,
    LIVENESS_PROBLEM_LANDSCAPE_ORIENTATION,
    LIVENESS_PROBLEM_PORTRAIT_ORIENTATION,
    LIVENESS_PROBLEM_TOO_MANY_FACES,
    LIVENESS_PROBLEM_COVERINGS,
    LIVENESS_PROBLEM_E_GLARE,
    LIVENESS_PROBLEM_EYES,
    LIVENESS_PROBLEM_FACE_DESKEWED,
    LIVENESS_PROBLEM_MASKLIKE,
    // Sessions that end without a face scan.
    SESSION_UNSUCCESSFUL,
    CAMERA_PERMISSION_DENIED,
    CONTEXT_SWITCH,
    TIMEOUT
}

class FaceTecSessionResult(
    val status: FaceTecSessionStatus?,
    val auditTrailCompressedBase64: Array<String>,
    val lowQualityAuditTrailCompressedBase64: Array<String>,
    val faceScanBase64: String
)

/** Records whether the processor cancelled the session's wait. */
class FaceTecFaceScanResultCallback {
    var cancelled = false
        private set

    fun cancel() { cancelled = true }
}

interface FaceTecFaceScanProcessor {
    fun processSessionWhileFaceTecSDKWaits(sessionResult: FaceTecSessionResult, faceScanResultCallback: FaceTecFaceScanResultCallback)
}

object FaceTecSessionActivity {
    /** The processor and token of the last launched session, for whoever plays the user. */
    var lastProcessor: FaceTecFaceScanProcessor? = null
    var lastSessionToken: String? = null

    fun createAndLaunchSession(context: Context, processor: FaceTecFaceScanProcessor, sessionToken: String) {
        lastProcessor = processor
        lastSessionToken = sessionToken
    }
}
