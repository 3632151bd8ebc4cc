/*
 * Shows a full-screen update prompt and passes the download url back through a callback, which may
 * hand it to downloadNewApk to queue the package with the system DownloadManager.
 */
package com.melnelix.qingqingyidu.utils.update

import android.app.DownloadManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.utils.setVisible

/**
 * 版本更新：更新提示弹窗（强制更新时不能取消）与新版安装包下载
 */
class UpdatePopupWindow {

    /**
     * Holds the most recent prompt; another call replaces the reference without dismissing the
     * earlier prompt.
     */
    var popupWindow: PopupWindow? = null

    /**
     * 显示更新提示；点击“立即更新”时回调下载地址
     */
    fun showUpDateDialog(
        isForce: Boolean, context: Context, msg: String, url: String, anchor: View,
        onDownload: (String) -> Unit
    ) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.start_popup_update, null)
        val popup = PopupWindow(
            contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
        )
        contentView.findViewById<TextView>(R.id.tv_update_content).text = msg
        val cancel = contentView.findViewById<TextView>(R.id.tv_update_cancel)
        // 强制更新：没有取消按钮，返回键与点击外部都不能关闭
        cancel.setVisible(!isForce)
        // A popup without focus receives no back key, so the back key goes to the window behind
        // it.
        popup.isFocusable = !isForce
        popup.isOutsideTouchable = false
        popup.setBackgroundDrawable(ColorDrawable(0))
        cancel.setOnClickListener { popup.dismiss() }
        contentView.findViewById<TextView>(R.id.tv_update_confirm).setOnClickListener {
            if (!isForce) popup.dismiss()
            onDownload(url)
        }
        // The anchor only supplies the window token, so it must already be attached to a window.
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        popupWindow = popup
    }

    /**
     * 交给系统下载管理器下载新版安装包，下载完成后在通知栏可点击安装
     */
    fun downloadNewApk(url: String, context: Context) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The file is named after the url's last path segment, e.g. .../app-release.apk is saved
        // as app-release.apk, in the app's own external Downloads folder.
        request.setDestinationInExternalFilesDir(
            context, Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).lastPathSegment ?: "update.apk"
        )
        request.setMimeType("application/vnd.android.package-archive")
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The returned download id is not kept, so completion is seen only through the
        // notification.
        manager.enqueue(request)
    }
}
