/*
 * Gives the phone-binding screen its title bar, phone and code inputs, a clear icon, the get-code
 * action and the bind button, all found once by id under the root.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnelix.qingqingyidu.R;

/**
 * Binding of layout mine_activity_phone_bind: the views the code uses, found by id.
 */
public class MineActivityPhoneBindBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitleCenter;
    public final EditText etPhoneNumber;
    public final ImageView ivClear;
    public final EditText etCode;
    public final TextView tvGetCode;
    public final TextView tvBind;

    public MineActivityPhoneBindBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.ivBack);
        tvTitleCenter = root.findViewById(R.id.tvTitleCenter);
        // etPhoneNumber and etCode are EditTexts whose input is read directly from them; this
        // binding makes no checks on length or format.
        etPhoneNumber = root.findViewById(R.id.etPhoneNumber);
        ivClear = root.findViewById(R.id.ivClear);
        etCode = root.findViewById(R.id.etCode);
        tvGetCode = root.findViewById(R.id.tvGetCode);
        tvBind = root.findViewById(R.id.tvBind);
    }
}
