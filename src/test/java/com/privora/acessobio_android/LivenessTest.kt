/*
 * Tests the liveness path. With FaceTec keys from the backend, preparation fails at the licence
 * check but has already themed the low-light screen. A FaceTecActivity started by hand and fed a
 * scan through its session processor yields a selfie whose JWT carries the scan. The tests also
 * pin which result codes reach which host callback, and how a missing token or a session without a
 * scan is reported.
 */
package com.privora.acessobio_android

import android.content.Intent
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecSessionActivity
import com.facetec.sdk.FaceTecSessionResult
import com.facetec.sdk.FaceTecSessionStatus
import com.privora.acessobio_android.facetec.FaceTecActivity
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.StandInBackend

/** Job 9: liveness. */
@RunWith(RobolectricTestRunner::class)
class LivenessTest {
    /**
     * The core's selfie listener and the activity's static unicoCheck are set before setup() runs
     * the activity's lifecycle; a null token puts a null "sessionToken" extra.
     */
    private fun startFaceTec(sdk: Sdk, token: String?) {
        sdk.core.acessoBioSelfie = sdk.host
        FaceTecActivity.unicoCheck = sdk.core
        Robolectric.buildActivity(FaceTecActivity::class.java, Intent().putExtra("sessionToken", token)).setup()
    }

    @Test
    fun preparingStopsAtTheLicenceAndAFaceScanBehindItGivesASelfie() {
        // Liveness data on the registered app makes the prepare answer carry FaceTec keys, which
        // is what brings preparation to the licence check.
        val liveness = StandInBackend.Liveness("dk", "ec", "app", "2030-01-01", "key")
        val backend = Backend(StandInBackend.App("test-api-key", RuntimeEnvironment.getApplication().packageName, liveness = liveness))
        val sdk = Sdk()
        sdk.camera.prepareSelfieCamera(backend.config, sdk.host as SelfieCameraListener)
        sdk.host.waitPrepared()
        assertEquals(ErrorCode.CAMERA_NOT_INITIALIZED.message, sdk.host.failed)
        // The theme reached the low-light screen as colours, not resource ids.
        val lowLight = FaceTecSDK.lowLightCustomization!!
        val dark = sdk.host.getColor(R.color.unico_color_low_light)
        assertEquals(listOf(dark, dark, dark), listOf(lowLight.ovalCustomization.progressColor1,
            lowLight.guidanceCustomization.foregroundColor, lowLight.guidanceCustomization.buttonBackgroundNormalColor))

        // Behind the licence check: the session screen and the user's scan.
        startFaceTec(sdk, "session")
        // The processor that the session screen registered receives a certified result, as if the
        // user had scanned: audit image "audit", low-quality image "low", scan "scan".
        FaceTecSessionActivity.lastProcessor!!.processSessionWhileFaceTecSDKWaits(
            FaceTecSessionResult(FaceTecSessionStatus.OK_CERTIFIED, arrayOf("audit"), arrayOf("low"), "scan"),
            FaceTecFaceScanResultCallback()
        )
        val selfie = sdk.host.selfie!!
        val claims = claims(selfie.encrypted)
        // The first audit image becomes the photo, while the scan, the low-quality image and a
        // token the server issued go into the signed claims.
        assertEquals("audit", selfie.base64)
        assertEquals("scan", claims.getString("faceScan"))
        assertEquals("low", claims.getString("lowQualityAuditTrailImage"))
        assertTrue(claims.getString("auth") in backend.server.issuedTokens)
        backend.server.stop()
    }

    @Test
    fun resultCodesReachTheirCallbacksAndUnlistedOnesNone() {
        val backend = Backend()
        val sdk = Sdk()
        sdk.core.acessoBioSelfie = sdk.host
        // Traced in order: 10 gives "selfie error 73703", 30 gives "error 73717", 61 "timeout", 50
        // "inference timeout", 70 and 40 each "closed", and 99 no event, so seven codes leave six
        // events.
        listOf(10, 30, 61, 50, 70, 40, 99).forEach { sdk.core.onUnicoResult(Result.Error(it)) }
        assertEquals(
            listOf("selfie error 73703", "error 73717", "timeout", "inference timeout", "closed", "closed"),
            sdk.host.events
        )
        backend.server.stop()
    }

    @Test
    fun faceTecScreenWithoutATokenReportsTheMissingSession() {
        val backend = Backend()
        val sdk = Sdk()
        startFaceTec(sdk, null)
        assertEquals(listOf("selfie error 73202"), sdk.host.events)
        backend.server.stop()
    }

    @Test
    fun aSessionEndingWithoutAFaceScanIsReported() {
        val backend = Backend()
        val sdk = Sdk()
        startFaceTec(sdk, "session")
        FaceTecSessionActivity.lastProcessor!!.processSessionWhileFaceTecSDKWaits(
            FaceTecSessionResult(FaceTecSessionStatus.TIMEOUT, emptyArray(), emptyArray(), ""),
            FaceTecFaceScanResultCallback()
        )
        assertEquals(listOf("selfie error 73705"), sdk.host.events)
        backend.server.stop()
    }
}
