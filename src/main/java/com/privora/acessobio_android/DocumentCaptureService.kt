/*
 * Runs one biometric capture session from start-up to final result. The two start methods pass
 * configuration to SdkTokenInitializer, and prepareCamera gets host credentials. The permission
 * screen, the selfie, back-camera, liveness or document screens, and their results come back
 * through the callback overrides. Each outcome runs securityAnalysisUseCase and then closes the
 * log session through finishSession, which returns the session uuid. Successes then sign the image
 * and device info into an HS256 JWT keyed by appKey. State is shared through mutable fields
 * (callbacks, flags, appToken, startTime) and through static hooks: CameraXActivity.callback,
 * FaceTecActivity.unicoCheck, AskPermission.resultListener and the companion fields.
 */
package com.privora.acessobio_android

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.privora.acessobio_android.activities.SelfieXActivity
import com.privora.acessobio_android.document.DocumentXActivity
import com.privora.acessobio_android.facetec.FaceTecActivity
import com.privora.acessobio_android.onboarding.AcessoBioConfigDataSource
import com.privora.acessobio_android.onboarding.types.OriginType
import com.privora.acessobio_android.prepare.PrepareCameraResponse
import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse
import com.privora.acessobio_android.services.dto.ErrorBio
import com.privora.acessobio_android.services.dto.ResultCamera
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.MACSigner
import io.unico.logger.domain.entities.AccelerometerDeviceBehavior
import io.unico.logger.domain.entities.ErrorSDK
import io.unico.unicosdkbase.network.domain.GeneratorServiceDefault
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * One instance implements all the callback interfaces, so it is the object handed to the
 * activities, the permission screen, the token initializer and the camera launcher.
 */
