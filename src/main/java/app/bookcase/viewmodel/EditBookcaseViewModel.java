/*
 * Drives an edit screen where bookcase entries can be multi-selected and deleted. initDatabase
 * registers the view model through AppUtils and fetches the bookcase DAO. onEditBookEvent takes a
 * sticky BookcaseList, copies it into a three-column grid and wires tap-to-toggle selection.
 * Selection lives both in each item's select flag and in selectedBooks, and the tvAllSelect and
 * tvDelete labels are rewritten to match the count after every change. deleteSelectedBooks removes
 * the selection from the database and the grid and posts a DeleteBookEvent; onCleared unregisters
 * from EventBus.
 */
package app.bookcase.viewmodel;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.book.BookcaseList;
import app.model.book.DeleteBookEvent;
import app.util.AppUtils;
import app.util.ToastUtils;

import com.melnelix.qingqingyidu.base.BaseRecyclerViewAdapter;
import com.melnelix.qingqingyidu.base.BaseViewModel;
import com.melnelix.qingqingyidu.bookcase.adapter.EditBookAdapter;
import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase;
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseDao;
import com.melnelix.qingqingyidu.databinding.BookcaseActivityEditBookcaseBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public final class EditBookcaseViewModel extends BaseViewModel<BookcaseActivityEditBookcaseBinding> {
    public BookcaseDao bookcaseDao;
    /**
     * Books picked by the user, in tap order. The list is cleared by toggleSelectAll and after a
     * delete.
     */
    public List<BookcaseBean> selectedBooks;
    public EditBookAdapter editBookAdapter;

    public EditBookcaseViewModel() {
        selectedBooks = new ArrayList<>();
    }

    //初始化数据库
    public final void initDatabase() {
        //初始化EventBus
        AppUtils.registerEventBus(this);

        //初始化数据库
        BookDatabase database = BookDatabase.Companion.getBookDatabase();
        // Stays null when no database is returned; deleteSelectedBooks then skips the database
        // step but still removes the books from the grid.
        bookcaseDao = database != null ? database.bookcaseDao() : null;
    }

    /**
     * Runs on the main thread because it builds the adapter and touches views; sticky, as the bookcase posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public final void onEditBookEvent(BookcaseList editBookEvent) {
        // Removing the sticky event stops EventBus from handing the same list again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(editBookEvent);
        List<BookcaseBean> books = editBookEvent.getBooks();
        // Works on a copy so that dropping the last entry below leaves the event's own list
        // untouched.
        List<BookcaseBean> bookList = new ArrayList<>();
        bookList.addAll(books);

        editBookAdapter = new EditBookAdapter(getMContext());

        RecyclerView recycler = mDataBinding.rvEditBook;
        AppUtils.setupGridRecycler(recycler, getMContext(), editBookAdapter, 3);
        editBookAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BookcaseBean>() {
            @Override
            public void onItemClick(BookcaseBean item, int position) {
                item.setSelect(!item.isSelect());
                // The count is recomputed from the adapter's flags on every tap, not taken from
                // selectedBooks. Example: with 4 books and 2 selected, selecting a third gives
                // count 3 and the label 删除(3). Selecting the fourth makes count equal the size, so
                // the all-select label becomes 取消.
                int count = 0;
                if (item.isSelect()) {
                    selectedBooks.add(item);

                    for (BookcaseBean book : editBookAdapter.getData()) {
                        if (book.isSelect()) {
                            count++;
                        }
                    }

                    if (count == editBookAdapter.getData().size()) {
                        TextView tvAllSelect = mDataBinding.tvAllSelect;
                        tvAllSelect.setText("取消");
                    }
                    TextView tvDelete = mDataBinding.tvDelete;
                    tvDelete.setText("删除(" + count + ")");
                } else {
                    for (BookcaseBean book : editBookAdapter.getData()) {
                        if (book.isSelect()) {
                            count++;
                        }
                    }

                    // When the count drops to zero, the label loses its number. Any deselection
                    // also resets the all-select label to 全选.
                    if (count == 0) {
                        TextView tvDelete = mDataBinding.tvDelete;
                        tvDelete.setText("删除");
                    } else {
                        TextView tvDelete = mDataBinding.tvDelete;
                        tvDelete.setText("删除(" + count + ")");
                    }
                    TextView tvAllSelect = mDataBinding.tvAllSelect;
                    tvAllSelect.setText("全选");
                    selectedBooks.remove(item);
                }

                editBookAdapter.notifyItemChanged(position);
            }
        });

        // Drops the last entry before display: with 5 books the copy loses index 4 and the grid
        // shows 4. An empty list leaves the adapter without any data set.
        if (!bookList.isEmpty()) {
            bookList.remove(books.size() - 1);
            editBookAdapter.setData(bookList);
        }
    }

    /**
     * Chooses between select-all and deselect-all by the current label text, so that label is the
     * only record of the mode. selectedBooks is cleared first and is refilled only on the
     * select-all branch.
     */
    public final void toggleSelectAll() {
        selectedBooks.clear();

        TextView tvAllSelect = mDataBinding.tvAllSelect;
        if (tvAllSelect.getText().equals("全选")) {
            for (BookcaseBean book : editBookAdapter.getData()) {
                book.setSelect(true);
                selectedBooks.add(book);
                editBookAdapter.notifyDataSetChanged();
            }
            tvAllSelect.setText("取消");
            TextView tvDelete = mDataBinding.tvDelete;
            // The count is the adapter size because every item was just selected.
            tvDelete.setText("删除(" + editBookAdapter.getData().size() + ")");
        } else {
            for (BookcaseBean book : editBookAdapter.getData()) {
                book.setSelect(false);
                editBookAdapter.notifyDataSetChanged();
            }
            tvAllSelect.setText("全选");
            TextView tvDelete = mDataBinding.tvDelete;
            tvDelete.setText("删除");
        }
    }

    public final void deleteSelectedBooks() {
        if (selectedBooks == null || selectedBooks.isEmpty()) {
            ToastUtils.INSTANCE.showToast("请选择要删除的书");
            return;
        }

        //删除书籍库中的书籍数据
        for (BookcaseBean deleteBookcase : selectedBooks) {
            if (bookcaseDao != null) {
                bookcaseDao.deleteBookcase(deleteBookcase);
            }
        }

        //删除书架中的书籍数据
        List<BookcaseBean> deleteList = new ArrayList<>();
        for (BookcaseBean deleteBook : selectedBooks) {
            for (BookcaseBean bookcaseBean : editBookAdapter.getData()) {
                if (deleteBook.equals(bookcaseBean)) {
                    deleteList.add(bookcaseBean);
                }
            }
        }
        editBookAdapter.getData().removeAll(deleteList);

        //刷新书架
        editBookAdapter.notifyDataSetChanged();

        // Other EventBus subscribers learn of the deletion only after the grid has been updated.
        EventBus.getDefault().post(new DeleteBookEvent());

        selectedBooks.clear();

        ToastUtils.INSTANCE.showToast("删除成功");
        TextView tvDelete = mDataBinding.tvDelete;
        tvDelete.setText("删除");
    }

    /**
     * Unregisters before the base cleanup so that no further events reach a cleared view model.
     */
    @Override
    public void onCleared() {
        //注销EventBus
        AppUtils.unregisterEventBus(this);
        super.onCleared();
    }
}
