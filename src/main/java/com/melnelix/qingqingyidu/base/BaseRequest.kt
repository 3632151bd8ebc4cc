package com.melnelix.qingqingyidu.base

/**
 * 请求基类
 */
open class BaseRequest {

    //请求名称
    var request_name = ""

    //设备ID
    var device_id = ""

}
