/*
 * Adds face-scan and audit-trail image strings to the base64 result.
 */
package com.privora.acessobio_android

data class ResultFaceTec(
    override val base64: String,
    val faceScan: String,
    val lowQualityAuditTrailImage: String
) : BaseResult(base64)
