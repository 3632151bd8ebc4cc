// Stand-in for com.kingja.loadsir.core.LoadSir (LoadSir, not served on Maven Central).
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a target (an Activity's content or a View) in a LoadLayout that shows placeholder
 * layouts over it. Configure once with beginBuilder()...commit() for getDefault(), or build a
 * separate LoadSir with new Builder()...build().
 */
public class LoadSir {
    private static volatile LoadSir loadSir;
    private Builder builder;

    public static LoadSir getDefault() {
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) {
                    loadSir = new LoadSir();
                }
            }
        }
        return loadSir;
    }

    private LoadSir() {
        this.builder = new Builder();
    }

    private LoadSir(Builder builder) {
        this.builder = builder;
    }

    private void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public LoadService register(Object target) {
        return register(target, null);
    }

    /**
     * The target is an Activity (its content view is wrapped) or a View (wrapped in place in its
     * parent; a view with no parent is only wrapped, use getLoadLayout() to place it).
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        ViewGroup contentParent;
        View oldContent;
        Context context;
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            context = activity;
            contentParent = activity.findViewById(android.R.id.content);
            oldContent = contentParent.getChildAt(0);
        } else if (target instanceof View) {
            oldContent = (View) target;
            context = oldContent.getContext();
            contentParent = (ViewGroup) oldContent.getParent();
        } else {
            throw new IllegalArgumentException("The target must be an Activity or a View");
        }
        LoadLayout loadLayout = new LoadLayout(context, onReloadListener);
        if (contentParent != null) {
            int childIndex = contentParent.indexOfChild(oldContent);
            ViewGroup.LayoutParams oldLayoutParams = oldContent.getLayoutParams();
            contentParent.removeView(oldContent);
            contentParent.addView(loadLayout, childIndex, oldLayoutParams);
        }
        loadLayout.setupSuccessLayout(new SuccessCallback(oldContent, context, onReloadListener));
        return new LoadService(loadLayout, builder);
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        List<Callback> getCallbacks() {
            return callbacks;
        }

        Class<? extends Callback> getDefaultCallback() {
            return defaultCallback;
        }

        public void commit() {
            getDefault().setBuilder(this);
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
