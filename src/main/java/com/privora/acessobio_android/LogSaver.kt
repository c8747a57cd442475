/*
 * Adapts a LogSink to BooleanResultMapper. apply adds each entry and always returns true.
 */
package com.privora.acessobio_android

/** salva logs no [repository] **/
class LogSaver(private val repository: LogSink) : BooleanResultMapper {
    override fun apply(param: LogEntry): Boolean {
        repository.add(param)
        return true
    }
}
