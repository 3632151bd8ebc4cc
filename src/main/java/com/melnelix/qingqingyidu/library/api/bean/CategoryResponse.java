/*
 * Holds the response for the category list: a BaseResponse subclass wrapping a List of DataDTO
 * pairs, each an id and a name. The list is null until setData is called.
 */
package com.melnelix.qingqingyidu.library.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

import java.util.List;

public final class CategoryResponse extends BaseResponse {
    private List<DataDTO> data;

    public final List<DataDTO> getData() {
        return this.data;
    }

    public final void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static final class DataDTO {
        private String category_id;

        private String category_name;

        public final String getCategory_id() {
            return this.category_id;
        }

        public final String getCategory_name() {
            return this.category_name;
        }

        public final void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public final void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        /**
         * Sets both fields to "", since they have no initializers. This is why a new entry reads
         * as empty text rather than null.
         */
        public DataDTO() {
            String empty = "";
            this.category_id = empty;
            this.category_name = empty;
        }
    }
}
