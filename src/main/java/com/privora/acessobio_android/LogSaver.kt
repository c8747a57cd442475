package com.privora.acessobio_android

/** salva logs no [repository] **/
class LogSaver(private val repository: LogSink) : SetLogUseCase {
    /**
     * Returns true whenever add returns without throwing.
     */
    override fun execute(param: LogEntry): Boolean {
        repository.add(param)
        return true
    }
}
