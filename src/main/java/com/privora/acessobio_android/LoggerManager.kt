package com.privora.acessobio_android

import io.unico.logger.DefaultLogger
import io.unico.logger.domain.entities.IInfo
import io.unico.logger.domain.entities.InfoValue

object LoggerManager{
    var session: LogManager? = null

    /**
     * Runs once, on first access to LoggerManager, so the logger is built before any method below
     * executes.
     */
    init {
        DefaultLogger.build()
    }

    fun updateLifecycle(event: CameraEvent) {
        session?.apply {
            setLogCallbackUseCase.execute(event.name)
        }
    }

    /**
     * Does nothing while session is null. Each call appends to pendingLogs and resends the whole
     * list; a null enabled keeps the previous logEnabled.
     */
    fun addInfo(enabled: Boolean?, list: InfoValue) {
        session?.apply {
            pendingLogs.add(list)
            logEnabled = enabled ?: logEnabled
            setLogIInfoUseCase.execute(IInfo(logEnabled, pendingLogs))
        }
    }
}
