/*
 * Holds the title and body text of one chapter, with no other logic.
 */
package com.melnelix.qingqingyidu.bookcase.page.bean;

/**
 * 一章的正文
 */
public class ChapterInfoBean {
    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
