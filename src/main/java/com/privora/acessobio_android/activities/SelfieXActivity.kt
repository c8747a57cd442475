/*
 * Runs a selfie capture screen over a CameraX preview. With smart framing on, ML Kit face
 * detection frames the face, and the capture is taken automatically or by button. With smart
 * framing off, the capture is taken on a button press. onCreate reads options from the intent
 * extras, stacks the mask, stroke overlay, status text, optional capture button and logo over the
 * layout, and starts the session and face inference timers. processImage receives camera frames,
 * sizes the frame geometry once and sends every third frame through onFrame to the detector, whose
 * results analyzeFaces checks against the FaceTracker limits to recolor the overlay and start auto
 * capture. A captured frame passes through showCapturedFrame and submitCapture to
 * finishWithResult, which reports timings and face behavior and hands the Base64 image to the
 * shared callback, while flags such as captureRequested, pendingPreview, previewShown and
 * captureFinished decide which branch each frame takes.
 */
package com.privora.acessobio_android.activities

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.media.Image
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.privora.acessobio_android.AcessoBioColors
import com.privora.acessobio_android.AutoCaptureTimer
import com.privora.acessobio_android.BaseResult
import com.privora.acessobio_android.BitmapUtils
import com.privora.acessobio_android.CameraXActivity
import com.privora.acessobio_android.FaceInferenceTimer
import com.privora.acessobio_android.ErrorCode
import com.privora.acessobio_android.FaceTracker
import com.privora.acessobio_android.LoggerManager
import com.privora.acessobio_android.MaskView
import com.privora.acessobio_android.OverlayStrokeView
import com.privora.acessobio_android.R
import com.privora.acessobio_android.ScreenParameters
import com.privora.acessobio_android.SessionTimer
import com.privora.acessobio_android.services.dto.ErrorBio
import com.privora.acessobio_android.toColorTheme
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import io.unico.logger.domain.entities.FaceBehavior
import io.unico.logger.domain.entities.SensorValue
import kotlin.math.abs

class SelfieXActivity : CameraXActivity() {

    // Configuration
    var captureConfig: AcessoBioColors = AcessoBioColors()
    /**
     * Set from the "cameraType" extra, where true selects the back camera; the flag is also passed
     * to BitmapUtils whenever a frame is turned into a bitmap.
     */
    var useFrontCamera: Boolean = true

    // UI Components
    var faceMaskView: MaskView? = null
    var faceOverlayView: OverlayStrokeView? = null
    var dimOverlay: View? = null
    var statusText: TextView? = null
    var logoView: ImageView? = null
    var captureButton: ImageButton? = null
    var previewImage: ImageView? = null
    var buttonContainer: RelativeLayout? = null

    // Configuration State
    val displayRotation: Int = 1
    /**
     * onCreate turns this off at API 23 and below, and onFaceInferenceTimeout turns it off too;
     * while false, processImage never calls the detector and captures only on a button press.
     */
    var smartFrameEnabled: Boolean = true
    var automaticCaptureEnabled: Boolean = true

    // ML Kit
    var faceDetector: FaceDetector? = null

    // Screen & Camera Parameters
    var screenWidth: Float = 0f
    var screenHeight: Float = 0f
    var scaleFactor: Float = 1f
    /**
     * Set by the first frame in processImage, so the scale factors and the FaceTracker are built a
     * single time from that frame's size.
     */
    var frameGeometryReady: Boolean = false

    /**
     * Screen pixels per image unit along the image's long side; analyzeFaces reads it back as
     * aspectRatioRelative to map eye positions.
     */
    var previewScale: Float = 0f

    // Face Detection State
    var minFaceSizePercent: Float = 20f
    /**
     * Together with minFaceSizePercent, these percentages become the FaceTracker frame lines in
     * processImage, measured in image units.
     */
    var bottomMarginPercent: Float = 30f
    var topMarginPercent: Float = 30f

    /**
     * Set by showCapturedFrame; while true, analyzeFaces no longer turns the overlay green or
     * starts auto capture.
     */
    var previewShown: Boolean = false
    /**
     * Set by submitCapture; afterwards processImage closes every frame unanalyzed and
     * showErrorStatus returns at once.
     */
    var captureFinished: Boolean = false

