/*
 * Pairs an SDK payment-channel entry with an int icon and a selected flag; all three are set
 * through setters after construction.
 */
package com.melnelix.qingqingyidu.mine.bean;

import com.mivabex.xsyread.tools.PayTypeResp;

/**
 * One payment way in the VIP and book-gold lists: the SDK's channel, its icon and whether it is
 * chosen.
 */
public final class PayBean {
    /**
     * Starts false; nothing here clears the flag on other rows, so keeping only one way chosen is
     * left to the code managing the list.
     */
    private boolean isSelect;
    private int img;
    private PayTypeResp.PayTypeBean payTypeResp;

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final int getImg() {
        return this.img;
    }

    public final void setImg(int img) {
        this.img = img;
    }

    public final PayTypeResp.PayTypeBean getPayTypeResp() {
        return this.payTypeResp;
    }

    public final void setPayTypeResp(PayTypeResp.PayTypeBean payTypeResp) {
        this.payTypeResp = payTypeResp;
    }
}
