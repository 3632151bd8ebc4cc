/*
 * Carries the feedback message text for a request; msg starts as an empty string, not null.
 */
package com.melnelix.qingqingyidu.mine.api.bean;

import com.melnelix.qingqingyidu.base.BaseRequest;

// (提交反馈)
public final class FeedbackRequest
  extends BaseRequest
{
  private String msg = "";
  
  public final String getMsg()
  {
    return this.msg;
  }
  
  public final void setMsg(String msg)
  {
    this.msg = msg;
  }
}
