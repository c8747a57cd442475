/*
 * Implements IAcessoBioTheme with all fourteen colour getters returning null, so a caller given
 * this theme receives no colour values at all. It has no state, so any two instances behave
 * identically and can be freely swapped or shared.
 */
package com.privora.acessobio_android

import com.privora.acessobio_android.onboarding.IAcessoBioTheme

internal class NullAcessoBioTheme : IAcessoBioTheme {
    override fun getColorBackground(): Any? = null
    override fun getColorBoxMessage(): Any? = null
    override fun getColorTextMessage(): Any? = null
    override fun getColorBackgroundPopupError(): Any? = null
    override fun getColorTextPopupError(): Any? = null
    override fun getColorBackgroundButtonPopupError(): Any? = null
    override fun getColorTextButtonPopupError(): Any? = null
    override fun getColorBackgroundTakePictureButton(): Any? = null
    override fun getColorIconTakePictureButton(): Any? = null
    override fun getColorBackgroundBottomDocument(): Any? = null
    override fun getColorTextBottomDocument(): Any? = null
    override fun getColorSilhouetteSuccess(): Any? = null
    override fun getColorSilhouetteError(): Any? = null
    override fun getColorSilhouetteNeutral(): Any? = null
}