    var autoCaptureTimer: AutoCaptureTimer? = null
    /**
     * While true, onFrame converts each analyzed frame into capturedFrame, so the most recent
     * framed image is kept; cancelAutoCapture clears it.
     */
    var autoCaptureRunning: Boolean = false
    /**
     * Set by the capture button and consumed by the next handled frame, in processImage without
     * smart framing or in onFrame with it.
     */
    var captureRequested: Boolean = false
    /**
     * Last stroke color given to the overlay; analyzeFaces and showErrorStatus compare against it
     * so the overlay is redrawn and the status text changed only when the color really changes.
     */
    @ColorInt var overlayColor: Int? = null
    var faceTracker: FaceTracker? = null

    // Frame Storage
    var capturedFrame: Bitmap? = null
    var capturedProxy: ImageProxy? = null
    /**
     * Counts frames between detector runs in smart frame mode; reset to 0 on every third frame.
     */
    var frameCounter: Int = 0

    // Captured Result
    var previewBitmap: Bitmap? = null
    /**
     * Base64 form of previewBitmap, written by showCapturedFrame and passed to finishWithResult.
     */
    var capturedBase64: String? = null

    // Timeouts
    var faceInferenceTimeoutSeconds: Double = 0.0
    /**
     * Stays 0.0 unless the extra is present; onCreate converts it to milliseconds for
     * SessionTimer.
     */
    var sessionTimeoutSeconds: Double = 0.0
    var sessionTimer: SessionTimer? = null
    var faceInferenceTimer: FaceInferenceTimer? = null

    // Flags
    var pendingPreview: Boolean = false
    var logoEnabled: Boolean = false
    var faceDetected: Boolean = false
    /**
     * Ensures firstFrameTime comes from the first frame only.
     */
    var analysisStarted: Boolean = false

    // Timing
    var startTime: Long = 0
    /**
     * These timestamps are subtracted from each other in finishWithResult to give the reported
     * durations.
     */
    var firstFrameTime: Long = 0
    var faceFoundTime: Long = 0
    var captureTime: Long = 0

