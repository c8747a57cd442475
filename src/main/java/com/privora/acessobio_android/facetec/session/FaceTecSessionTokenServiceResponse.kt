/*
 * Gson model of the token reply, with JSON field "Token" filling Token.
 */
package com.privora.acessobio_android.facetec.session

import com.google.gson.annotations.SerializedName

data class FaceTecSessionTokenServiceResponse(
    @SerializedName("Token")
    val Token: String
)
