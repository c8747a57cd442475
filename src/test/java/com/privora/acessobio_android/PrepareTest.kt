package com.privora.acessobio_android

import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse
import com.privora.example.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.StandInBackend

/** Jobs 3, 4 and 5: preparing the cameras against the backend, and the branches of its answer. */
@RunWith(RobolectricTestRunner::class)
class PrepareTest {
    @Test
    fun selfieCameraFromConfigAndFromJsonFile() {
        val backend = Backend()
        val sdk = Sdk()
        sdk.camera.prepareSelfieCamera(backend.config, sdk.host)
        sdk.host.waitPrepared()
        assertNotNull(sdk.host.selfieOpener)
        backend.server.stop()
        // src/test/assets/acessobio.json holds the encrypted host and key of a backend on port 47811.
        val jsonBackend = Backend(StandInBackend.App("json-api-key", RuntimeEnvironment.getApplication().packageName), 47811)
        val fromJson = Sdk()
        fromJson.camera.prepareSelfieCamera("acessobio.json", fromJson.host)
        fromJson.host.waitPrepared()
        assertNotNull(fromJson.host.selfieOpener)
        fromJson.camera.prepareDocumentCamera("acessobio.json", fromJson.host)
        // waitPrepared would return at once here because the selfie opener already set prepared,
        // so this waits for the document opener itself.
        Player.play { fromJson.host.documentOpener != null }
        assertNotNull(fromJson.host.documentOpener)
        jsonBackend.server.stop()
    }

    @Test
    fun aJsonFileWithoutTheHostKeysIsReportedAsInvalid() {
        val reported = mutableListOf<ErrorCode>()
        // The reader returns null and reports the error once through its callback.
        assertNull(HostInfoReader { reported.add(it) }.loadHostInfo(RuntimeEnvironment.getApplication(), "no-host-info.json"))
        assertEquals(listOf(ErrorCode.JSON_INVALID), reported)
    }

    @Test
    fun documentCameraFromConfig() {
        val backend = Backend()
        val sdk = Sdk()
        sdk.camera.prepareDocumentCamera(backend.config, sdk.host)
        sdk.host.waitPrepared()
        assertNotNull(sdk.host.documentOpener)
        backend.server.stop()
    }

    @Test
    fun cameraFromConfigOpensTheSelfieCapture() {
        val backend = Backend()
        val sdk = Sdk()
        sdk.camera.prepareCamera(backend.config, sdk.host)
        sdk.host.waitPrepared()
        sdk.host.cameraOpener!!.open(sdk.host)
        // The condition never holds, so the full two seconds run, and the returned list of every
        // activity started must include the permission screen.
        val launched = Player.play(seconds = 2) { false }
        assertTrue(launched.any { it is AskPermission })
        backend.server.stop()
    }

    @Test
    fun unregisteredHostFails() {
        // The backend knows this key only for another package, so authentication fails for the
        // test app.
        val backend = Backend(StandInBackend.App("test-api-key", "other.package"))
        val sdk = Sdk()
        sdk.camera.prepareSelfieCamera(backend.config, sdk.host)
        sdk.host.waitPrepared()
        assertEquals(ErrorCode.AUTHENTICATION_REQUEST_ERROR.message, sdk.host.failed)
        backend.server.stop()
    }

    @Test
    fun responseBranches() {
        val sdk = Sdk()
        val calls = mutableListOf<String>()
        sdk.core.acessoBioOnBoarding = object : CameraPreparer {
            override fun startCamera() { calls.add("ready") }
            override fun onPrepareFailed(stringHolder: StringHolder) { calls.add(stringHolder.text) }
        }
        fun answer(token: String?, cameraType: Int = 0, logo: Boolean? = null, tags: List<String>? = null, pk: SdkPk? = null) =
            PrepareResponseHandler.handleResponse(sdk.core, PrepareCameraServiceResponse("dk", "ec", pk, token ?: "", logo, tags, cameraType))

        answer(token = null)
        // removeLast pops the newest record, so each check sees only the answer just given.
        assertEquals(ErrorCode.AUTHENTICATION_TOKEN_NOT_FOUND.message, calls.removeLast())
        // Token only: camera type 1 picks the back camera, a missing logo flag shows the logo.
        answer("token-1", cameraType = 1, tags = listOf("t"))
        assertEquals("ready", calls.removeLast())
        assertEquals("token-1", sdk.core.appKey)
        assertTrue(sdk.core.useBackCamera && sdk.core.enableLogo)
        // Without FaceTec keys, liveness stays off.
        assertFalse(sdk.core.useFaceTec)
        // Complete FaceTec data turns liveness on; without debug the camera is ready at once.
        sdk.core.enableDebug = false
        answer("token-2", pk = SdkPk("app", "2030-01-01", "key"))
        assertEquals("ready", calls.removeLast())
        assertTrue(sdk.core.useFaceTec)
        // No failure reached the host's listener either.
        assertNull(sdk.host.failed)
    }
}
