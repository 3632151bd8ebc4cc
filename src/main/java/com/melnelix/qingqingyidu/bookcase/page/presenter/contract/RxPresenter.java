/*
 * Holds the attached view until detach, after which mView is null and must be checked before use.
 */
package com.melnelix.qingqingyidu.bookcase.page.presenter.contract;

/**
 * 持有视图的 Presenter 基类
 */
public class RxPresenter<V> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
