/*
 * Provider that returns the same LogSink instance on every get call.
 */
package com.privora.acessobio_android

class RepositoryHolder(val repository: LogSink):Provider<LogSink> {
    override fun get(): LogSink = repository
}
