/*
 * Carries a version reply whose data holds one AppVersionDTO of string fields: url, channel,
 * version, force_version, a force flag, a message and ids. No comparison or parsing happens here.
 * Each field starts as "", so getters return "" until set, while data itself starts as null.
 */
package com.melnelix.qingqingyidu.start.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

public final class AppVersionResponse extends BaseResponse {
    private AppVersionDTO data;

    public final AppVersionDTO getData() {
        return this.data;
    }

    public final void setData(AppVersionDTO data) {
        this.data = data;
    }

    public static final class AppVersionDTO {
        private String id = "";
        private String url = "";
        private String app_id = "";
        private String channel = "";
        private String is_force = "";
        private String create_time = "";
        private String version = "";
        private String msg = "";
        private String force_version = "";

        public final String getApp_id() {
            return this.app_id;
        }

        public final String getChannel() {
            return this.channel;
        }

        public final String getCreate_time() {
            return this.create_time;
        }

        public final String getForce_version() {
            return this.force_version;
        }

        public final String getId() {
            return this.id;
        }

        public final String getMsg() {
            return this.msg;
        }

        public final String getUrl() {
            return this.url;
        }

        public final String getVersion() {
            return this.version;
        }

        /**
         * The getter for is_force has no get prefix, and its setter is named set_force. The value
         * stays a String, not a boolean, so each caller decides how to read it.
         */
        public final String is_force() {
            return this.is_force;
        }

        public final void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public final void setChannel(String channel) {
            this.channel = channel;
        }

        public final void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public final void setForce_version(String force_version) {
            this.force_version = force_version;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setMsg(String msg) {
            this.msg = msg;
        }

        public final void setUrl(String url) {
            this.url = url;
        }

        public final void setVersion(String version) {
            this.version = version;
        }

        public final void set_force(String is_force) {
            this.is_force = is_force;
        }
    }
}
