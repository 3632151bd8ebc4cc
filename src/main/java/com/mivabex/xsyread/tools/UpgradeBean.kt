/*
 * Plain holder for upgrade details; force_upgrade is a String, not a Boolean.
 */
package com.mivabex.xsyread.tools

data class UpgradeBean(
    var version_name: String,
    var version_code: Int,
    var text: String,
    var url: String,
    var force_upgrade:String
)
