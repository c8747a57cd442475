package com.privora.acessobio_android

class SendLogCoroutine(private val logManager: LogManager, private val message: String)  {
    // Sends the message only when the fetched entry has server-side logging enabled
    suspend fun run() {
        // A null entry sends nothing, and the Boolean returned by sendLog is ignored.
        logManager.repository.fetchEntry()?.also {
            if (it.loggerStatusServer) {
                logManager.repository.sendLog(it.token, message)
            }
        }
    }
}
