/*
 * Fetches the logging entry and sends messages; both functions suspend, so they must be called
 * from a coroutine.
 */
package com.privora.acessobio_android

interface LogRepository {

    suspend fun fetchEntry(): Authentication?

    suspend fun sendLog(token: String, message: String): Boolean
}
