/*
 * Keeps a string-keyed property map for the logger plus a separately settable string list.
 */
package com.privora.acessobio_android

import io.unico.logger.domain.entities.LogProvider

internal class LogPropertiesBag : ItemsHolder, LogProvider {
    private val properties: MutableMap<String, Any> = mutableMapOf()
    private var itemList: List<String>? = null

    override fun setItems(data: List<String>) {
        itemList = data
    }

    override fun getItems(): List<String>? = itemList

    /**
     * Null items are skipped, so a key keeps any earlier value; a non-null item replaces it.
     */
    fun <T : Any> addProperty(key: String, item: T?) {
        item?.let { properties.put(key, item) }
    }

    /**
     * Returns a copy, so later additions don't appear in maps already handed out.
     */
    override fun get(): Map<String, Any> = properties.toMap()

    @Suppress("UNCHECKED_CAST")
    fun <T> getProperty(key: String): T? {
        return properties[key] as T?
    }
}
