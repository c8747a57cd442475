/*
 * Supplies map data by delegating each get call to the wrapped sink's toMap.
 */
package com.privora.acessobio_android

class RepositoryDataSource(private val repository: LogSink): MapDataSource{

    override fun get(): Map<String, Any> {
        return repository.toMap()
    }
}
