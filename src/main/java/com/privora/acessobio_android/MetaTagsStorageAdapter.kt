package com.privora.acessobio_android

/**
 * Stores meta tags in the given ItemsHolder; saving replaces the whole list rather than appending
 * to it.
 */
class MetaTagsStorageAdapter(
    private val storage: ItemsHolder
) : TagsHolder {

    override fun saveMetaTags(metaTagList: List<String>) {
        storage.items = metaTagList
    }

    override fun getMetaTags(): List<String>? = storage.items
}
