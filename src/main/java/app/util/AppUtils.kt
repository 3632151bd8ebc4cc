/*
 * Helpers called from screens: starting an Activity, guarded EventBus registration, package and
 * resource lookups, keyboard and visibility toggles, number-text trimming and RecyclerView setup.
 * None of them keeps state of its own. The only shared inputs are MyApp.sMyApplication, which
 * serves as the application context for colors and dimensions, and MyApp.sStatusBarHeight.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.qingqingyidu.base.MyApp
import org.greenrobot.eventbus.EventBus
import java.util.UUID

object AppUtils {

    @JvmStatic
    fun startActivity(context: Context, clazz: Class<*>) {
        context.startActivity(Intent(context, clazz))
    }


    /**
     * EventBus throws when the same subscriber is registered twice, so the isRegistered check lets
     * this be called repeatedly; unregisterEventBus below is guarded the same way.
     */
    @JvmStatic
    fun registerEventBus(any: Any) {
        if (!EventBus.getDefault().isRegistered(any)) {
            EventBus.getDefault().register(any)
        }
    }

    @JvmStatic
    fun unregisterEventBus(any: Any) {
        if (EventBus.getDefault().isRegistered(any)) {
            EventBus.getDefault().unregister(any)
        }
    }

    /**
     * Any lookup failure is printed and turned into null, so callers must handle a null version.
     */
    @JvmStatic
    fun getVersionName(context: Context): String? {
        return try {
            val packageManager = context.packageManager
            val packInfo = packageManager.getPackageInfo(context.packageName, 0)
            packInfo.versionName
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the package name as read back through PackageInfo, or null when that lookup fails.
     */
    @JvmStatic
    fun getPackageName(context: Context): String? {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            info.packageName
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getColor(id: Int): Int =
        ContextCompat.getColor(MyApp.sMyApplication, id)

    /**
     * getIdentifier returns 0 when the platform has no such dimen, and in that case the height
     * stays 0.
     */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        var result = 0
        val resId = MyApp.sMyApplication.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            result = MyApp.sMyApplication.resources.getDimensionPixelSize(resId)
        }
        return result
    }

    /**
     * 创建唯一UUID
     */
    @JvmStatic
    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    @JvmStatic
    fun toggleKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * This member extension and the static setVisible below both compile to setVisible(View,
     * boolean), so the JvmName keeps them apart. False means GONE, not INVISIBLE, so the view
     * gives up its layout space.
     */
    @JvmName("setViewVisible")
    fun View.setVisible(visible: Boolean) {
        this.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.setVisible(visible)
    }

    @JvmStatic
    fun TextView.setContentColor(id: Int) {
        setTextColor(ContextCompat.getColor(context, id))
    }

    /**
     * Removes ".0" only when its first occurrence ends the string. For example, "12.0" becomes
     * "12". "10.05" stays unchanged because its first ".0" is at index 2 and the length is 5, not
     * 4, and "2.5" has no ".0" at all.
     */
    @JvmStatic
    fun stripTrailingPointZero(text: String): String {
        var newText = text

        // 检查字符串是否以“.0”结尾
        if (newText.indexOf(".0") != -1 && newText.length == newText.indexOf(".0") + 2) {
            // 去除末尾的".0"
            newText = newText.replace(".0", "")
        }

        return newText
    }

    /**
     * Touch splitting is turned off, so one multi-finger gesture is not split across two items.
     */
    @JvmStatic
    fun setupLinearRecycler(
        rvView: RecyclerView,
        context: Context,
        adapter: RecyclerView.Adapter<*>
    ) {
        rvView.adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        // 设置列表展示方向
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvView.layoutManager = layoutManager
        rvView.isMotionEventSplittingEnabled = false
        // 设置列表是否高度固定,Item 的变化不会影响 RecyclerView 的布局
        rvView.setHasFixedSize(true)
    }

    /**
     * The view must sit in a ConstraintLayout, or the cast throws. With a status bar height of 0
     * nothing changes; a height of 72 gives a top margin of 102.
     */
    @JvmStatic
    fun applyStatusBarMargin(view: View) {
        val statusBarHeight = MyApp.sStatusBarHeight
        if (statusBarHeight != 0) {
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = statusBarHeight + 30
            view.layoutParams = layoutParams
        }
    }

    /**
     * GridLayoutManager rejects a spanCount below 1. Apart from the spanCount columns, the list is
     * set up the same way as in setupLinearRecycler.
     */
    @JvmStatic
    fun setupGridRecycler(rvView: RecyclerView,
                          context: Context,
                          adapter: RecyclerView.Adapter<*>,
                          spanCount: Int) {
        rvView.adapter = adapter
        rvView.layoutManager = GridLayoutManager(context,spanCount)
        rvView.isMotionEventSplittingEnabled = false
        rvView.setHasFixedSize(true)
    }
}
