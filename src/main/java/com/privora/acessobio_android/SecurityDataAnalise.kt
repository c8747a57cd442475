/*
 * Pairs a security data type with the list of strings analysed for it.
 */
package com.privora.acessobio_android

data class SecurityDataAnalise(val type: SecurityDataType, val analiseList: List<String>)
