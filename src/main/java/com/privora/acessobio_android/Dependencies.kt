/*
 * Holds a name and version pair, but toJson ignores its own fields and serializes a fixed
 * two-entry list with Gson.
 */
package com.privora.acessobio_android

import com.google.gson.Gson

data class Dependencies(val name: String = "", val version: String = "") {
    fun toJson(): String {
        val deps = mutableListOf<Dependencies>()
        deps.add(Dependencies(name = "network", version = "0.1.11"))
        deps.add(Dependencies(name = "totp", version = "0.1.11"))
        return Gson().toJson(deps)
    }
}
