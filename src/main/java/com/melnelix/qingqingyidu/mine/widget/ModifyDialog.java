/*
 * Nickname dialog: setName stores the current name, initViews copies it into etName, and the
 * confirm button trims the input, rejects an empty result with a toast and otherwise dismisses
 * before passing the name on. etName is only looked up in initListeners, so initViews needs the
 * base class to call initListeners first.
 */
package com.melnelix.qingqingyidu.mine.widget;

import android.view.View;
import android.widget.EditText;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.start.widget.BaseDialogFragment;
import com.melnelix.qingqingyidu.utils.ToastUtil;

/**
 * Nickname input, filled with the current name; confirm hands a non-empty name to the listener.
 */
public final class ModifyDialog extends BaseDialogFragment {

    public OnNameConfirmListener listener;

    public String name = "";

    /**
     * Null until initListeners runs; setName writes to it only once it exists.
     */
    public EditText etName;

    public interface OnNameConfirmListener {
        void onNameConfirmed(String name);
    }

    public final void setListener(OnNameConfirmListener onNameConfirmListener) {
        this.listener = onNameConfirmListener;
    }

    /**
     * The text the input shows when the dialog opens next.
     */
    public final void setName(String name) {
        // Null is stored as empty so initViews can take its length for the cursor.
        this.name = name == null ? "" : name;
        if (this.etName != null) {
            this.etName.setText(this.name);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_dialog_modify;
    }

    @Override
    public String getTagName() {
        return "ModifyDialog";
    }

    @Override
    public void initListeners(View view) {
        this.etName = (EditText) view.findViewById(R.id.etName);
        view.findViewById(R.id.tvDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        view.findViewById(R.id.tvDialogSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty; for example "  abc " is
                // confirmed as "abc".
                String newName = etName.getText().toString().trim();
                if (newName.isEmpty()) {
                    ToastUtil.showShort("请输入昵称");
                    return;
                }
                dismissDialog();
                if (listener != null) {
                    listener.onNameConfirmed(newName);
                }
            }
        });
    }

    @Override
    public void initViews(View view) {
        this.etName.setText(this.name);
        // Puts the cursor after the last character so typing appends to the current name.
        this.etName.setSelection(this.name.length());
    }

    @Override
    public void initData(View view) {
    }
}
