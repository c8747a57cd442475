// Stand-in for the maker's synchronous request builder.
package io.unico.unicosdkbase.network.data.remote

interface ApiService {
    fun setBaseUrl(baseUrl: String): ApiService

    fun setHeader(headers: Map<String, String>): ApiService

    fun setUrl(url: String): ApiService

    fun setBody(body: Any): ApiService

    fun setStringJson(stringJson: String): ApiService

    /** Posts the request and returns the answer parsed into responseClass; throws on failure. */
    fun postRequest(responseClass: Class<*>): Any?
}
