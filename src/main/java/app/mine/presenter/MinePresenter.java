/*
 * Backs the user's own page: it holds the fixed menu entries, fetches user info through the shared
 * callback, and shows a dialog. loadUserInfo runs the request on the io scheduler, delivers on the
 * main thread and names the response "getInfo". It then routes code 0 to success, other codes to
 * error and thrown errors to failure. showDialog inflates a layout, shows it and wires two text
 * views so that either one closes the dialog.
 */
package app.mine.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melnelix.qingqingyidu.base.BaseResponse;
import com.melnelix.qingqingyidu.base.IBaseNetworkCallback;
import com.melnelix.qingqingyidu.utils.retrofit.RetrofitApi;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.mine.bean.MineContentBean;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class MinePresenter {
    public IBaseNetworkCallback callback;
    /**
     * Six menu entries in display order, each pairing a label with a drawable resource. The array
     * is built per instance and returned as-is by getMenuItems, so callers can change its slots.
     */
    public MineContentBean[] menuItems = {new MineContentBean("充值书币", R.drawable.ic_nav_vip_select), new MineContentBean("阅读偏好", R.drawable.ic_nav_preference_select), new MineContentBean("阅读历史", R.drawable.ic_nav_book_history_select), new MineContentBean("意见反馈", R.drawable.ic_nav_feedback_select), new MineContentBean("联系客服", R.drawable.ic_nav_customer_service_select), new MineContentBean("设置", R.drawable.ic_nav_setting_select)};

    public MinePresenter(IBaseNetworkCallback networkCallback) {
        this.callback = networkCallback;
    }

    public final IBaseNetworkCallback getCallback() {
        return this.callback;
    }

    public final MineContentBean[] getMenuItems() {
        return this.menuItems;
    }

    public final void loadUserInfo() {
        RetrofitApi.INSTANCE.getMINE_API().getInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                response.setResponseName("getInfo");
                if (response.getCode() == 0) {
                    MinePresenter.this.getCallback().success(response);
                } else {
                    MinePresenter.this.getCallback().error(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                MinePresenter.this.getCallback().failure(e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // The Disposable goes to the callback's untie as soon as the request is
                // subscribed, before any result arrives.
                MinePresenter.this.getCallback().untie(disposable);
            }
        });
    }

    /**
     * Holds the dialog it closes; it and DismissClickListener both only call dismiss.
     */
    private static final class CloseClickListener implements View.OnClickListener {
        private final AlertDialog dialog;

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            this.dialog.dismiss();
        }

        public CloseClickListener(AlertDialog alertDialog) {
            this.dialog = alertDialog;
        }
    }

    private static final class DismissClickListener implements View.OnClickListener {
        private final AlertDialog dialog;

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            this.dialog.dismiss();
        }

        public DismissClickListener(AlertDialog alertDialog) {
            this.dialog = alertDialog;
        }
    }

    /**
     * The context is used both to build the dialog and to inflate its view, so it must be one that
     * can show a window, such as an Activity.
     */
    public final void showDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_collect_clean, null);
        TextView tvGet = (TextView) view.findViewById(R.id.tv_get);
        TextView tvDismiss = (TextView) view.findViewById(R.id.tv_dismiss);
        TextView tvBookCount = (TextView) view.findViewById(R.id.tv_book_count);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Listeners are attached after show, which still works because clicks only reach them
        // later through the views found above.
        dialog.show();
        tvDismiss.setOnClickListener(new DismissClickListener(dialog));
        tvGet.setOnClickListener(new CloseClickListener(dialog));
    }
}
