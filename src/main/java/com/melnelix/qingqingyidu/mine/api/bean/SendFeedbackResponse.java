/*
 * Wraps a list of FeedbackDTO entries; FeedbackDTO is also used by FeedbackResponse for its
 * message list, so its shape serves both.
 */
package com.melnelix.qingqingyidu.mine.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

import java.util.List;

// (发送反馈返回)
public final class SendFeedbackResponse
  extends BaseResponse
{
  /**
   * This is null until setData is called.
   */
  private List<FeedbackDTO> data;
  
  public final List<FeedbackDTO> getData()
  {
    return this.data;
  }
  
  public final void setData(List<FeedbackDTO> data)
  {
    this.data = data;
  }
  
  public static final class FeedbackDTO
  {
    private String create_time;
    private String img;
    private String msg;
    /**
     * This is a primitive int, so it reads 0 when absent.
     */
    private int send_id;
    
    /**
     * The string fields start as empty strings so getters avoid null on a fresh instance; send_id
     * keeps its int default of 0.
     */
    public FeedbackDTO()
    {
      this.msg = "";
      this.img = "";
      this.create_time = "";
    }
    
    public final String getCreate_time()
    {
      return this.create_time;
    }
    
    public final String getImg()
    {
      return this.img;
    }
    
    public final String getMsg()
    {
      return this.msg;
    }
    
    public final int getSend_id()
    {
      return this.send_id;
    }
    
    public final void setCreate_time(String create_time)
    {
      this.create_time = create_time;
    }
    
    public final void setImg(String img)
    {
      this.img = img;
    }
    
    public final void setMsg(String msg)
    {
      this.msg = msg;
    }
    
    public final void setSend_id(int send_id)
    {
      this.send_id = send_id;
    }
  }
}
