// Stand-in for the maker's dependency registry: instances kept by class.
package io.unico.check.base.injection

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object DependencyInjection {
    private val instances = ConcurrentHashMap<KClass<*>, Any>()

    fun register(kClass: KClass<*>, instance: Any) {
        instances[kClass] = instance
    }

    fun get(kClass: KClass<*>): Any? = instances[kClass]
}
