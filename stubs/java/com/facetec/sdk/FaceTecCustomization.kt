// Stand-in for the vendor's liveness SDK: plain holders for the session screen's customization.
package com.facetec.sdk

/**
 * Every field starts at zero or true and is only stored, with nothing here reading it, while the
 * vendor SDK applies these settings to its session screens.
 */
class FaceTecCustomization {
    val ovalCustomization = FaceTecOvalCustomization()
    val guidanceCustomization = FaceTecGuidanceCustomization()
    val overlayCustomization = FaceTecOverlayCustomization()
    val resultScreenCustomization = FaceTecResultScreenCustomization()
    val frameCustomization = FaceTecFrameCustomization()
    val feedbackCustomization = FaceTecFeedbackCustomization()
    val cancelButtonCustomization = FaceTecCancelButtonCustomization()
    val vocalGuidanceCustomization = FaceTecVocalGuidanceCustomization()
}

class FaceTecOvalCustomization {
    var strokeColor = 0
    var progressColor1 = 0
    var progressColor2 = 0
}

class FaceTecGuidanceCustomization {
    var backgroundColors = 0
    var foregroundColor = 0
    var retryScreenHeaderTextColor = 0
    var retryScreenSubtextTextColor = 0
    var readyScreenHeaderTextColor = 0
    var readyScreenSubtextTextColor = 0
    var retryScreenImageBorderColor = 0
    var buttonBorderColor = 0
    var buttonBackgroundNormalColor = 0
    var buttonBackgroundHighlightColor = 0
    var buttonBackgroundDisabledColor = 0
    var buttonTextNormalColor = 0
    var buttonTextHighlightColor = 0
    var buttonTextDisabledColor = 0
}

class FaceTecOverlayCustomization {
    var backgroundColor = 0
    var brandingImage = 0
    var showBrandingImage = true
}

class FaceTecResultScreenCustomization {
    var backgroundColors = 0
    var foregroundColor = 0
    var activityIndicatorColor = 0
    var resultAnimationForegroundColor = 0
    var showUploadProgressBar = true
}

class FaceTecFrameCustomization {
    var backgroundColor = 0
    var borderColor = 0
    var borderWidth = 0
}

class FaceTecFeedbackCustomization {
    var backgroundColors = 0
    var textColor = 0
}

class FaceTecCancelButtonCustomization {
    enum class ButtonLocation { TOP_LEFT }

    var customImage = 0
    var location: ButtonLocation? = null
        private set

    fun setLocation(location: ButtonLocation) { this.location = location }
}

class FaceTecVocalGuidanceCustomization {
    enum class VocalGuidanceMode { NO_VOCAL_GUIDANCE }

    var mode: VocalGuidanceMode? = null
}
