package com.mivabex.xsyread.tools;

//免费时长（未读取）
public final class FreeTimeBean {
}
