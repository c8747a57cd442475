/*
 * Keeps two FaceTec customization objects and gives both the fixed branding defaults once, at
 * construction. Each onResult writes an AcessoBioColors theme into the objects in place, then
 * passes them to FaceTecSDK as the normal and the low-light customization. A theme colour of 0
 * counts as unset and leaves the current value. Because the objects are reused, a value set by an
 * earlier call stays when a later theme has 0. The normal setup copies theme colours, while the
 * low-light one mostly writes fixed colours under the same gates.
 */
package com.privora.acessobio_android

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.facetec.sdk.FaceTecCancelButtonCustomization.ButtonLocation
import com.facetec.sdk.FaceTecCustomization
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecVocalGuidanceCustomization.VocalGuidanceMode

internal class FaceTecCustomizationApplier(
    private val context: Context,
    private val faceTecCustomization: FaceTecCustomization,
    private val faceLowLightCustomization: FaceTecCustomization
) : ResultListener {

    /**
     * Runs once per instance, and onResult never repeats it. The false showBrandingImage set here
     * is overwritten by every onResult call.
     */
    init {
        faceTecCustomization.applyBrandingDefaults()
        faceLowLightCustomization.applyBrandingDefaults()
    }

    override fun onResult(
        theme: AcessoBioColors,
        showBranding: Boolean?
    ) {
        // apply returns the receiver, so customization is faceTecCustomization itself, changed in
        // place rather than copied.
        val customization = faceTecCustomization.apply {
            this.ovalCustomization.apply {
                // A colour of 0 is read as unset, so fully transparent black can't be chosen. The
                // old value, from the defaults or an earlier call, stays instead.
                if (theme.colorSilhouetteNeutral != 0) {
                    strokeColor = theme.colorSilhouetteNeutral
                }

                // Success
                if (theme.colorSilhouetteSuccess != 0) {
                    // Both progress colours get the same value, so the oval's progress has one
                    // flat colour.
                    progressColor1 = theme.colorSilhouetteSuccess
                    progressColor2 = theme.colorSilhouetteSuccess
                }
            }

            if (theme.colorBackground != 0) {
                // One background colour feeds the guidance, overlay, result screen and frame
                // backgrounds, plus the result animation foreground.
                guidanceCustomization.backgroundColors = theme.colorBackground

                overlayCustomization.backgroundColor = theme.colorBackground

                resultScreenCustomization.backgroundColors = theme.colorBackground
                frameCustomization.apply {
                    backgroundColor = theme.colorBackground
                }
                // Animação de sucesso
                resultScreenCustomization.resultAnimationForegroundColor = theme.colorBackground
            }

            if (theme.colorTextMessage != 0) {
                // Besides text, this colour also drives the retry image border, the button border
                // and the frame border.
                guidanceCustomization.foregroundColor = theme.colorTextMessage

                // Error
                guidanceCustomization.retryScreenHeaderTextColor = theme.colorTextMessage
                guidanceCustomization.retryScreenSubtextTextColor = theme.colorTextMessage
                guidanceCustomization.readyScreenHeaderTextColor = theme.colorTextMessage
                guidanceCustomization.readyScreenSubtextTextColor = theme.colorTextMessage
                guidanceCustomization.retryScreenImageBorderColor = theme.colorTextMessage
                guidanceCustomization.buttonBorderColor = theme.colorTextMessage
                frameCustomization.borderColor = theme.colorTextMessage
                feedbackCustomization.textColor = theme.colorTextMessage

                // Success
                resultScreenCustomization.apply {
                    // The result screen's text and its activity indicator follow the message
                    // colour only in the normal setup.
                    foregroundColor = theme.colorTextMessage
                    activityIndicatorColor = theme.colorTextMessage
                }
            }

            if (theme.colorBackgroundTakePictureButton != 0) {
                guidanceCustomization.apply {
                    // Normal and highlight states share one colour, so a press shows no change.
                    // Only the disabled state differs, by its alpha.
                    buttonBackgroundNormalColor = theme.colorBackgroundTakePictureButton
                    buttonBackgroundHighlightColor = theme.colorBackgroundTakePictureButton
                    // ~30% alpha
                    buttonBackgroundDisabledColor = ColorUtils.setAlphaComponent(
                        theme.colorBackgroundTakePictureButton,
                        77
                    )
                }
            }

            if (theme.colorIconTakePictureButton != 0) {
                guidanceCustomization.apply {
                    // All three button text states share the icon colour.
                    buttonTextDisabledColor = theme.colorIconTakePictureButton
                    buttonTextHighlightColor = theme.colorIconTakePictureButton
                    buttonTextNormalColor = theme.colorIconTakePictureButton
                }
            }

            // Error
            if (theme.colorBoxMessage != 0) {
                feedbackCustomization.apply {
                    backgroundColors = theme.colorBoxMessage
                }
            }

            cancelButtonCustomization.apply {
                // The cancel icon is set on every call, whatever the theme holds.
                customImage = R.drawable.ic_close
            }

            overlayCustomization.apply {
                // A null showBranding hides the branding image, the same as false.
                showBrandingImage = showBranding ?: false
            }
        }
        // Called only after every field is written, and before the low-light setup is built.
        FaceTecSDK.setCustomization(customization)

        // Low-light uses the same non-zero gates as above, but most blocks write fixed values
        // rather than the theme colour: the colour that unico_color_low_light names.
        val lowLightColor = ContextCompat.getColor(context, R.color.unico_color_low_light)
        val lowLightCustomization = faceLowLightCustomization.apply {
            this.ovalCustomization.apply {
                if (theme.colorSilhouetteNeutral != 0) {
                    strokeColor = theme.colorSilhouetteNeutral
                }

                // Success
                if (theme.colorSilhouetteSuccess != 0) {
                    // The success colour only gates this block; the fixed lowLightColor is written
                    // in its place.
                    progressColor1 = lowLightColor
                    progressColor2 = lowLightColor
                }
            }

            if (theme.colorBackground != 0) {
                // The background block matches the normal setup and uses the theme colour.
                guidanceCustomization.backgroundColors = theme.colorBackground

                overlayCustomization.backgroundColor = theme.colorBackground

                resultScreenCustomization.backgroundColors = theme.colorBackground
                frameCustomization.apply {
                    backgroundColor = theme.colorBackground
                }
                // Animação de sucesso
                resultScreenCustomization.resultAnimationForegroundColor = theme.colorBackground
            }

            if (theme.colorTextMessage != 0) {
                // The message colour is only a gate here. Every text and border field gets
                // lowLightColor instead.
                guidanceCustomization.foregroundColor = lowLightColor

                // Error
                guidanceCustomization.retryScreenHeaderTextColor = lowLightColor
                guidanceCustomization.retryScreenSubtextTextColor = lowLightColor
                guidanceCustomization.readyScreenHeaderTextColor = lowLightColor
                guidanceCustomization.readyScreenSubtextTextColor = lowLightColor
                guidanceCustomization.retryScreenImageBorderColor = lowLightColor
                guidanceCustomization.buttonBorderColor = lowLightColor
                frameCustomization.borderColor = lowLightColor
                feedbackCustomization.textColor = lowLightColor

                // Success
                resultScreenCustomization.apply {
                    // Unlike the normal setup, the activity indicator is not set under this gate.
                    foregroundColor = lowLightColor
                }
            }

            if (theme.colorBackgroundTakePictureButton != 0) {
                guidanceCustomization.apply {
                    // The disabled state also gets the plain lowLightColor, with no alpha change
                    // as in the normal setup.
                    buttonBackgroundNormalColor = lowLightColor
                    buttonBackgroundHighlightColor = lowLightColor
                    buttonBackgroundDisabledColor = lowLightColor
                }
            }

            if (theme.colorIconTakePictureButton != 0) {
                guidanceCustomization.apply {
                    // The icon colour is the one theme value copied unchanged into the low-light
                    // button text.
                    buttonTextDisabledColor = theme.colorIconTakePictureButton
                    buttonTextHighlightColor = theme.colorIconTakePictureButton
                    buttonTextNormalColor = theme.colorIconTakePictureButton
                }
                resultScreenCustomization.apply {
                    // The indicator turns black only when an icon colour is set, which ties it to
                    // a different gate than in the normal setup.
                    activityIndicatorColor = Color.BLACK
                }
            }

            // Error
            if (theme.colorBoxMessage != 0) {
                feedbackCustomization.apply {
                    // A set message box colour turns the low-light box white, not the theme
                    // colour.
                    backgroundColors = Color.WHITE
                }
            }

            cancelButtonCustomization.apply {
                // Low-light always uses the black close icon instead of ic_close.
                customImage = R.drawable.ic_close_black
            }

            overlayCustomization.apply {
                showBrandingImage = showBranding ?: false
            }
        }
        // The low-light object is handed over after the normal one, in the same call.
        FaceTecSDK.setLowLightCustomization(lowLightCustomization)
    }

    /**
     * Returns the same receiver it changes, which makes it usable in a chain.
     */
    private fun FaceTecCustomization.applyBrandingDefaults(): FaceTecCustomization {
        return apply {
            overlayCustomization.apply {
                brandingImage = R.drawable.ic_unico
                showBrandingImage = false
            }
            resultScreenCustomization.apply {
                showUploadProgressBar = false
            }
            cancelButtonCustomization.apply {
                // The cancel button position is fixed here and never changed by onResult.
                setLocation(ButtonLocation.TOP_LEFT)
            }

            vocalGuidanceCustomization.apply { mode = VocalGuidanceMode.NO_VOCAL_GUIDANCE }

            // The border width is set only here. onResult changes the frame border colour but
            // never its width.
            frameCustomization.borderWidth = 0
        }
    }
}