class DocumentCaptureService(
    val context: Context,
    val acessoBioListener: AcessoBioListener,
    val prepareCameraService: PrepareCameraService,
    val faceTecCustomizationApplier: ResultListener,
    val decrypterUseCase: StringDecrypter,
    val saveEventLog: LogSaver,
    val getDeviceInfo: MapDataSource,
    val saveMetaTags: ListPredicate,
    val securityAnalysisUseCase: BooleanUseCase,
    val cameraLauncher: SaveUseCase,
    val repositoryHolder: RepositoryHolder,
    val loggerInit: LoggerInitializer
) : LifecycleOwner, SessionResultCallback, CaptureMarker, CameraCallback, AskPermission.ResultCallback {
    /**
     * Set by the start methods; the prepare result is sent to it through SessionCallbackAdapter.
     */
    var acessoBioOnBoarding: CameraPreparer? = null
    /**
     * onSuccess and onError dereference this with !!, so it must be set before any selfie result
     * arrives.
     */
    var acessoBioSelfie: iAcessoBioSelfie? = null
    var acessoBioDocument: iAcessoBioDocument? = null

    /**
     * Only the class and runOnUiThread of these instances are used to open screens;
     * onPartialSuccess finishes xDocument, so it must exist when a document result arrives.
     */
    var xDocument: DocumentXActivity? = null
    var xSelfie: SelfieXActivity? = null

    /**
     * appKey is the HMAC key for buildJwt and is passed with !! to prepareCameraService, so it
     * must be set before prepareCamera.
     */
    var appKey: String? = null
    /**
     * Written through SessionCallbackAdapter.token and sent to the liveness screen as the
     * sessionToken extra.
     */
    var appToken: String? = null
    /**
     * Logged as RELEASE at construction and sent to the selfie screen as versionRelease.
     */
    var version = "4.2.9"
    /**
     * Passed to every capture screen and to the back-camera Timers.
     */
    var secondsTimeoutSession: Double = 40.00
    var automaticCapture = true
    var useValhalla = true
    var enableLogo = false
    var useFaceTec = false
    /**
     * startCapture tests this before useFaceTec, so the back camera wins when both flags are true.
     */
    var useBackCamera = false
    var enableDebug = false
    /**
     * Set in requestSelfieCapture; buildJwt logs the milliseconds elapsed since it as TOTAL_TIME.
     */
    var startTime: Long = 0
    /**
     * Returned by getLifecycle; it is moved to STARTED in init, and no other event is sent to it
     * in this class.
     */
    val lifecycleRegistry = LifecycleRegistry(this)
    var configData = AcessoBioColors()

    companion object {
        // Static, so it is shared by every instance; startWithToken writes it and prepareCamera
        // reads it when configDataSource is null.
        @JvmField
        var appId = ""

        // Static; once startWithConfig sets it, it stays set, and prepareCamera takes host
        // credentials from it instead of reading them.
        @JvmField
        var configDataSource: AcessoBioConfigDataSource? = null
    }

    init {
        // The platform and release are logged as soon as the service exists.
        saveEventLog.apply(LogEntry(LogTag.PLATFORM, OriginType.ANDROID.name))
        saveEventLog.apply(LogEntry(LogTag.RELEASE, version))
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /**
     * Targets the class of xDocument, so xDocument must be non-null here. It sets
     * CameraXActivity.callback first, so the document screen reports back to this service.
     */
    private fun startDocumentActivity(documentType: Int, title: String) {
        val intent = Intent(context, this.xDocument!!::class.java)

        CameraXActivity.callback = this
        intent.putExtra("DOCUMENT_TYPE", documentType)
        intent.putExtra("description", title)
        intent.putExtra("colorBackground", this.configData.colorBackground)
        intent.putExtra("colorBackgroundBottomDocument", this.configData.colorBackgroundBottomDocument)
        intent.putExtra("colorTextBottomDocument", this.configData.colorTextBottomDocument)
        intent.putExtra("colorIconTakePictureButton", this.configData.colorIconTakePictureButton)
        intent.putExtra("colorBackgroundTakePictureButton", this.configData.colorBackgroundTakePictureButton)
        intent.putExtra("secondsTimeoutSession", this.secondsTimeoutSession)
        context.startActivity(intent)
    }

    /**
     * Whatever error it receives, it reports JSON_INVALID through the selfie error path.
     */
    private fun onHostInfoError(error: ErrorCode) {
        this.onError(ErrorBio(ErrorCode.JSON_INVALID.code, ErrorCode.JSON_INVALID.message))
    }

    /**
     * Credentials come from configDataSource when that is set, or otherwise from HostInfoReader
     * for the stored appId. When neither gives credentials, JSON_INVALID goes to onError instead
     * of launching.
     */
    fun prepareCamera(preparer: CameraPreparer, response: PrepareCameraServiceResponse) {
        val credentials = appId.let {
            if (configDataSource != null)
                HostInfo(
                    hostInfo = configDataSource!!.hostInfo,
                    hostKey = configDataSource!!.hostKey
                )
            else {
                HostInfoReader(::onHostInfoError).loadHostInfo(context = context, it)
            }
        }

        credentials?.let {
            // The preparer is wrapped in SessionCallbackAdapter, so the session token lands in
            // appToken and prepare failures go to the preparer.
            prepareCameraService.launch(
                context = context,
                response,
                appKey!!,
                hostCredentials = it,
                callback = SessionCallbackAdapter(preparer))
        } ?: this.onError(ErrorBio(ErrorCode.JSON_INVALID.code, ErrorCode.JSON_INVALID.message))
    }

    /**
     * Returns true only when all checks pass and CAMERA is granted. A missing camera grant is
     * reported as CAMERA_PERMISSION through notifyErrorAcessoBio, which also closes the log
     * session.
     */
    fun hasRequiredPermissions(): Boolean {
        var hasContext = false
        if (context != null)
            hasContext = true
        else
            notifyErrorAcessoBio(ErrorBio(ErrorCode.CONTEXT_NOT_FOUND.code, ErrorCode.CONTEXT_NOT_FOUND.message))

        // When either check fails, it has already reported its own error (73006 or 73003), and
        // false is returned.
        if (hasContext && isNotEmulator(this) && isApiSupported(this)) {
            var hasCameraPermission = false
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            )
                hasCameraPermission = true
            else
                notifyErrorAcessoBio(ErrorBio(ErrorCode.CAMERA_PERMISSION.code, ErrorCode.CAMERA_PERMISSION.message))

            return hasCameraPermission
        }
        return false
    }

    /**
     * The && short-circuits, so with a null callback the permission checks never run and only the
     * missing-callback error is reported.
     */
    fun validateSelfieCallback(selfieCallback: iAcessoBioSelfie?): Boolean {
        var hasCallback = false

        if (selfieCallback == null) notifyErrorAcessoBio(ErrorBio(ErrorCode.ACESSO_BIO_SELFIE_IMPLEMENTED.code, ErrorCode.ACESSO_BIO_SELFIE_IMPLEMENTED.message))
        else
            hasCallback = true

        return hasCallback && hasRequiredPermissions()
    }

    @Deprecated("Use startWithConfig")
    fun startWithToken(appId: String, onBoarding: CameraPreparer, enableDebug: Boolean) {
        DocumentCaptureService.appId = appId
        this.acessoBioOnBoarding = onBoarding
        this.enableDebug = enableDebug
        SdkTokenInitializer(
            appId,
            null,
            context,
            HostInfoReader(this),
            PrepareCameraResponse(this),
            decrypterUseCase,
            GeneratorServiceDefault(),
            this
        )
    }

    fun startWithConfig(configDataSource: AcessoBioConfigDataSource, onBoarding: CameraPreparer, enableDebug: Boolean) {
        // Passes an empty appId to the initializer; the host data then comes from the static
        // configDataSource.
        DocumentCaptureService.configDataSource = configDataSource
        this.acessoBioOnBoarding = onBoarding
        this.enableDebug = enableDebug
        SdkTokenInitializer(
            "",
            configDataSource,
            context,
            HostInfoReader(this),
            PrepareCameraResponse(this),
            decrypterUseCase,
            GeneratorServiceDefault(),
            this
        )
    }

    /**
     * Records the callback and the start time, logs the camera mode, and opens the permission
     * screen. For example, automaticCapture=true with useValhalla=false logs CAMERA_NORMAL, since
     * CAMERA_SMART needs both flags.
     */
    fun requestSelfieCapture(selfieEvent: iAcessoBioSelfie?) {
        acessoBioSelfie = selfieEvent
        startTime = System.currentTimeMillis()

        //save log
        if (automaticCapture && useValhalla) saveEventLog.apply(
            LogEntry(LogTag.CAMERA_SMART, true)
        )
        else
            saveEventLog.apply(LogEntry(LogTag.CAMERA_NORMAL, true))

        AskPermission()
        val intent = Intent(context, AskPermission::class.java)
        // The listener is set before startActivity, so the permission screen can report its result
        // to this service.
        AskPermission.resultListener = this
        context.startActivity(intent)
    }

    /**
     * The capture label is chosen by priority, first "smartlive", then "smart", then "normal",
     * apart from the branch taken. With useBackCamera and useFaceTec both true, the back-camera
     * branch runs but the log says "smartlive" with camera "back".
     */
    fun startCapture() {
        //get type capture
        var typeCapture = "normal"
        if (useFaceTec) typeCapture = "smartlive"
        else if (useValhalla) typeCapture = "smart"
        var typeCamera = "selfie"
        if (useBackCamera) typeCamera = "back"

        //back camera
        if (useBackCamera) {
            saveEventLog.apply(LogEntry(LogTag.CAMERA_BACK, true))

            if (validateSelfieCallback(selfieCallback = acessoBioSelfie)) {
                // The back-camera flow runs through the launcher, and its results reach this
                // service through EventForwarder.
                cameraLauncher.apply(
                    CameraSetUp(
                        context = context,
                        layoutConfig = LayoutConfig(enableLogo),
                        timers = Timers(secondsTimeoutSession),
                        captureType = CaptureType(
                            autoCapture = automaticCapture,
                            smartFrame = useValhalla
                        ),
                        custom = configData,
                        cameraResultCallback = EventForwarder(this)
                    )
                )
            }
        } else if (useFaceTec) {
            saveEventLog.apply(LogEntry(LogTag.CAMERA_LIVENESS, true))
            if (validateSelfieCallback(selfieCallback = acessoBioSelfie)) {
                try {
                    // Set before startActivity, so the static hook already points at this service
                    // when the liveness screen starts.
                    FaceTecActivity.unicoCheck = this
                    context.startActivity(
                        Intent(context, FaceTecActivity::class.java)
                            .putExtra("sessionToken", appToken)
                    )
                } catch (e: Exception) {
                    // Any exception raised while starting the liveness screen is rethrown as
                    // SdkRuntimeException.
                    throw SdkRuntimeException("Unable to initialize liveness")
                }
            }

        } else {
            if (validateSelfieCallback(selfieCallback = acessoBioSelfie)) {
                // A fresh instance is used only to name the activity class for the intent;
                // CameraXActivity.callback routes the selfie result here.
                xSelfie = SelfieXActivity()
                CameraXActivity.callback = this
                val intent = Intent(context, xSelfie!!::class.java)
                intent.putExtra("enableAutomaticCapture", automaticCapture)
                intent.putExtra("enableSmartFrame", useValhalla)
                intent.putExtra("colorBackground", this.configData.colorBackground)
                intent.putExtra("colorSilhoutteSuccess", this.configData.colorSilhouetteSuccess)
                intent.putExtra("colorSilhoutteError", this.configData.colorSilhouetteError)
                intent.putExtra("colorSilhouetteNeutral", this.configData.colorSilhouetteNeutral)
                intent.putExtra("colorBoxMessage", this.configData.colorBoxMessage)
                intent.putExtra("colorTextMessage", this.configData.colorTextMessage)
                intent.putExtra("colorIconTakePictureButton", this.configData.colorIconTakePictureButton)
                intent.putExtra("colorBackgroundTakePictureButton", this.configData.colorBackgroundTakePictureButton)
                intent.putExtra("versionRelease", this.version)
                intent.putExtra("secondsTimeoutSession", this.secondsTimeoutSession)
                // The face inference timeout is fixed at 13 seconds; the session timeout comes
                // from secondsTimeoutSession.
                intent.putExtra("secondsTimeoutToFaceInference", 13.00)
                intent.putExtra("enableValhalla", true)
                intent.putExtra("enableLogo", enableLogo)
                context.startActivity(intent)
            }
        }

        // update log
        LoggerManager.session?.let { it.accelerometerSensorsUseCase.apply(Sensor(android.hardware.Sensor.TYPE_ACCELEROMETER)) }
        // The accelerometer and rotation listeners started here are stopped, and their data
        // recorded, in finishSession.
        LoggerManager.session?.let { it.rotationSensorsUseCase.apply(Sensor(android.hardware.Sensor.TYPE_ROTATION_VECTOR)) }
        LoggerManager.session?.let { session ->
            session.captureWorker.setCaptureType(typeCapture)
            session.captureWorker.setCameraType(typeCamera)
            // The capture log is sent on the IO dispatcher, and the returned Deferred is not
            // awaited, so startCapture does not wait for the upload.
            GlobalScope.async(Dispatchers.IO) { session.captureWorker.sendLog() }
            // The location permission was asked just before capture, for this log.
            GlobalScope.launch(Dispatchers.IO) { SendGeolocationLog(session)() }
        }
    }

    /**
     * The callback is checked before the permissions, as in validateSelfieCallback. Any exception
     * in either step, or in scheduling the screen, becomes SdkRuntimeException.
     */
    fun startDocumentCapture(documentType: Int, title: String, documentEvent: iAcessoBioDocument?) {
        this.acessoBioDocument = documentEvent

        try {
            var hasCallback = false
            //verifies if the event was declared
            if (documentEvent == null)
                notifyErrorAcessoBio(ErrorBio(ErrorCode.ACESSO_BIO_DOCUMENT_IMPLEMENTED.code, ErrorCode.ACESSO_BIO_DOCUMENT_IMPLEMENTED.message))
            else
                hasCallback = true

            //verifies if it has permission
            if (hasCallback && hasRequiredPermissions()) {
                xDocument = DocumentXActivity()
                // startDocumentActivity is posted through runOnUiThread, so the intent is built
                // and started on the main thread.
                xDocument!!.runOnUiThread { startDocumentActivity(documentType, title) }
            }
        } catch (e: Exception) {
            throw SdkRuntimeException("Unable to open document camera")
        }
    }

    /**
     * Returns null when appKey is null or signing throws. Nimbus MACSigner rejects keys shorter
     * than 32 bytes for HS256, so a short appKey also gives null. Liveness results add faceScan
     * and lowQualityAuditTrailImage to the claims. Example: startTime 1000 and now 4500 log
     * TOTAL_TIME 3500.
     */
    fun buildJwt(result: BaseResult, uuidLogger: String): String? {
        var jwt: String? = null
        val endTimeOfProcess = System.currentTimeMillis() - startTime

        // total time log
        saveEventLog.apply(LogEntry(LogTag.TOTAL_TIME, endTimeOfProcess))
        LoggerManager.session?.let { it.captureWorker.setSessionTimer(endTimeOfProcess) }

        // add logger uuid to device info
        val info = getDeviceInfo.get() as MutableMap<String, Any?>
        info["uuid-logger"] = uuidLogger
        val claims: Map<String, Any?>

        if (result is ResultFaceTec) {
            claims = mapOf(
                "faceScan" to result.faceScan,
                "lowQualityAuditTrailImage" to result.lowQualityAuditTrailImage,
                "auth" to appKey,
                "image" to result.base64,
                "info" to info
            )
        } else {
            claims = mapOf(
                "image" to result.base64,
                "auth" to appKey,
                "info" to info
            )
        }

        // The reset runs on every call, even when no JWT is produced, and onPartialSuccess calls
        // it twice.
        repositoryHolder.repository.reset()

        appKey?.let { key ->
            val expiration: Calendar = Calendar.getInstance()
            expiration.add(Calendar.MINUTE, 10) // expires in ten minutes

            val payload = claims.toMutableMap()
            // exp is in whole epoch seconds: now in milliseconds plus 600000, divided by 1000 with
            // integer division.
            payload["exp"] = expiration.timeInMillis / 1000

            jwt = try {
                // Creates JWS object
                val jwsObject = JWSObject(
                    JWSHeader(JWSAlgorithm.HS256),
                    Payload(payload)
                )

                // Create HMAC signer
                jwsObject.sign(MACSigner(key))

                // serialize JWS object
                jwsObject.serialize()
            } catch (e: Exception) {
                // Any signing or serialization failure yields null, which the callers turn into an
                // exception with !!.
                null
            }
        }

        return jwt
    }

    /**
     * finishSession runs first, as the argument, so the log session is closed before signing. Any
     * exception, including a null JWT or a missing callback, is reported as JWT through onError,
     * which calls finishSession a second time.
     */
    override fun onSuccess(result: BaseResult) {
        try {
            securityAnalysisUseCase.get()

            //build jwt
            val jwt = buildJwt(
                result = result, uuidLogger = finishSession(
                    event = CameraEvent.ON_SUCCESS_SELFIE,
                    error = null
                )
            )!!

            //save data bytes sent
            val length = jwt.toByteArray().size
            LoggerManager.session?.let { it.captureWorker.setJwtInfo(length) }

            //send result
            acessoBioSelfie!!.onSuccessSelfie(ResultCamera(result.base64, jwt))
        } catch (e: Exception) {
            onError(ErrorBio(ErrorCode.JWT.code, ErrorCode.JWT.message))
        }
    }

    /**
     * The callback is notified before the log session closes; a null acessoBioSelfie throws before
     * finishSession runs.
     */
    override fun onError(bio: ErrorBio) {
        securityAnalysisUseCase.get()

        acessoBioSelfie!!.onErrorSelfie(bio)
        finishSession(event = CameraEvent.ON_ERROR_SELFIE, error = bio)
    }

    /**
     * The first JWT, with an empty uuid, is built while the session is still open, only to record
     * its byte length. The second carries the closed session's uuid and is the one delivered.
     * Exceptions are not caught here and go to the caller.
     */
    override fun onPartialSuccess(result: BaseResult) {
        securityAnalysisUseCase.get()

        //build jwt
        val jwt = buildJwt(result = result, uuidLogger = "")!!

        //save data bytes sent
        val length = jwt.toByteArray().size
        LoggerManager.session?.let { it.captureWorker.setJwtInfo(length) }

        //build jwt
        val jwtSend = buildJwt(
            result = result,
            uuidLogger = finishSession(event = CameraEvent.ON_SUCCESS_DOCUMENT, error = null)
        )
        acessoBioDocument!!.onSuccessDocument(ResultCamera(result.base64, jwtSend!!))

        // The document screen is closed only after the callback returns.
        xDocument!!.finish()
    }

    /**
     * Errors sent here go to the general listener, not to the selfie or document callbacks, and
     * are logged as ON_ERROR_ACESSO_BIO.
     */
    fun notifyErrorAcessoBio(error: ErrorBio) {
        securityAnalysisUseCase.get()

        acessoBioListener.onErrorAcessoBio(error)
        finishSession(event = CameraEvent.ON_ERROR_ACESSO_BIO, error = error)
    }

    override fun onUserClosed() {
        securityAnalysisUseCase.get()

        acessoBioListener.onUserClosedCameraManually()
        finishSession(event = CameraEvent.ON_USER_CLOSED_CAMERA_MANUALLY, error = null)
    }

    override fun onSessionTimeout() {
        securityAnalysisUseCase.get()

        // The lifecycle gets this event here and again inside finishSession.
        val event = CameraEvent.ON_SYSTEM_CLOSED_CAMERA_TIMEOUT_SESSION
        LoggerManager.updateLifecycle(event)
        acessoBioListener.onSystemClosedCameraTimeoutSession()
        finishSession(event = event, error = null)
    }

    override fun onFaceInferenceTimeout() {
        securityAnalysisUseCase.get()

        saveEventLog.apply(LogEntry(LogTag.CAMERA_CHANGE_NORMAL, true))

        acessoBioListener.onSystemChangedTypeCameraTimeoutFaceInference()
        // The capture type is switched to "normal" before finishSession writes and sends the log.
        LoggerManager.session?.let { it.captureWorker.setCaptureType("normal") }
        finishSession(event = CameraEvent.ON_SYSTEM_CHANGED_TYPE_CAMERA_TIME_OUT_FACE_INFERENCE, error = null)
    }

    /**
     * Closes the log session and returns its uuid. It throws if LoggerManager.session is null or no
     * log is available.
     */
    fun finishSession(event: CameraEvent, error: ErrorBio?): String {
        //updated lifecycle
        LoggerManager.updateLifecycle(event)

        // accelerometer data
        LoggerManager.session?.let {
            val data = it.accelerometerSensorsUseCase.stopListening()
            it.captureWorker.setAccelerometerBehavior(AccelerometerDeviceBehavior(data.x, data.y, data.z))
        }

        // face inference time
        LoggerManager.session?.let { it.captureWorker.setDeviceBehavior(it.rotationSensorsUseCase.stopListening()) }

        //SAVE ERROR
        if (error != null) {
            val code = error.code
            val description = error.description
            LoggerManager.session?.let { it.setLogErrorSdkUseCase.execute(ErrorSDK(code, null, description)) }
        }

        // save uuid session
        var saveAttempt = true
        // Only the two success events clear saveAttempt. Success flushes the stored attempts, and
        // any other event stores this session's uuid as an attempt, for example ON_ERROR_SELFIE.
        if (event == CameraEvent.ON_SUCCESS_SELFIE || event == CameraEvent.ON_SUCCESS_DOCUMENT) {
            saveAttempt = false
        }
        val session = LoggerManager.session
        val uuidSession: String? = if (session == null) {
            null
        } else {
            if (!saveAttempt) session.attemptsWorker.flushAttempts()
            session.captureWorker.markFinished()
            val logs = session.getLogUseCase.execute()
            val log = logs?.get(0)!!
            session.uuid = log["uuid"].toString()
            // If mapping to JSON returns null, an empty string is sent as the log body.
            val encodedLog = session.mapToJsonUseCase.execute(log) ?: ""
            if (saveAttempt) session.attemptsWorker.addAttempt(session.uuid)
            // The upload runs on the IO dispatcher, so finishSession returns before it finishes.
            GlobalScope.launch(Dispatchers.IO) { SendLogCoroutine(session, encodedLog).run() }
            session.uuid
        }
        val result = uuidSession!!

        // Runs after the uuid is read, so the value returned belongs to the session just closed.
        loggerInit.initLogger()

        //end Session
        return result
    }

    //Unico Results
    fun onUnicoResult(result: Result) {
        // Error codes are sent to three paths: onError for the selfie callback,
        // notifyErrorAcessoBio for the general listener, or the timeout and close handlers. Codes
        // 40, 41, 42 and 70 all count as a user close. The when has no else, so an unlisted code
        // produces no callback at all.
        when (result) {
            is Result.Success -> {
                onSuccess(result.data)
            }
            is Result.Error -> {
                when (result.code) {
                    10 -> onError(ErrorBio(ErrorCode.FACETEC_GET_SESSION_FAILED.code, ErrorCode.FACETEC_GET_SESSION_FAILED.message))
                    8 -> onError(ErrorBio(ErrorCode.JSON_INVALID.code, ErrorCode.JSON_INVALID.message))
                    9 -> onError(ErrorBio(ErrorCode.AUTHENTICATION_TOKEN_NOT_FOUND.code, ErrorCode.AUTHENTICATION_TOKEN_NOT_FOUND.message))
                    11 -> onError(ErrorBio(ErrorCode.FACETEC_NOT_FOUND.code, ErrorCode.FACETEC_NOT_FOUND.message))
                    30 -> notifyErrorAcessoBio(
                        ErrorBio(ErrorCode.FACETEC_SESSION_STATUS_LOCKED_OUT.code, ErrorCode.FACETEC_SESSION_STATUS_LOCKED_OUT.message)
                    )
                    31 -> notifyErrorAcessoBio(
                        ErrorBio(ErrorCode.FACETEC_SESSION_STATUS_REVERSE_PORTRAIT_NOT_ALLOWED.code, ErrorCode.FACETEC_SESSION_STATUS_REVERSE_PORTRAIT_NOT_ALLOWED.message)
                    )
                    32 -> notifyErrorAcessoBio(
                        ErrorBio(ErrorCode.FACETEC_SESSION_STATUS_NON_PRODUCTION_MODE_NETWORKING_REQUIRED.code, ErrorCode.FACETEC_SESSION_STATUS_NON_PRODUCTION_MODE_NETWORKING_REQUIRED.message)
                    )
                    34 -> notifyErrorAcessoBio(
                        ErrorBio(ErrorCode.FACETEC_SESSION_STATUS_LANDSCAPE_MODE_NOT_ALLOWED.code, ErrorCode.FACETEC_SESSION_STATUS_LANDSCAPE_MODE_NOT_ALLOWED.message)
                    )
                    35 -> notifyErrorAcessoBio(
                        ErrorBio(ErrorCode.FACETEC_SESSION_STATUS_ENCRYPTION_KEY_INVALID.code, ErrorCode.FACETEC_SESSION_STATUS_ENCRYPTION_KEY_INVALID.message)
                    )
                    61 -> onSessionTimeout()
                    50 -> onFaceInferenceTimeout()
                    70 -> onUserClosed()
                    21 -> onError(
                        ErrorBio(ErrorCode.FACETEC_SESSION_STATUS_CAMERA_INITIALIZATION_ISSUE.code, ErrorCode.FACETEC_SESSION_STATUS_CAMERA_INITIALIZATION_ISSUE.message)
                    )
                    40 -> onUserClosed()
                    41 -> onUserClosed()
                    42 -> onUserClosed()
                    36 -> notifyErrorAcessoBio(
                        ErrorBio(ErrorCode.FACETEC_SESSION_STATUS_CAMERA_PERMISSION_DENIED.code, ErrorCode.FACETEC_SESSION_STATUS_CAMERA_PERMISSION_DENIED.message)
                    )
                    33 -> notifyErrorAcessoBio(
                        ErrorBio(ErrorCode.FACETEC_PRODUCTION_MODE_NOT_WORKING.code, ErrorCode.FACETEC_PRODUCTION_MODE_NOT_WORKING.message)
                    )
                    38 -> notifyErrorAcessoBio(
                        ErrorBio(ErrorCode.FACETEC_SESSION_STATUS_MISSING_GUIDANCE_IMAGES.code, ErrorCode.FACETEC_SESSION_STATUS_MISSING_GUIDANCE_IMAGES.message)
                    )
                    37 -> notifyErrorAcessoBio(
                        ErrorBio(ErrorCode.FACETEC_SESSION_UNKNOWN_INTERNAL_ERROR.code, ErrorCode.FACETEC_SESSION_UNKNOWN_INTERNAL_ERROR.message)
                    )
                    20 -> onError(
                        ErrorBio(ErrorCode.FACETEC_SESSION_STATUS_SESSION_UNSUCCESSFUL.code, ErrorCode.FACETEC_SESSION_STATUS_SESSION_UNSUCCESSFUL.message)
                    )
                }
            }
        }
    }

    /**
     * This overload differs from onError(ErrorBio): it reports nothing and throws
     * SdkRuntimeException carrying the code's message.
     */
    override fun onError(error: ErrorCode) {
        throw SdkRuntimeException(message = error.message)
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * The prepare callback handed to the camera launcher: it stores the liveness session token as
     * appToken, starts the preparer, and sends prepare failures to the preparer's onPrepareFailed,
     * not to the selfie error callback.
     */
    inner class SessionCallbackAdapter(val cameraPreparer: CameraPreparer) : PrepareCameraCallback {
        /**
         * Refers to the adapter itself, not to the outer service.
         */
        val authentication = this
        /**
         * Proxies the outer appToken, so a token written here is what startCapture later passes to
         * the liveness screen.
         */
        var token: String?
            get() = appToken
            set(value) { appToken = value }

        fun onError(error: ErrorCode) {
            cameraPreparer.onPrepareFailed(StringHolder(error.message))
        }
    }
}
