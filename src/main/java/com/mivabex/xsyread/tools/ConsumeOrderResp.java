/*
 * Response type extending BaseResp. Its result is a list of ConsumeOrderBean records, each a
 * consumption order with book and chapter names, a time and a price.
 */
package com.mivabex.xsyread.tools;

import java.util.List;

public final class ConsumeOrderResp extends BaseResp {

    /**
     * Returns null until setResult runs, which callers must tell apart from an empty list.
     */
    public final List<ConsumeOrderBean> getResult() {
        return result;
    }

    public final void setResult( List<ConsumeOrderBean> result) {
        this.result = result;
    }

    //消费订单类
    private List<ConsumeOrderBean> result;

    /**
     * id, asset_type and price are final, and all start from id's value of 0. id is declared first
     * so the others can read it. The String fields have no initializer and stay null unless
     * written.
     */
    public static final class ConsumeOrderBean {

        //消费订单Id
        private final Integer id = 0;

        //资源类型
        private final Integer asset_type = id ;

        //消费金额
        private final Integer price = id ;

        //消费时间
        private String create_time;

        //书名
        private String book_name;

        //章节名
        private String chapter_name;

        //章节集合
        private String chapter_sets;

        public final Integer getAsset_type() {
            return asset_type;
        }

        public final String getBook_name() {
            return book_name;
        }

        public final String getChapter_name() {
            return chapter_name;
        }

        public final String getChapter_sets() {
            return chapter_sets;
        }

        public final String getCreate_time() {
            return create_time;
        }

        public final Integer getId() {
            return id;
        }

        public final Integer getPrice() {
            return price;
        }
    }
}
