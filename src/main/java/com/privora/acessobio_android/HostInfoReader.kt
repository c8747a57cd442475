package com.privora.acessobio_android

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.StandardCharsets

class HostInfoReader(private val response: SessionResultCallback) {
    /**
     * On an empty jsonName, or an asset that can't be opened, read or parsed, the error goes to
     * the callback and null is returned.
     */
    fun loadHostInfo(context: Context, jsonName: String): HostInfo? {
        if (jsonName == "") {
            response.onError(ErrorCode.JSON_NOT_FOUND)
            return null
        }

        val jsonFile = try {
            val inputStream = context.assets.open(jsonName)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()

            JSONObject(String(buffer, StandardCharsets.UTF_8))
        } catch (e: Exception) {
            response.onError(ErrorCode.JSON_INVALID)
            null
        }

        if (jsonFile != null) {
            // Both values come from the nested "host_info" object, and the host sits under a key
            // with that same name. A file without them is reported like one that can't be parsed.
            return try {
                val host: String = jsonFile.getJSONObject("host_info").getString("host_info")
                val hostKey: String = jsonFile.getJSONObject("host_info").getString("host_key")
                HostInfo(host, hostKey)
            } catch (e: JSONException) {
                response.onError(ErrorCode.JSON_INVALID)
                null
            }
        }

        return null
    }
}
