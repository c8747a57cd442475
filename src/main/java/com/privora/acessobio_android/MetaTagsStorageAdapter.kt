/*
 * Exposes an ItemsHolder as a TagsHolder, storing and returning meta tags unchanged; getTags may
 * return null.
 */
package com.privora.acessobio_android

class MetaTagsStorageAdapter(
    private val storage: ItemsHolder
) : TagsHolder {

    override fun setTags(metaTagList: List<String>) {
        storage.setItems(metaTagList)
    }

    override fun getTags(): List<String>? = storage.getItems()
}
