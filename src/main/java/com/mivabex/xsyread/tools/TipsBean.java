package com.mivabex.xsyread.tools;

//tips（未读取）
public final class TipsBean {
}