    // Face Behavior Tracking
    var eyesClosedCount: Int = 0
    /**
     * One sample per detected face per analyzed frame; with eyesClosedCount they form the
     * FaceBehavior sent in finishWithResult.
     */
    var pitchValues: ArrayList<SensorValue> = ArrayList()
    var rollValues: ArrayList<SensorValue> = ArrayList()
    var yawValues: ArrayList<SensorValue> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selfie_x)

        // Each timeout and camera key is read only when present, so a missing key keeps the field
        // default: 0.0 seconds, or the front camera.
        intent.extras?.let { extras ->
            automaticCaptureEnabled = extras.getBoolean("enableAutomaticCapture")
            smartFrameEnabled = extras.getBoolean("enableSmartFrame")
            captureConfig = extras.toColorTheme()
            logoEnabled = extras.getBoolean("enableLogo")
            if (extras.getSerializable("secondsTimeoutSession") != null) {
                sessionTimeoutSeconds = extras.getDouble("secondsTimeoutSession")
            }
            if (extras.getSerializable("secondsTimeoutToFaceInference") != null) {
                faceInferenceTimeoutSeconds = extras.getDouble("secondsTimeoutToFaceInference")
            }
            if (extras.getSerializable("cameraType") != null) {
                useFrontCamera = !extras.getBoolean("cameraType")
            }
        }

        // Starts as white, so the first showErrorStatus with the default white error color skips
        // the redraw; the status text already shows the error message at that point.
        overlayColor = Color.WHITE

        previewImage = findViewById(R.id.ivPreview)
        // startCamera records startTime and registers a listener; the camera itself is bound
        // later, on the main executor.
        startCamera()
        removeDimOverlay()

        // Mask View
        faceMaskView?.let { existing ->
            (existing.parent as ViewGroup).removeView(existing)
            faceMaskView = null
        }

        // A colorBackground of 0 counts as unset and uses MaskView's own default; any earlier mask
        // is removed first so repeated setup does not pile views up.
        faceMaskView = if (captureConfig.colorBackground != 0) {
            MaskView(this, captureConfig.colorBackground)
        } else {
            MaskView(this)
        }

        faceMaskView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        addContentView(
            faceMaskView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
        statusText?.bringToFront()

        // Overlay Stroke View
        val neutralColor = captureConfig.colorSilhouetteNeutral.takeIf { it != 0 } ?: Color.WHITE

        // The stroke view is drawn over the mask and is given it, with displayRotation as its
        // shape mode and the neutral silhouette color, or white when that color is 0.
        faceOverlayView?.let { existing ->
            (existing.parent as ViewGroup).removeView(existing)
            faceOverlayView = null
        }

        faceOverlayView = OverlayStrokeView(this, faceMaskView, displayRotation, neutralColor)
        faceOverlayView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        addContentView(
            faceOverlayView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
        statusText?.bringToFront()

        // Status Text
        statusText?.let { existing ->
            (existing.parent as ViewGroup).removeView(existing)
            statusText = null
        }

        statusText = TextView(this)
        // Width leaves 40 dp on each side; e.g. on a 1080 px screen at density 2.625, 80 dp is 210
        // px, giving 870 px, and the x below centers it at 105.
        val statusWidth = getScreenWidth() - dpToPx(80)
        val statusHeight = dpToPx(40)
        val statusLayoutParams = RelativeLayout.LayoutParams(statusWidth, statusHeight).apply {
            addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        }
        statusText?.layoutParams = statusLayoutParams
        statusText?.setPadding(0, dpToPx(6), 0, dpToPx(6))
        statusText?.text = getString(R.string.status_error)
        statusText?.setTextColor(captureConfig.colorTextMessage.takeIf { it != 0 } ?: Color.WHITE)
        // Places the box near the upper quarter: on a 2000 px tall screen, y = (1000 + 25) / 2 =
        // 512.5.
        statusText?.y = ((getScreenHeight() / 2f) + 25f) / 2f
        statusText?.x = (getScreenWidth() / 2f) - (statusWidth / 2f)

        // Rounded box in the configured message color, or the app's status background color when
        // that is 0.
        val backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(
                captureConfig.colorBoxMessage.takeIf { it != 0 }
                    ?: ResourcesCompat.getColor(resources, R.color.color_bg_status_message, null)
            )
            cornerRadius = 25f
        }
        statusText?.background = backgroundDrawable

        statusText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        statusText?.setTypeface(null, Typeface.BOLD)
        statusText?.gravity = Gravity.CENTER

        // Added after the mask and overlay, so the text sits above them; bringToFront keeps it
        // there.
        addContentView(statusText, statusLayoutParams)
        statusText?.bringToFront()

        // Smart Frame with ML Kit (requires API 24+)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            // Any device at API 23 or lower falls back to manual capture, whatever the extra said.
            smartFrameEnabled = false
        }

        if (smartFrameEnabled) {
            // analyzeFaces reads eye, mouth and nose landmarks and the eye-open and smiling
            // probabilities, which ML Kit fills in only with all landmarks and all classifications
            // on; faces narrower than 0.15 of the image width are ignored.
            val options = FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .setMinFaceSize(0.15f)
                .enableTracking()
                .build()
            faceDetector = FaceDetection.getClient(options)
            // Released with the screen.
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) faceDetector?.close()
            })

            // A button is added only when auto capture is off; showErrorStatus then keeps it
            // dimmed and disabled until a face is framed.
            if (!automaticCaptureEnabled) {
                addCaptureButton()
            }
        } else {
            // Without smart framing nothing enables the button later, so it is enabled and raised
            // here.
            addCaptureButton()
            captureButton?.alpha = 1f
            captureButton?.isEnabled = true
            captureButton?.bringToFront()
        }

        // Start Session Timer
        val sessionTimerMillis = (1000 * sessionTimeoutSeconds).toLong()
        sessionTimer = SessionTimer(this, sessionTimerMillis)
        sessionTimer?.start()

        // Start Face Inference Timer
        if (smartFrameEnabled) {
            // Started only with smart framing, since its timeout handler, onFaceInferenceTimeout,
            // switches the screen to manual capture.
            val faceInferenceTimerMillis = (1000 * faceInferenceTimeoutSeconds).toLong()
            faceInferenceTimer = FaceInferenceTimer(this, faceInferenceTimerMillis)
            faceInferenceTimer?.start()
        }

        // Setup Logo if enabled
        if (logoEnabled) {
            logoView?.let { existing ->
                (existing.parent as ViewGroup).removeView(existing)
                logoView = null
            }

            logoView = ImageView(this)
            val logoWidth = getScreenWidth() - dpToPx(100)
            val logoHeight = dpToPx(40)
            val logoParams = RelativeLayout.LayoutParams(logoWidth, logoHeight).apply {
                addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            }
            logoView?.layoutParams = logoParams
            logoView?.setPadding(0, dpToPx(6), 0, dpToPx(6))
            logoView?.setImageDrawable(getDrawable(R.drawable.img_unico))
            // E.g. screen height 2000 gives logoTop 972 and y = 972 / 2 + 972 = 1458, about three
            // quarters down the screen.
            val logoTop = (getScreenHeight() / 2f) - 28f
            logoView?.y = logoTop / 2f + logoTop
            logoView?.x = (getScreenWidth() / 2f) - (logoWidth / 2f)

            logoView?.bringToFront()
            addContentView(logoView, logoParams)
            logoView?.bringToFront()
        }
    }

    override fun onBackPressed() {
        // The callback hears of the close before timers are stopped; finish still runs if
        // cancelling throws.
        CameraXActivity.callback.onUserClosed()
        try {
            cancelTimers()
            finish()
        } catch (ex: Exception) {
            finish()
        }
    }

    override fun onStop() {
        // Stops the timers so no timeout fires while the screen is hidden; nothing in this class
        // starts them again after onCreate.
        super.onStop()
        cancelTimers()
    }

    fun startCamera() {
        startTime = System.currentTimeMillis()
        previewView = findViewById(R.id.previewView)
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture?.addListener(
            { onCameraProviderReady() },
            ContextCompat.getMainExecutor(this)
        )
    }

    private fun onCameraProviderReady() {
        try {
            // get() runs inside the listener, after the future has completed; any bind failure
            // ends the screen and reports CAMERA_NOT_INITIALIZED.
            bindCamera(cameraProviderFuture!!.get(), useFrontCamera)
        } catch (e: Exception) {
            finish()
            CameraXActivity.callback.onError(ErrorBio(ErrorCode.CAMERA_NOT_INITIALIZED.code, ErrorCode.CAMERA_NOT_INITIALIZED.message))
        }
    }

    /**
     * Reads the default display's metrics in pixels on every call.
     */
    fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    fun getScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    override fun processImage(image: ImageProxy) {
        if (!analysisStarted) {
            firstFrameTime = System.currentTimeMillis()
            analysisStarted = true
        }

        val originalWidth = image.width.toFloat()
        val originalHeight = image.height.toFloat()

        // Calculate scale factors (only once)
        if (!frameGeometryReady) {
            screenWidth = getScreenWidth().toFloat()
            screenHeight = getScreenHeight().toFloat()

            // Short side over long side in either orientation: 480 x 640 and 640 x 480 both give
            // 0.75.
            val aspectRatio = if (originalWidth < originalHeight)
                originalWidth / originalHeight
            else
                originalHeight / originalWidth

            // E.g. a 640 x 480 image on a 1080 px wide screen: previewWidth 1440 and previewScale
            // 1440 / 640 = 2.25; previewHeight 1280 / 0.75 ≈ 1706.7 gives heightRatio ≈ 2.67, and
            // scaleFactor never drops below 1.
            val previewWidth = screenWidth / aspectRatio
            val fixedHeight = 1280f
            val previewHeight = fixedHeight / aspectRatio
            previewScale = previewWidth / if (originalWidth < originalHeight) originalHeight else originalWidth
            val heightRatio = previewHeight / if (originalWidth < originalHeight) originalHeight else originalWidth
            scaleFactor = if (heightRatio < 1f) 1f else heightRatio

            if (analyzing) {
                Log.d("BaseActivity", "Aspect Ratio BIO: $scaleFactor")
            }

            // For a 640 x 480 image, 30% margins give topUnits and bottomUnits of 192, and 20%
            // gives minUnits 96 and maxUnits 384; the bottom line is the margin sum, 384.
            val imageMin = if (originalWidth < originalHeight) originalWidth else originalHeight
            val imageMax = if (originalWidth < originalHeight) originalHeight else originalWidth
            val topUnits = (topMarginPercent / 100f) * imageMax
            val bottomUnits = (bottomMarginPercent / 100f) * imageMax
            val minFaceRatio = minFaceSizePercent / 100f
            val minUnits = minFaceRatio * imageMin
            val maxUnits = minFaceRatio * 4f * imageMin
            val marginsTotal = topUnits + bottomUnits

            frameGeometryReady = true

            faceTracker = FaceTracker(
                ScreenParameters(
                    screenWidth = screenWidth,
                    screenHeight = screenHeight,
                    aspectRatioRelative = previewScale,
                    posVerticalLineLeft = minUnits,
                    posVerticalLineRight = maxUnits,
                    posHorizontalLineTop = topUnits,
                    posHorizontalLineBottom = marginsTotal
                ),
                isTabletLayout()
            )
        }

        // Geometry is set up before this early return, but once a capture is submitted no frame is
        // analyzed again. Each is closed so the camera can reuse its buffer.
        if (captureFinished) {
            image.close()
            return
        }

        // Only every third frame reaches the detector: counts 1 and 2 close the frame, and 3
        // resets the counter and analyzes it.
        if (smartFrameEnabled) {
            frameCounter++
            if (frameCounter % 3 == 0) {
                frameCounter = 0
                onFrame(image)
            } else {
                image.close()
            }
        } else {
            // Without smart framing, the button press is served by the next frame, which is
            // converted, previewed and submitted at once.
            if (captureRequested) {
                captureRequested = false
                capturedFrame = BitmapUtils.createUprightBitmap(image.image, useFrontCamera, this)
                showCapturedFrame()
            }
            // Closed only after conversion, so the bitmap is built while the buffer is still
            // valid.
            image.close()
        }
    }

    fun onFrame(image: ImageProxy) {
        // The frame stays open here; analyzeFaces closes it on success and the failure listener
        // closes it on error.
        val mediaImage: Image? = image.image
        var inputImage: InputImage? = null

        if (mediaImage != null) {
            // During auto capture each analyzed frame replaces capturedFrame; a button request
            // also previews it at once, which sets pendingPreview so analyzeFaces accepts or
            // rejects this same frame.
            if (autoCaptureRunning || captureRequested) {
                capturedProxy = image
                capturedFrame = BitmapUtils.createUprightBitmap(mediaImage, useFrontCamera, this)
                if (captureRequested) {
                    captureRequested = false
                    showCapturedFrame()
                }
            }
            // Passing the camera rotation lets the detector report coordinates in the upright
            // image.
            inputImage = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)
        }

        assert(inputImage != null)

        faceDetector!!.process(inputImage!!)
            .addOnSuccessListener { faces ->
                analyzeFaces(image, faces)
            }
            .addOnFailureListener { e ->
                image.close()
                Log.d("BaseActivity", e.message!!)
            }
    }

    private fun analyzeFaces(
        image: ImageProxy,
        faces: List<Face>
    ) {
        // Closed first, since only the detector results are used from here on.
        image.close()

        if (faces.isEmpty()) {
            showErrorStatus()
            return
        }

        // Faces are handled in turn, so with several faces the last one decides the final status
        // and colors.
        for (face in faces) {
            val leftEyeOpen = face.leftEyeOpenProbability!!
            val rightEyeOpen = face.rightEyeOpenProbability!!

            // A frame counts as eyes closed only when both probabilities are below 0.7; 0.65 and
            // 0.8 does not count.
            if (leftEyeOpen < 0.7 && rightEyeOpen < 0.7) {
                eyesClosedCount++
            }

            // Euler angles X, Z and Y are stored as pitch, roll and yaw, each stamped with the
            // current time.
            pitchValues.add(SensorValue(face.headEulerAngleX.toDouble(), System.currentTimeMillis()))
            rollValues.add(SensorValue(face.headEulerAngleZ.toDouble(), System.currentTimeMillis()))
            yawValues.add(SensorValue(face.headEulerAngleY.toDouble(), System.currentTimeMillis()))

            val tracker = faceTracker!!
            val trackerScreenWidth = tracker.screenParameters.screenWidth
            // The limits scale with the screen width: on a 1080 px screen, 194.4 to 356.4 px.
            tracker.minEyeDistance = trackerScreenWidth * 0.18f
            tracker.maxEyeDistance = trackerScreenWidth * 0.33f

            val boundingBox: Rect = face.boundingBox
            val headEulerAngleY = face.headEulerAngleY
            val headEulerAngleZ = face.headEulerAngleZ

            val leftEye = face.getLandmark(FaceLandmark.LEFT_EYE)
            val rightEye = face.getLandmark(FaceLandmark.RIGHT_EYE)
            val mouthBottom = face.getLandmark(FaceLandmark.MOUTH_BOTTOM)
            val noseBase = face.getLandmark(FaceLandmark.NOSE_BASE)

            // A turned head can hide a landmark. Such a face is not framed, as when none is found.
            if (leftEye == null || rightEye == null || mouthBottom == null || noseBase == null) {
                showErrorStatus()
                continue
            }
            tracker.leftEyePosition = leftEye.position
            tracker.rightEyePosition = rightEye.position

            mouthBottom.position
            tracker.nosePosition = noseBase.position

            val smilingProb = face.smilingProbability!!
            // The left eye probability is also appended to the tracker's history.
            tracker.leftEyeOpenProbability = face.leftEyeOpenProbability!!
            tracker.leftEyeOpenHistory.add(tracker.leftEyeOpenProbability)

            // Eye positions mirrored horizontally into screen coordinates
            val screenParameters = tracker.screenParameters
            val scale = screenParameters.aspectRatioRelative

            val rightEyePos = tracker.rightEyePosition!!
            // Mirrors x: screen width minus the scaled image x.
            var x: Float = screenParameters.screenWidth - rightEyePos.x * scale
            var y: Float = rightEyePos.y * scale

            val leftEyePos = tracker.leftEyePosition!!
            var x2: Float = screenParameters.screenWidth - leftEyePos.x * scale
            var y2: Float = leftEyePos.y * scale

            tracker.leftEyePosition = null
            tracker.rightEyePosition = null
            tracker.faceInFrame = true

            // Dividing back by scale leaves x = screenWidth / scale - image x, in image units;
            // with screen 1080 and scale 2.25 that is 480 - image x, the units the frame lines
            // from processImage use.
            x /= scale
            y /= scale
            x2 /= scale
            y2 /= scale

            // Back to screen pixels: right eye at image x 200 and left eye at 280 give x 280 and
            // x2 200, so 80 * 2.25 = 180, under the 194.4 minimum on a 1080 px screen, and the
            // face is rejected.
            val eyeDistance = abs(x2 - x) * scale

            // The first failing check marks the face out of frame: eyes outside the vertical
            // lines, too high, too low (a tablet may reach 1.2 times bottomLimit), eye distance
            // too small or too large, or eyes more than 30 units apart vertically.
            if (x < screenParameters.posVerticalLineLeft || x2 > screenParameters.posVerticalLineRight) {
                tracker.faceInFrame = false
            } else if (y < screenParameters.posHorizontalLineTop + tracker.topOffset) {
                tracker.faceInFrame = false
            } else if (!tracker.tablet && y > tracker.bottomLimit) {
                tracker.faceInFrame = false
            } else if (tracker.tablet && y - (tracker.bottomLimit * 0.2) > tracker.bottomLimit) {
                tracker.faceInFrame = false
            } else if (eyeDistance < tracker.minEyeDistance) {
                tracker.faceInFrame = false
            } else if (eyeDistance > tracker.maxEyeDistance) {
                tracker.faceInFrame = false
            } else if (abs(y2 - y) > 30f) {
                tracker.faceInFrame = false
            } else if (abs(y - y2) > 30f) {
                tracker.faceInFrame = false
            }

            val flagMaskFinal = tracker.faceInFrame

            // A previewed frame waits for this check: if the face is still framed the capture is
            // submitted; if not, the preview is hidden, the dim overlay removed and the screen
            // returns to the error state.
            if (pendingPreview) {
                if (flagMaskFinal) {
                    submitCapture()
                } else {
                    pendingPreview = false
                    previewShown = false
                    previewImage!!.visibility = View.INVISIBLE
                    removeDimOverlay()
                    showErrorStatus()
                }
            } else {
                if (flagMaskFinal) {
                    if (!faceDetected) {
                        // Only the first framed face sets faceFoundTime, which finishWithResult
                        // uses for the inference time.
                        faceFoundTime = System.currentTimeMillis()
                        faceDetected = true
                    }

                    if (!captureFinished && !previewShown) {
                        // A success color of 0 falls back to R.color.colorGreenMaskBorder.
                        val successColor = captureConfig.colorSilhouetteSuccess.takeIf { it != 0 }
                            ?: ResourcesCompat.getColor(resources, R.color.colorGreenMaskBorder, null)

                        if (overlayColor != successColor) {
                            overlayColor = successColor
                            faceOverlayView!!.apply {
                                frameView = faceMaskView
                                shapeMode = displayRotation
                                strokeColor = successColor
                                invalidate()
                            }
                            statusText!!.text = getString(R.string.status_success)
                        }

                        // Auto capture starts once per framing; showErrorStatus cancels it and
                        // clears the timer, so a later framing starts a new one.
                        if (!autoCaptureRunning) {
                            captureButton?.alpha = 1f
                            captureButton?.isEnabled = true

                            if (automaticCaptureEnabled && autoCaptureTimer == null) {
                                autoCaptureRunning = true
                                autoCaptureTimer = AutoCaptureTimer(this)
                                autoCaptureTimer?.start()
                            }
                        }
                    }
                } else {
                    showErrorStatus()
                }
            }
        }
    }

    fun addCaptureButton() {
        // Any earlier button and container are removed first, so a second call, as from
        // onFaceInferenceTimeout, replaces the button instead of adding another.
        captureButton?.let { existing ->
            (existing.parent as ViewGroup).removeView(existing)
            captureButton = null
        }

        buttonContainer?.let { existing ->
            (existing.parent as ViewGroup).removeView(existing)
            buttonContainer = null
        }

        val containerParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )

        buttonContainer = RelativeLayout(this)
        // A 60 dp circle at the bottom center; the bottomMargin of 40 is in raw pixels, not dp.
        val buttonParams = RelativeLayout.LayoutParams(dpToPx(60), dpToPx(60)).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            bottomMargin = 40
        }

        captureButton = ImageButton(this)
        captureButton?.background = ContextCompat.getDrawable(this, R.drawable.cam_circle_selector)

        // Both branches use the same images and tints, and the first passes the app theme to
        // getDrawable; a color of 0 means unset and leaves the drawable untinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val bgColor = captureConfig.colorBackgroundTakePictureButton
            if (bgColor != 0) {
                val drawable = DrawableCompat.wrap(
                    AppCompatResources.getDrawable(this, R.drawable.circle_white)!!
                )
                DrawableCompat.setTint(drawable, bgColor)
                captureButton?.background = drawable
            } else {
                captureButton?.background = resources.getDrawable(R.drawable.circle_white, applicationContext.theme)
            }

            val iconColor = captureConfig.colorIconTakePictureButton
            if (iconColor != 0) {
                val drawable = DrawableCompat.wrap(
                    AppCompatResources.getDrawable(this, R.drawable.cam_action_stillshot)!!
                )
                DrawableCompat.setTint(drawable, iconColor)
                captureButton?.setImageDrawable(drawable)
            } else {
                captureButton?.setImageDrawable(
                    resources.getDrawable(R.drawable.cam_action_stillshot, applicationContext.theme)
                )
            }
        } else {
            val bgColor = captureConfig.colorBackgroundTakePictureButton
            if (bgColor != 0) {
                val drawable = DrawableCompat.wrap(
                    AppCompatResources.getDrawable(this, R.drawable.circle_white)!!
                )
                DrawableCompat.setTint(drawable, bgColor)
                captureButton?.background = drawable
            } else {
                captureButton?.background = resources.getDrawable(R.drawable.circle_white)
            }

            val iconColor = captureConfig.colorIconTakePictureButton
            if (iconColor != 0) {
                val drawable = DrawableCompat.wrap(
                    AppCompatResources.getDrawable(this, R.drawable.cam_action_stillshot)!!
                )
                DrawableCompat.setTint(drawable, iconColor)
                captureButton?.setImageDrawable(drawable)
            } else {
                captureButton?.setImageDrawable(resources.getDrawable(R.drawable.cam_action_stillshot))
            }
        }

        captureButton?.setPadding(15, 15, 15, 15)
        captureButton?.scaleType = ImageView.ScaleType.FIT_XY
        captureButton?.layoutParams = buttonParams

        // The click only requests a capture and dims the screen; the picture comes from the next
        // frame handled in processImage or onFrame.
        captureButton?.setOnClickListener {
            captureRequested = true
            showDimOverlay()
        }

        buttonContainer?.addView(captureButton)
        addContentView(buttonContainer, containerParams)
    }

    fun showDimOverlay() {
        // A second press before the frame is handled replaces the overlay, so one removal undims.
        removeDimOverlay()
        dimOverlay = View(this)
        val dimParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        dimOverlay?.layoutParams = dimParams
        dimOverlay?.setBackgroundColor(Color.WHITE)
        dimOverlay?.alpha = 0.8f
        addContentView(dimOverlay, dimParams)
    }

    fun removeDimOverlay() {
        // Does nothing when no overlay is shown.
        dimOverlay?.let { existing ->
            (existing.parent as ViewGroup).removeView(existing)
            dimOverlay = null
        }
    }

    fun showErrorStatus() {
        // Once the capture is finished, a late detector result cannot change the final screen.
        if (captureFinished) return

        // Any frame without a framed face stops a running auto capture.
        cancelAutoCapture()

        val errorColor = captureConfig.colorSilhouetteError.takeIf { it != 0 } ?: Color.WHITE

        if (overlayColor != errorColor) {
            overlayColor = errorColor
            faceOverlayView!!.apply {
                frameView = faceMaskView
                shapeMode = displayRotation
                strokeColor = errorColor
                invalidate()
            }
            statusText!!.text = getString(R.string.status_error)
        }

        // The button is dimmed to 0.7 and disabled only in smart mode; in manual mode it stays
        // usable.
        captureButton?.let { button ->
            if (smartFrameEnabled) {
                button.alpha = 0.7f
                button.isEnabled = false
            }
        }
    }

    fun cancelAutoCapture() {
        autoCaptureRunning = false
        autoCaptureTimer?.let { timer ->
            timer.cancel()
            autoCaptureTimer = null
        }
    }

    fun cancelTimers() {
        // Each timer is cancelled and its field cleared, so repeated calls from onStop,
        // onBackPressed and submitCapture do nothing further.
        cancelAutoCapture()
        sessionTimer?.let { timer ->
            timer.cancel()
            sessionTimer = null
        }
        faceInferenceTimer?.let { timer ->
            timer.cancel()
            faceInferenceTimer = null
        }
    }

    fun showCapturedFrame() {
        previewBitmap = capturedFrame
        // Encodes right away, so capturedBase64 always matches the image being previewed.
        capturedBase64 = BitmapUtils.encodeBase64(previewBitmap!!)
        previewShown = true

        val bitmap = previewBitmap!!
        val matrix = Matrix()
        val centerX = bitmap.width / 2f
        val centerY = bitmap.height / 2f
        // A scale of 1, 1 keeps the bitmap's size.
        matrix.postScale(1f, 1f, centerX, centerY)
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        previewImage!!.setImageBitmap(rotated)
        previewImage!!.visibility = View.VISIBLE

        // In smart mode the submission waits for analyzeFaces to confirm the face is still framed;
        // in manual mode it happens at once.
        if (smartFrameEnabled) {
            pendingPreview = true
        } else {
            submitCapture()
        }
    }

    fun submitCapture() {
        captureTime = System.currentTimeMillis()
        try {
            cancelTimers()
            // Set before finishWithResult, so frames still arriving are closed unanalyzed; an
            // exception while finishing is reported as ERROR_DONE_PROCESS.
            captureFinished = true
            finishWithResult(capturedBase64)
        } catch (ex: Exception) {
            ex.message
            CameraXActivity.callback.onError(ErrorBio(ErrorCode.ERROR_DONE_PROCESS.code, ErrorCode.ERROR_DONE_PROCESS.message))
        }
    }

    fun finishWithResult(base64Result: String?) {
        // finish only schedules the close, so the metrics and the callback below still run.
        finish()

        // E.g. start 1000, first frame 1600, face found 2100 and capture 4000 give 2400, 600 and
        // 500 ms; if no face was ever framed, faceFoundTime is 0 and the last value is negative.
        val captureElapsedTime = captureTime - firstFrameTime
        val androidElapsedTime = firstFrameTime - startTime
        val faceInferenceElapsedTime = faceFoundTime - firstFrameTime

        val faceBehavior = FaceBehavior(eyesClosedCount, pitchValues, rollValues, yawValues)
        // Skipped when LoggerManager has no session or no capture worker.
        LoggerManager.session?.captureWorker?.setFaceBehavior(faceBehavior)
        LoggerManager.session?.captureWorker?.setCaptureTimers(
            captureElapsedTime,
            androidElapsedTime,
            faceInferenceElapsedTime
        )

        CameraXActivity.callback.onSuccess(BaseResult(base64Result!!))
    }

    companion object {
        @JvmStatic
        fun dpToPx(dp: Int): Int {
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }

        @JvmStatic
        fun onFaceInferenceTimeout(activity: SelfieXActivity) {
            activity.faceInferenceTimer?.let { timer ->
                timer.cancel()
                activity.faceInferenceTimer = null
            }
            activity.smartFrameEnabled = false
            activity.addCaptureButton()
            activity.captureButton?.alpha = 1f
            activity.captureButton?.isEnabled = true
            activity.captureButton?.bringToFront()
            activity.removeDimOverlay()
            CameraXActivity.callback.onFaceInferenceTimeout()
        }
    }

}
