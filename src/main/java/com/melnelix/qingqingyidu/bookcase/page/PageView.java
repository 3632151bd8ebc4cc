/*
 * Draws the reading page and turns taps and swipes into page turns or a menu request. The view
 * only measures and routes input: the PageLoader it owns does the drawing and the page changes,
 * and it is told the view size whichever happens first, layout or creation. A touch runs as DOWN,
 * then MOVE, then UP, and the fields below carry state between those events. The TouchListener is
 * asked at DOWN whether this touch may act, and is told at UP which action was taken.
 */
package com.melnelix.qingqingyidu.bookcase.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.melnelix.qingqingyidu.bookcase.page.bean.CollBookBean;

/**
 * 阅读页：画当前页；点左/右或左右滑动翻页，点中间打开菜单
 */
public class PageView extends View {
    private PageLoader mPageLoader;
    private TouchListener mTouchListener;
    /**
     * Middle tap zone, rebuilt on every size change; a tap inside it opens the menu instead of
     * turning a page.
     */
    private final RectF mCenterRect = new RectF();
    /**
     * Distance in pixels a finger must travel before a touch counts as a swipe rather than a tap.
     */
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /**
     * Set once the finger passes the slop during this touch, and never cleared until the next
     * DOWN.
     */
    private boolean isMove;
    //按下时触摸被拦截（如关闭菜单），本次不翻页
    private boolean isIntercepted;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The zone spans the middle three fifths of the width and the middle third of the height;
        // for 1080x1920 that is x 216..864 and y 640..1280.
        mCenterRect.set(w / 5f, h / 3f, w * 4f / 5f, h * 2f / 3f);
        // The loader may not exist yet; getPageLoader sends the size itself when it is created
        // after layout.
        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageLoader != null) {
            mPageLoader.drawPage(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                // With no listener the touch is never intercepted; with one, a false return blocks
                // this whole gesture.
                isIntercepted = mTouchListener != null && !mTouchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    // Either axis is enough: a mostly vertical drag past the slop also counts as a
                    // move.
                    isMove = Math.abs(x - mStartX) > mTouchSlop || Math.abs(y - mStartY) > mTouchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
                // An intercepted touch, or a view with no loader, turns no page and opens no menu.
                if (isIntercepted || mPageLoader == null) {
                    break;
                }
                // A swipe that ends inside the middle zone still turns a page; only a tap there
                // opens the menu.
                if (!isMove && mCenterRect.contains(x, y)) {
                    if (mTouchListener != null) {
                        mTouchListener.center();
                    }
                    break;
                }
                // A swipe goes by direction and a tap by side: dragging from x=800 to x=200 gives
                // next, and a tap at x=300 on a 1080-wide view, outside the middle zone, gives
                // previous.
                boolean isPrev = isMove ? x > mStartX : x < getWidth() / 2f;
                if (isPrev) {
                    if (mTouchListener != null) {
                        mTouchListener.prePage();
                    }
                    // The listener hears prePage before the turn is tried, then cancel if the
                    // loader reports no previous page.
                    if (!mPageLoader.skipToPrePage() && mTouchListener != null) {
                        mTouchListener.cancel();
                    }
                } else {
                    if (mTouchListener != null) {
                        mTouchListener.nextPage();
                    }
                    if (!mPageLoader.skipToNextPage() && mTouchListener != null) {
                        mTouchListener.cancel();
                    }
                }
                break;
        }
        // Consuming every event, DOWN included, is what makes MOVE and UP reach this view.
        return true;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.mTouchListener = touchListener;
    }

    /**
     * 每个 PageView 一个加载器
     */
    public PageLoader getPageLoader(CollBookBean collBook) {
        // Only the first call creates the loader; any later collBook argument is ignored and the
        // existing loader is returned.
        if (mPageLoader == null) {
            mPageLoader = new PageLoader(this, collBook);
            // A zero size means layout has not happened yet, so onSizeChanged will pass the size
            // later.
            if (getWidth() != 0 && getHeight() != 0) {
                mPageLoader.prepareDisplay(getWidth(), getHeight());
            }
        }
        return mPageLoader;
    }

    public interface TouchListener {
        //返回 false 时本次触摸不翻页
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        //没有上一页或下一页
        void cancel();
    }
}
