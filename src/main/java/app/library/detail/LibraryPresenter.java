/*
 * Drives the channel home page: a banner carousel plus one list that mixes channel headers with
 * their books. loadLibrary requests the page for a top-level channel id, creates the list adapter
 * and makes pull-to-refresh repeat the same request. The ChannelListRequester reports back through
 * handleResponse with the "getChannelList" tag. The response's channel tree is flattened into
 * contentBeans, which is then handed to the adapter in full.
 */
package app.library.detail;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.novel.app.base.BaseResponse;
import com.novel.app.base.BaseViewModel;
import com.novel.app.databinding.LibraryBinding;
import app.library.adapter.HomeBannerAdapter;
import app.library.adapter.LibraryContentAdapter;
import library.request.ChannelListRequester;
import app.util.AppUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.melnelix.qingqingyidu.library.api.bean.ChannelListResponse;
import com.melnelix.qingqingyidu.library.bean.LibraryContentBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道页：轮播图和按频道分组的书籍列表
 */
public final class LibraryPresenter extends BaseViewModel<LibraryBinding> {
    public final ChannelListRequester libraryRequester = new ChannelListRequester(this);
    /**
     * Flat list passed to the adapter: a header entry for each channel, followed by entries for
     * that channel's books.
     */
    public List<LibraryContentBean> contentBeans = new ArrayList();
    public LibraryContentAdapter libraryBookAdapter;

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        Intrinsics.checkNotNullParameter(baseResponse, "json");
        super.handleResponse(baseResponse);
        // Runs before the tag check, so any response delivered here ends the refresh animation.
        getDataBinding().refreshLayout.finishRefresh();
        if (baseResponse.getResponseName().equals(("getChannelList"))) {
            ChannelListResponse.DataDTO data2 = ((ChannelListResponse) baseResponse).getData();
            if (data2 != null) {
                List<ChannelListResponse.DataDTO.BannerDTO> banner = data2.getBanner();
                // A missing or empty banner list leaves the current carousel as it was.
                if (!(banner == null || banner.isEmpty())) {
                    Banner bannerView = getDataBinding().banner.setAdapter(new HomeBannerAdapter(banner));
                    Intrinsics.checkNotNullExpressionValue(bannerView, "mDataBinding.banner.setA…ter(ImageAdapter(banner))");
                    bannerView.setIndicator(new CircleIndicator(getContext()));
                }
                List<ChannelListResponse.DataDTO.ChanDTO> chan = data2.getChan();
                // With no channels the previous entries stay in place; otherwise the list is
                // cleared and rebuilt from scratch.
                if (!(chan == null || chan.isEmpty())) {
                    contentBeans.clear();
                    // 先加入频道标题，再加入该频道下的书籍
                    for (ChannelListResponse.DataDTO.ChanDTO dto : chan) {
                        // Example: channel A with books a1 and a2, then channel B with no books,
                        // gives four entries: A, a1, a2, B. A header carries name, id and pid. A
                        // book entry carries the book's fields and its chan_id.
                        LibraryContentBean libraryContentBean = new LibraryContentBean();
                        libraryContentBean.setChan_name(dto.getChan_name());
                        libraryContentBean.setChan_id(dto.getChan_id());
                        libraryContentBean.setPid(dto.getPid());
                        contentBeans.add(libraryContentBean);
                        List<ChannelListResponse.DataDTO.ChanDTO.BookDTO> book = dto.getBook();
                        if (!(book == null || book.isEmpty())) {
                            for (ChannelListResponse.DataDTO.ChanDTO.BookDTO bookDTO : book) {
                                LibraryContentBean libraryContentBean2 = new LibraryContentBean();
                                libraryContentBean2.setBook_id(bookDTO.getBook_id());
                                libraryContentBean2.setBook_name(bookDTO.getBook_name());
                                libraryContentBean2.setBook_brief(bookDTO.getBook_brief());
                                libraryContentBean2.setAuthor_name(bookDTO.getAuthor_name());
                                libraryContentBean2.setBook_cover(bookDTO.getBook_cover());
                                libraryContentBean2.setCategory_name(bookDTO.getCategory_name());
                                libraryContentBean2.setBook_is_action(bookDTO.getBook_is_action());
                                libraryContentBean2.setChan_id(bookDTO.getChan_id());
                                contentBeans.add(libraryContentBean2);
                            }
                        }
                    }
                    // The fully rebuilt list is handed over only after every channel has been
                    // processed.
                    this.libraryBookAdapter.setData(contentBeans);
                }
            }
        }
    }

    public final void loadLibrary(String pid) {
        Intrinsics.checkNotNullParameter(pid, "pid");
        // handleResponse calls setData on libraryBookAdapter, which is created just below, after
        // this request is sent.
        this.libraryRequester.requestChannelList(pid);
        this.libraryBookAdapter = new LibraryContentAdapter(getContext());
        RecyclerView recyclerView = getDataBinding().rvLibraryBook;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "mDataBinding.rvLibraryBook");
        Context context = getContext();
        LibraryContentAdapter libraryContentAdapter = this.libraryBookAdapter;
        AppUtils.setupLinearRecycler(recyclerView, context, libraryContentAdapter);
        getDataBinding().refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout refreshLayout) {
                Intrinsics.checkNotNullParameter(refreshLayout, "it");
                // Refresh repeats the same pid request; its response clears contentBeans before
                // rebuilding.
                libraryRequester.requestChannelList(pid);
            }
        });
    }
}
