package app.presenter.user;

import com.reader.app.base.BaseResponse;
import com.reader.app.base.NetworkCallback;
import com.reader.app.util.network.ApiClient;

import com.melnelix.qingqingyidu.start.api.bean.SyncBookcaseRequest;
import com.melnelix.qingqingyidu.start.bean.SyncBookBean;
import com.melnelix.qingqingyidu.start.bean.TabEntity;

import c.f.a.a.a_2;

import d.a.w;

import e.v.d.j;

import java.util.ArrayList;
import java.util.List;

public final class MainTabPresenter {

    public NetworkCallback callback;
    public MainTabPresenter(NetworkCallback networkCallback) {
        super();
        j.e(networkCallback, "networkCallback");
        this.callback = networkCallback;
    }

    public final void checkAppVersion() {
        ApiClient.Companion.getApiService().getAppVersion().m(d.a.i0.a_2.b()).k(d.a.a0.b.a_2.a()).b(new w<BaseResponse>() {
            @Override
            public void onSubscribe(d.a.b0.b_2 disposable) {
                j.e(disposable, "d");
                callback.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                j.e(baseResponse, "response");
                baseResponse.setResponseName("getAppVersion");
                if (baseResponse.getCode() == 0) {
                    callback.onSuccess(baseResponse);
                } else {
                    callback.onFailure(baseResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                j.e(e, "e");
                callback.onError(e);
            }
        });
    }

    public final NetworkCallback getCallback() {
        return callback;
    }

    public String[] mTitles;
    public int[] mIconSelectIds;
    public int[] mIconUnselectIds;
    public ArrayList<a_2> mTabEntities;

    // Tab 标题与图标资源 id
    {
        mTitles = new String[]{"书架", "书库", "我的"};
        mIconSelectIds = new int[]{2131558483, 2131558485, 2131558487};
        mIconUnselectIds = new int[]{2131558484, 2131558486, 2131558488};
    }

    public final ArrayList<a_2> buildTabEntities() {
        mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconUnselectIds[i], mIconSelectIds[i]));
        }
        return mTabEntities;
    }

    public final void syncBookcase(List<SyncBookBean> syncBookBeanList) {
        j.e(syncBookBeanList, "bookList");
        SyncBookcaseRequest bookcaseRequest = new SyncBookcaseRequest();
        bookcaseRequest.setBook_list(syncBookBeanList);
        ApiClient.Companion.getApiService().syncBookcase(bookcaseRequest).m(d.a.i0.a_2.b()).k(d.a.a0.b.a_2.a()).b(new w<BaseResponse>() {
            @Override
            public void onSubscribe(d.a.b0.b_2 disposable) {
                j.e(disposable, "d");
                callback.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                j.e(baseResponse, "response");
                baseResponse.setResponseName("syncBookcase");
                if (baseResponse.getCode() == 0) {
                    callback.onSuccess(baseResponse);
                } else {
                    callback.onFailure(baseResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                j.e(e, "e");
                callback.onError(e);
            }
        });
    }
}
