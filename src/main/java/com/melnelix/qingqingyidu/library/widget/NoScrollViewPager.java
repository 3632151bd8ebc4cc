/*
 * Wraps the ViewPager so that page swiping can be switched off. Both touch hooks defer to
 * ViewPager only while scrollEnabled is true; otherwise interception is declined and touches are
 * swallowed.
 */
package com.melnelix.qingqingyidu.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class NoScrollViewPager
  extends ViewPager
{
  // When false, swiping between pages is disabled and touches are consumed
  public boolean scrollEnabled;
  
  /**
   * The constructor does not set scrollEnabled, so it starts false and swiping stays off until
   * setScroll(true) is called.
   */
  public NoScrollViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    return super.dispatchTouchEvent(ev);
  }
  
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    if (this.scrollEnabled) {
      return super.onInterceptTouchEvent(ev);
    }
    // Returning false leaves touches to the child pages, so their own taps still work while paging
    // is off.
    return false;
  }
  
  public boolean onTouchEvent(MotionEvent ev)
  {
    if (this.scrollEnabled) {
      return super.onTouchEvent(ev);
    }
    return true;
  }
  
  public final void setScroll(boolean scrollEnabled)
  {
    this.scrollEnabled = scrollEnabled;
  }
}
