/*
 * A process-wide registry that maps names to objects. register stores a bean under a string or a
 * class name and replaces any earlier entry. getBean casts the stored object to the caller's type.
 * getBeans scans all stored values for instances of a class. The singleton is created lazily with
 * double-checked locking over a concurrent map.
 */
package com.garrinix.support.ioc

import java.util.concurrent.ConcurrentHashMap

class IOC private constructor() {
    private val beanMapping = ConcurrentHashMap<String, Any>()

    fun <T> register(classOfT: Class<T>, bean: T): Boolean {
        return register(classOfT.name, bean)
    }

    fun <T> register(name: String, bean: T): Boolean {
        // A null bean throws here because of !!, so nothing is stored.
        beanMapping[name] = bean!!
        return true
    }

    fun <T> getBean(name: String): T? {
        // The cast is unchecked, so a wrong type only fails where the result is used.
        return beanMapping[name] as T
    }

    fun <T> getBean(classOfT: Class<T>): T? {
        return getBean(classOfT.name)
    }

    fun <T> getBeans(classOfT: Class<T>): List<T?> {
        val beans: MutableList<T?> = ArrayList()
        val keySet = beanMapping.values
        for (t in keySet) {
            if (classOfT.isInstance(t)) {
                beans.add(t as T?)
            }
        }
        return beans
    }

    companion object {
        @Volatile
        private var instance: IOC? = null

        fun getInstance(): IOC {
            return instance ?: synchronized(this) {
                instance ?: IOC().also { instance = it }
            }
        }
    }
}
