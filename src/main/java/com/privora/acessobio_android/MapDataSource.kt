/*
 * A Provider of string-keyed maps that adds no members of its own.
 */
package com.privora.acessobio_android

interface MapDataSource: Provider<Map<String, Any>>{

}
