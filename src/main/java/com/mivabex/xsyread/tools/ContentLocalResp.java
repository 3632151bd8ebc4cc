/*
 * Envelope for a chapter request, whose result is a BookChapterBean.
 */
package com.mivabex.xsyread.tools;

//章节内容返回：result.content 是正文地址
public final class ContentLocalResp extends BaseResp {
    private BookChapterBean result;

    public final BookChapterBean getResult() {
        return this.result;
    }

    public final void setResult(BookChapterBean result) {
        this.result = result;
    }
}
