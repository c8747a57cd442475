/*
 * Starts camera preparation on a background thread and reports readiness or failure to the
 * caller's listener on the main thread. Each prepare method stores a new CameraPreparer wrapper in
 * callback, then queues a task that passes that wrapper to unicoCheck through startWithConfig or
 * startWithToken. The service then calls startCamera or onPrepareFailed on the wrapper. On
 * readiness, the wrapper hands the listener an opener adapter around the same unicoCheck: a
 * CameraOpenerAdapter for the generic and selfie paths, and a DocumentOpenerAdapter for the
 * document paths. The generic and selfie paths pass true as the last argument, and the document
 * paths pass false.
 */
package com.privora.acessobio_android

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper

import com.privora.acessobio_android.onboarding.AcessoBioConfigDataSource
import com.privora.acessobio_android.onboarding.camera.CameraListener
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCamera
import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraListener
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener

class UnicoCheckCameraController constructor(private val unicoCheck: DocumentCaptureService): UnicoCheckCamera {


     /**
      * Wraps the generic CameraListener; because it is nested rather than inner, it takes the
      * controller explicitly so it can reach unicoCheck once the camera is ready.
      */
     class CameraListenerCallback constructor(private val listener: CameraListener, private val controller: UnicoCheckCameraController): CameraPreparer{
        override fun startCamera() {
            // Posting to the main looper lets the service call this from its background thread
            // while the listener still runs on the UI thread; the post is asynchronous even when
            // the call already comes from the main thread.
            Handler(Looper.getMainLooper()).post {
                listener.onCameraReady(
                    CameraOpenerAdapter(
                        controller.unicoCheck
                    )
                )
            }
        }

        /**
         * Reports failure by forwarding the error text to onCameraFailed
         * on the main thread.
         */
        override fun onPrepareFailed(error: StringHolder) {
            Handler(Looper.getMainLooper()).post {
                listener.onCameraFailed(error.text)
            }
        }
    }

    /**
     * Serves the config-based selfie path and behaves the same as SelfieListenerCallback, which
     * serves the token-based path.
     */
    class SelfieConfigCallback constructor(private val listener: SelfieCameraListener, private val controller: UnicoCheckCameraController): CameraPreparer{
        override fun startCamera() {
            Handler(Looper.getMainLooper()).post {
                listener.onCameraReady(
                    CameraOpenerAdapter(
                        controller.unicoCheck
                    )
                )
            }
        }

        override fun onPrepareFailed(error: StringHolder) {
            Handler(Looper.getMainLooper()).post {
                listener.onCameraFailed(error.text)
            }
        }
    }

    /**
     * Serves the config-based document path; on readiness it yields a DocumentOpenerAdapter
     * instead of the generic camera opener.
     */
    class DocumentConfigCallback constructor(private val listener: DocumentCameraListener, private val controller: UnicoCheckCameraController): CameraPreparer{
        override fun startCamera() {
            Handler(Looper.getMainLooper()).post {
                listener.onCameraReady(
                    DocumentOpenerAdapter(
                        controller.unicoCheck
                    )
                )
            }
        }

        override fun onPrepareFailed(error: StringHolder) {
            Handler(Looper.getMainLooper()).post {
                listener.onCameraFailed(error.text)
            }
        }
    }

    /**
     * Serves the token-based document path and behaves the same as DocumentConfigCallback.
     */
    class DocumentListenerCallback constructor(private val listener: DocumentCameraListener, private val controller: UnicoCheckCameraController): CameraPreparer{
        override fun startCamera() {
            Handler(Looper.getMainLooper()).post {
                listener.onCameraReady(
                    DocumentOpenerAdapter(
                        controller.unicoCheck
                    )
                )
            }
        }

        override fun onPrepareFailed(error: StringHolder) {
            Handler(Looper.getMainLooper()).post {
                listener.onCameraFailed(error.text)
            }
        }
    }

    /**
     * Serves the token-based selfie path and, like the generic listener callback, wraps unicoCheck
     * in a CameraOpenerAdapter.
     */
    class SelfieListenerCallback constructor(private val listener: SelfieCameraListener, private val controller: UnicoCheckCameraController): CameraPreparer{
        override fun startCamera() {
            Handler(Looper.getMainLooper()).post {
                listener.onCameraReady(
                    CameraOpenerAdapter(
                        controller.unicoCheck
                    )
                )
            }
        }

        override fun onPrepareFailed(error: StringHolder) {
            Handler(Looper.getMainLooper()).post {
                listener.onCameraFailed(error.text)
            }
        }
    }

    /**
     * Holds the most recent wrapper; each prepare call overwrites it, so only the last prepared
     * listener is referenced here.
     */
    private var callback: CameraPreparer? = null


    override fun prepareCamera(config: AcessoBioConfigDataSource, listener: CameraListener) {
        this.callback = CameraListenerCallback(listener = listener, controller = this )
        // AsyncTask.execute queues the start on AsyncTask's shared serial executor, so the caller
        // returns at once and learns the outcome only through its listener.
        AsyncTask.execute {
            // The non-null assertion holds because callback is assigned just before the task is
            // queued and nothing here sets it back to null.
            this.unicoCheck.startWithConfig(config, this.callback!!, true)
        }
    }

    override fun prepareSelfieCamera(jsonName: String, listener: SelfieCameraListener) {
        this.callback = SelfieListenerCallback(listener = listener, controller = this )
        AsyncTask.execute {
            // The token variant passes jsonName instead of a config; true matches the other selfie
            // and generic paths.
            this.unicoCheck.startWithToken(jsonName, this.callback!!, true)
        }
    }

    override fun prepareSelfieCamera(
        config: AcessoBioConfigDataSource,
        listener: SelfieCameraListener
    ) {
        this.callback = SelfieConfigCallback(listener = listener, controller = this )
        AsyncTask.execute {
            this.unicoCheck.startWithConfig(config, this.callback!!, true)
        }
    }

    override fun prepareDocumentCamera(jsonName: String, listener: DocumentCameraListener) {
        this.callback = DocumentListenerCallback(listener = listener, controller = this )
        AsyncTask.execute {
            // Document paths pass false here, unlike the true passed by the generic and selfie
            // paths.
            this.unicoCheck.startWithToken(jsonName, this.callback!!, false)
        }
    }

    override fun prepareDocumentCamera(
        config: AcessoBioConfigDataSource,
        listener: DocumentCameraListener
    ) {
        this.callback = DocumentConfigCallback(listener = listener, controller = this )
        AsyncTask.execute {
            this.unicoCheck.startWithConfig(config, this.callback!!, false)
        }
    }

}
