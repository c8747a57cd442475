// Stand-in for the maker's network client settings: URL prefixes redirected before each request.
package io.unico.unicosdkbase.network

object NetworkSettings {
    /** Prefix to replacement prefix, applied to every request URL; empty by default. */
    val redirects: MutableMap<String, String> = mutableMapOf()

    fun resolve(url: String): String =
        redirects.entries.firstOrNull { url.startsWith(it.key) }?.let { it.value + url.removePrefix(it.key) } ?: url
}
