package com.privora.acessobio_android.services.dto

/**
 * Contains the result of a camera capture.
 *
 * @property base64 Original data encoded in Base64.
 * @property encrypted Encrypted data.
 * */
data class ResultCamera(
    val base64:String,
    val encrypted:String
)
