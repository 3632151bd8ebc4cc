/*
 * Carries a user's VIP flag and its start and end times on top of BaseRequest, all as unchecked
 * mutable properties.
 */
package com.melnelix.qingqingyidu.mine.api.bean;

import com.melnelix.qingqingyidu.base.BaseRequest;

// (变更用户会员时间)
public final class ModifyUserVipInfoRequest
  extends BaseRequest
{
  /**
   * This is a boxed Integer here, while the user info responses hold is_vip as a String, so values
   * must be converted when copied between them.
   */
  private Integer is_vip;
  private String vip_effective_time;
  private String vip_expire_time;
  
  public final String getVip_effective_time()
  {
    return this.vip_effective_time;
  }
  
  public final String getVip_expire_time()
  {
    return this.vip_expire_time;
  }
  
  public final Integer is_vip()
  {
    return this.is_vip;
  }
  
  public final void setVip_effective_time(String vip_effective_time)
  {
    this.vip_effective_time = vip_effective_time;
  }
  
  public final void setVip_expire_time(String vip_expire_time)
  {
    this.vip_expire_time = vip_expire_time;
  }
  
  public final void set_vip(Integer is_vip)
  {
    this.is_vip = is_vip;
  }
}
