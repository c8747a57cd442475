package com.privora.acessobio_android

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.util.Base64
import android.view.ViewGroup
import com.google.mlkit.vision.face.Face
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.crypto.MACVerifier
import com.privora.acessobio_android.activities.SelfieXActivity
import com.privora.acessobio_android.onboarding.AcessoBio
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener
import com.privora.example.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.StandInBackend
import stubs.device.Scene
import stubs.device.YuvFrame
import kotlin.math.abs

/** Jobs 6, 7 and 8: selfie capture, and the face-framing rules of the selfie screen. */
@RunWith(RobolectricTestRunner::class)
class SelfieCaptureTest {
    /**
     * Resets the static scene before each test: no face, and a 480 by 640 portrait picture in one
     * opaque colour whose channels are 0x33, 0x66 and 0xCC.
     */
    @Before
    fun scene() {
        Scene.faces = emptyList()
        Scene.bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
    }

    @Test
    fun framedFaceIsCapturedAutomaticallyAndSigned() {
        val backend = Backend()
        Scene.faces = listOf(Player.framedFace())
        val host = newHost()
        AcessoBio(host).build().prepareSelfieCamera(backend.config, host as SelfieCameraListener)
        host.waitPrepared()
        host.selfieOpener!!.open(host)
        // The permission screen starts first and the selfie screen second.
        val started = Player.play { host.selfie != null }
        backend.server.stop()
        assertTrue(started[0] is AskPermission)
        val screen = started[1] as SelfieXActivity
        assertTrue(screen.smartFrameEnabled && screen.automaticCaptureEnabled)
        val result = host.selfie!!
        // single() also asserts that the session got exactly one token.
        val token = backend.server.issuedTokens.single()
        // The JWT carries an HMAC signature keyed by the issued auth token.
        assertTrue(JWSObject.parse(result.encrypted).verify(MACVerifier(token)))
        val claims = claims(result.encrypted)
        assertEquals(token, claims["auth"])
        assertEquals(result.base64, claims["image"])
        // exp is in seconds and must fall 600 s after now, within 60 s; for example, now = 1000
        // allows 1540 to 1660.
        assertTrue(abs(claims.getLong("exp") - System.currentTimeMillis() / 1000 - 600) <= 60)
        assertTrue(claims.getJSONObject("info").has("uuid-logger"))
        // The photo keeps the scene's portrait size.
        val bytes = Base64.decode(result.base64, Base64.DEFAULT)
        val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(listOf(480, 640), listOf(photo.width, photo.height))
    }

    @Test
    fun cameraFramesConvertToTheSceneColours() {
        // A frame built from the scene is converted back, and its centre pixel must match the
        // scene colour within 4 on each channel.
        val pixel = ImageConverter.convert(YuvFrame(Scene.bitmap), newHost()).getPixel(240, 320)
        listOf(0x33 to Color.red(pixel), 0x66 to Color.green(pixel), 0xCC to Color.blue(pixel))
            .forEach { (expected, actual) -> assertTrue("$expected ~ $actual", abs(expected - actual) <= 4) }
    }

    @Test
    fun withoutSmartFrameTheButtonTakesTheNextFrame() {
        val backend = Backend()
        val host = newHost()
        val screen = host.openSelfie(backend, AcessoBio(host).setSmartFrame(false).build())!!
        // 25 steps of 40 ms give the screen one second; with smart frame off, the button is
        // enabled even though no face is seen.
        steps(25)
        assertTrue(screen.captureButton!!.isEnabled)
        assertNull(host.selfie)
        screen.captureButton!!.performClick()
        Player.play { host.selfie != null }
        backend.server.stop()
        assertEquals(listOf("selfie"), host.events)
    }

    @Test
    fun manualSmartFrameCapturesOnPressWhileFramed() {
        val backend = Backend()
        Scene.faces = listOf(Player.framedFace())
        val host = newHost()
        val screen = host.openSelfie(backend, AcessoBio(host).setAutoCapture(false).build())!!
        // Three seconds with a framed face but auto capture off must not capture.
        steps(75)
        assertNull(host.selfie)
        assertTrue(screen.captureButton!!.isEnabled)
        // Two presses, then the face leaves the frame: the preview is dropped and the screen undimmed.
        screen.captureButton!!.performClick()
        screen.captureButton!!.performClick()
        // framedFace(400f) is the out-of-frame face these tests use.
        Scene.faces = listOf(Player.framedFace(400f))
        steps(10)
        val content = screen.findViewById<ViewGroup>(android.R.id.content)!!
        // A child at alpha 0.8 would be the dimmed preview, so none may remain.
        assertFalse((0 until content.childCount).any { content.getChildAt(it).alpha == 0.8f })
        Scene.faces = listOf(Player.framedFace())
        steps(10)
        // Back in frame, a single press captures, and all three presses together give only one
        // selfie event.
        screen.captureButton!!.performClick()
        Player.play { host.selfie != null }
        backend.server.stop()
        assertEquals(listOf("selfie"), host.events)
    }

    @Test
    fun onlyAFramedFaceStartsTheAutomaticCapture() {
        val backend = Backend()
        val host = newHost()
        val screen = host.openSelfie(backend)!!
        val status = { screen.statusText!!.text.toString() }
        val error = screen.getString(R.string.status_error)
        steps(25)
        assertEquals(error, status())
        // A turned head hides the landmarks.
        Scene.faces = listOf(Face(Rect(140, 200, 340, 460), leftEyeOpenProbability = 0.9f, rightEyeOpenProbability = 0.9f, smilingProbability = 0.5f))
        // Without landmarks, the status stays on the error text.
        steps(25)
        assertEquals(error, status())
        Scene.faces = listOf(Player.framedFace(400f))
        // Three seconds out of frame still give no capture.
        steps(75)
        assertEquals(error, status())
        assertNull(host.selfie)
        Scene.faces = listOf(Player.framedFace())
        // With a framed face, capture starts without a press and the status turns to success.
        Player.play { host.selfie != null }
        backend.server.stop()
        assertEquals(screen.getString(R.string.status_success), status())
        assertEquals(listOf("selfie"), host.events)
    }

    @Test
    fun backCameraCapturesThroughTheCameraLauncher() {
        val app = RuntimeEnvironment.getApplication()
        // cameraType 1 in the backend's answer selects the back camera, whose capture goes through
        // CameraXActivity with the intent launcher's callbacks.
        val backend = Backend(StandInBackend.App("test-api-key", app.packageName, cameraType = 1))
        Scene.faces = listOf(Player.framedFace())
        val host = newHost()
        val screen = host.openSelfie(backend)!!
        assertFalse(screen.useFrontCamera)
        assertTrue(CameraXActivity.callback is CameraIntentLauncher.CameraCallbacks)
        Player.play { host.selfie != null }
        backend.server.stop()
        assertEquals(listOf("selfie"), host.events)
    }
}
