/*
 * Holds shared helpers used across the app for views, activities, the keyboard, the clipboard,
 * package info, number and version strings, EventBus, status bar layout and dates. The file-level
 * JvmName makes Java callers see them as static methods of CommonExtKt. Where an extension and a
 * plain function share a name, such as enterActivity, both compile to the same static signature,
 * so each plain one gets its own JvmName. Several helpers read MyApp.sMyApplication and therefore
 * need the application to be created first.
 */
@file:JvmName("CommonExtKt")

package com.melnelix.qingqingyidu.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.melnelix.qingqingyidu.base.MyApp
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.UUID
import org.greenrobot.eventbus.EventBus

/**
 * color is a resource id, not a color value, and is resolved through the view's context.
 */
fun TextView.setContentColor(color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}

fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setViewVisible")
fun setVisible(view: View, visible: Boolean) {
    view.setVisible(visible)
}

fun Context.enterActivity(clazz: Class<*>) {
    startActivity(Intent(this, clazz))
}

@JvmName("enterActivityWith")
fun enterActivity(context: Context, clazz: Class<*>) {
    context.enterActivity(clazz)
}

/**
 * It resolves through the application context, so it does not need a view or an activity.
 */
fun getResourcesColor(color: Int): Int {
    return ContextCompat.getColor(MyApp.sMyApplication, color)
}

fun EditText.getString(): String {
    return this.text.toString()
}

fun hideKeyboard(context: Context) {
    // 隐藏软键盘
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The window token comes from the activity's decor view, and a non-Activity context passes
    // null.
    imm.hideSoftInputFromWindow((context as? Activity)?.window?.decorView?.windowToken, 0)
}

fun showInput(et: EditText, context: Context) {
    // The view takes focus first because showSoftInput acts on the focused view.
    et.requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
}

fun copyContent(context: Context, content: String) {
    val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    //创建一个新的文本clip对象
    val clipData = ClipData.newPlainText("Label", content)
    //把clip对象放在剪贴板中
    cm.setPrimaryClip(clipData)
}

/**
 * Returns null if the package lookup fails. The extension below turns that null into an empty
 * string.
 */
fun getAppVersionName(context: Context): String? {
    //返回当前程序版本名
    var versionName: String? = null
    try {
        // 获取packagemanager的实例
        val packageManager: PackageManager = context.getPackageManager()
        val packInfo: PackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0)
        versionName = packInfo.versionName
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return versionName
}

@JvmName("getContextVersionName")
fun Context.getAppVersionName(): String = getAppVersionName(this) ?: ""

/**
 * Compares dot-separated versions part by part as integers, so "1.10" is above "1.9"; a
 * missing or non-numeric part counts as 0.
 */
fun isNewerVersion(version: String, current: String): Boolean {
    val newParts = version.split(".")
    val currentParts = current.split(".")
    for (i in 0 until maxOf(newParts.size, currentParts.size)) {
        // For "1.10" against "1.9", part 0 gives 0, and part 1 gives 10 minus 9 equal to 1, so the
        // result is true. Equal versions such as "1.0" and "1" never differ, so the result is
        // false.
        val diff = (newParts.getOrNull(i)?.toIntOrNull() ?: 0) - (currentParts.getOrNull(i)?.toIntOrNull() ?: 0)
        if (diff != 0) return diff > 0
    }
    return false
}

fun getPackageName(context: Context): String? {
    // 返回当前程序包名
    var packageName: String? = null
    try {
        // 获取packagemanager的实例
        val packageManager: PackageManager = context.getPackageManager()
        val packInfo: PackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0)
        packageName = packInfo.packageName
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Returns null if the package lookup fails.
    return packageName
}

//保留两位小数
fun keepTwoDecimals(num: String): String {
    val decimal: BigDecimal = BigDecimal(num)
    // HALF_DOWN rounds an exact half toward zero, so "2.345" gives "2.34" while "2.346" gives
    // "2.35". A non-numeric string makes the BigDecimal constructor throw NumberFormatException.
    return decimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).toString()
}

/**
 * 去掉末尾的.00
 */
fun zeroStr(str: String): String {
    // This removes every ".00" in the string, for example "12.00" becomes "12".
    return if (str.indexOf(".00") != -1) {
        str.replace(".00", "")
    } else str
}

/**
 * 去掉末尾的.0
 */
