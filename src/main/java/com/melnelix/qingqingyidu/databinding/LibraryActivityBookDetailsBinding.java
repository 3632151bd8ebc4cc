/*
 * Gives the book-details screen typed access to its header controls, cover, title and author,
 * counts, description, catalogue entry, join and start actions, and the like list. Each final
 * field is set by one findViewById on the root in the constructor. Several ids are snake_case
 * while the fields are camelCase, so these assignments are the only place the two names are tied
 * together.
 */
package com.melnelix.qingqingyidu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelix.qingqingyidu.R;

/**
 * Binding of layout library_activity_book_details: the views the code uses, found by id.
 */
public class LibraryActivityBookDetailsBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivChange;
    public final ImageView ivCover;
    /**
     * llChange is declared as a TextView, so the layout's ll_change view must be a TextView or
     * construction fails with ClassCastException.
     */
    public final TextView llChange;
    public final RecyclerView rvLike;
    public final TextView tvBookAuthor;
    public final TextView tvBookDescribe;
    public final TextView tvBookDirectory2;
    public final TextView tvBookIntroduce2;
    public final TextView tvBookName;
    public final TextView tvCatalogue;
    public final TextView tvJoin;
    public final TextView tvReadNum;
    public final TextView tvStart;
    public final TextView tvTypeName;
    public final TextView tvWordNum;
    public final TextView tvWordUnit;

    public LibraryActivityBookDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Field and id differ here, ivBack against iv_back; renaming either side means editing
        // this line as well, since nothing else links them.
        ivBack = root.findViewById(R.id.iv_back);
        ivChange = root.findViewById(R.id.iv_change);
        ivCover = root.findViewById(R.id.ivCover);
        llChange = root.findViewById(R.id.ll_change);
        rvLike = root.findViewById(R.id.rvLike);
        tvBookAuthor = root.findViewById(R.id.tvBookAuthor);
        tvBookDescribe = root.findViewById(R.id.tvBookDescribe);
        tvBookDirectory2 = root.findViewById(R.id.tvBookDirectory2);
        tvBookIntroduce2 = root.findViewById(R.id.tvBookIntroduce2);
        tvBookName = root.findViewById(R.id.tvBookName);
        tvCatalogue = root.findViewById(R.id.tv_catalogue);
        tvJoin = root.findViewById(R.id.tv_join);
        tvReadNum = root.findViewById(R.id.tvReadNum);
        tvStart = root.findViewById(R.id.tv_start);
        tvTypeName = root.findViewById(R.id.tvTypeName);
        tvWordNum = root.findViewById(R.id.tvWordNum);
        tvWordUnit = root.findViewById(R.id.tvWordUnit);
    }
}
