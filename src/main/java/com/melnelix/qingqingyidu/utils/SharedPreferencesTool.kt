/*
 * Keeps typed values in one private preferences file, opened through the application context.
 */
package com.melnelix.qingqingyidu.utils

import android.content.Context
import android.content.SharedPreferences
import com.melnelix.qingqingyidu.base.MyApp

/**
 * 本地存储：所有键存于同一个 SharedPreferences 文件
 */
object SharedPreferencesTool {

    private const val FILE_NAME = "qingqingyidu_preferences"

    private val preferences: SharedPreferences
        get() = MyApp.sMyApplication.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getSharedPreferencesString(key: String): String {
        // A missing key yields an empty string, so an empty value and an absent key cannot be told
        // apart.
        return preferences.getString(key, "") ?: ""
    }

    @JvmStatic
    fun getSharedPreferencesInt(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    @JvmStatic
    fun getSharedPreferencesLong(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    @JvmStatic
    fun getSharedPreferencesBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    /**
     * 按值的类型保存；null 删除该键
     */
    @JvmStatic
    fun putSharedPreferences(key: String, value: Any?) {
        val editor = preferences.edit()
        // A Double or any other object is stored as its toString text, e.g. 1.5 becomes "1.5", so
        // it must be read back with the string getter; reading a key with a getter of the wrong
        // type throws ClassCastException.
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates memory at once and writes the file in the background.
        editor.apply()
    }
}
