/*
 * Reply whose data is a flat list of channels, each with id, name, pid and show text but no books,
 * unlike ChanDTO in ChannelListResponse. The list starts null and its setter accepts null, while
 * each bean's Strings start empty and their setters reject null. So getData can return null, but a
 * bean's getters never do.
 */
package com.melnelix.qingqingyidu.library.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OneChannelResponse  extends BaseResponse {
    private List<OneChannelBean> data;
    public final List<OneChannelBean> getData() {
        return this.data;
    }
    public final void setData(List<OneChannelBean> list) {
        this.data = list;
    }
    public static final class OneChannelBean {
        private String chan_id;
        private String chan_name;
        private String pid;
        private String show;
        public final String getChan_id() {
            return this.chan_id;
        }
        public final String getChan_name() {
            return this.chan_name;
        }
        public final String getPid() {
            return this.pid;
        }
        public final String getShow() {
            return this.show;
        }
        public final void setChan_id(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.chan_id = str;
        }

        public final void setChan_name(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.chan_name = str;
        }
        public final void setPid(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.pid = str;
        }
        public final void setShow(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.show = str;
        }
        /**
         * The empty-string defaults let callers read any field of a freshly built bean without a
         * null check.
         */
        public OneChannelBean() {
            this.chan_id = "";
            this.chan_name = "";
            this.pid = "";
            this.show = "";
        }
    }
}
