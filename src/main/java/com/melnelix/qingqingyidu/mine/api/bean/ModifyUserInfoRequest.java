/*
 * Holds an optional gender and nickname for a user-info change; both start null, and gender is a
 * boxed Integer so it can stay unset.
 */
package com.melnelix.qingqingyidu.mine.api.bean;

import com.melnelix.qingqingyidu.base.BaseRequest;

// (修改用户信息)
public final class ModifyUserInfoRequest
  extends BaseRequest
{
  private Integer gender;
  private String nick_name;
  
  public final Integer getGender()
  {
    return this.gender;
  }
  
  public final String getNick_name()
  {
    return this.nick_name;
  }
  
  public final void setGender(Integer gender)
  {
    this.gender = gender;
  }
  
  public final void setNick_name(String nick_name)
  {
    this.nick_name = nick_name;
  }
}
