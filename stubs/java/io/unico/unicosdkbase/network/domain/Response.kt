// Stand-in for the maker's request callback.
package io.unico.unicosdkbase.network.domain

interface Response {
    fun onSuccess(message: String?, code: Int, response: Any?)

    fun onFailure(message: String?, code: Int, error: Any?)
}
