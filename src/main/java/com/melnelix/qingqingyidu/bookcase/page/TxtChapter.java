/*
 * Holds one chapter as the page loader sees it, with ids, title and free or purchased state.
 * isReadable combines the free flag with the purchased-id list to decide whether the chapter may
 * be shown.
 */
package com.melnelix.qingqingyidu.bookcase.page;

/**
 * 页面加载器中的一章
 */
public class TxtChapter {
    private String bookId;
    private String chapterId;
    private String book_from_id;
    private String title;
    //章节序号，从1开始
    private String chapterNo;
    //是否免费
    private boolean isFree;
    //已购章节：逗号分隔的章节id，或"ALL"
    private String paidIds = "";

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getBook_from_id() {
        return book_from_id;
    }

    public void setBook_from_id(String book_from_id) {
        this.book_from_id = book_from_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(String chapterNo) {
        this.chapterNo = chapterNo;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getPaidIds() {
        return paidIds;
    }

    public void setPaidIds(String paidIds) {
        this.paidIds = paidIds;
    }

    /**
     * 免费或已购
     */
    public boolean isReadable() {
        // "ALL" opens every chapter and is checked before the null test, so it works even when
        // chapterId is null.
        if (isFree || "ALL".equals(paidIds)) {
            return true;
        }
        // A null list or id gives false rather than a NullPointerException from split or equals.
        if (paidIds == null || chapterId == null) {
            return false;
        }
        // Ids must match exactly: with "12,15", chapter "15" is readable, but with "12, 15" the
        // piece is " 15" and does not match.
        for (String id : paidIds.split(",")) {
            if (chapterId.equals(id)) {
                return true;
            }
        }
        return false;
    }
}
