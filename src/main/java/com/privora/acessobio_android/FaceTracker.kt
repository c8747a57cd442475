package com.privora.acessobio_android

import android.graphics.PointF

/**
 * Face-framing state of the selfie screen. Eye rows pass between posHorizontalLineTop + topOffset
 * and bottomLimit, both in image units.
 */
class FaceTracker(val screenParameters: ScreenParameters, val tablet: Boolean) {
    var leftEyePosition: PointF? = null
    var rightEyePosition: PointF? = null
    var nosePosition: PointF? = null
    var leftEyeOpenProbability: Float = 0f
    val leftEyeOpenHistory: MutableList<Float> = ArrayList()
    var faceInFrame: Boolean = false
    var minEyeDistance: Float = 0f
    var maxEyeDistance: Float = 0f
    val topOffset: Float = 0f

    // The screen height in image units less posHorizontalLineBottom (both margins). A 1080x1920
    // screen over a 480x640 frame gives 1920 / 2.25 - 384 ≈ 469; a 320x470 screen gives 705 - 384 = 321.
    val bottomLimit: Float =
        screenParameters.screenHeight / screenParameters.aspectRatioRelative - screenParameters.posHorizontalLineBottom
}
