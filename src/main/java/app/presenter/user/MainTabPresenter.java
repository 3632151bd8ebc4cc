/*
 * Supplies the main screen's bottom-tab data and two requests, the app version check and the
 * bookcase sync. An instance initializer fills three parallel arrays during construction, and
 * buildTabEntities zips them by index into TabEntity objects. Both requests run on the IO
 * scheduler and deliver on the main thread, with the Disposable going to callback.untie. Each
 * reply is tagged with a name, then sent to success for code 0 or to error for other codes;
 * exceptions go to failure.
 */
package app.presenter.user;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.base.BaseResponse;
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import com.melnelix.qingqingyidu.start.api.bean.SyncBookcaseRequest;
import com.melnelix.qingqingyidu.start.bean.SyncBookBean;
import com.melnelix.qingqingyidu.start.bean.TabEntity;

import com.flyco.tablayout.listener.CustomTabEntity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MainTabPresenter {

    public IBaseNetworkCallback callback;
    public MainTabPresenter(IBaseNetworkCallback networkCallback) {
        super();
        Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
        this.callback = networkCallback;
    }

    /**
     * The reply is tagged getAppVersion; only its code is inspected here, and the version payload
     * is left to the callback.
     */
    public final void checkAppVersion() {
        RetrofitApi.INSTANCE.getAPI_SERVICE().getAppVersion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
                callback.untie(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Intrinsics.checkNotNullParameter(baseResponse, "response");
                baseResponse.setResponseName("getAppVersion");
                if (baseResponse.getCode() == 0) {
                    callback.success(baseResponse);
                } else {
                    callback.error(baseResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                callback.failure(e);
            }
        });
    }

    public final IBaseNetworkCallback getCallback() {
        return callback;
    }

    /**
     * Titles and both icon arrays are read with the same index, so they must stay the same length;
     * a shorter icon array makes buildTabEntities throw ArrayIndexOutOfBoundsException.
     */
    public String[] mTitles;
    public int[] mIconSelectIds;
    public int[] mIconUnselectIds;
    public ArrayList<CustomTabEntity> mTabEntities;

    // Tab 标题与图标资源 id
    {
        // Java runs this block after super() and before the constructor body, so the arrays exist
        // by the time the constructor returns even though they are declared below the methods.
        // Index 0 pairs with the bookcase icons, 1 with library and 2 with mine.
        mTitles = new String[]{"书架", "书库", "我的"};
        mIconUnselectIds = new int[]{R.mipmap.start_icon_bookcase_default, R.mipmap.start_icon_library_default, R.mipmap.start_icon_mine_default};
        mIconSelectIds = new int[]{R.mipmap.start_icon_bookcase_selected, R.mipmap.start_icon_library_selected, R.mipmap.start_icon_mine_selected};
    }

    /**
     * Builds a new list and replaces mTabEntities on every call, so lists returned earlier are not
     * updated. Entry i takes title i, then selected icon i before unselected icon i.
     */
    public final ArrayList<CustomTabEntity> buildTabEntities() {
        mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        return mTabEntities;
    }

    /**
     * Same request and tagging as BindPhonePresenter.syncBookcase, but the results go to this
     * presenter's callback.
     */
    public final void syncBookcase(List<SyncBookBean> syncBookBeanList) {
        Intrinsics.checkNotNullParameter(syncBookBeanList, "bookList");
        SyncBookcaseRequest bookcaseRequest = new SyncBookcaseRequest();
        bookcaseRequest.setBook_list(syncBookBeanList);
        RetrofitApi.INSTANCE.getAPI_SERVICE().syncBookcase(bookcaseRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Intrinsics.checkNotNullParameter(disposable, "d");
                callback.untie(disposable);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Intrinsics.checkNotNullParameter(baseResponse, "response");
                baseResponse.setResponseName("syncBookcase");
                if (baseResponse.getCode() == 0) {
                    callback.success(baseResponse);
                } else {
                    callback.error(baseResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                callback.failure(e);
            }
        });
    }
}
