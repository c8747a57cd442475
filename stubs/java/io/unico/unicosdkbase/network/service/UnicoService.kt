// Stand-in for the maker's synchronous API service, posting through the shared GeneratorService.
package io.unico.unicosdkbase.network.service

import io.unico.unicosdkbase.network.data.entities.Call
import io.unico.unicosdkbase.network.data.remote.ApiService
import io.unico.unicosdkbase.network.data.remote.GeneratorService

class UnicoService(
    private val generatorService: GeneratorService,
    private val factory: UnicoServiceFactory
) : ApiService {
    private var baseUrl = ""
    private var headers: Map<String, String> = emptyMap()
    private var url = ""
    private var body: Any? = null
    private var stringJson: String? = null

    override fun setBaseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

    override fun setHeader(headers: Map<String, String>) = apply { this.headers = headers }

    override fun setUrl(url: String) = apply { this.url = url }

    override fun setBody(body: Any) = apply { this.body = body }

    override fun setStringJson(stringJson: String) = apply { this.stringJson = stringJson }

    /** The body and string JSON are used by this request only. */
    override fun postRequest(responseClass: Class<*>): Any? {
        val call = Call("POST", url, headers, body, null, stringJson, responseClass)
        body = null
        stringJson = null
        return factory.execute(generatorService, baseUrl, call)
    }
}
