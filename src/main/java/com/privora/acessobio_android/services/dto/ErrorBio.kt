/*
 * Pairs a numeric error code with a readable description.
 */
package com.privora.acessobio_android.services.dto

data class ErrorBio(
    val code: Int,
    val description: String
)