fun zeroStr2(str: String): String {
    // This applies only when ".0" is the last two characters, so "3.0" becomes "3" and "3.05" is
    // returned unchanged.
    return if (str.indexOf(".0") != -1
        && str.length == str.indexOf(".0") + 2
    ) {
        str.replace(".0", "")
    } else str
}

@JvmName("zeroStr2Of")
fun String.zeroStr2(): String = zeroStr2(this)

// dp 转 px
fun Float.conversionDp2px(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, MyApp.sMyApplication.resources.displayMetrics)

//注册
fun eventBusRegister(any: Any) {
    // The registration check makes repeated register calls harmless.
    if (!EventBus.getDefault().isRegistered(any)) EventBus.getDefault().register(any)
}

//反注册
fun eventBusUnRegister(any: Any) {
    if (EventBus.getDefault().isRegistered(any)) EventBus.getDefault().unregister(any)
}

// 获取系统状态栏高度
fun getStatusBarHeight(): Int {
    // Looks up the platform's own dimension resource, and returns 0 when the lookup finds no id.
    val id =
        MyApp.sMyApplication.getResources().getIdentifier("status_bar_height", "dimen", "android")
    if (id > 0) { // 根据资源ID获取响应的尺寸值
        return MyApp.sMyApplication.getResources().getDimensionPixelSize(id)
    }
    return 0
}

// 设置状态栏高度
fun setStatusBarHeight(view: View) {
    // The view's layout params must be ConstraintLayout.LayoutParams, or the cast throws. The top
    // margin is the cached status bar height plus 30 pixels, and nothing changes when the cached
    // height is 0.
    if (MyApp.sStatusBarHeight!=0) {
        val linearParams: ConstraintLayout.LayoutParams = view.getLayoutParams() as ConstraintLayout.LayoutParams
        linearParams.topMargin = MyApp.sStatusBarHeight+30
        view.setLayoutParams(linearParams)
    }

}

//获取屏幕宽度
fun getScreenWidth(): Int = MyApp.sMyApplication.resources.displayMetrics.widthPixels

//获取屏幕高度
fun getScreenHeight(): Int = MyApp.sMyApplication.resources.displayMetrics.heightPixels

/**
 * 判断两个日期是否是同一天
 */
public fun isSameDate(currentTime: Long, lastTime: Long): Boolean {
    try {
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
        val dateFormat1 = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss")
        // Both times pass through a format and parse at second precision before the day comparison
        // in the default time zone. Any failure returns false.
        val format = dateFormat.format(currentTime)
        val format1 = dateFormat1.format(lastTime)
        //将字符串形式的时间转化为Date类型的时间
        val date = dateFormat.parse(format)
        val date1 = dateFormat1.parse(format1)
        cal1.time = date
        cal2.time = date1
        return isSameDay(cal1, cal2)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

public fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
    // Matching era, year and day of year means the same calendar day, for example 23:59 and 00:01
    // on the next day do not match.
    return (cal1[Calendar.ERA] == cal2[Calendar.ERA] && cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR])
}

// 控制透明度
fun backgroundAlpha(bgAlpha: Float, context: Context) {
    // The context must be an Activity. The alpha fades the whole window, from 0 for invisible to 1
    // for opaque.
    val window: Window = (context as Activity).getWindow()
    val lp: WindowManager.LayoutParams = window.getAttributes()
    lp.alpha = bgAlpha
    window.setAttributes(lp)
}

// 状态栏颜色
fun setStatusBarColor(activity: Activity, colorId: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val window: Window = activity.getWindow()
        //去掉半透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //需要设置这个才能设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(activity.getResources().getColor(colorId))
    }
}

// 获取UUID随机数
fun getUUID(): String {
    val uuid = UUID.randomUUID()
    return uuid.toString()
}

//比较日期  true: 传递日期在当前时间之后
fun compareDate(nowDate: String, compareDate: String): Boolean {
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    try {
        // The result is true only when nowDate is strictly before compareDate. Equal dates, or any
        // string that does not parse as "yyyy-MM-dd", give false.
        return sdf.parse(nowDate).before(sdf.parse(compareDate))
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return false
}

fun Context.getChannelName(): String {
    var channel = ""
    val manager = packageManager
    if (manager != null) {
        val info: ApplicationInfo? = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        if (info != null && info.metaData != null) {
            // Reads the "CHANNEL_NAME" meta-data from the manifest, and falls back to an empty
            // string when it is missing.
            val flavorValue: String? = info.metaData.getString("CHANNEL_NAME")
            if (flavorValue != null) {
                channel = flavorValue
            }
        }
    }
    return channel
}
