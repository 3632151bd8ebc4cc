/*
 * Gender picker whose male and female rows both go through select() and whose cancel row bypasses
 * it. The listener must be set with setListener before the sheet is shown, or a choice only closes
 * the sheet.
 */
package com.melnelix.qingqingyidu.mine.widget;

import android.view.View;

import com.melnelix.qingqingyidu.R;
import com.melnelix.qingqingyidu.start.widget.BaseDialogFragment;

/**
 * Bottom sheet to choose a gender: male gives 1, female 2; cancel only closes it.
 */
public final class GenderDialog extends BaseDialogFragment {

    /**
     * Null until setListener is called; select() then skips the callback.
     */
    public OnGenderSelectListener listener;

    public interface OnGenderSelectListener {
        /**
         * Receives 1 for male or 2 for female; no other value is produced here.
         */
        void onGenderSelected(int gender);
    }

    public final void setListener(OnGenderSelectListener onGenderSelectListener) {
        this.listener = onGenderSelectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_dialog_gender;
    }

    @Override
    public String getTagName() {
        return "GenderDialog";
    }

    @Override
    public boolean isBottomStyle() {
        // Returning true asks the base class for its bottom-sheet presentation.
        return true;
    }

    @Override
    public void initListeners(View view) {
        view.findViewById(R.id.tvMale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(1);
            }
        });
        view.findViewById(R.id.tvFemale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(2);
            }
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Closes the sheet, then hands the choice to the listener (if any).
     */
    private void select(int gender) {
        dismissDialog();
        if (this.listener != null) {
            this.listener.onGenderSelected(gender);
        }
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void initData(View view) {
    }
}
