/*
 * Pairs a host info string with its matching key.
 */
package com.privora.acessobio_android

data class HostInfo(val hostInfo: String, val hostKey: String)
