/*
 * Implementers fill the shared IOC singleton in initIOC, which doDoInitIOC-free callers reach
 * through doInitIOC.
 */
package com.garrinix.support.ioc

interface IOCInit {
    fun doInitIOC() {
        initIOC(IOC.getInstance())
    }

    fun initIOC(ioc: IOC)
}
