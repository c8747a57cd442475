// Stand-in for the maker's service factory: runs a Call through a GeneratorService and waits for its answer.
package io.unico.unicosdkbase.network.service

import io.unico.unicosdkbase.network.data.entities.Call
import io.unico.unicosdkbase.network.data.remote.GeneratorService
import io.unico.unicosdkbase.network.domain.Response
import java.io.IOException
import java.util.concurrent.CompletableFuture

class UnicoServiceFactory {
    /** Blocks until the answer comes; a failed request throws (ExecutionException around an IOException). */
    fun execute(generatorService: GeneratorService, baseUrl: String, call: Call): Any? {
        val result = CompletableFuture<Any?>()
        generatorService.setUrl(baseUrl).serviceCreator(call, object : Response {
            override fun onSuccess(message: String?, code: Int, response: Any?) {
                result.complete(response)
            }

            override fun onFailure(message: String?, code: Int, error: Any?) {
                result.completeExceptionally(IOException("$message: HTTP $code $error"))
            }
        })
        return result.get()
    }
}
