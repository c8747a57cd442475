// Stand-in for the maker's request service: a real HTTP request (HttpURLConnection, Gson) on its own thread.
package io.unico.unicosdkbase.network.domain

import com.google.gson.Gson
import io.unico.unicosdkbase.network.NetworkSettings
import io.unico.unicosdkbase.network.data.entities.Call
import io.unico.unicosdkbase.network.data.remote.GeneratorService
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/**
 * The callbacks run on the request's thread: onSuccess for a 2xx answer with its body parsed into the
 * Call's response class (null when it doesn't parse), onFailure with the body for any other code, or
 * with code 0 and the message for an IO error.
 */
class GeneratorServiceDefault : GeneratorService {
    private var baseUrl = ""

    override fun setUrl(url: String) = apply { baseUrl = url }

    override fun serviceCreator(call: Call, response: Response) {
        val url = baseUrl + call.path + (call.query?.entries?.joinToString("&", "?") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        } ?: "")
        thread(isDaemon = true) {
            val (code, text) = try {
                exchange(NetworkSettings.resolve(url), call)
            } catch (e: IOException) {
                0 to e.toString()
            }
            if (code in 200..299) {
                response.onSuccess(url, code, runCatching { Gson().fromJson(text, call.responseClass) }.getOrNull())
            } else {
                response.onFailure(url, code, text)
            }
        }
    }

    private fun exchange(url: String, call: Call): Pair<Int, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = call.method
            call.headers.forEach(connection::setRequestProperty)
            (call.body?.let { Gson().toJson(it) } ?: call.stringJson)?.let { json ->
                connection.doOutput = true
                connection.outputStream.use { it.write(json.toByteArray()) }
            }
            val code = connection.responseCode
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            return code to (stream?.bufferedReader()?.use { it.readText() } ?: "")
        } finally {
            connection.disconnect()
        }
    }
}
