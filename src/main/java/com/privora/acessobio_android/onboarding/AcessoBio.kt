/*
 * Builds a configured document-capture camera on top of a DocumentCaptureService obtained from
 * SdkFactory. The setters either write straight into that service (capture flags, timeout, version
 * and log entries) or keep the theme, and each returns the same builder for chaining. setOrigin
 * also stores the origin and logId on LoggerManager.session when that session exists. build turns
 * the theme into AcessoBioColors on the service, starts the logging workers and wraps the service
 * in a UnicoCheckCameraController, so all setters should be called before it.
 */
package com.privora.acessobio_android.onboarding

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.privora.acessobio_android.AcessoBioColors
import com.privora.acessobio_android.AcessoBioListener
import com.privora.acessobio_android.CameraEvent
import com.privora.acessobio_android.ColorResolver.resolveColor
import com.privora.acessobio_android.DocumentCaptureService
import com.privora.acessobio_android.ErrorCode
import com.privora.acessobio_android.LogEntry
import com.privora.acessobio_android.LogTag
import com.privora.acessobio_android.LoggerManager
import com.privora.acessobio_android.NullAcessoBioTheme
import com.privora.acessobio_android.R
import com.privora.acessobio_android.SdkFactory
import com.privora.acessobio_android.SdkRuntimeException
import com.privora.acessobio_android.UnicoCheckCameraController
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCamera
import com.privora.acessobio_android.onboarding.types.OriginType
import com.privora.acessobio_android.services.dto.ErrorBio
import io.unico.logger.domain.entities.OriginTypes

/** Concrete implementation of [IAcessoBioBuilder]. */
class AcessoBio : IAcessoBioBuilder {
    /**
     * Every constructor sets this, and the test constructor may set it to null. With a null core
     * the setters do nothing and build throws at core!!.
     */
    private var core: DocumentCaptureService?
    private var iAcessoBioTheme: IAcessoBioTheme? = NullAcessoBioTheme()

    /**
     * Primary constructor — pass a [Context] that implements [AcessoBioListener].
     *
     * @param context The application or activity context; must implement [AcessoBioListener].
     */
    constructor(context: Context?) {
        // A context that implements AcessoBioListener is passed to SdkFactory as both the context
        // and the listener.
        if (context is AcessoBioListener) {
            core = SdkFactory(context, context).createSdk()
        } else {
            // Any other context, including null, is rejected before an SDK is created.
            throw SdkRuntimeException(ErrorCode.ERROR_INTERFACE_NOT_IMPLEMENTED.message)
        }
    }

    /**
     * Explicit constructor — pass a [Context] and a separate [AcessoBioListener].
     *
     * @param context  The application or activity context.
     * @param listener The event listener to receive SDK callbacks.
     */
    constructor(context: Context, listener: AcessoBioListener) {
        // Here the listener may differ from the context, so the context need not implement
        // AcessoBioListener.
        core = SdkFactory(context, listener).createSdk()
    }

    @VisibleForTesting
    constructor(core: DocumentCaptureService?) {
        this.core = core
    }

    override fun setTheme(iAcessoBioTheme: IAcessoBioTheme?): IAcessoBioBuilder {
        this.iAcessoBioTheme = iAcessoBioTheme
        return this
    }

    override fun setAutoCapture(isEnabled: Boolean): IAcessoBioBuilder {
        // The flag is stored on core and silently dropped when core is null.
        core?.automaticCapture = isEnabled
        return this
    }

    override fun setSmartFrame(isEnabled: Boolean): IAcessoBioBuilder {
        // The flag is written to core.useValhalla, and it is likewise dropped when core is null.
        core?.useValhalla = isEnabled
        return this
    }

    override fun setTimeoutSession(timeoutInSeconds: Double): IAcessoBioBuilder {
        // All checks run inside core?.run, so with a null core no error is reported and nothing is
        // stored.
        core?.run {
            when {
                // A value under 40 reports an ErrorBio with code 400 to the listener and finishes
                // the session, leaving secondsTimeoutSession unchanged. For example, 30.0 ends the
                // session, while 45.0 is stored.
                timeoutInSeconds < 40 -> {
                    val error =
                        ErrorBio(400, "É necessário insirir um valor maior que 40 segundos no método: setTimeoutSession.")
                    acessoBioListener.onErrorAcessoBio(error)
                    finishSession(CameraEvent.ON_ERROR_ACESSO_BIO, error)
                }
                timeoutInSeconds < 13 -> {
                    val error =
                        ErrorBio(400, "É necessário insirir um valor em segundos maior que o tempo máximo para inferencia de face 13.0 segundos no método: setTimeoutSession.")
                    acessoBioListener.onErrorAcessoBio(error)
                    finishSession(CameraEvent.ON_ERROR_ACESSO_BIO, error)
                }
                else -> {
                    secondsTimeoutSession = timeoutInSeconds
                }
            }
        }

        return this
    }

    /**
     * This records origin and logId on the log session, and build passes them to
     * libWorker.isLoggingEnabled. Call it before build so those values are used.
     */
    override fun setOrigin(origin: OriginType, releaseName: String): IAcessoBioBuilder {
        core?.apply {
            // The release name becomes core.version before both log entries are saved.
            version = releaseName
            // The core logging happens even when LoggerManager.session is null.
            saveEventLog.apply(LogEntry(LogTag.PLATFORM, origin.name))
            saveEventLog.apply(LogEntry(LogTag.RELEASE, releaseName))
        }
        // This when is used as an expression, so it must cover every OriginType, and a new origin
        // needs a matching OriginTypes branch.
        val type = when (origin) {
            OriginType.ANDROID -> OriginTypes.NATIVE
            OriginType.FLUTTER -> OriginTypes.FLUTTER
            OriginType.REACT_NATIVE -> OriginTypes.REACT_NATIVE
        }

        // If the log session is null, origin and logId are silently not recorded.
        LoggerManager.session?.let {
            it.origin = type
            it.logId = releaseName
        }

        return this
    }

