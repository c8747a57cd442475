/*
 * Holds screen width and height, a relative aspect ratio and four line positions as floats.
 */
package com.privora.acessobio_android

data class ScreenParameters(
    val screenWidth: Float,
    val screenHeight: Float,
    val aspectRatioRelative: Float,
    val posVerticalLineLeft: Float,
    val posVerticalLineRight: Float,
    val posHorizontalLineBottom: Float,
    val posHorizontalLineTop: Float,
)
