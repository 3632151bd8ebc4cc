// Stand-in for com.kingja.loadsir.callback.Callback (LoadSir, not served on Maven Central).
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * One placeholder state (loading, empty, error...) shown over the registered target. A subclass
 * names its layout in onCreateView(); a tap on the placeholder calls the reload listener unless
 * onReloadEvent consumes it.
 */
public abstract class Callback implements Serializable {
    private transient View rootView;
    private transient Context context;
    private OnReloadListener onReloadListener;
    private boolean successViewVisible;

    public Callback() {
    }

    Callback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    /**
     * The placeholder view, built once: onBuildView, else the layout of onCreateView.
     */
    public View getRootView() {
        if (rootView != null) {
            return rootView;
        }
        View built = onBuildView(context);
        rootView = built != null ? built : View.inflate(context, onCreateView(), null);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadEvent(context, rootView)) {
                    return;
                }
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
        onViewCreate(context, rootView);
        return rootView;
    }

    protected View onBuildView(Context context) {
        return null;
    }

    /**
     * Whether the target stays visible under this placeholder.
     */
    public boolean getSuccessVisible() {
        return successViewVisible;
    }

    public void setSuccessVisible(boolean visible) {
        this.successViewVisible = visible;
    }

    /**
     * Return true to handle a tap on the placeholder here instead of the reload listener.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * A fresh instance of the same callback class, so each registered target gets its own views.
     */
    public Callback copy() {
        try {
            // LoadSir's copy clones the callback by serialising it, which keeps subclass fields.
            // Here a fresh no-arg instance gets only successViewVisible, so any other state set on
            // the registered callback is lost in each copy.
            java.lang.reflect.Constructor<? extends Callback> constructor = getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Callback copy = constructor.newInstance();
            copy.successViewVisible = successViewVisible;
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Callback " + getClass().getName() + " needs a no-arg constructor", e);
        }
    }

    public View obtainRootView() {
        if (rootView == null) {
            rootView = View.inflate(context, onCreateView(), null);
        }
        return rootView;
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }

    protected abstract int onCreateView();

    protected void onViewCreate(Context context, View view) {
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }
}
