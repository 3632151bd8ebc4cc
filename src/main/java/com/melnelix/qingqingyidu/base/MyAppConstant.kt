/*
 * Top-level constants shared across the app. The string constants are keys, and each value equals
 * its own name. They cover user, VIP, agreement, protocol and search values. The integers are
 * permission and request/result codes.
 */
package com.melnelix.qingqingyidu.base

const val USER_IS_REGISTER = "USER_IS_REGISTER"            // 是否注册

const val USER_TOKEN = "USER_TOKEN"                        // Token
const val USER_UUID = "USER_UUID"                          // UUID
const val USER_ID = "USER_ID"                              // 用户ID
const val USER_PHONE = "USER_PHONE"                        // 用户手机号
const val USER_NICK_NAME = "USER_NICK_NAME"                // 用户昵称
const val USER_GENDER = "USER_GENDER"                      // 用户性别
const val USER_COVER = "USER_COVER"                        // 用户头像
const val USER_GMT_CREATE = "USER_GMT_CREATE"              // 用户创建时间
const val USER_BOOK_GOLD = "USER_BOOK_GOLD"                // 用户金币
const val USER_NUMBER = "USER_NUMBER"                      // 用户号码

const val USER_IS_VIP = "USER_IS_VIP"                                // 用户vip状态
const val USER_VIP_EFFECTIVE_TIME = "USER_VIP_EFFECTIVE_TIME"        // 生效时间
const val USER_VIP_EXPIRE_TIME = "USER_VIP_EXPIRE_TIME"              // 过期时间
const val USER_VIP_CHANGE = "USER_VIP_CHANGE"                        // 用户充值vip状态

const val VIP_AGREEMENT_URL = "VIP_AGREEMENT_URL"                   //会员协议
const val PRIVACY_AGREEMENT_URL = "PRIVACY_AGREEMENT_URL"           //隐私协议
const val USER_AGREEMENT_URL = "USER_AGREEMENT_URL"                 //用户协议
const val COPYRIGHT_AGREEMENT_URL = "COPYRIGHT_AGREEMENT_URL"       //版权协议

const val USER_PROTOCOL_IS_AGREE = "USER_PROTOCOL_IS_AGREE"         //用户是否同意协议

const val SEARCH_CONTENT = "SEARCH_CONTENT"                //搜索主词
const val USER_SEARCH_HISTORY = "USER_SEARCH_HISTORY"                   //搜索记录

/**
 * Decimal 2000, which does not clash with the hex codes below.
 */
const val AD_PERMISSIONS_CODE = 2000                // 广告权限


/**
 * 0x3E9 is 1001, and the next three codes step by one up to 1004.
 */
const val REGISTER = 0x000003E9                  //注册请求码1001

/**
 * REGISTER_SUCCEED is REGISTER plus one, so request and result checks must use the matching
 * constant.
 */
const val REGISTER_SUCCEED = 0x000003EA                  //注册成功返回码1002

const val RESET_PASSWORD = 0x000003EB                  //重置密码，请求码1003

const val RESET_PASSWORD_SUCCEED = 0x000003EC                  //重置密码成功，返回码1004

/**
 * 0xBB9 is 3001, apart from the 1001 to 1004 block.
 */
const val EDIT_RESULT_CODE = 0x00000BB9                  //修改资料 请求码3001
