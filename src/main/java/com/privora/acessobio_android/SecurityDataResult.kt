/*
 * Pairs a security data type and a status with an optional stack trace.
 */
package com.privora.acessobio_android

data class SecurityDataResult(
    val type: SecurityDataType,
    val status: SecurityStatus,
    val stackTrace: String?
)
