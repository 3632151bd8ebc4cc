/*
 * Lets subclasses inspect a response's body text without consuming it. The whole body is buffered
 * inside the source, and only copies of that buffer are read or decompressed, so Retrofit can
 * still parse the original afterwards.
 */
package com.melnelix.qingqingyidu.utils.retrofit.interceptor

import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.Response

import okio.Buffer
import okio.GzipSource

abstract class ResponseBodyInterceptor : Interceptor {
    abstract fun intercept(response: okhttp3.Response, url: String, body: String): okhttp3.Response

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        val url = request.url
        val response = chain.proceed(request)
        val responseBody = response.body
        val contentLength = responseBody?.contentLength()
        val source = responseBody?.source()
        // Loads the entire body into the source's buffer; a response with no body is returned
        // unchanged.
        source?.request(Long.MAX_VALUE)
        var buffer = source?.buffer ?: return response

        //解压
        if ("gzip".equals(response.header("Content-Encoding"), ignoreCase = true)) {
            // Decompresses a copy, leaving the buffered gzip bytes untouched for the downstream
            // reader.
            GzipSource(buffer.clone()).use { gzippedResponseBody ->
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            }
        }
        // A declared length of 0 skips the subclass, while an unknown length of -1 still proceeds.
        if (contentLength != null && contentLength == 0L) {
            return response
        }

        // Falls back to UTF-8 when the content type is absent or names no charset.
        val charset = responseBody?.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        return intercept(
            response, url.toString(), buffer.clone().readString(charset)
        )
    }
}
