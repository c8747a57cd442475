/*
 * Holds a list of string tags, and getTags may return null.
 */
package com.privora.acessobio_android

interface TagsHolder {
    fun setTags(tags: List<String>)

    fun getTags(): List<String>?
}
