/*
 * Describes the book open in the reader and carries it, with its table of contents, between
 * Android components as a Parcelable. Scalar fields are written and read in one fixed order, the
 * two flags travel as single bytes, and the chapter list goes last as a typed list of
 * BookChapterBean using that class's CREATOR. The getters and setters hand values through
 * unchanged.
 */
package com.melnelix.qingqingyidu.bookcase.page.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读器打开的书
 */
public class CollBookBean implements Parcelable {
    private String _id;
    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    private int latelyFollower;
    private double retentionRatio;
    private String updated;
    private String lastRead;
    private int chaptersCount;
    private String lastChapter;
    private int payStatus;
    private String bookFromId;
    private boolean isUpdate;
    private boolean isLocal;
    /**
     * Starts empty rather than null, but a bean rebuilt from a Parcel or given a null through the
     * setter can hold null here.
     */
    private List<BookChapterBean> bookChapterList = new ArrayList<>();

    public CollBookBean() {
    }

    /**
     * Field order must match writeToParcel exactly; a mismatch shifts every later read and garbles
     * the book.
     */
    protected CollBookBean(Parcel in) {
        _id = in.readString();
        title = in.readString();
        author = in.readString();
        shortIntro = in.readString();
        cover = in.readString();
        latelyFollower = in.readInt();
        retentionRatio = in.readDouble();
        updated = in.readString();
        lastRead = in.readString();
        chaptersCount = in.readInt();
        lastChapter = in.readString();
        payStatus = in.readInt();
        bookFromId = in.readString();
        // Both flags were written as bytes of 1 or 0, so any nonzero byte reads back as true.
        isUpdate = in.readByte() != 0;
        isLocal = in.readByte() != 0;
        // A null list was written as null and comes back as null here, not as the empty default.
        bookChapterList = in.createTypedArrayList(BookChapterBean.CREATOR);
    }

    /**
     * Android calls this to rebuild the book from a Parcel, for example from Intent extras.
     */
    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            return new CollBookBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(shortIntro);
        dest.writeString(cover);
        dest.writeInt(latelyFollower);
        dest.writeDouble(retentionRatio);
        dest.writeString(updated);
        dest.writeString(lastRead);
        dest.writeInt(chaptersCount);
        dest.writeString(lastChapter);
        dest.writeInt(payStatus);
        dest.writeString(bookFromId);
        dest.writeByte((byte) (isUpdate ? 1 : 0));
        dest.writeByte((byte) (isLocal ? 1 : 0));
        // Written last, matching the read at the end of the Parcel constructor; each entry is
        // flattened through BookChapterBean.writeToParcel.
        dest.writeTypedList(bookChapterList);
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public double getRetentionRatio() {
        return retentionRatio;
    }

    public void setRetentionRatio(double retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getBookFromId() {
        return bookFromId;
    }

    public void setBookFromId(String bookFromId) {
        this.bookFromId = bookFromId;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public List<BookChapterBean> getBookChapterList() {
        // Returns the bean's own list, so adding to or removing from it changes the book directly.
        return bookChapterList;
    }

    public void setBookChapterList(List<BookChapterBean> bookChapterList) {
        // Keeps the given list object itself, so later changes by the caller show up in this bean.
        this.bookChapterList = bookChapterList;
    }
}
