package com.privora.acessobio_android

import android.Manifest
import android.app.Activity
import android.util.Base64
import com.privora.acessobio_android.activities.SelfieXActivity
import com.privora.acessobio_android.onboarding.AcessoBio
import com.privora.acessobio_android.onboarding.AcessoBioConfigDataSource
import com.privora.acessobio_android.onboarding.camera.CameraListener
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCamera
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener
import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraListener
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener
import com.privora.acessobio_android.services.dto.ErrorBio
import com.privora.acessobio_android.services.dto.ResultCamera
import com.privora.example.Player
import io.unico.unicosdkbase.network.NetworkSettings
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StandInBackend

/** A host app for the tests: it records every callback the SDK makes. */
class TestHost : Activity(), AcessoBioListener, iAcessoBioSelfie, iAcessoBioDocument,
    SelfieCameraListener, DocumentCameraListener, CameraListener {
    /**
     * Callbacks in arrival order, as the strings the tests compare; for example, onErrorSelfie
     * with code 73400 adds "selfie error 73400".
     */
    val events = mutableListOf<String>()
    val errors = mutableListOf<ErrorBio>()
    var selfie: ResultCamera? = null
    var document: ResultCamera? = null
    var selfieOpener: UnicoCheckCameraOpener.Selfie? = null
    var documentOpener: UnicoCheckCameraOpener.Document? = null
    var cameraOpener: UnicoCheckCameraOpener.Camera? = null
    var failed: String? = null

    override fun onErrorAcessoBio(errorBio: ErrorBio) { errors.add(errorBio); events.add("error ${errorBio.code}") }
    override fun onUserClosedCameraManually() { events.add("closed") }
    override fun onSystemClosedCameraTimeoutSession() { events.add("timeout") }
    override fun onSystemChangedTypeCameraTimeoutFaceInference() { events.add("inference timeout") }
    override fun onSuccessSelfie(result: ResultCamera) { selfie = result; events.add("selfie") }
    override fun onErrorSelfie(errorBio: ErrorBio) { errors.add(errorBio); events.add("selfie error ${errorBio.code}") }
    override fun onSuccessDocument(resultCamera: ResultCamera) { document = resultCamera; events.add("document") }
    override fun onErrorDocument(type: String) { events.add("document error $type") }
    override fun onCameraReady(cameraOpener: UnicoCheckCameraOpener.Selfie) { selfieOpener = cameraOpener }
    override fun onCameraReady(cameraOpener: UnicoCheckCameraOpener.Document) { documentOpener = cameraOpener }
    override fun onCameraReady(cameraOpener: UnicoCheckCameraOpener.Camera) { this.cameraOpener = cameraOpener }
    /**
     * A null message leaves failed null, so prepared stays false.
     */
    override fun onCameraFailed(message: String?) { failed = message }
    /**
     * Becomes true on the first opener or failure and never resets, so a second preparation on the
     * same host does not wait.
     */
    val prepared get() = selfieOpener != null || documentOpener != null || cameraOpener != null || failed != null
}

/** The stand-in backend with one registered app for this package, the log backend redirected to it. */
class Backend(val app: StandInBackend.App = StandInBackend.App("test-api-key", RuntimeEnvironment.getApplication().packageName), port: Int = 0) {
    val server = StandInBackend(listOf(app), requestedPort = port).start()
    val config = object : AcessoBioConfigDataSource {
        override val projectNumber = "1"
        override val projectId = "test"
        override val mobileSdkAppId = "test"
        override val bundleIdentifier = "test"
        // The host info and key come from the running server, so the SDK's requests reach it.
        override val hostInfo = server.hostInfo()
        override val hostKey = server.hostKey(app)
    }

    init {
        // The redirect map is global, so each new Backend points the production URL at its own
        // server.
        NetworkSettings.redirects["https://backend-sdk.prod.example/sdk/"] = server.baseUrl + "/sdk/"
        // Camera and location are granted on every Backend, so a test that denies the camera must
        // do so afterwards.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}

/**
 * setup() takes the activity through its start-up lifecycle before the instance is returned.
 */
fun newHost(): TestHost = Robolectric.buildActivity(TestHost::class.java).setup().get()

/** The SDK as a host builds it, with the service behind it for the checks that need it. */
class Sdk(val host: TestHost = newHost(), configure: AcessoBio.() -> Unit = {}) {
    // The host serves as both arguments, and configure runs on the builder before build().
    val core = SdkFactory(host, host).createSdk()
    val camera: UnicoCheckCamera = AcessoBio(core).apply(configure).build()
}

/** The JWT's claims, read without checking it. */
fun claims(jwt: String) = JSONObject(String(Base64.decode(jwt.split(".")[1], Base64.URL_SAFE)))

/**
 * Pumps the device until the host has an opener or a failure.
 */
fun TestHost.waitPrepared() = Player.play { prepared }

/** Prepares the selfie camera against [backend] and opens it; the selfie screen it starts, if any. */
fun TestHost.openSelfie(backend: Backend, camera: UnicoCheckCamera = AcessoBio(this).build()): SelfieXActivity? {
    camera.prepareSelfieCamera(backend.config, this as SelfieCameraListener)
    waitPrepared()
    // A failed preparation leaves selfieOpener null, so this throws instead of returning.
    selfieOpener!!.open(this)
    var screen: SelfieXActivity? = null
    // Events already present are not counted, so play stops at a new callback, such as a refused
    // start, and screen stays null.
    val reported = events.size
    Player.play(onStart = { if (it is SelfieXActivity) screen = it }) { screen != null || events.size > reported }
    return screen
}

/** Runs the device and the user for [steps] camera steps of 40 ms. */
fun steps(steps: Int) { var n = 0; Player.play { ++n > steps } }
