// Stand-in for the maker's request description: method, path, headers, body and the response class.
package io.unico.unicosdkbase.network.data.entities

data class Call(
    val method: String,
    val path: String,
    val headers: Map<String, String>,
    val body: Any?,
    val query: Map<String, String>?,
    val stringJson: String?,
    val responseClass: Class<*>
)
