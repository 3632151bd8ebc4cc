/*
 * Adapts RxJava's Subscriber to hooks that subclasses override as needed; every hook does nothing
 * by default.
 */
package com.mivabex.xsyread.tools;

import rx.Subscriber;

/**
 * Subscriber for one SDK request: onSuccess gets the response (it may be null), onError the
 * failure, and onFinish follows either one.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
        onFinish(true, t, null);
    }

    /**
     * A subclass that overrides onError must call super, or onFinish is skipped.
     */
    @Override
    public void onError(Throwable throwable) {
        onFinish(false, null, throwable);
    }

    /**
     * Because onFinish runs once per item, a stream that emits several items calls it several
     * times.
     */
    @Override
    public void onCompleted() {
    }

    public void onSuccess(T t) {
    }

    public void onFinish(boolean isSuccess, T t, Throwable throwable) {
    }
}
