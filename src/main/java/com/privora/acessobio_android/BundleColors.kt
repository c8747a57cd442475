/*
 * Builds an AcessoBioColors theme from fourteen integer colour entries read out of a Bundle and
 * passed in a fixed order.
 */
package com.privora.acessobio_android

import android.os.Bundle

/**
 * Bundle.getInt yields 0 for an absent key, so a missing colour becomes 0 instead of failing; keys
 * are matched literally, including both silhouette spellings, and the arguments must stay in
 * constructor order.
 */
internal fun Bundle.toColorTheme() =
    AcessoBioColors(
        getInt("colorBackground"),
        getInt("colorSilhoutteSuccess"),
        getInt("colorSilhoutteError"),
        getInt("colorSilhouetteNeutral"),
        getInt("colorBoxMessage"),
        getInt("colorTextMessage"),
        getInt("colorBackgroundPopupError"),
        getInt("colorTextPopupError"),
        getInt("colorBackgroundButtonPopupError"),
        getInt("colorTextButtonPopupError"),
        getInt("colorBackgroundTakePictureButton"),
        getInt("colorIconTakePictureButton"),
        getInt("colorBackgroundBottomDocument"),
        getInt("colorTextBottomDocument")
    )
