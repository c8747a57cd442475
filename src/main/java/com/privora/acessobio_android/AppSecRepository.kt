/*
 * Adapts an AppSecSource to Provider, fetching a fresh AppSec on each get.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.AppSec

class AppSecRepository(private val repository: AppSecSource): Provider<Any> {
    override fun get(): AppSec = repository.getAppSec()
}
