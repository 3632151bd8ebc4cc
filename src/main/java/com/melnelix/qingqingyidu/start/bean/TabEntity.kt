/*
 * Adapts a title and two drawable resource ids to the tab layout library's CustomTabEntity,
 * returning the stored fields unchanged.
 */
package com.melnelix.qingqingyidu.start.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * 主页底部 Tab：标题、选中图标、未选中图标
 */
class TabEntity(var title: String, var selectedIcon: Int, var unSelectedIcon: Int) : CustomTabEntity {

    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
