/*
 * Holds the fields of a phone binding request as plain mutable properties on top of BaseRequest;
 * nothing here checks or formats them, so callers fill them before the request is sent.
 */
package com.melnelix.qingqingyidu.mine.api.bean;

import com.melnelix.qingqingyidu.base.BaseRequest;

// (用户绑定手机号/换绑手机号)
public final class BindPhoneRequest
  extends BaseRequest
{
  /**
   * This is a boxed Integer, so it stays null until set rather than defaulting to 0.
   */
  private Integer bind_type;
  private String phone;
  private String sms_code;
  
  public final Integer getBind_type()
  {
    return this.bind_type;
  }
  
  public final String getPhone()
  {
    return this.phone;
  }
  
  public final String getSms_code()
  {
    return this.sms_code;
  }
  
  public final void setBind_type(Integer bind_type)
  {
    this.bind_type = bind_type;
  }
  
  public final void setPhone(String phone)
  {
    this.phone = phone;
  }
  
  public final void setSms_code(String sms_code)
  {
    this.sms_code = sms_code;
  }
}
