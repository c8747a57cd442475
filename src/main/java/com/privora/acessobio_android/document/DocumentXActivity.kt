/*
 * Runs a camera screen that photographs one identity document and returns it as Base64. onCreate
 * checks the document type from the intent extras, applies an optional colour theme to the mask,
 * bottom bar, capture button and guide lines, starts the camera and starts a session countdown.
 * Pressing the capture button only sets captureRequested. The next frame that reaches processImage
 * is turned into an upright bitmap, encoded and passed to callback.onPartialSuccess, and then the
 * timer is cancelled. A back press cancels the timer and reports onUserClosed, so the timer is
 * shared by both ways out.
 */
package com.privora.acessobio_android.document

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.privora.acessobio_android.AcessoBioColors
import com.privora.acessobio_android.BaseResult
import com.privora.acessobio_android.BitmapUtils
import com.privora.acessobio_android.CameraXActivity
import com.privora.acessobio_android.CountdownFinisher
import com.privora.acessobio_android.R
import com.privora.acessobio_android.SdkRuntimeException
import com.privora.acessobio_android.onboarding.types.DocumentType
import com.privora.acessobio_android.toColorTheme
import java.util.concurrent.ExecutionException

open class DocumentXActivity : CameraXActivity() {

    lateinit var maskView: ImageView
    lateinit var statusText: TextView
    lateinit var captureButton: RelativeLayout
    var config = AcessoBioColors()
    /**
     * Null until onCreate creates the countdown, and null again after cancelTimer.
     */
    var sessionTimer: CountdownFinisher? = null
    var previewConfigured = false
    /**
     * Set by the capture click and cleared by the first frame processImage sees, so several clicks
     * before a frame arrives still give one capture.
     */
    var captureRequested = false
    /**
     * Session length in seconds, used to build the countdown at the end of onCreate.
     */
    var timeoutSeconds = 0.0

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_x)
        // Any intent without extras fails here, before any view or camera setup.
        val bundle = intent.extras ?: throw SdkRuntimeException("Bundle nao foi informado")
        val documentType = bundle.getInt("DOCUMENT_TYPE")
        // Only the seven listed ids pass. NONE is accepted but gets no mask image in the when
        // below.
        if (documentType != DocumentType.CNH.id &&
            documentType != DocumentType.CNH_FRENTE.id &&
            documentType != DocumentType.CNH_VERSO.id &&
            documentType != DocumentType.RG_FRENTE.id &&
            documentType != DocumentType.RG_VERSO.id &&
            documentType != DocumentType.CPF.id &&
            documentType != DocumentType.NONE.id
        ) {
            throw SdkRuntimeException("Document type uninformed")
        }

        config = bundle.toColorTheme()
        // getDouble returns 0.0 for an absent key, so the key is checked first. An absent key
        // gives 40.0 seconds rather than 0, which would make a 0 ms timer.
        timeoutSeconds = if (bundle.getSerializable("secondsTimeoutSession") != null) {
            bundle.getDouble("secondsTimeoutSession")
        } else {
            40.0
        }

        startCamera()
        statusText = findViewById(R.id.tv_status_document)
        maskView = findViewById(R.id.iv_mask)
        captureButton = findViewById(R.id.take_picture_document)
        setCaptureListener()

        // Stays 0 for NONE, which skips the tint below and leaves whatever image the layout gives
        // the mask.
        var maskResId = 0
        when {
            documentType == DocumentType.RG_FRENTE.id -> {
                maskView.setImageResource(R.drawable.frame_rg_frente)
                maskResId = R.drawable.frame_rg_frente
            }
            documentType == DocumentType.RG_VERSO.id -> {
                maskView.setImageResource(R.drawable.frame_rg_verso)
                maskResId = R.drawable.frame_rg_verso
            }
            documentType == DocumentType.CNH.id -> {
                maskView.setImageResource(R.drawable.frame_cnh)
                maskResId = R.drawable.frame_cnh
            }
            documentType == DocumentType.CNH_FRENTE.id -> {
                maskView.setImageResource(R.drawable.frame_cnh_frente)
                maskResId = R.drawable.frame_cnh_frente
            }
            documentType == DocumentType.CNH_VERSO.id -> {
                maskView.setImageResource(R.drawable.frame_cnh_verso)
                maskResId = R.drawable.frame_cnh_verso
            }
            documentType == DocumentType.CPF.id -> {
                maskView.setImageResource(R.drawable.frame_cpf)
                maskResId = R.drawable.frame_cpf
            }
        }
        maskView.visibility = View.VISIBLE

        val maskColor = config.colorBackground
        // A colour of 0 means "not configured" throughout this method, so a theme cannot request
        // fully transparent black.
        if (maskColor != 0 && maskResId != 0) {
            var drawable = AppCompatResources.getDrawable(this, maskResId)
            // Wrapping lets setTint work on older platform drawables. The !! throws if the
            // resource cannot be loaded.
            drawable = DrawableCompat.wrap(drawable!!)
            DrawableCompat.setTint(drawable, maskColor)
            maskView.setImageDrawable(drawable)
        }

        if (config.colorBackgroundBottomDocument != 0) {
            findViewById<View>(R.id.background_bottom).setBackgroundColor(config.colorBackgroundBottomDocument)
        }

        if (config.colorTextBottomDocument != 0) {
            statusText.setTextColor(config.colorTextBottomDocument)
        }

        if (config.colorBackgroundTakePictureButton != 0) {
            val buttonContainer = findViewById<RelativeLayout>(R.id.capture_button_secondary_container)
            var drawable = AppCompatResources.getDrawable(this, R.drawable.circle_white)
            drawable = DrawableCompat.wrap(drawable!!)
            DrawableCompat.setTint(drawable, config.colorBackgroundTakePictureButton)
            buttonContainer.background = drawable
        }

        if (config.colorIconTakePictureButton != 0) {
            val buttonIcon = findViewById<ImageView>(R.id.capture_button_secondary_icon)
            var drawable = AppCompatResources.getDrawable(this, R.drawable.cam_action_stillshot)
            drawable = DrawableCompat.wrap(drawable!!)
            DrawableCompat.setTint(drawable, config.colorIconTakePictureButton)
            buttonIcon.setImageDrawable(drawable)
        }

        // Each guide line gets colorBackground at alpha 128 out of 255, about half opacity. The
        // alpha is set on the background drawable after setBackgroundColor creates it.
        if (config.colorBackground != 0) {
            findViewById<View>(R.id.lineRight).let {
                it.setBackgroundColor(config.colorBackground)
                it.background.alpha = 128
            }
            findViewById<View>(R.id.lineLeft).let {
                it.setBackgroundColor(config.colorBackground)
                it.background.alpha = 128
            }
            findViewById<View>(R.id.lineTop).let {
                it.setBackgroundColor(config.colorBackground)
                it.background.alpha = 128
            }
            findViewById<View>(R.id.lineBottom).let {
                it.setBackgroundColor(config.colorBackground)
                it.background.alpha = 128
            }
        }

        val description = bundle.getString("description")
        when {
            documentType == DocumentType.RG_FRENTE.id -> statusText.setText(R.string.str_centralize_rg_frente)
            documentType == DocumentType.RG_VERSO.id -> statusText.setText(R.string.str_centralize_rg_verso)
            documentType == DocumentType.CNH.id -> statusText.setText(R.string.str_centralize_cnh)
            documentType == DocumentType.CNH_FRENTE.id -> statusText.setText(R.string.str_centralize_cnh_frente)
            documentType == DocumentType.CNH_VERSO.id -> statusText.setText(R.string.str_centralize_cnh_verso)
            documentType == DocumentType.CPF.id -> statusText.setText(R.string.str_centralize_cpf)
            documentType == DocumentType.NONE.id -> statusText.setText(R.string.str_generic_type)
        }

        // A non-empty description replaces the per-type instruction set just above. An empty
        // string keeps the default.
        if (description != null && description != "") {
            statusText.text = description
        }

        // Seconds are converted to milliseconds and the fraction is dropped: 40.0 gives 40000 and
        // 2.5 gives 2500.
        sessionTimer = CountdownFinisher(this, (timeoutSeconds * 1000).toLong())
        sessionTimer?.start()
    }

    // Only the first frame after the capture button was pressed is taken.
    override fun processImage(ori: ImageProxy) {
        // Every frame reaches the close call at the end of this method, whether or not it was
        // captured.
        if (captureRequested) {
            captureRequested = false
            // The flag is already cleared when image is null, so that press yields no capture and
            // the user must press again.
            ori.image?.let {
                val documentBase64 = BitmapUtils.encodeBase64(BitmapUtils.createUprightBitmap(it, false, this))
                // finish, delivery of the result and timer cancellation all happen in this one
                // call. The timer is stopped only after the callback returns.
                finish()
                // The !! throws if encodeBase64 returns null, after finish has already been
                // called.
                callback.onPartialSuccess(BaseResult(documentBase64!!))
                cancelTimer()
            }
        }
        ori.close()
    }

    final override fun onBackPressed() {
        // The timer is stopped before onUserClosed, so a pending timeout cannot fire after the user has
        // left.
        cancelTimer()
        callback.onUserClosed()
        finish()
    }

    fun startCamera() {
        // Guards only the aspect-ratio logging, so it runs once per instance. The preview and
        // provider setup below runs on every call.
        if (!previewConfigured) {
            // Fixed 16:9 preview aspect ratio
            val aspectRatio = 1.7777779f
            if (analyzing) {
                Log.d("BaseActivity", "Aspect Ratio BIO: $aspectRatio")
            }
            previewConfigured = true
        }

        previewView = findViewById(R.id.previewView)
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main thread once the provider future completes. If getting the
        // provider fails, the error is only printed and no camera is bound.
        cameraProviderFuture.addListener(
            {
                try {
                    val cameraProvider = cameraProviderFuture.get()
                    bindCamera(cameraProvider, false)
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    fun setCaptureListener() {
        // Only raises the flag. The capture itself waits for the next analysed frame in
        // processImage.
        captureButton.setOnClickListener { captureRequested = true }
    }

    /**
     * Calling this again does nothing, because the field is nulled after the first cancel.
     */
    fun cancelTimer() {
        sessionTimer?.let {
            it.cancel()
            sessionTimer = null
        }
    }

    companion object {
        @JvmField
        var documentCounter = 0
    }
}
