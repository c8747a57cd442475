package com.privora.example

import android.Manifest
import android.content.Intent
import android.view.View
import com.privora.acessobio_android.R
import com.privora.acessobio_android.document.DocumentXActivity
import io.unico.unicosdkbase.network.NetworkSettings
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StandInBackend
import stubs.device.Scene

/**
 * Runs the example: the stand-in backend with a registered app for this package, the host
 * activity, a scene with a framed face for the selfie and a press of the capture button for the
 * document. Passes when both captures came back.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val registered = StandInBackend.App("example-api-key", app.packageName)
        val backend = StandInBackend(listOf(registered)).start()
        NetworkSettings.redirects["https://backend-sdk.prod.example/sdk/"] = backend.baseUrl + "/sdk/"
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION)
        Scene.faces = listOf(Player.framedFace())
        val intent = Intent(app, ExampleHostActivity::class.java)
            .putExtra("host_info", backend.hostInfo())
            .putExtra("host_key", backend.hostKey(registered))
        val host = Robolectric.buildActivity(ExampleHostActivity::class.java, intent).setup().get()
        Player.play(onStart = {
            if (it is DocumentXActivity) it.findViewById<View>(R.id.take_picture_document).performClick()
        }) { host.received.any { it.startsWith("document: JWT claims") } }
        backend.stop()
        assertTrue(host.received.toString(), host.received.any { it.startsWith("selfie: JWT claims") })
        assertTrue(host.received.toString(), host.received.any { it.startsWith("document: JWT claims") })
    }
}
