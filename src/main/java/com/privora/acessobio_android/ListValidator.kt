/*
 * Stores the list as tags in the TagsHolder and always returns true, without checking the list.
 */
package com.privora.acessobio_android

class ListValidator(private val repository: TagsHolder) : ListPredicate {

    override fun apply(param: List<String>): Boolean {
        repository.setTags(param)
        return true
    }
}
