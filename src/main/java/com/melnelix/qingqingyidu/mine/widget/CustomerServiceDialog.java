/*
 * Simple dialog showing a fixed customer service layout; tvServiceClose is its only control and
 * dismisses it, and initViews and initData have nothing to set up.
 */
package com.melnelix.qingqingyidu.mine.widget;

import android.view.View;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.start.widget.BaseDialogFragment;

/**
 * Customer service notice from the mine menu; its button closes it.
 */
public final class CustomerServiceDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.mine_dialog_customer_service;
    }

    @Override
    public String getTagName() {
        return "CustomerServiceDialog";
    }

    @Override
    public void initListeners(View view) {
        view.findViewById(R.id.tvServiceClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog through the base class; no result is passed back to the screen
                // that opened it.
                dismissDialog();
            }
        });
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void initData(View view) {
    }
}
