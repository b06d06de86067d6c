/*
 * Handles "install_apk_event" by opening the system package installer for the APK whose path is in
 * the body. The path becomes a view intent, with a FileProvider content URI on Android N and
 * above, and the intent is started from the application context. Errors are only printed, and no
 * reply is sent.
 */
package com.garrinix.support.flutter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.garrinix.lottery.YuApplication
import com.google.gson.JsonObject
import io.flutter.plugin.common.BasicMessageChannel
import java.io.File

class InstallApkEventHandler : FlutterEventHandler {
    override fun doResponse(
        body: JsonObject,
        message: String?,
        reply: BasicMessageChannel.Reply<String>
    ) {
        try {
            // body["path"] is a JsonElement whose string form keeps the JSON quotes, so a value
            // "/a/b.apk" becomes /a/b.apk only after the quotes are stripped.
            var filePath = ""+body["path"]
            filePath=filePath.replace("\"","")
            // The authority packageName + ".fileProvider" must match a FileProvider declared in
            // the manifest, or getUriForFile throws.
            installApk(
                YuApplication.appContext,
                YuApplication.appContext.packageName + ".fileProvider",
                File(filePath)
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    companion object {
        val TAG = "INSTALL_APK"
    }

    fun installApk(
        context: Context,
        authorities: String,
        apk: File
    ) {
        val intent = createInstallIntent(context, authorities, apk)
        context.startActivity(intent)
    }

    fun createInstallIntent(
        context: Context,
        authorities: String,
        apk: File
    ): Intent {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW";
        // NEW_TASK is required because the intent is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        var uri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri =
                    FileProvider.getUriForFile(context, authorities, apk)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri
            } else {
                Uri.fromFile(apk);
            }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent
    }


    override fun getEvent(): String {
        return "install_apk_event"
    }

}
