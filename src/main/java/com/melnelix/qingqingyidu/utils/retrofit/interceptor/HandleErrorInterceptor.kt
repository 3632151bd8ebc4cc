/*
 * Shows the server's msg as a toast whenever a JSON reply reports a nonzero code; the response
 * itself always passes through unchanged.
 */
package com.melnelix.qingqingyidu.utils.retrofit.interceptor

import com.melnelix.qingqingyidu.utils.ToastUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Response

import org.json.JSONObject

class HandleErrorInterceptor : ResponseBodyInterceptor() {

    override fun intercept(response: Response, url: String, body: String): Response {
        var jsonObject: JSONObject? = null
        try {
            // Bodies that are not a JSON object land in the catch and skip the toast.
            jsonObject = JSONObject(body)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A missing code counts as -1, so {"msg":"x"} toasts x, while {"code":0,"msg":"x"} does
        // not.
        if (jsonObject != null && (jsonObject.optInt("code", -1) != 0) && jsonObject.has("msg")) {
            val msg = jsonObject.getString("msg")
            // Interceptors run on OkHttp threads, so the toast is posted to the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                ToastUtil.showShort(msg)
            }
        }
        return response
    }
}
