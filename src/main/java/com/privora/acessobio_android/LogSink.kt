/*
 * Collects LogEntry values, exports them as a map, and clears them with reset.
 */
package com.privora.acessobio_android

interface LogSink {
    fun add(log: LogEntry)
    fun toMap(): Map<String, Any>
    fun reset()
}
