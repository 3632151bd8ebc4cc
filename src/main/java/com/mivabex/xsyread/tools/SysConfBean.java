/*
 * Holds system settings: share coin reward, ad show and skip times, video counts and message, a
 * VIP book discount, a coupon relation id and a key id. The constructor gives every boxed Integer
 * and String a non-null starting value, while the int fields start at Java's default 0.
 */
package com.mivabex.xsyread.tools;

import kotlin.jvm.internal.Intrinsics;

public final class SysConfBean {
    private int share_coin;

    private Integer coupons_rel_id;

    private Integer mbps_time;

    private String os_key_id;

    private Integer put_video_num;

    private String put_video_msg;


    private int show_ad_time;

    private int skip_ad_time;

    private int total_video_num;

    private Integer vip_book_discount;


    /**
     * Only the boxed and String fields are set here, because the ints already default to 0; after
     * this, every getter returns a non-null value until a setter stores null.
     */
    public SysConfBean() {
        this.vip_book_discount = 0;
        this.os_key_id = "";
        this.put_video_num = 0;
        this.put_video_msg = "";
        this.mbps_time = 0;
        this.coupons_rel_id = 0;
    }


    public final Integer getCoupons_rel_id() {
        return this.coupons_rel_id;
    }

    public final Integer getMbps_time() {
        return this.mbps_time;
    }

    public final String getOs_key_id() {
        return this.os_key_id;
    }


    public final String getPut_video_msg() {
        return this.put_video_msg;
    }

    public final Integer getPut_video_num() {
        return this.put_video_num;
    }


    public final int getShare_coin() {
        return this.share_coin;
    }

    public final int getShow_ad_time() {
        return this.show_ad_time;
    }

    public final int getSkip_ad_time() {
        return this.skip_ad_time;
    }

    public final int getTotal_video_num() {
        return this.total_video_num;
    }

    public final Integer getVip_book_discount() {
        return this.vip_book_discount;
    }


    /**
     * The Integer setters do no null check, so passing null here makes getCoupons_rel_id return
     * null.
     */
    public final void setCoupons_rel_id(Integer num) {
        this.coupons_rel_id = num;
    }

    public final void setMbps_time(Integer num) {
        this.mbps_time = num;
    }

    /**
     * The String setters reject null with a NullPointerException from Intrinsics, so os_key_id can
     * never become null after construction.
     */
    public final void setOs_key_id(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.os_key_id = value;
    }

    public final void setPut_video_msg(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.put_video_msg = value;
    }

    public final void setPut_video_num(Integer num) {
        this.put_video_num = num;
    }

    public final void setShare_coin(int i) {
        this.share_coin = i;
    }

    public final void setShow_ad_time(int i) {
        this.show_ad_time = i;
    }

    public final void setSkip_ad_time(int i) {
        this.skip_ad_time = i;
    }

    public final void setTotal_video_num(int i) {
        this.total_video_num = i;
    }


    public final void setVip_book_discount(Integer num) {
        this.vip_book_discount = num;
    }
}
