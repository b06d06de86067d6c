/*
 * Loading the native library in init means a wrong libName fails when the helper is built, before
 * getDeviceIds runs. The ids arrive later through onSupport, which the SDK calls back. A null
 * supplier still reports all three keys, as empty strings.
 */
package com.garrinix.lottery.util

import android.content.Context

import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.google.gson.JsonObject

/**
 * 获取设备标识 (OAID, VAID, AAID) through the MSA SDK; an id the device does not have is "".
 */
class OAIDHelper(private val appIdsUpdater: AppIdsUpdater, libName: String) : IIdentifierListener {

    init {
        System.loadLibrary(libName)
    }

    fun getDeviceIds(context: Context) {
        MdidSdkHelper.InitSdk(context, true, this)
    }

    override fun onSupport(supplier: IdSupplier?) {
        val ids = JsonObject()
        ids.addProperty("oaid", supplier?.oaid ?: "")
        ids.addProperty("vaid", supplier?.vaid ?: "")
        ids.addProperty("aaid", supplier?.aaid ?: "")
        appIdsUpdater.onIdsValid(ids)
    }

    interface AppIdsUpdater {
        fun onIdsValid(ids: JsonObject)
    }
}
