/*
 * Feeds the reader's table of contents list. It keeps its own copy of the chapters and one
 * selected index, and getView colours the selected row and shows a lock on rows that
 * TxtChapter.isReadable rejects; both setters redraw the whole list.
 */
package com.melnelix.qingqingyidu.bookcase.page.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.bookcase.page.TxtChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页目录：当前章高亮，未购章节带锁
 */
public class CategoryAdapter extends BaseAdapter {
    private final List<TxtChapter> mList = new ArrayList<>();
    /**
     * Position in the list, not a chapter id; it is not checked against the list size, so an index
     * past the end simply highlights no row.
     */
    private int mCurrentSelected = 0;

    /**
     * Copies the entries, so later changes to the caller's list are not shown until this is called
     * again; null empties the list.
     */
    public void refreshItems(List<TxtChapter> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws every row, since the old and new rows both change colour.
     */
    public void setChapter(int pos) {
        mCurrentSelected = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TxtChapter getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it comes, so the colour and lock visibility below must
            // be set on every call to clear what the previous chapter left.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        }
        TextView tvChapter = convertView.findViewById(R.id.tv_category_chapter);
        View ivLock = convertView.findViewById(R.id.iv_category_lock);
        TxtChapter chapter = getItem(position);
        tvChapter.setText(chapter.getTitle());
        tvChapter.setTextColor(ContextCompat.getColor(parent.getContext(),
                position == mCurrentSelected ? R.color.reader_category_selected : R.color.reader_category_normal));
        // GONE, not INVISIBLE, so readable rows keep no empty space for the lock.
        ivLock.setVisibility(chapter.isReadable() ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
