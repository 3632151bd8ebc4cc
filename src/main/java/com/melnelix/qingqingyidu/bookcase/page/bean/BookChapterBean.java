/*
 * Carries one table of contents entry between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order; CollBookBean writes
 * a list of these entries inside itself.
 */
package com.melnelix.qingqingyidu.bookcase.page.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 目录中的一章
 */
public class BookChapterBean implements Parcelable {
    private String bookId;
    private String title;
    private String chapterId;
    private String bookFromId;
    //是否免费
    private boolean isFree;
    //1 VIP章节 2 付费章节
    private int pay_type;
    //已购章节：""、逗号分隔的章节id或"ALL"
    private String chapterSets;

    public BookChapterBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field means adding it
     * at the same spot in both, or every later field is read from the wrong place.
     */
    protected BookChapterBean(Parcel in) {
        bookId = in.readString();
        title = in.readString();
        chapterId = in.readString();
        bookFromId = in.readString();
        // Parcel has no boolean here, so the flag travels as one byte: 1 for true, 0 for false,
        // and any nonzero byte reads back as true.
        isFree = in.readByte() != 0;
        pay_type = in.readInt();
        chapterSets = in.readString();
    }

    /**
     * Android uses this to rebuild entries from a Parcel, including the typed list read by
     * CollBookBean.
     */
    public static final Creator<BookChapterBean> CREATOR = new Creator<BookChapterBean>() {
        @Override
        public BookChapterBean createFromParcel(Parcel in) {
            return new BookChapterBean(in);
        }

        @Override
        public BookChapterBean[] newArray(int size) {
            return new BookChapterBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookId);
        dest.writeString(title);
        dest.writeString(chapterId);
        dest.writeString(bookFromId);
        // Must stay a byte to match readByte in the Parcel constructor.
        dest.writeByte((byte) (isFree ? 1 : 0));
        dest.writeInt(pay_type);
        // A null chapterSets is written as null and read back as null.
        dest.writeString(chapterSets);
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getBookFromId() {
        return bookFromId;
    }

    public void setBookFromId(String bookFromId) {
        this.bookFromId = bookFromId;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getChapterSets() {
        return chapterSets;
    }

    public void setChapterSets(String chapterSets) {
        this.chapterSets = chapterSets;
    }
}
