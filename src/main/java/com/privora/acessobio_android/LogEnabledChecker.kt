/*
 * Decides from an optional origin and SDK version whether logging is enabled.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.OriginTypes

interface LogEnabledChecker {
    fun isLoggingEnabled(originType: OriginTypes?, sdkVersion: String?): Boolean?
}
