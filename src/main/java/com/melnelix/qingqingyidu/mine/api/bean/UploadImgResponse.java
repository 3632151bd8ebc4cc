/*
 * Models an image-upload reply whose data holds the uploaded image's url; data is null until set,
 * while url starts as an empty string.
 */
package com.melnelix.qingqingyidu.mine.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

// (上传图片返回)
public final class UploadImgResponse
  extends BaseResponse
{
  private UploadImgDTO data;
  
  public final UploadImgDTO getData()
  {
    return this.data;
  }
  
  public final void setData(UploadImgDTO data)
  {
    this.data = data;
  }
  
  public static final class UploadImgDTO
  {
    private String url = "";
    
    public final String getUrl()
    {
      return this.url;
    }
    
    public final void setUrl(String url)
    {
      this.url = url;
    }
  }
}
