/*
 * Shows the reading history stored in the local database and reopens a book from it.
 * loadReadHistory builds a list adapter and reads every history row. It copies each row's chapter
 * name from the matching book record when one has a name, then shows the rows in reverse of the
 * DAO order. When there is no history, the list is hidden and the empty-state layout is shown.
 * Tapping a row asks HistoryModel for the book's details. success turns that reply into a
 * CollBookBean and starts ReadActivity.
 */
package app.bookcase.viewmodel;

import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter;
import com.melnelix.qingqingyidu.base.BaseResponse;
import com.melnelix.qingqingyidu.base.BaseViewModel;
import com.melnelix.qingqingyidu.bookcase.adapter.ReadHistoryAdapter;
import com.melnelix.qingqingyidu.bookcase.mvvm.model.HistoryModel;
import com.melnelix.qingqingyidu.bookcase.page.bean.CollBookBean;
import com.melnelix.qingqingyidu.bookcase.page.room.BookDao;
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase;
import com.melnelix.qingqingyidu.bookcase.page.room.BookRecordBean;
import com.melnelix.qingqingyidu.bookcase.page.room.ReadHistoryBean;
import com.melnelix.qingqingyidu.bookcase.page.room.ReadHistoryDao;
import com.melnelix.qingqingyidu.bookcase.ui.ReadActivity;
import com.melnelix.qingqingyidu.databinding.BookcaseActivityHistoryBinding;
import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse;

import java.util.ArrayList;
import java.util.List;

public final class ReadHistoryViewModel extends BaseViewModel<BookcaseActivityHistoryBinding> {
    /**
     *  阅读历史
     */
    public ReadHistoryAdapter readHistoryAdapter;
    public final HistoryModel readHistoryHandler = new HistoryModel(this);

    public final void loadReadHistory() {
        readHistoryAdapter = new ReadHistoryAdapter(getMContext());

        RecyclerView recycler = mDataBinding.rvHistory;
        AppUtils.setupLinearRecycler(recycler, getMContext(), readHistoryAdapter);
        readHistoryAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<ReadHistoryBean>() {
            @Override
            public void onItemClick(ReadHistoryBean item, int position) {
                // The result comes back through success as "getBookDetail".
                readHistoryHandler.getBookDetail(item.getBook_id());
            }
        });

        // A missing database or DAO becomes a null list, so that case also ends up on the
        // empty-state branch.
        BookDatabase readHistoryDatabase = BookDatabase.Companion.getBookDatabase();
        ReadHistoryDao readHistoryDao = readHistoryDatabase != null ? readHistoryDatabase.readHistoryDao() : null;
        BookDao bookDao = readHistoryDatabase != null ? readHistoryDatabase.bookDao() : null;
        List<ReadHistoryBean> allReadHistoryEntity = readHistoryDao != null ? readHistoryDao.getAllReadHistoryEntity() : null;

        //记录是否为空
        if (allReadHistoryEntity == null || allReadHistoryEntity.isEmpty()) {
            AppUtils.setVisible(recycler, false);
            ConstraintLayout mNoData = mDataBinding.clNoData;
            AppUtils.setVisible(mNoData, true);
        } else {
            for (ReadHistoryBean readHistoryBean : allReadHistoryEntity) {
                // A row with no matching record, or whose record has an empty chapter name, keeps
                // whatever chapter name it already had.
                BookRecordBean bookRecord = bookDao != null ? bookDao.getBookRecord(readHistoryBean.getBook_id()) : null;
                if (bookRecord != null) {
                    if (TextUtils.isEmpty(bookRecord.getChapterName())) {
                        continue;
                    }
                    String chapterName = bookRecord.getChapterName();
                    readHistoryBean.setRead_chapter_name(chapterName);
                }
            }

            // Reverses the DAO order for display: rows [A, B, C] become [C, B, A].
            List<ReadHistoryBean> mRecord = new ArrayList<>();
            if (allReadHistoryEntity.size() > 0) {
                for (int i = allReadHistoryEntity.size() - 1; i >= 0; i--) {
                    mRecord.add(allReadHistoryEntity.get(i));
                }
            }

            //设置适配器数据
            readHistoryAdapter.setData(mRecord);
        }
    }

    @Override
    public void success(BaseResponse json) {
        super.success(json);
        // Only the book-detail reply is handled; every other response name falls through and is
        // ignored.
        switch (json.getResponseName()) {
            case "getBookDetail":
                BookDetailsResponse response = (BookDetailsResponse) json;
                BookDetailsResponse.BookDetailDTO data = response.getData();

                // A reply without data opens nothing.
                if (data != null) {
                    CollBookBean collBookBean = new CollBookBean();
                    collBookBean.set_id(data.getBook_id());
                    collBookBean.setTitle(data.getBook_name());
                    collBookBean.setAuthor(data.getAuthor_name());
                    collBookBean.setShortIntro(data.getBook_brief());
                    collBookBean.setCover(data.getBook_cover());
                    // This value and the retention ratio below are fixed here and are not taken
                    // from the response.
                    collBookBean.setLatelyFollower(5000);
                    collBookBean.setRetentionRatio(22.87);
                    // The end time fills both the updated and the last-read fields.
                    collBookBean.setUpdated(data.getEnd_time());
                    collBookBean.setLastRead(data.getEnd_time());
                    // A null, empty or non-numeric chapter count gives 0, and so does the pay type
                    // below.
                    collBookBean.setChaptersCount(toInt(data.getChapter_count()));
                    collBookBean.setLastChapter(data.getChapter_new_name());
                    collBookBean.setPayStatus(toInt(data.getPay_type()));
                    collBookBean.setBookFromId(data.getBook_from_id());

                    ReadActivity.startActivity(getMContext(), collBookBean, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * "12" gives 12 and "12a" gives 0. Values outside the int range also give 0, because parseInt
     * throws NumberFormatException for them too.
     */
    private static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
