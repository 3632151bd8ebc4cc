/*
 * Envelope for the novel-detail call, whose result carries a Book.
 */
package com.mivabex.xsyread.tools;

//小说详情返回：含用户购买信息
public final class BuyBookInfoResp extends BaseResp {
    private Book result;

    public final Book getResult() {
        return this.result;
    }

    public final void setResult(Book result) {
        this.result = result;
    }
}
