/*
 * Tests the ways a selfie session ends without a photo. A back press reports a manual close. A
 * long wait with no face first switches the screen to manual and then times the session out. An
 * emulator build or a denied camera permission stops openSelfie before any screen opens, and a
 * device with no front camera reports a selfie error.
 */
package com.privora.acessobio_android

import android.Manifest
import androidx.camera.core.CameraSelector
import com.privora.acessobio_android.onboarding.AcessoBio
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import stubs.device.Scene

/** Job 11: how a selfie session ends other than with a capture. */
@RunWith(RobolectricTestRunner::class)
class SessionEndTest {
    /**
     * With no face, the smart frame never captures, so only the ending under test can occur.
     */
    @Before
    fun scene() { Scene.faces = emptyList() }

    @Test
    fun backPressedIsTheUserClosingTheCamera() {
        val backend = Backend()
        val host = newHost()
        val screen = host.openSelfie(backend)!!
        screen.onBackPressed()
        steps(10)
        backend.server.stop()
        assertTrue(screen.isFinishing)
        assertEquals(listOf("closed"), host.events)
    }

    @Test
    fun noFaceTurnsTheScreenManualThenTheSessionTimesOut() {
        val backend = Backend()
        val host = newHost()
        val screen = host.openSelfie(backend)!!
        Player.play(60) { host.events.isNotEmpty() }
        assertEquals(listOf("inference timeout"), host.events)
        assertFalse(screen.smartFrameEnabled)
        assertTrue(screen.captureButton!!.isEnabled)
        // The second wait ends at the timeout callback, after which the screen finishes.
        Player.play(60) { host.events.size > 1 }
        backend.server.stop()
        assertEquals(listOf("inference timeout", "timeout"), host.events)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun emulatorOrNoCameraPermissionKeepsTheCameraShut() {
        val backend = Backend()
        val host = newHost()
        val camera = AcessoBio(host).build()
        // The emulator product is reset before the permission check, so the second null comes from
        // the denial alone; the two errors arrive in that order.
        ShadowBuild.setProduct("sdk_gphone64_x86_64")
        assertNull(host.openSelfie(backend, camera))
        ShadowBuild.reset()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        assertNull(host.openSelfie(backend, camera))
        backend.server.stop()
        assertEquals(listOf("error 73006", "error 73002"), host.events)
    }

    @Test
    fun aCameraThatCannotStartIsASelfieError() {
        val backend = Backend()
        val cameras = Scene.cameras
        // Leaving only back-facing cameras keeps the front camera from starting; the finally block
        // restores the static camera list for later tests.
        Scene.cameras = cameras.filter { it.lensFacing == CameraSelector.LENS_FACING_BACK }
        val host = newHost()
        try {
            val screen = host.openSelfie(backend)!!
            Player.play { host.events.isNotEmpty() }
            assertTrue(screen.isFinishing)
        } finally {
            Scene.cameras = cameras
            backend.server.stop()
        }
        assertEquals(listOf("selfie error 73400"), host.events)
    }
}
