// Stand-in for the maker's backend: token/sdk, token/sdk/session, auth/get-jwt and data-collect/submit, on loopback.
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Registered apps, the TOTP seed of the log backend and its statusLogs flag are the settings.
 * Port 0 binds a free port on 127.0.0.1.
 */
class StandInBackend(
    val apps: List<App>,
    // The log backend's seed: the SDK holds it only encrypted (LoggerInitializer).
    private val totpSeed: ByteArray = "standin-log-backend-totp-seed-2026".toByteArray(),
    private val statusLogs: Boolean = true,
    private val requestedPort: Int = 0
) {
    /** A registered host app; liveness, when set, is the FaceTec data sent with its token. */
    data class App(
        val apiKey: String,
        val packageName: String,
        val cameraType: Int = 0,
        val enableLogo: Boolean = false,
        val metaTags: List<String> = emptyList(),
        val liveness: Liveness? = null
    )

    data class Liveness(val dk: String, val ec: String, val appId: String, val expiryDate: String, val key: String)

    /** Tokens issued by token/sdk (the SDK signs its JWTs with them). */
    val issuedTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Log bodies received by data-collect/submit, in arrival order. */
    val submittedLogs: MutableList<String> = CopyOnWriteArrayList()
    private val logTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val gson = Gson()
    private val random = SecureRandom()
    private var server: HttpServer? = null

    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun start(): StandInBackend = apply {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0).apply {
            executor = Executors.newFixedThreadPool(4) { Thread(it, "stand-in-backend").apply { isDaemon = true } }
            createContext("/") { exchange -> route(exchange).let { (code, payload) -> respond(exchange, code, payload) } }
            start()
        }
    }

    fun stop() {
        server?.run { stop(0); (executor as ExecutorService).shutdown() }
        server = null
    }

    /** Encrypted base URL, as the config's host_info. */
    fun hostInfo(): String = encryptConfigValue(baseUrl)

    /** Encrypted API key of the app, as the config's host_key. */
    fun hostKey(app: App): String = encryptConfigValue(app.apiKey)

    private fun route(exchange: HttpExchange): Pair<Int, Any> {
        val headers = exchange.requestHeaders
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        return when ("${exchange.requestMethod} ${exchange.requestURI.path}") {
            "POST $TOKEN_PATH" -> prepare(headers.getFirst("APIKEY"), body)
            "GET $TOKEN_PATH/session" ->
                if (apps.any { it.apiKey == headers.getFirst("APIKEY") } && headers.getFirst("Authorization") in issuedTokens)
                    200 to mapOf("Token" to newToken())
                else 401 to error("invalid API key or authorization")
            "POST /sdk/auth/get-jwt" -> authenticate(body)
            "POST /sdk/data-collect/submit" ->
                if (headers.getFirst("Token") in logTokens) {
                    submittedLogs.add(body)
                    200 to envelope("data-collect/submit", mapOf("desc" to "log received", "error" to ""))
                } else 401 to error("invalid token")
            else -> 404 to error("not found")
        }
    }

    private fun prepare(apiKey: String?, body: String): Pair<Int, Any> {
        val keyApps = apps.filter { it.apiKey == apiKey }
        if (keyApps.isEmpty()) return 401 to error("invalid API key")
        val packageName = field(body, "packageName")
        val app = keyApps.find { it.packageName == packageName } ?: return 403 to error("Current host is not registered")
        val token = newToken().also { issuedTokens.add(it) }
        val answer = linkedMapOf<String, Any>(
            "Token" to token, "CameraType" to app.cameraType, "EnableLogo" to app.enableLogo, "MetaTags" to app.metaTags
        )
        app.liveness?.let {
            answer["Dk"] = it.dk
            answer["Ec"] = it.ec
            answer["SdkPk"] = mapOf("appId" to it.appId, "expiryDate" to it.expiryDate, "key" to it.key)
        }
        return 200 to answer
    }

    private fun authenticate(body: String): Pair<Int, Any> {
        val step = Instant.now().epochSecond / 30
        val code = field(body, "id")
        if (code == null || (code != totp(step) && code != totp(step - 1))) return 401 to error("invalid code")
        val token = newToken().also { logTokens.add(it) }
        return 200 to envelope("auth/get-jwt", mapOf(
            "token" to token,
            "validateAt" to Instant.now().plusSeconds(3600).toString(),
            "features" to mapOf("statusLogs" to statusLogs)
        ))
    }

    // RFC 6238: HMAC-SHA1 of the 30 s step, dynamic truncation to 6 digits.
    private fun totp(step: Long): String {
        val hash = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(totpSeed, "HmacSHA1")) }
            .doFinal(ByteBuffer.allocate(8).putLong(step).array())
        val binary = ByteBuffer.wrap(hash, hash.last().toInt() and 0xf, 4).int and 0x7fffffff
        return (binary % 1_000_000).toString().padStart(6, '0')
    }

    private fun field(body: String, name: String): String? =
        runCatching { JsonParser.parseString(body).asJsonObject.get(name).asString }.getOrNull()

    private fun newToken(): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(48).also(random::nextBytes))

    private fun envelope(endPoint: String, body: Any) = mapOf(
        "dateTime" to Instant.now().toString(), "endPointValidate" to endPoint,
        "success" to true, "body" to body, "extraBody" to ""
    )

    private fun error(message: String) = mapOf("success" to false, "error" to message)

    private fun respond(exchange: HttpExchange, code: Int, payload: Any) {
        val bytes = gson.toJson(payload).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private const val TOKEN_PATH = "/services/v3/acessoservice.svc/token/sdk"
        // The key and IV that AesDecryptor decrypts with.
        private val key = ByteArray(32)
        private val iv = byteArrayOf(149.toByte(), 163.toByte(), 45, 122, 67, 41, 200.toByte(), 240.toByte(),
            7, 101, 207.toByte(), 3, 73, 214.toByte(), 178.toByte(), 15)

        /** Base64 of the AES/CBC encryption of plain, the form AesDecryptor reads from a config value. */
        @JvmStatic
        fun encryptConfigValue(plain: String): String {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.toByteArray()))
        }
    }
}
