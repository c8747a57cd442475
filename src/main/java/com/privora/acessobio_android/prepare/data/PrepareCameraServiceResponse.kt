/*
 * Gson-mapped result of the prepare-camera call; each property reads the JSON key of the same
 * name, and only SdkPk, EnableLogo and MetaTags are declared nullable.
 */
package com.privora.acessobio_android.prepare.data

import com.privora.acessobio_android.SdkPk
import com.google.gson.annotations.SerializedName

class PrepareCameraServiceResponse(
    @SerializedName("Dk")
    val Dk: String,
    @SerializedName("Ec")
    val Ec: String,
    @SerializedName("SdkPk")
    val SdkPk: SdkPk?,
    @SerializedName("Token")
    val Token: String,
    @SerializedName("EnableLogo")
    val EnableLogo: Boolean? = false,
    @SerializedName("MetaTags")
    val MetaTags: List<String>? = emptyList(),
    @SerializedName("CameraType")
    val CameraType: Int
)
