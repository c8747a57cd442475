package com.privora.acessobio_android.facetec

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privora.acessobio_android.DocumentCaptureService
import com.privora.acessobio_android.ErrorCode
import com.privora.acessobio_android.FaceScanProcessor
import com.privora.acessobio_android.FaceTecResultHandler
import com.privora.acessobio_android.CameraEvent
import com.privora.acessobio_android.LoggerManager
import com.privora.acessobio_android.R
import com.privora.acessobio_android.Result
import com.privora.acessobio_android.SessionResultCallback

/**
 * Starts a face scan with the session token from the intent. Any failure is reported through
 * unicoCheck as a Result.Error.
 */
class FaceTecActivity : AppCompatActivity(), SessionResultCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.progressbar)

        // A missing or empty token is reported once, as Error(8), and nothing more is done.
        val token = if (intent.extras?.getString("sessionToken").isNullOrEmpty()) {
            unicoCheck.onUnicoResult(Result.Error(8))
            finish()
            return
        } else {
            intent.extras?.getString("sessionToken")
        }

        if (token != null) {
            FaceScanProcessor(token, this, FaceTecResultHandler(this))
        } else {
            unicoCheck.onUnicoResult(Result.Error(10))
            finish()
        }
    }

    /**
     * Every ErrorCode is mapped to Error(8).
     */
    override fun onError(exception: ErrorCode) {
        unicoCheck.onUnicoResult(Result.Error(8))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        LoggerManager.updateLifecycle(CameraEvent.ON_DESTROY)
    }

    companion object {
        /**
         * This must be assigned before the activity starts, or the first access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var unicoCheck: DocumentCaptureService
    }
}
