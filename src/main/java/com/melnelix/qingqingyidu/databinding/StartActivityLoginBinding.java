/*
 * Gives the login screen its back and clear icons, phone and code inputs, get-code and login
 * actions, an agreement check box and three clause labels. The ids are snake_case and the fields
 * camelCase, so each assignment is the only link between the two names.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnelix.qingqingyidu.R;

/**
 * Binding of layout start_activity_login: the views the code uses, found by id.
 */
public class StartActivityLoginBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivClear;
    public final EditText etPhoneNumber;
    public final EditText etCode;
    public final TextView tvGetCode;
    public final TextView loginBtn;
    /**
     * cbAgree is a CheckBox, so its state can be read with isChecked(); the binding itself never
     * reads or sets that state.
     */
    public final CheckBox cbAgree;
    public final TextView tvClause1;
    public final TextView tvClause2;
    public final TextView tvClause3;

    public StartActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.iv_back);
        ivClear = root.findViewById(R.id.iv_clear);
        etPhoneNumber = root.findViewById(R.id.et_phone_number);
        etCode = root.findViewById(R.id.et_code);
        tvGetCode = root.findViewById(R.id.tv_get_code);
        loginBtn = root.findViewById(R.id.login_btn);
        cbAgree = root.findViewById(R.id.cb_agree);
        tvClause1 = root.findViewById(R.id.tv_clause1);
        tvClause2 = root.findViewById(R.id.tv_clause2);
        tvClause3 = root.findViewById(R.id.tv_clause3);
    }
}
