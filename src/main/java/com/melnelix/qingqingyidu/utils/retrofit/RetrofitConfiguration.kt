/*
 * Base address, timeouts in seconds and the log tag used by the network client.
 */
package com.melnelix.qingqingyidu.utils.retrofit

const val BASE_URL = "https://api.example"

const val PORT = "api"

const val CONNECT_TIMEOUT = 10L

const val READ_TIMEOUT = 10L

const val WRITE_TIMEOUT = 10L

const val JSON_LOG = "JSON_LOG"
