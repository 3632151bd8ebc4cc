package com.mivabex.xsyread.tools;

//热词
public final class WordsResp extends BaseResp {

    //热词条目（未读取）
    public static final class WordBean {
    }
}