    override fun build(): UnicoCheckCamera {
        core?.run {
            // The theme defaults to NullAcessoBioTheme, so this throws only if setTheme was given
            // null.
            val theme = iAcessoBioTheme!!

            // If any resolution throws, all custom colors are dropped and AcessoBioColors() with
            // no arguments is used.
            val uiConfig = try {
                var constBackground = resolveColor(theme.colorBackground, context)
                var constSilhouetteSuccess = resolveColor(theme.colorSilhouetteSuccess, context)
                var constSilhouetteError = resolveColor(theme.colorSilhouetteError, context)
                var constSilhouetteNeutral = resolveColor(theme.colorSilhouetteNeutral, context)
                var constBoxMessage = resolveColor(theme.colorBoxMessage, context)
                var constTextMessage = resolveColor(theme.colorTextMessage, context)
                var constBackgroundPopupError = resolveColor(theme.colorBackgroundPopupError, context)
                var constTextPopupError = resolveColor(theme.colorTextPopupError, context)
                var constBackgroundButtonPopupError = resolveColor(theme.colorBackgroundButtonPopupError, context)
                var constTextButtonPopupError = resolveColor(theme.colorTextButtonPopupError, context)
                var constBackgroundTakePictureButton = resolveColor(theme.colorBackgroundTakePictureButton, context)
                var constIconTakePictureButton = resolveColor(theme.colorIconTakePictureButton, context)
                var constBackgroundBottomDocument = resolveColor(theme.colorBackgroundBottomDocument, context)
                var constTextBottomDocument = resolveColor(theme.colorTextBottomDocument, context)

                // A resolved value of 0 counts as unset and is replaced by the SDK's own color
                // resource. For example, if colorBackground resolves to 0, the background becomes
                // unico_color_background. A theme that asks for fully transparent black, which is
                // also 0 as an ARGB int, gets the default too.
                if (constBackground == 0) constBackground = context.resources.getColor(R.color.unico_color_background)
                if (constSilhouetteSuccess == 0) constSilhouetteSuccess = context.resources.getColor(R.color.unico_color_silhouette_success)
                if (constSilhouetteError == 0) constSilhouetteError = context.resources.getColor(R.color.unico_color_silhouette_error)
                if (constSilhouetteNeutral == 0) constSilhouetteNeutral = context.resources.getColor(R.color.unico_color_silhouette_neutral)
                if (constBoxMessage == 0) constBoxMessage = context.resources.getColor(R.color.unico_color_box_message)
                if (constTextMessage == 0) constTextMessage = context.resources.getColor(R.color.unico_color_text_message)
                if (constBackgroundPopupError == 0) constBackgroundPopupError = context.resources.getColor(R.color.unico_color_background_popup_error)
                if (constTextPopupError == 0) constTextPopupError = context.resources.getColor(R.color.unico_color_text_popup_error)
                if (constBackgroundButtonPopupError == 0) constBackgroundButtonPopupError = context.resources.getColor(R.color.unico_color_background_button_popup_error)
                if (constTextButtonPopupError == 0) constTextButtonPopupError = context.resources.getColor(R.color.unico_color_text_button_popup_error)
                if (constBackgroundTakePictureButton == 0) constBackgroundTakePictureButton = context.resources.getColor(R.color.unico_color_background_take_picture_button)
                if (constIconTakePictureButton == 0) constIconTakePictureButton = context.resources.getColor(R.color.unico_color_icon_take_picture_button)
                if (constBackgroundBottomDocument == 0) constBackgroundBottomDocument = context.resources.getColor(R.color.unico_color_background_bottom_document)
                if (constTextBottomDocument == 0) constTextBottomDocument = context.resources.getColor(R.color.unico_color_text_bottom_document)

                // The fourteen colors are passed by position, so their order must follow the
                // AcessoBioColors constructor's parameters.
                AcessoBioColors(
                    constBackground, constSilhouetteSuccess, constSilhouetteError,
                    constSilhouetteNeutral, constBoxMessage, constTextMessage,
                    constBackgroundPopupError, constTextPopupError,
                    constBackgroundButtonPopupError, constTextButtonPopupError,
                    constBackgroundTakePictureButton, constIconTakePictureButton,
                    constBackgroundBottomDocument, constTextBottomDocument
                )
            } catch (e: Exception) {
                AcessoBioColors()
            }

            // The colors are stored on core, which is the same object the returned controller
            // wraps.
            this.configData = uiConfig
        }

        // This block is skipped entirely when there is no log session. Otherwise the origin and
        // logId written by setOrigin enable logging, and then device and app-security info are
        // collected and saved.
        LoggerManager.session?.run {
            libWorker.isLoggingEnabled(origin, logId)
            deviceWorker.run {
                val info = deviceWorker.getDeviceInfo()
                deviceWorker.save(info)
            }
            appSecWorker.run {
                val info = appSecWorker.getAppSecInfo()
                appSecWorker.logAppSec(info)
            }
        }

        // This throws NullPointerException if core is null, for example when the test constructor
        // was given null.
        return UnicoCheckCameraController(core!!)
    }
}
