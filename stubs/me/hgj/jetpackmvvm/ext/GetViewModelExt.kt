// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), which no registry here serves: only what the app calls.
package me.hgj.jetpackmvvm.ext

import java.lang.reflect.ParameterizedType

/** The first type argument of [obj]'s generic superclass: the view model class of a base screen. */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    var type: Class<*>? = obj.javaClass
    while (type != null) {
        val superType = type.genericSuperclass
        if (superType is ParameterizedType) return superType.actualTypeArguments[0] as VM
        type = type.superclass
    }
    throw IllegalArgumentException("${obj.javaClass} has no generic superclass")
}
