/*
 * Holds a list of strings that can be replaced and read back, possibly as null.
 */
package com.privora.acessobio_android

interface ItemsHolder {
    fun setItems(data: List<String>)

    fun getItems(): List<String>?
}
