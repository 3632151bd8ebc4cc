/*
 * Holds purchase info for a book: an integer asset type and the chapter sets as one string, which
 * defaults to empty.
 */
package com.mivabex.xsyread.tools;

public final class BuyBookInfo {

    //资源类型
    private int asset_type;

    //章节列表
    private String chapter_sets = "";

    public final int getAsset_type() {
        return asset_type;
    }

    public final String getChapter_sets() {
        return chapter_sets;
    }

    public final void setAsset_type(final int asset_type) {
        this.asset_type = asset_type;
    }

    public final void setChapter_sets(final String chapter_sets) {
        this.chapter_sets = chapter_sets;
    }
}
