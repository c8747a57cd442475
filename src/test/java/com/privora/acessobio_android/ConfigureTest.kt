/*
 * Checks that AcessoBio setters land in the core's config, that theme colours resolve from a hex
 * string, a colour resource id or an ARGB int, and that a session timeout under 40 is refused.
 */
package com.privora.acessobio_android

import android.graphics.Color
import com.privora.acessobio_android.onboarding.AcessoBio
import com.privora.acessobio_android.onboarding.IAcessoBioTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: configure and build. */
@RunWith(RobolectricTestRunner::class)
class ConfigureTest {
    /**
     * Every colour except these four comes from NullAcessoBioTheme through delegation.
     */
    private class Theme(private val background: Any?, private val boxMessage: Any?, private val textMessage: Any?) :
        IAcessoBioTheme by NullAcessoBioTheme() {
        override fun getColorBackground() = background
        override fun getColorBoxMessage() = boxMessage
        override fun getColorTextMessage() = textMessage
        /**
         * 0 counts as unset, so the test expects the default neutral silhouette colour.
         */
        override fun getColorSilhouetteNeutral(): Any? = 0
    }

    @Test
    fun settersReachTheServiceAndColoursResolveFromEachForm() {
        val sdk = Sdk {
            // One of each form: "#102030" is parsed, the R.color id is looked up in resources, and
            // the ARGB int is used as given.
            setTheme(Theme("#102030", R.color.colorGreenMaskBorder, 0xFF405060.toInt()))
            setAutoCapture(false)
            setSmartFrame(false)
            setTimeoutSession(60.0)
        }
        val colors = sdk.core.configData
        val resources = sdk.host.resources
        assertEquals(Color.parseColor("#102030"), colors.colorBackground)
        assertEquals(resources.getColor(R.color.colorGreenMaskBorder), colors.colorBoxMessage)
        assertEquals(0xFF405060.toInt(), colors.colorTextMessage)
        // Unset (null or 0) colours take the SDK's defaults.
        assertEquals(resources.getColor(R.color.unico_color_silhouette_neutral), colors.colorSilhouetteNeutral)
        // This colour is not overridden, so whatever the delegate returns must end in the SDK
        // default.
        assertEquals(resources.getColor(R.color.unico_color_text_bottom_document), colors.colorTextBottomDocument)
        assertFalse(sdk.core.automaticCapture)
        // setSmartFrame(false) shows up as useValhalla.
        assertFalse(sdk.core.useValhalla)
        assertEquals(60.0, sdk.core.secondsTimeoutSession, 0.0)
    }

    @Test
    fun timeoutUnderFortySecondsIsRejected() {
        val sdk = Sdk { setTimeoutSession(40.0) }
        assertTrue(sdk.host.errors.isEmpty())
        // A second AcessoBio wraps the same core. The value 39.9 is reported once as error code
        // 400, and the earlier 40.0 is kept.
        AcessoBio(sdk.core).setTimeoutSession(39.9)
        assertEquals(listOf(400), sdk.host.errors.map { it.code })
        assertEquals(40.0, sdk.core.secondsTimeoutSession, 0.0)
    }
}
