/*
 * Builds signed request headers and fetches remote text for the app. getHeaderMap gathers the user
 * token, version, app id, device id, channel and sex preference, and stamps the current time
 * together with a signature from getSign. getStrContent first Triple-DES decrypts oskey through
 * decode, puts the result into the URL, and then reads the response body as text. oskey must hold
 * Base64 ciphertext before any fetch, because a decode failure makes getStrContent return null.
 */
package com.mivabex.xsyread.tools

import android.os.Build
import android.text.TextUtils
import android.util.Base64

import com.mivabex.xsyread.XsyReader

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec
import javax.crypto.spec.IvParameterSpec

object Ok {
    /**
     * The system property is read on every access, so changing it at runtime affects later
     * requests.
     */
    val baseUrl: String get() = System.getProperty("xsy.api.url", "https://api.service.example")
    var oskey: String = ""
    var debugMode: Boolean = false


    private const val iv="01234567"

    /**
     * The timestamp is part of the signed string, which ties Sign to the Cur-Time header built
     * from the same value.
     */
    private fun getSign(tm: Long, device: String): String {
        // 请求签名
        return XsyUtils.sign(device, "YOUR_SIGN_SALT$tm")
    }

    /**
     * Base64-decodes ret, then decrypts it with DESede/CBC using the fixed iv. DESedeKeySpec needs
     * at least 24 key bytes. A wrong key or corrupted input throws to the caller.
     */
    internal fun decode(ret: String?, secretKey: String): String {
        val codes = Charsets.UTF_8
        val desKey: SecretKey
        val spec = DESedeKeySpec(secretKey.toByteArray(codes))
        val keyFactory = SecretKeyFactory.getInstance("desede")
        desKey = keyFactory.generateSecret(spec)
        val cipher = Cipher.getInstance("desede/CBC/PKCS5Padding")
        val ivw = IvParameterSpec(iv.toByteArray(codes))
        cipher.init(Cipher.DECRYPT_MODE, desKey, ivw)
        val b = cipher.doFinal(Base64.decode(ret, Base64.DEFAULT))
        return b.toString(codes)
    }

    var token: String = ""
    var preferMale: Boolean = false
    fun getHeaderMap(): HashMap<String, String> {
        val user_token = PrefManager.getUserToken()
        val version_code = XsyUtils.versionCode().toString()
        val version_name = XsyUtils.versionName()
        val app_id = XsyReader.appid
        val dev_imei = XsyReader.deviceid
        val sex = if (preferMale) {
            "1"
        } else {
            "0"
        }
        // The time is captured once so that Cur-Time and Sign always agree.
        val curTime = System.currentTimeMillis()
        val sign = getSign(curTime, XsyReader.deviceid)
        val channel = XsyReader.channel
        val map = HashMap<String, String>()
        map["Accept"] = "application/vnd.yourapi.v1.full+json"
        map["Sys-Platform"] = "Android"
        map["Version-Code"] = version_code
        map["Version-Name"] = version_name
        map["Sdk-Version"] = "11"

        map["appid"] = app_id
        map["Channel"] = channel
        map["Device-Id"] = dev_imei
        map["registration-id"] = dev_imei
        map["Token"] = user_token
        map["preferSex"] = sex
        map["Cur-Time"] = curTime.toString()
        map["Sign"] = sign
        map["Sys-Release"] = Build.VERSION.RELEASE
        return map
    }


    internal fun getStrContent(strUrl: String): String? {
        val url:URL
        val reader:BufferedReader
        var ins: InputStream?=null
        var inStream: InputStreamReader?=null
        var connection: HttpURLConnection?=null
        var ret:String?
        var buffer= StringBuilder()
        try {
            val p=decode(oskey,"YOUR_DESEDE_SECRET_KEY00")
            // Every occurrence of the literal token is replaced, matched case-sensitively.
            val url1=strUrl.replace("osskey201908",p,false)
            url = URL(url1)
            connection = url.openConnection() as HttpURLConnection
            //设置连接属性
            connection.doInput = true //使用 URL 连接进行输入
            // Timeouts throw and end in the null result below.
            connection.setConnectTimeout(20000)
            connection.setReadTimeout(20000)
            connection.setRequestProperty("accept", "*/*");
            connection.connect();
            ins = connection.getInputStream();
            inStream = InputStreamReader(ins)
            reader = BufferedReader(inStream)
            var line = reader.readLine()
            while (line != null) {
                // Empty lines are dropped. trimIndent also strips the line's own leading spaces
                // and leaves a trailing newline, so "  abc" becomes "abc\n".
                if (!TextUtils.isEmpty(line)){
                    buffer.append("""
                        $line
                        
                        """.trimIndent())
                }
                line = reader.readLine()
            }
            ret=buffer.toString()
        } catch (e: Exception) {
            // Any failure, including in decode, is reported to callers only as null.
            e.printStackTrace()
            ret=null
        } finally {
            inStream?.close()
            connection?.disconnect()
        }
        return ret
    }
}
