/*
 * Pairs a LogTag with any value, which LogCollector stores under the tag's string key.
 */
package com.privora.acessobio_android

data class LogEntry(val tag: LogTag, val description: Any) {
    override fun toString(): String = "Log(tag=$tag, description=$description)"
}
