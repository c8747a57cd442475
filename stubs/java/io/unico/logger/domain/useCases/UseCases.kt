// Stand-in for the maker's logger use cases: each one writes one part of the shared session log record.
package io.unico.logger.domain.useCases

import com.google.gson.Gson
import io.unico.logger.domain.entities.*
import java.util.UUID

/**
 * One session log: a "uuid" plus the fields the use cases set, with the providers' values merged in.
 * Reading it starts the next session's record with a new uuid, keeping the fields set once per SDK build.
 */
class LogRecord {
    private val providers = LinkedHashSet<LogProvider>()
    private var fields = newFields()

    private fun newFields(): MutableMap<String, Any?> = mutableMapOf("uuid" to UUID.randomUUID().toString())

    @Synchronized
    fun put(key: String, value: Any?): Boolean {
        fields[key] = value
        return true
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun append(key: String, value: Any?): Boolean =
        (fields.getOrPut(key) { mutableListOf<Any?>() } as MutableList<Any?>).add(value)

    @Synchronized
    fun addProvider(provider: LogProvider): Boolean {
        providers.add(provider)
        return true
    }

    @Synchronized
    fun read(): Map<String, Any?> {
        val log = LinkedHashMap<String, Any?>()
        providers.forEach { log.putAll(it.get()) }
        log.putAll(fields)
        fields = newFields().apply { KEPT.forEach { key -> log[key]?.let { put(key, it) } } }
        return log
    }

    private companion object {
        val KEPT = listOf("origin", "version", "platform", "deviceInfo", "appSec")
    }
}

open class SetLogFieldUseCase<T> internal constructor(private val record: LogRecord, private val key: String) {
    fun execute(value: T): Boolean = record.put(key, value)
}

class SetLogOriginUseCase(record: LogRecord) : SetLogFieldUseCase<OriginTypes>(record, "origin")

class SetLogVersionUseCase(record: LogRecord) : SetLogFieldUseCase<String>(record, "version")

class SetLogPlataformUseCase(record: LogRecord) : SetLogFieldUseCase<PlatformTypes>(record, "platform")

class SetLogDeviceInfoUseCase(record: LogRecord) : SetLogFieldUseCase<DeviceInfo>(record, "deviceInfo")

class SetLogAppSecUseCase(record: LogRecord) : SetLogFieldUseCase<AppSec>(record, "appSec")

class SetLogAttemptsUseCase(record: LogRecord) : SetLogFieldUseCase<List<Attempts>>(record, "attempts")

class SetLogGeolocationUseCase(record: LogRecord) : SetLogFieldUseCase<Geolocation?>(record, "geolocation")

class SetLogIInfoUseCase(record: LogRecord) : SetLogFieldUseCase<IInfo>(record, "iInfo")

class SetLogCaptureUseCase(record: LogRecord) : SetLogFieldUseCase<Capture>(record, "capture")

class SetLogCallbackUseCase(private val record: LogRecord) {
    fun execute(callback: String): Boolean = record.append("callbacks", callback)
}

class SetLogErrorSdkUseCase(private val record: LogRecord) {
    fun execute(error: ErrorSDK): Boolean = record.append("errors", error)
}

class AddProviderUseCase(private val record: LogRecord) {
    fun execute(provider: LogProvider): Boolean = record.addProvider(provider)
}

class GetLogUseCase(private val record: LogRecord) {
    fun execute(): List<Map<String, Any?>> = listOf(record.read())
}

class MapToJsonUseCase {
    fun execute(log: Map<String, Any?>): String = Gson().toJson(log)
}
