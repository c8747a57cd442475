/*
 * A Mapper from a list of strings to a Boolean, implemented by ListValidator.
 */
package com.privora.acessobio_android

interface ListPredicate: Mapper<List<String>, Boolean>
