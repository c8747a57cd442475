/*
 * Turns the outcome of a FaceTec session into a Result for the shared FaceTecActivity.unicoCheck
 * listener, then closes the activity. A certified session yields a Success, and each listed
 * liveness problem has its own numeric error code. A null status gives 70, cancellation and any
 * unlisted status give 20, and onSessionError gives 11. Each call sends exactly one result before
 * finish.
 */
package com.privora.acessobio_android

import com.privora.acessobio_android.facetec.FaceTecActivity
import com.facetec.sdk.FaceTecSessionResult
import com.facetec.sdk.FaceTecSessionStatus

class FaceTecResultHandler(private val activity: FaceTecActivity) : FaceScanResultHandler {
	override fun onSessionResult(sessionResult : FaceTecSessionResult) {
		when (sessionResult.status) {
			// Results go to FaceTecActivity.unicoCheck. The activity field is used only
			// to finish.
			null -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					70
				))
			// Only the first entry of each audit trail array is passed on, together with the face
			// scan, so both arrays must hold at least one image.
			FaceTecSessionStatus.OK_CERTIFIED -> {
				FaceTecActivity.unicoCheck.onUnicoResult(
					Result.Success(
						ResultFaceTec(
						sessionResult.auditTrailCompressedBase64[0],
						sessionResult.faceScanBase64,
						sessionResult.lowQualityAuditTrailCompressedBase64[0]
					))
				)
			}
			// Cancellation shares code 20 with the else branch, so a listener cannot tell them
			// apart by code.
			FaceTecSessionStatus.USER_CANCELLED -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					20
				))
			FaceTecSessionStatus.ABNORMAL_INPUT -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					21
				)
			)
			// Codes are not consecutive: liveness problems use 30 to 38, then 40 to 42, 50 and 61.
			FaceTecSessionStatus.LIVENESS_PROBLEM_NO_FACE_DETECTED -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					30
				)
			)
			FaceTecSessionStatus.LIVENESS_PROBLEM_MONOCULAR -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					31
				)
			)
			FaceTecSessionStatus.LIVENESS_PROBLEM_DARKNESS_TOO_DARK -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					32
				)
			)
			FaceTecSessionStatus.LIVENESS_PROBLEM_BRIGHTNESS_TOO_BRIGHT -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					33
				)
			)
			FaceTecSessionStatus.LIVENESS_PROBLEM_TOO_MUCH_MOTION -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					34
				)
			)
			FaceTecSessionStatus.LIVENESS_PROBLEM_INSUFFICIENT_MOTION -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					35
				)
			)
			FaceTecSessionStatus.LIVENESS_PROBLEM_LANDSCAPE_ORIENTATION -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					36
				)
			)
			FaceTecSessionStatus.LIVENESS_PROBLEM_PORTRAIT_ORIENTATION -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					37
				)
			)
			FaceTecSessionStatus.LIVENESS_PROBLEM_TOO_MANY_FACES -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					38
				)
			)
			FaceTecSessionStatus.LIVENESS_PROBLEM_COVERINGS -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					40
				)
			)
			FaceTecSessionStatus.LIVENESS_PROBLEM_E_GLARE -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					41
				)
			)
			FaceTecSessionStatus.LIVENESS_PROBLEM_EYES -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					42
				)
			)
			FaceTecSessionStatus.LIVENESS_PROBLEM_FACE_DESKEWED -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					50
				)
			)
			FaceTecSessionStatus.LIVENESS_PROBLEM_MASKLIKE -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					61
				)
			)
			// Any other status (a timeout, a context switch, a denied camera, an unsuccessful
			// session) ends with no face scan, reported as an unsuccessful session.
			else -> FaceTecActivity.unicoCheck.onUnicoResult(
				Result.Error(
					20
				)
			)
		}
		// Runs after every branch of the when, so the listener is notified before the activity
		// finishes.
		activity.finish()
	}
	
	override fun onSessionError() {
		// Reports code 11 and closes the activity, in the same order as onSessionResult.
		FaceTecActivity.unicoCheck.onUnicoResult(Result.Error(11))
		activity.finish()
	}
}
