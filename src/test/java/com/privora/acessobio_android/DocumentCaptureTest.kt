/*
 * Drives DocumentXActivity under Robolectric. A prepared camera opened with CNH_FRENTE shows its
 * prompt and returns the frame taken on a button press, signed with a token the backend issued. A
 * given title replaces the prompt, each DocumentType id maps to its text, id 7 throws, and back
 * closes the camera.
 */
package com.privora.acessobio_android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.privora.acessobio_android.document.DocumentXActivity
import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraListener
import com.privora.acessobio_android.onboarding.types.DocumentType
import com.privora.example.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 10: document capture. */
@RunWith(RobolectricTestRunner::class)
class DocumentCaptureTest {
    /**
     * Reads the prompt that the activity shows for its document type or title.
     */
    private fun status(activity: Activity) = activity.findViewById<TextView>(R.id.tv_status_document).text.toString()
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    /**
     * Starts the activity directly with a raw DOCUMENT_TYPE id, without the opener, so invalid ids
     * can be tried.
     */
    private fun open(type: Int) =
        Robolectric.buildActivity(DocumentXActivity::class.java, Intent().putExtra("DOCUMENT_TYPE", type)).setup().get()

    @Test
    fun documentCameraShowsTheTypeAndReturnsThePressedFrame() {
        val backend = Backend()
        val sdk = Sdk()
        val host = sdk.host
        sdk.camera.prepareDocumentCamera(backend.config, host as DocumentCameraListener)
        host.waitPrepared()
        var shown = ""
        host.documentOpener!!.open(DocumentType.CNH_FRENTE, host)
        // The prompt is read before the click, because the click is what ends the capture; play
        // stops once host.document is set.
        Player.play(onStart = { shown = status(it); it.findViewById<View>(R.id.take_picture_document).performClick() }) {
            host.document != null
        }
        assertEquals(text(R.string.str_centralize_cnh_frente), shown)
        assertTrue(host.document!!.base64.isNotEmpty())
        // The "auth" claim of the returned JWT must be one of the tokens the backend issued.
        assertTrue(claims(host.document!!.encrypted).getString("auth") in backend.server.issuedTokens)

        // No click this time; play runs until the title shows or its 20-second limit passes.
        host.documentOpener!!.open(DocumentType.CNH_FRENTE, "Title", host)
        Player.play(onStart = { shown = status(it) }) { shown == "Title" }
        assertEquals("Title", shown)
        backend.server.stop()
    }

    @Test
    fun eachTypeShowsItsTextAndAnUnknownTypeIsRefused() {
        mapOf(
            DocumentType.RG_FRENTE to R.string.str_centralize_rg_frente,
            DocumentType.RG_VERSO to R.string.str_centralize_rg_verso,
            DocumentType.CNH to R.string.str_centralize_cnh,
            DocumentType.CNH_VERSO to R.string.str_centralize_cnh_verso,
            DocumentType.CPF to R.string.str_centralize_cpf,
            DocumentType.NONE to R.string.str_generic_type
        ).forEach { (type, id) -> assertEquals(text(id), status(open(type.id))) }
        // 7 is not the id of any listed type, so starting the activity throws SdkRuntimeException.
        assertThrows(SdkRuntimeException::class.java) { open(7) }
    }

    @Test
    fun backPressedClosesTheCamera() {
        val backend = Backend()
        val sdk = Sdk()
        // The "closed" event reaches sdk.host only through the core, which is installed here as
        // the shared camera callback.
        CameraXActivity.callback = sdk.core
        val activity = open(DocumentType.CPF.id)
        activity.onBackPressed()
        // Exactly one event is expected, and the activity finishes.
        assertEquals(listOf("closed"), sdk.host.events)
        assertTrue(activity.isFinishing)
        backend.server.stop()
    }
}
