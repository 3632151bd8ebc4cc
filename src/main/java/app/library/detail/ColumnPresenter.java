/*
 * Shows the paged book list of one channel, with pull-to-refresh and load-more. loadColumn sends
 * the page-1 request, sets up the list adapter and wires the refresh and load-more listeners, all
 * of which request through the same ColumnRequester. handleResponse receives each page under the
 * "getColumnList" tag. currentPage is the shared state: refresh resets it to 1, load-more
 * increments it, and a page-1 response replaces the list while later pages are appended.
 */
package app.library.detail;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.novel.app.base.BaseRecyclerAdapter;
import com.novel.app.base.BaseResponse;
import com.novel.app.base.BaseViewModel;
import com.novel.app.databinding.ColumnBinding;
import app.library.adapter.BookListAdapter;
import library.request.ColumnRequester;
import app.util.AppUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.melnelix.qingqingyidu.library.api.bean.ChannelListResponse;
import com.melnelix.qingqingyidu.library.ui.BookDetailsActivity;

import e.q.s;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 书籍频道
 */
public final class ColumnPresenter extends BaseViewModel<ColumnBinding> {
    public final ColumnRequester columnRequester = new ColumnRequester(this);
    public BookListAdapter columnAdapter;
    /**
     * Page number sent as the request's p value. When it is 1, the next response replaces the list
     * rather than extending it.
     */
    public int currentPage = 1;

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        Intrinsics.checkNotNullParameter(baseResponse, "json");
        super.handleResponse(baseResponse);
        String responseName = baseResponse.getResponseName();
        if (responseName.equals("getColumnList")) {
            // Both finish calls run before any parsing, so the refresh or load-more indicator
            // stops even when the data turns out null or empty.
            getDataBinding().refreshLayout.finishRefresh();
            getDataBinding().refreshLayout.finishLoadMore();
            ChannelListResponse.DataDTO data = ((ChannelListResponse) baseResponse).getData();
            if (data == null) {
                return;
            }
            List<ChannelListResponse.DataDTO.ChanDTO> chan = data.getChan();
            if (chan == null || chan.isEmpty()) {
                return;
            }
            // Only the first channel in the response is read; any further channels are ignored.
            List<ChannelListResponse.DataDTO.ChanDTO.BookDTO> book = chan.get(0).getBook();
            // An empty page ends paging. For example, if page 3 returns books and page 4 returns
            // none, the footer shows no more data, nothing is added, and currentPage stays 4.
            if (!((book == null || book.isEmpty()) ? false : true)) {
                getDataBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            // A refresh has reset currentPage to 1, so the old rows are dropped before the new
            // page goes in.
            if (this.currentPage == 1) {
                this.columnAdapter.getData().clear();
            }
            BookListAdapter bookListAdapter = this.columnAdapter;
            bookListAdapter.getData().addAll(s.C(book));
            bookListAdapter.notifyDataSetChanged();
        }
    }

    public final void loadColumn(String chan_id) {
        Intrinsics.checkNotNullParameter(chan_id, "chan_id");
        // The reply is handled by handleResponse, which uses columnAdapter; that field is assigned
        // just below in this same method.
        columnRequester.requestColumnList(chan_id, String.valueOf(this.currentPage));
        getDataBinding().refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        BookListAdapter bookListAdapter = new BookListAdapter(getContext());
        this.columnAdapter = bookListAdapter;
        // Tapping a book opens its detail screen, passing the book id under the BOOK_ID extra.
        bookListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ChannelListResponse.DataDTO.ChanDTO.BookDTO>() {
            @Override
            public void onItemClick(ChannelListResponse.DataDTO.ChanDTO.BookDTO bookDTO, int i) {
                Intrinsics.checkNotNullParameter(bookDTO, "item");
                Intent intent = new Intent(getContext(), BookDetailsActivity.class);
                intent.putExtra("BOOK_ID", bookDTO.getBook_id());
                getContext().startActivity(intent);
            }
        });
        RecyclerView recyclerView = getDataBinding().rvColumn;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "mDataBinding.rvColumn");
        Context context = getContext();
        AppUtils.setupLinearRecycler(recyclerView, context, this.columnAdapter);
        getDataBinding().refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout refreshLayout) {
                Intrinsics.checkNotNullParameter(refreshLayout, "it");
                currentPage = 1;
                columnRequester.requestColumnList(chan_id, String.valueOf(currentPage));
            }
        });
        getDataBinding().refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout refreshLayout) {
                Intrinsics.checkNotNullParameter(refreshLayout, "it");
                // Advances before requesting, so after the first page the next load-more asks for
                // p=2.
                currentPage++;
                columnRequester.requestColumnList(chan_id, String.valueOf(currentPage));
            }
        });
    }
}
