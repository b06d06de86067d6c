/*
 * Converts between JSON text and objects through one shared Gson instance, and also offers small
 * collection checks and an HMAC-SHA1 signer. Every conversion goes through getGson, so all callers
 * share the same Gson settings.
 */
package com.garrinix.support

import android.util.Base64
import com.google.gson.Gson
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class YuHelper {
    companion object {

       /**
        * Created once per process with default Gson settings and reused by every conversion below.
        */
       private val gson = Gson()
        fun getGson():Gson{
            return gson
        }

        /**
         * 将json转为bean
         */
        fun <T> fromJson(jsonStr: String?, classOfT: Class<T>): T {
            return getGson().fromJson(jsonStr, classOfT)
        }

        /**
         * Use this overload with a Type, for example one from a TypeToken, when the target is
         * generic such as a List of beans, since a plain Class loses the type arguments.
         */
        fun <T> fromJson(jsonStr: String?, typeOfT: Type): T {
            return getGson().fromJson(jsonStr, typeOfT)
        }

        /**
         * 将bean转为json
         */
        fun toJsonString(obj: Any): String {
            return getGson().toJson(obj)
        }


        fun isEmptyCollection(arr: Collection<Any>): Boolean {
            return arr.isEmpty()
        }

        fun isNotEmptyCollection(arr: Collection<Any>): Boolean {
            return !isEmptyCollection(arr)
        }
        /**
         * 签名字符串
         *
         * @param text
         * 需要签名的字符串
         * @param secretKey
         * 密钥
         * @return 签名结果
         */
        @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
        fun macSignature(text: String, secretKey: String): String {
            // Key and text are both encoded as UTF-8. The 20-byte HMAC-SHA1 digest becomes a
            // 28-character Base64 string, and NO_WRAP keeps line breaks out of it.
            val HMAC_SHA1 = "HmacSHA1"
            val charset: Charset = Charset.forName("UTF-8")
            val keySecPrivate: Key = SecretKeySpec(secretKey.toByteArray(charset), HMAC_SHA1)
            val mac: Mac = Mac.getInstance(HMAC_SHA1)
            mac.init(keySecPrivate)
            val data: ByteArray = mac.doFinal(text.toByteArray(charset))
            return String(Base64.encode(data, Base64.NO_WRAP), charset)
        }

    }

}
