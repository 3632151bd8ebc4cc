/*
 * Compound title bar that inflates R.layout.view_title into itself and keeps references to its
 * title, left and right icon and text views, and divider line. Clicks on the left and right rect
 * areas are routed through onClick to two optional callbacks. The public setters change the text,
 * colour or visibility of individual child views. Each setter assumes init has already found those
 * views.
 */
package com.mivabex.xsyread.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnelix.qingqingyidu.R;

import java.util.regex.Pattern;

public class TitleBar extends RelativeLayout implements View.OnClickListener {
    private static final Pattern pattern = Pattern.compile("^([0-9]+)dp,([0-9]+)dp,([0-9]+)dp,([0-9]+)dp$");
    private OnClickLeftListener mOnClickLeftListener;
    private OnClickRightListener mOnClickRightListener;
    private ImageView mLeftIv;
    private ImageView mRightIv;
    private TextView mLeftTv;
    private TextView mRightTv;
    private TextView mTitleTv;
    private View rectLeft;
    private View rectRight;
    private View viewLine;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The one- and two-argument constructors both chain here, so init runs exactly once for every
     * construction path.
     */
    public TitleBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    private int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this
     * RelativeLayout and findViewById on this can find them. Each id must exist in view_title, or
     * its field is null and the later setters throw.
     */
    private void init(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        this.mTitleTv = findViewById(R.id.tv_title_content);
        this.mLeftIv = findViewById(R.id.iv_title_left);
        this.mLeftTv = findViewById(R.id.tv_title_left);
        this.mRightIv = findViewById(R.id.iv_title_right);
        this.mRightTv = findViewById(R.id.tv_title_right);
        this.viewLine = findViewById(R.id.viewLine);
        this.rectLeft = findViewById(R.id.rectLeft);
        this.rectRight = findViewById(R.id.rectRight);

        // The listeners go on the whole rect areas, not on the icon or text, so a tap anywhere in
        // either rect counts.
        this.rectLeft.setOnClickListener(this);
        this.rectRight.setOnClickListener(this);
    }

    public TextView getContentView() {
        return this.mTitleTv;
    }

    public String getTitle() {
        return this.mTitleTv.getText().toString();
    }

    /**
     * Chooses the side by the clicked view's id; when no listener is set for that side, the click
     * is simply ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rectLeft) {
            if (this.mOnClickLeftListener != null) {
                this.mOnClickLeftListener.onClick();
            }
        } else if (view.getId() == R.id.rectRight) {
            if (this.mOnClickRightListener != null) {
                this.mOnClickRightListener.onClick();
            }
        }
    }

    public void setLeftContent(String text) {
        this.mLeftTv.setText(text);
    }

    /**
     * Only the left icon's visibility changes here; the left text keeps its own. Pass
     * View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftVisiable(int visibility) {
        this.mLeftIv.setVisibility(visibility);
    }

    public void setOnClickLeftListener(OnClickLeftListener onClickLeftListener) {
        this.mOnClickLeftListener = onClickLeftListener;
    }

    public void setOnClickRightListener(OnClickRightListener onClickRightListener) {
        this.mOnClickRightListener = onClickRightListener;
    }

    public void setRightContent(String text) {
        this.mRightTv.setText(text);
    }

    public void setRightTextColor(int color) {
        this.mRightTv.setTextColor(color);
    }

    /**
     * Hides with GONE rather than INVISIBLE, so the line takes no space when hidden.
     */
    public void setShowLine(boolean show) {
        this.viewLine.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String text) {
        this.mTitleTv.setText(text);
    }

    /**
     * Only the right text is affected; the right icon keeps its current visibility.
     */
    public void showRightTxt(boolean show) {
        this.mRightTv.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Called with no arguments when the right rect area is tapped.
     */
    public interface OnClickRightListener {
        void onClick();
    }

    /**
     * Called with no arguments when the left rect area is tapped.
     */
    public interface OnClickLeftListener {
        void onClick();
    }
}
