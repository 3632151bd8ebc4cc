/*
 * Shows a book's chapters in a bottom-style dialog and opens the reader at the tapped chapter. The
 * constructor stores the four public fields. initViews writes title into tvChapterTitle, and
 * initData wires a ChapterAdapter into the list, then hands it a copy of chapters.
 */
package com.melnelix.qingqingyidu.library.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter;
import com.melnelix.qingqingyidu.bookcase.page.bean.CollBookBean;
import com.melnelix.qingqingyidu.bookcase.ui.ReadActivity;
import com.melnelix.qingqingyidu.library.adapter.ChapterAdapter;
import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse;
import com.melnelix.qingqingyidu.start.widget.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalogue of a book, shown from the bottom: status and chapter count over the chapter list.
 * Tapping a chapter opens the reader at that chapter.
 */
public final class ChapterDialog extends BaseDialogFragment {
    public List<BookDetailsResponse.BookDetailDTO.ChapterDTO> chapters;
    public String title;
    public CollBookBean collBook;
    public String inShelf;

    public ChapterDialog(List<BookDetailsResponse.BookDetailDTO.ChapterDTO> chapters, String title,
                         CollBookBean collBook, String inShelf) {
        this.chapters = chapters;
        this.title = title;
        this.collBook = collBook;
        this.inShelf = inShelf;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain tvChapterTitle and rvChapter, because initViews and initData
        // look them up by those ids.
        return R.layout.library_dialog_chapter;
    }

    @Override
    public String getTagName() {
        return "ChapterDialog";
    }

    @Override
    public boolean isBottomStyle() {
        return true;
    }

    @Override
    public void initListeners(View view) {
    }

    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.tvChapterTitle)).setText(this.title);
    }

    @Override
    public void initData(View view) {
        RecyclerView rvChapter = view.findViewById(R.id.rvChapter);
        ChapterAdapter chapterAdapter = new ChapterAdapter(this.context);
        // LinearLayoutManager with only a context lays out rows vertically, one chapter per row.
        rvChapter.setLayoutManager(new LinearLayoutManager(this.context));
        rvChapter.setAdapter(chapterAdapter);
        chapterAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BookDetailsResponse.BookDetailDTO.ChapterDTO>() {
            @Override
            public void onItemClick(BookDetailsResponse.BookDetailDTO.ChapterDTO item, int position) {
                // position is the adapter row index and is passed as the chapter index. For
                // example, tapping the third row opens index 2, which matches the chapter only
                // while the adapter keeps chapters in their given order.
                ReadActivity.startActivity(ChapterDialog.this.context, ChapterDialog.this.collBook, position);
                dismissDialog();
            }
        });
        // new ArrayList copies the list, so later changes to chapters do not reach the adapter; if
        // chapters is null, this line throws NullPointerException.
        chapterAdapter.setData(new ArrayList<>(this.chapters));
    }
}
