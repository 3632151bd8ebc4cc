/*
 * Data holder for a channel-listing reply: data wraps a banner list and a channel list, and each
 * channel carries its own list of books. Nothing here parses, validates or links entries; callers
 * read the nested objects through getters. Across all three nested types, String fields start as
 * "" and their setters reject null, while every List field starts as null and its setter accepts
 * null. A caller must therefore null-check the data object and each list, but never a String read
 * from a bean built with these constructors and setters.
 */
package com.melnelix.qingqingyidu.library.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Adds only the data field to whatever BaseResponse carries; getData returns null until setData
 * has been called, and setData accepts null.
 */
public final class ChannelListResponse extends BaseResponse {
    private DataDTO data;
    public final DataDTO getData()
    {
        return this.data;
    }
    public final void setData(DataDTO dataDTO)
    {
        this.data = dataDTO;
    }
    /**
     * Banners and channels are two separate lists with no shared index; a banner relates to a book
     * only through its own book_id string.
     */
    public static final class DataDTO {
        private List<BannerDTO> banner;
        private List<ChanDTO> chan;
        public final List<BannerDTO> getBanner()
        {
            return this.banner;
        }
        public final List<ChanDTO> getChan()
        {
            return this.chan;
        }
        /**
         * Unlike the String setters, neither list setter checks for null, so getBanner or getChan
         * can return null even after a setter call.
         */
        public final void setBanner(List<BannerDTO> list)
        {
            this.banner = list;
        }
        public final void setChan(List<ChanDTO> list)
        {
            this.chan = list;
        }
        /**
         * One channel entry: its id, name, pid and show text, plus the books listed under it. pid
         * and show are kept as plain text and are never parsed or compared here.
         */
        public static final class ChanDTO {
            private List<BookDTO> book;
            private String chan_id;
            private String chan_name;
            private String pid;
            private String show;
            public final List<BookDTO> getBook()
            {
                return this.book;
            }

            public final String getChan_id()
            {
                return this.chan_id;
            }
            public final String getChan_name()
            {
                return this.chan_name;
            }
            public final String getPid()
            {
                return this.pid;
            }
            public final String getShow()
            {
                return this.show;
            }
            /**
             * Stores any list, null included; an empty list and null stay distinct to callers.
             */
            public final void setBook(List<BookDTO> list)
            {
                this.book = list;
            }
            public final void setChan_id(String str)
            {
                // checkNotNullParameter throws before the assignment when str is null, so the
                // field keeps its old value and never becomes null through this setter; "<set-?>"
                // is the parameter label the exception reports.
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                this.chan_id = str;
            }
            public final void setChan_name(String str)
            {
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                this.chan_name = str;
            }
            public final void setPid(String str)
            {
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                this.pid = str;
            }
            public final void setShow(String str)
            {
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                this.show = str;
            }
            /**
             * Every String field starts as "", so a channel that is never filled still returns
             * non-null text; book is left null.
             */
            public ChanDTO() {
                this.chan_id = "";
                this.chan_name = "";
                this.pid = "";
                this.show = "";
            }
            /**
             * One book inside a channel. It carries its own chan_id, so a book taken out of its
             * ChanDTO can still be matched back to a channel by that id.
             */
            public static final class BookDTO {
                private String author_name;
                private String book_brief;
                private String book_cover;
                private String book_id;
                /**
                 * Kept as raw text; this class gives no meaning to its value.
                 */
                private String book_is_action;
                private String book_name;
                private String category_name;
                private String chan_id;
                public final String getAuthor_name()
                {
                    return this.author_name;
                }
                public final String getBook_brief()
                {
                    return this.book_brief;
                }
                public final String getBook_cover()
                {
                    return this.book_cover;
                }
                public final String getBook_id()
                {
                    return this.book_id;
                }
                public final String getBook_is_action()
                {
                    return this.book_is_action;
                }

                public final String getBook_name()
                {
                    return this.book_name;
                }
                public final String getCategory_name()
                {
                    return this.category_name;
                }
                public final String getChan_id()
                {
                    return this.chan_id;
                }
                public final void setAuthor_name(String str)
                {
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    this.author_name = str;
                }
                public final void setBook_brief(String str)
                {
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    this.book_brief = str;
                }
                public final void setBook_cover(String str)
                {
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    this.book_cover = str;
                }
                public final void setBook_id(String str)
                {
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    this.book_id = str;
                }
                public final void setBook_is_action(String str)
                {
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    this.book_is_action = str;
                }
                public final void setBook_name(String str)
                {
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    this.book_name = str;
                }
                public final void setCategory_name(String str)
                {
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    this.category_name = str;
                }
                public final void setChan_id(String str)
                {
                    Intrinsics.checkNotNullParameter(str, "<set-?>");
                    this.chan_id = str;
                }

                /**
                 * All eight String fields start as "", so each getter returns non-null text even
                 * on a bean that is never filled.
                 */
                public BookDTO()
                {
                    this.book_id = "";
                    this.book_name = "";
                    this.book_brief = "";
                    this.author_name = "";
                    this.book_cover = "";
                    this.category_name = "";
                    this.book_is_action = "";
                    this.chan_id = "";
                }
            }
        }
        /**
         * One banner entry. It holds both a book_id and a url; nothing in this class decides which
         * of them a tap should use.
         */
        public static final class BannerDTO {
            private String book_id;
            private String img;
            private String title;
            private String url;
            public final String getBook_id()
            {
                return this.book_id;
            }
            public final String getImg()
            {
                return this.img;
            }
            public final String getTitle()
            {
                return this.title;
            }



            public final String getUrl()
            {
                return this.url;
            }
            public final void setBook_id(String str)
            {
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                this.book_id = str;
            }

            public final void setImg(String str)
            {
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                this.img = str;
            }

            public final void setTitle(String str)
            {
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                this.title = str;
            }
            public final void setUrl(String str)
            {
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                this.url = str;
            }

            /**
             * Same empty-string defaults as the other beans: none of the four getters returns null
             * on a fresh banner.
             */
            public BannerDTO() {
                this.book_id = "";
                this.title = "";
                this.url = "";
                this.img = "";
            }
        }
    }
}
