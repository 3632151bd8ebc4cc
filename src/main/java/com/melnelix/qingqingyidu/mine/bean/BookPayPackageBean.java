/*
 * Pairs one SDK product with a selected flag, for a package list in which the flag marks the
 * chosen row.
 */
package com.melnelix.qingqingyidu.mine.bean;

import com.mivabex.xsyread.tools.ProductResp;

/**
 * One book-gold package row: the SDK's product and whether it is chosen.
 */
public final class BookPayPackageBean {
    /**
     * False by default, so a new row starts unselected until setSelect(true) is called.
     */
    private boolean isSelect;
    private ProductResp.ProductBean resp;

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final ProductResp.ProductBean getResp() {
        return this.resp;
    }

    public final void setResp(ProductResp.ProductBean resp) {
        this.resp = resp;
    }
}
