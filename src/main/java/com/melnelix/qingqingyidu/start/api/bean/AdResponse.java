/*
 * Holds an advertising reply whose data carries a list named open of OpenDTO entries, each made of
 * string attributes. Nothing here parses or checks those values; callers read the strings and
 * convert them themselves. data and open stay null until their setters run.
 */
package com.melnelix.qingqingyidu.start.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

import java.util.List;

public final class AdResponse extends BaseResponse {
    /**
     * Null until setData is called, so readers must check it before reaching open.
     */
    private DataDTO data;

    public final DataDTO getData() {
        return this.data;
    }

    public final void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Wraps only the open list and has no other fields.
     */
    public static final class DataDTO {
        private List<OpenDTO> open;

        public final List<OpenDTO> getOpen() {
            return this.open;
        }

        public final void setOpen(List<OpenDTO> open) {
            this.open = open;
        }

        public static final class OpenDTO {
            /**
             * Every attribute starts as the empty string, so a new OpenDTO returns "" rather than
             * null until a setter runs. Setters store their argument unchanged, including null.
             * weight, display_num and the two times are text as well, so numeric or date use
             * requires parsing by the reader.
             */
            private String ad_id = "";
            private String ad_key = "";
            private String ad_type = "";
            private String weight = "";
            private String display_num = "";
            private String new_user_ignore = "";
            private String start_time = "";
            private String end_time = "";
            private String adver_code = "";
            private String ad_app_id = "";
            private String position = "";

            public final String getAd_app_id() {
                return this.ad_app_id;
            }

            public final String getAd_id() {
                return this.ad_id;
            }

            public final String getAd_key() {
                return this.ad_key;
            }

            public final String getAd_type() {
                return this.ad_type;
            }

            public final String getAdver_code() {
                return this.adver_code;
            }

            public final String getDisplay_num() {
                return this.display_num;
            }

            public final String getEnd_time() {
                return this.end_time;
            }

            public final String getNew_user_ignore() {
                return this.new_user_ignore;
            }

            public final String getPosition() {
                return this.position;
            }

            public final String getStart_time() {
                return this.start_time;
            }

            public final String getWeight() {
                return this.weight;
            }

            /**
             * Setters are listed alphabetically rather than in field order, and each only assigns.
             */
            public final void setAd_app_id(String ad_app_id) {
                this.ad_app_id = ad_app_id;
            }

            public final void setAd_id(String ad_id) {
                this.ad_id = ad_id;
            }

            public final void setAd_key(String ad_key) {
                this.ad_key = ad_key;
            }

            public final void setAd_type(String ad_type) {
                this.ad_type = ad_type;
            }

            public final void setAdver_code(String adver_code) {
                this.adver_code = adver_code;
            }

            public final void setDisplay_num(String display_num) {
                this.display_num = display_num;
            }

            public final void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public final void setNew_user_ignore(String new_user_ignore) {
                this.new_user_ignore = new_user_ignore;
            }

            public final void setPosition(String position) {
                this.position = position;
            }

            public final void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public final void setWeight(String weight) {
                this.weight = weight;
            }
        }
    }
}
