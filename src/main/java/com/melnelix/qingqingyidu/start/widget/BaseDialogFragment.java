/*
 * Base for dialogs built from a layout resource. onCreateDialog inflates the subclass layout,
 * wraps it in a centred AlertDialog with a transparent background, and stores it in dialog. It
 * then runs the initListeners, initViews and initData hooks in that order, and subclasses and
 * dismissDialog rely on the context and dialog fields set there. show adds the fragment only when
 * it is not already added, visible or being removed, and showDialog supplies the subclass tag.
 */
package com.melnelix.qingqingyidu.start.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.utils.LogTool;

public abstract class BaseDialogFragment extends DialogFragment {
    public Context context;
    public Dialog dialog;
    public String logTag = "BaseDialogFragment";

    public AlertDialog createDialog(Context context, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // The window can be null, in which case styling is skipped. Zero decor padding lets the
        // layout reach the window edges.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setGravity(Gravity.CENTER);
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_transparent_bg);
            alertDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }
        return alertDialog;
    }

    public void dismissDialog() {
        // The field is null before onCreateDialog has run, and then nothing happens.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public abstract int getLayoutId();

    public abstract String getTagName();

    public abstract void initData(View view);

    public abstract void initListeners(View view);

    public abstract void initViews(View view);

    public boolean isBottomStyle() {
        return false;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        // The activity serves as the context for inflation, for the dialog builder and for intents
        // started by subclasses.
        this.context = getActivity();
        View view = LayoutInflater.from(this.context).inflate(getLayoutId(), null);
        // The dialog is stored before the hooks run, so listeners set up in them can call
        // dismissDialog.
        this.dialog = createDialog(this.context, view);
        // Listeners are set up before initViews and initData, and subclasses that look up views in
        // initListeners rely on this order.
        initListeners(view);
        initViews(view);
        initData(view);
        return this.dialog;
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        // Bottom-style dialogs span the full width at the bottom of the screen
        if (!isBottomStyle() || (window = getDialog().getWindow()) == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.drawable.dialog_transparent_bg);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if (!isAdded() && !isVisible() && !isRemoving()) {
            // Drop any stale instance before adding it again
            try {
                // Any failure here is only logged, so the add below still happens.
                fragmentManager.beginTransaction().remove(this).commit();
            } catch (Exception e) {
                e.printStackTrace();
                LogTool.logD(this.logTag, "移除出现问题：" + e.toString());
            }
            // commitAllowingStateLoss lets the add go through even after the host state was saved,
            // where commit would throw.
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
            return;
        }
        // This is reached when the fragment is already added, visible or being removed, and only a
        // log entry is written.
        LogTool.logD(this.logTag, "对话框还没销毁");
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getTagName());
    }
}
