/*
 * Wraps a list of feedback messages: data holds a FeedbackData whose entries reuse
 * SendFeedbackResponse.FeedbackDTO, so changes to that class affect both responses.
 */
package com.melnelix.qingqingyidu.mine.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

import java.util.List;

public final class FeedbackResponse
  extends BaseResponse
{
  private FeedbackData data;
  
  public final FeedbackData getData()
  {
    return this.data;
  }
  
  public final void setData(FeedbackData data)
  {
    this.data = data;
  }
  
  public static final class FeedbackData
  {
    /**
     * This is null until setMsg_list is called, and the getter hands back the stored list itself.
     */
    private List<SendFeedbackResponse.FeedbackDTO> msg_list;
    /**
     * This is a primitive int, so it reads 0 when never set.
     */
    private int total_pn;
    
    public final List<SendFeedbackResponse.FeedbackDTO> getMsg_list()
    {
      return this.msg_list;
    }
    
    public final int getTotal_pn()
    {
      return this.total_pn;
    }
    
    public final void setMsg_list(List<SendFeedbackResponse.FeedbackDTO> msg_list)
    {
      this.msg_list = msg_list;
    }
    
    public final void setTotal_pn(int total_pn)
    {
      this.total_pn = total_pn;
    }
  }
}
