/*
 * Holds a VIP package row: an optional SDK product, display name and money text, and a selected
 * flag that starts false.
 */
package com.melnelix.qingqingyidu.mine.bean;

import com.mivabex.xsyread.tools.ProductResp;

/**
 * One VIP package row: the SDK's product (null when only name and money are known) and whether
 * it is chosen.
 */
public final class VipPackageBean {
    private boolean isSelect;
    private ProductResp.ProductBean resp;
    /**
     * name and money start as empty strings, so a row without a product still returns non-null
     * text unless a setter passes null.
     */
    private String name = "";
    private String money = "";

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

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getMoney() {
        return this.money;
    }

    public final void setMoney(String money) {
        this.money = money;
    }
}
