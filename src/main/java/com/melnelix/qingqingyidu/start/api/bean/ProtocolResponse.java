/*
 * Reply whose data is a list of ProtocolDTO name and url pairs; the list is null until setData
 * runs.
 */
package com.melnelix.qingqingyidu.start.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

import java.util.List;

public final class ProtocolResponse extends BaseResponse {
    private List<ProtocolDTO> data;

    public final List<ProtocolDTO> getData() {
        return this.data;
    }

    public final void setData(List<ProtocolDTO> data) {
        this.data = data;
    }

    public static final class ProtocolDTO {
        /**
         * Both fields default to "", so an unset entry gives empty text rather than null.
         */
        private String name = "";
        private String url = "";

        public final String getName() {
            return this.name;
        }

        public final String getUrl() {
            return this.url;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setUrl(String url) {
            this.url = url;
        }
    }
}
