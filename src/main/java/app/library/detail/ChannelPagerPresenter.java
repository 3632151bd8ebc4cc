/*
 * Builds the tab pager for the library's top-level channels. loadChannels sends the channel-group
 * request and creates the pager adapter. handleResponse, reached through the requester's callback,
 * turns each returned channel into a tab title and a content page. setFragmentManager must be
 * called before loadChannels, because the adapter is built from that manager. Once data arrives,
 * the pager is given the adapter and the tab layout is bound to the pager.
 */
package app.library.detail;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.novel.app.base.BaseResponse;
import com.novel.app.base.BaseViewModel;
import com.novel.app.databinding.ChannelPagerBinding;
import app.library.adapter.ChannelPagerAdapter;
import library.request.OneChannelRequester;

import com.melnelix.qingqingyidu.library.api.bean.OneChannelResponse;
import com.melnelix.qingqingyidu.library.ui.LibraryContentFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍馆里面Pager的
 */
public final class ChannelPagerPresenter extends BaseViewModel<ChannelPagerBinding> {
    /**
     * Built with this presenter as its callback, so the channel-group result comes back through
     * handleResponse tagged "getOneChannel".
     */
    public final OneChannelRequester oneChannelRequester = new OneChannelRequester(this);
    /**
     * Created in loadChannels; handleResponse appends titles and pages to it, so it must exist
     * before a response is handled.
     */
    public ChannelPagerAdapter channelPagerAdapter;
    public FragmentManager fragmentManager;

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        Intrinsics.checkNotNullParameter(baseResponse, "json");
        super.handleResponse(baseResponse);
        String responseName = baseResponse.getResponseName();
        // Only the channel-group tag is handled here. A null or empty channel list leaves the
        // pager without an adapter.
        if (responseName.equals("getOneChannel")) {
            List<OneChannelResponse.OneChannelBean> data = ((OneChannelResponse) baseResponse).getData();
            if (!(data == null || data.isEmpty())) {
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                // Titles and pages are built in step, so title i always belongs to the page for
                // the i-th channel.
                for (OneChannelResponse.OneChannelBean oneChannelBean : data) {
                    arrayList.add(oneChannelBean.getChan_name());
                    arrayList2.add(new LibraryContentFragment(oneChannelBean.getChan_id()));
                }
                ChannelPagerAdapter channelPagerAdapter2 = this.channelPagerAdapter;
                channelPagerAdapter2.getTitles().addAll(arrayList);
                ChannelPagerAdapter channelPagerAdapter3 = this.channelPagerAdapter;
                channelPagerAdapter3.getFragments().addAll(arrayList2);
                ViewPager viewPager = getDataBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager, "mDataBinding.viewPager");
                // Keeps every page except the current one alive. With 4 channels the limit is 3;
                // with one channel it is 0, which ViewPager raises to its default.
                viewPager.setOffscreenPageLimit(arrayList2.size() - 1);
                ViewPager viewPager2 = getDataBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager2, "mDataBinding.viewPager");
                viewPager2.setAdapter(this.channelPagerAdapter);
                getDataBinding().tabLayout.setViewPager(getDataBinding().viewPager);
            }
        }
    }

    public final void loadChannels() {
        this.oneChannelRequester.requestOneChannel();
        FragmentManager fragmentManager2 = this.fragmentManager;
        // Throws if setFragmentManager was never called, even though the channel request above has
        // already been sent.
        if (fragmentManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragmentManager");
            throw null;
        }
        this.channelPagerAdapter = new ChannelPagerAdapter(fragmentManager2);
    }

    public final void setFragmentManager(FragmentManager fragmentManager2) {
        Intrinsics.checkNotNullParameter(fragmentManager2, "<set-?>");
        this.fragmentManager = fragmentManager2;
    }
}
