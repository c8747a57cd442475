package com.privora.acessobio_android

import com.privora.acessobio_android.onboarding.IAcessoBioTheme

/**
 * Theme with every color null, for places that need a theme object but have no customised colors.
 */
internal class NullAcessoBioTheme : IAcessoBioTheme {
    override val colorBackground: Any? = null
    override val colorBoxMessage: Any? = null
    override val colorTextMessage: Any? = null
    override val colorBackgroundPopupError: Any? = null
    override val colorTextPopupError: Any? = null
    override val colorBackgroundButtonPopupError: Any? = null
    override val colorTextButtonPopupError: Any? = null
    override val colorBackgroundTakePictureButton: Any? = null
    override val colorIconTakePictureButton: Any? = null
    override val colorBackgroundBottomDocument: Any? = null
    override val colorTextBottomDocument: Any? = null
    override val colorSilhouetteSuccess: Any? = null
    override val colorSilhouetteError: Any? = null
    override val colorSilhouetteNeutral: Any? = null
}
