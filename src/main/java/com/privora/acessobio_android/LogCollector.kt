/*
 * Gathers log values keyed by tag string. Status entries go into a separate map, which toMap nests
 * under the i_info key.
 */
package com.privora.acessobio_android

internal class LogCollector() : LogSink {

    private var logs: LinkedHashMap<String, Any> = LinkedHashMap()
    private var statusMap = mutableMapOf<String, Any>(
        Pair(LogTag.I_INFO_STATUS.value, false)
    )

    override fun add(log: LogEntry) {
        when (log.tag) {
            LogTag.I_INFO_STATUS -> statusMap[log.tag.value] = log.description
            else -> logs[log.tag.value] = log.description
        }
    }

    override fun toMap(): Map<String, Any> {
        // This runs on every call and overwrites any i_info value that add stored. The returned
        // map is the live internal map.
        logs[LogTag.I_INFO.value] = statusMap
        return logs
    }

    override fun reset() {
        logs = LinkedHashMap()
        // After reset, status reads false until a new status entry is added.
        statusMap = mutableMapOf(Pair(LogTag.I_INFO_STATUS.value, false))
    }

}
