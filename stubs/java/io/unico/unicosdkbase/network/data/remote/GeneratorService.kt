// Stand-in for the maker's asynchronous request service.
package io.unico.unicosdkbase.network.data.remote

import io.unico.unicosdkbase.network.data.entities.Call
import io.unico.unicosdkbase.network.domain.Response

interface GeneratorService {
    fun setUrl(url: String): GeneratorService

    fun serviceCreator(call: Call, response: Response)
}
