/*
 * Gson model with three string fields, whose explicit SerializedName keys keep the JSON names
 * fixed even if the properties are renamed.
 */
package com.privora.acessobio_android

import com.google.gson.annotations.SerializedName

data class SdkPk(
    @SerializedName("appId")
    val appId: String,
    @SerializedName("expiryDate")
    val expiryDate: String,
    @SerializedName("key")
    val key: String
)
