/*
 * Produces the current one-time code from the injected TOTP builder as a 6-digit HMAC-SHA1 code
 * over 30-second steps.
 */
package com.privora.acessobio_android

import io.unico.unicosdkbase.totp.HMACAlgorithm
import io.unico.unicosdkbase.totp.TOTP

class TotpGenerator(
    private val totpBuilder: TOTP.Builder
) : AuthenticatorPlugin {

    /**
     * Each call sets these options on the shared builder again before computing the code for the
     * current time.
     */
    override fun getCode(): String {
        return totpBuilder
            .withPasswordLength(6)
            .withAlgorithm(HMACAlgorithm.SHA1)
            .withPeriod(30)
            .build()
            .now()
    }
}
