/*
 * Gson-serialized request body carrying only the package name under the JSON key packageName.
 */
package com.privora.acessobio_android.prepare

import com.google.gson.annotations.SerializedName

data class PrepareCameraRequest (
    @SerializedName("packageName")
    val packageName: String
)
