/*
 * Chains two SDK captures in a fixed order. onCreate builds the camera and only prepares the
 * selfie camera, onCameraReady(Selfie) opens it, onSuccessSelfie prepares the document camera with
 * the config kept in documentConfig, and onCameraReady(Document) opens CNH_FRENTE. Every callback,
 * success or failure, goes through show. Only a selfie success moves the chain on, so any failure
 * ends it.
 */
package com.privora.example

import android.app.Activity
import android.os.Bundle
import android.util.Base64
import android.widget.TextView
import com.privora.acessobio_android.AcessoBioListener
import com.privora.acessobio_android.iAcessoBioDocument
import com.privora.acessobio_android.iAcessoBioSelfie
import com.privora.acessobio_android.onboarding.AcessoBio
import com.privora.acessobio_android.onboarding.AcessoBioConfigDataSource
import com.privora.acessobio_android.onboarding.IAcessoBioTheme
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCamera
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener
import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraListener
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener
import com.privora.acessobio_android.onboarding.types.DocumentType
import com.privora.acessobio_android.onboarding.types.OriginType
import com.privora.acessobio_android.services.dto.ErrorBio
import com.privora.acessobio_android.services.dto.ResultCamera
import org.json.JSONObject

/**
 * A host app's part: builds the SDK, prepares and opens the selfie camera, then the document camera
 * (CNH_FRENTE), and shows and prints what comes back. The encrypted host and key of its backend
 * come in the intent extras "host_info" and "host_key".
 */
class ExampleHostActivity : Activity(), AcessoBioListener, iAcessoBioSelfie, iAcessoBioDocument,
    SelfieCameraListener, DocumentCameraListener {

    /**
     * Set first thing in onCreate, before any call to show, which appends to it.
     */
    lateinit var screen: TextView
    /**
     * Kept so that onSuccessSelfie prepares the document camera on the same built instance.
     */
    lateinit var camera: UnicoCheckCamera
    /**
     * Every shown line in arrival order; ExampleRun polls it for the "selfie: JWT claims" and
     * "document: JWT claims" lines.
     */
    val received = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screen = TextView(this)
        setContentView(screen)
        val config = object : AcessoBioConfigDataSource {
            override val projectNumber = "example"
            override val projectId = "example"
            override val mobileSdkAppId = "example"
            override val bundleIdentifier: String = packageName
            // The !! throws while the anonymous object is built, so onCreate fails unless both
            // extras are present.
            override val hostInfo: String = intent.getStringExtra("host_info")!!
            override val hostKey: String = intent.getStringExtra("host_key")!!
        }
        camera = AcessoBio(this)
            .setTheme(ExampleTheme)
            .setOrigin(OriginType.ANDROID, "example-1.0")
            .build()
        // Only prepares; the camera opens later, when the SDK calls onCameraReady(Selfie).
        camera.prepareSelfieCamera(config, this as SelfieCameraListener)
        show("prepareSelfieCamera")
        // onSuccessSelfie reads this with !!, so it must be set before a selfie result arrives; it
        // is assigned right after the prepare call returns.
        documentConfig = config
    }

    private var documentConfig: AcessoBioConfigDataSource? = null

    /**
     * Echoes each line to three sinks: received for code, the TextView for the screen, and stdout
     * for logs.
     */
    fun show(line: String) {
        received.add(line)
        screen.append(line + "\n")
        println("[example] $line")
    }

    /**
     * Treats encrypted as a dot-separated JWT and decodes only its first two parts. For "h.c.s",
     * "h" becomes the header and "c" the claims; fewer than two parts throws
     * IndexOutOfBoundsException, and non-JSON content throws JSONException.
     */
    private fun showResult(kind: String, result: ResultCamera) {
        show("$kind: base64 length ${result.base64.length}")
        val parts = result.encrypted.split(".")
        val header = JSONObject(String(Base64.decode(parts[0], Base64.URL_SAFE)))
        val claims = JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE)))
        show("$kind: JWT header ${header.keys().asSequence().map { "$it=${header[it]}" }.toList()}")
        // Only the claim names are shown, not their values.
        show("$kind: JWT claims ${claims.keys().asSequence().toList()}")
    }

    /**
     * The overloads differ only in the opener type, which picks selfie or document handling.
     */
    override fun onCameraReady(cameraOpener: UnicoCheckCameraOpener.Selfie) {
        show("selfie camera ready")
        cameraOpener.open(this)
    }

    override fun onCameraReady(cameraOpener: UnicoCheckCameraOpener.Document) {
        show("document camera ready")
        cameraOpener.open(DocumentType.CNH_FRENTE, this)
    }

    /**
     * One override satisfies both listener interfaces, because they declare the same signature.
     */
    override fun onCameraFailed(message: String?) = show("camera failed: $message")

    /**
     * Success is the only path to the document step; an error stops the chain.
     */
    override fun onSuccessSelfie(result: ResultCamera) {
        showResult("selfie", result)
        camera.prepareDocumentCamera(documentConfig!!, this as DocumentCameraListener)
        show("prepareDocumentCamera")
    }

    override fun onErrorSelfie(errorBio: ErrorBio) = show("selfie error: ${errorBio.code} ${errorBio.description}")

    /**
     * Last step of the chain; nothing is prepared after it.
     */
    override fun onSuccessDocument(resultCamera: ResultCamera) = showResult("document", resultCamera)

    override fun onErrorDocument(type: String) = show("document error: $type")

    override fun onErrorAcessoBio(errorBio: ErrorBio) = show("error: ${errorBio.code} ${errorBio.description}")

    override fun onUserClosedCameraManually() = show("user closed the camera")

    override fun onSystemClosedCameraTimeoutSession() = show("session timed out")

    override fun onSystemChangedTypeCameraTimeoutFaceInference() = show("face inference timed out")

    /** Colours in each form the SDK takes: "#RRGGBB" strings and ARGB ints; the rest take the defaults. */
    object ExampleTheme : IAcessoBioTheme {
        override fun getColorBackground(): Any = "#1B2838"
        override fun getColorBoxMessage(): Any = "#FFFFFF"
        // ARGB int form. 0xFF1B2838 is a Long literal in Kotlin, so toInt() keeps the bit pattern,
        // which is opaque "#1B2838".
        override fun getColorTextMessage(): Any = 0xFF1B2838.toInt()
        // Null leaves this colour to the SDK default.
        override fun getColorBackgroundPopupError(): Any? = null
        override fun getColorTextPopupError(): Any? = null
        override fun getColorBackgroundButtonPopupError(): Any? = null
        override fun getColorTextButtonPopupError(): Any? = null
        override fun getColorBackgroundTakePictureButton(): Any = "#FFFFFF"
        override fun getColorIconTakePictureButton(): Any = "#1B2838"
        override fun getColorBackgroundBottomDocument(): Any = "#1B2838"
        override fun getColorTextBottomDocument(): Any = "#FFFFFF"
        override fun getColorSilhouetteSuccess(): Any = "#2E7D32"
        override fun getColorSilhouetteError(): Any = "#D32F2F"
        override fun getColorSilhouetteNeutral(): Any = "#FFFFFF"
    }
}
