/*
 * Gives the feedback screen its back icon, centred title, feedback list, problem text box and send
 * button, each found by id under the root at construction.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnelix.qingqingyidu.R;

/**
 * Binding of layout mine_activity_feedback: the views the code uses, found by id.
 */
public class MineActivityFeedbackBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitleCenter;
    public final RecyclerView rvFeedback;
    public final EditText etProblem;
    public final TextView tvSend;

    public MineActivityFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        // ivBack and tvTitleCenter are looked up directly here rather than through
        // MineIncludeTitleBinding, so they must sit under this root with exactly those ids.
        tvTitleCenter = root.findViewById(R.id.tvTitleCenter);
        rvFeedback = root.findViewById(R.id.rvFeedback);
        etProblem = root.findViewById(R.id.etProblem);
        tvSend = root.findViewById(R.id.tvSend);
    }
}
