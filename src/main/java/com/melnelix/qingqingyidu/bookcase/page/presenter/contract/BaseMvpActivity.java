/*
 * Sets up a screen that works with a ReadContract presenter, creating the presenter in onCreate
 * after the setup hooks and detaching it in onDestroy. Subclasses supply the layout and the
 * presenter and override only the hooks they need.
 */
package com.melnelix.qingqingyidu.bookcase.page.presenter.contract;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 带 Presenter 的 Activity：setContentView → initData → initWidget → initClick → 绑定 Presenter → processLogic
 */
public abstract class BaseMvpActivity<P extends ReadContract.Presenter> extends AppCompatActivity {
    protected P presenter;

    public abstract int getLayoutId();

    public abstract P bindPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initWidget();
        initClick();
        // The presenter is still null during initData, initWidget and initClick, so those hooks
        // must not use it.
        presenter = bindPresenter();
        // The subclass must implement ReadContract.View; otherwise this cast throws
        // ClassCastException.
        presenter.attachView((ReadContract.View) this);
        processLogic();
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initWidget() {
    }

    public void initClick() {
    }

    public void processLogic() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before onCreate reached bindPresenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
