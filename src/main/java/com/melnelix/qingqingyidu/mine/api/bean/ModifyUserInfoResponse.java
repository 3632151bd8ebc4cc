/*
 * Wraps a ModifyUserInfoDTO, a flat set of user profile fields held entirely as strings. The DTO's
 * constructor fills every field with an empty string, so a freshly built instance never returns
 * null from a getter; a setter, or whatever populates the object, can still store null. Its field
 * set matches UserInfoResponse.UserInfoDTO, but the two are separate types, so a change to one
 * does not reach the other.
 */
package com.melnelix.qingqingyidu.mine.api.bean;

import com.melnelix.qingqingyidu.base.BaseResponse;

// (修改用户信息返回)
public final class ModifyUserInfoResponse
  extends BaseResponse
{
  /**
   * This is null until setData is called; the wrapper does not create a DTO itself.
   */
  private ModifyUserInfoDTO data;
  
  public final ModifyUserInfoDTO getData()
  {
    return this.data;
  }
  
  public final void setData(ModifyUserInfoDTO data)
  {
    this.data = data;
  }
  
  /**
   * Accessors are simple get and set pairs, except that is_vip is read through is_vip() and
   * written through set_vip(String), names that do not follow the getX pattern the other fields
   * use.
   */
  public static final class ModifyUserInfoDTO
  {
    /**
     * Both balance fields are strings, so comparing or adding them means parsing first; nothing
     * here validates the text.
     */
    private String book_balance;
    private String book_currency;
    private String cover;
    /**
     * create_time, gmt_create and the two vip time fields are also plain strings with no parsing
     * or format checks.
     */
    private String create_time;
    private String gender;
    private String gmt_create;
    private String id;
    private String is_vip;
    private String nick_name;
    private String phone;
    private String total_book_balance;
    private String user_id;
    private String user_number;
    private String uuid;
    private String vip_effective_time;
    private String vip_expire_time;
    private String wechat_openid;
    private String wechat_unionid;
    
    /**
     * Every field is set here so that getters return an empty string rather than null until real
     * values arrive; a new field added to the class should get the same line here to keep that
     * rule.
     */
    public ModifyUserInfoDTO()
    {
      this.id = "";
      this.nick_name = "";
      this.wechat_unionid = "";
      this.wechat_openid = "";
      this.cover = "";
      this.phone = "";
      this.gender = "";
      this.book_currency = "";
      this.user_id = "";
      this.user_number = "";
      this.uuid = "";
      this.gmt_create = "";
      this.create_time = "";
      this.vip_effective_time = "";
      this.vip_expire_time = "";
      this.is_vip = "";
      this.total_book_balance = "";
      this.book_balance = "";
    }
    
    public final String getBook_balance()
    {
      return this.book_balance;
    }
    
    public final String getBook_currency()
    {
      return this.book_currency;
    }
    
    public final String getCover()
    {
      return this.cover;
    }
    
    public final String getCreate_time()
    {
      return this.create_time;
    }
    
    public final String getGender()
    {
      return this.gender;
    }
    
    public final String getGmt_create()
    {
      return this.gmt_create;
    }
    
    public final String getId()
    {
      return this.id;
    }
    
    public final String getNick_name()
    {
      return this.nick_name;
    }
    
    public final String getPhone()
    {
      return this.phone;
    }
    
    public final String getTotal_book_balance()
    {
      return this.total_book_balance;
    }
    
    public final String getUser_id()
    {
      return this.user_id;
    }
    
    public final String getUser_number()
    {
      return this.user_number;
    }
    
    public final String getUuid()
    {
      return this.uuid;
    }
    
    public final String getVip_effective_time()
    {
      return this.vip_effective_time;
    }
    
    public final String getVip_expire_time()
    {
      return this.vip_expire_time;
    }
    
    public final String getWechat_openid()
    {
      return this.wechat_openid;
    }
    
    public final String getWechat_unionid()
    {
      return this.wechat_unionid;
    }
    
    /**
     * Returns the raw is_vip string; callers decide how to interpret it.
     */
    public final String is_vip()
    {
      return this.is_vip;
    }
    
    public final void setBook_balance(String book_balance)
    {
      this.book_balance = book_balance;
    }
    
    public final void setBook_currency(String book_currency)
    {
      this.book_currency = book_currency;
    }
    
    public final void setCover(String cover)
    {
      this.cover = cover;
    }
    
    public final void setCreate_time(String create_time)
    {
      this.create_time = create_time;
    }
    
    public final void setGender(String gender)
    {
      this.gender = gender;
    }
    
    public final void setGmt_create(String gmt_create)
    {
      this.gmt_create = gmt_create;
    }
    
    public final void setId(String id)
    {
      this.id = id;
    }
    
    public final void setNick_name(String nick_name)
    {
      this.nick_name = nick_name;
    }
    
    public final void setPhone(String phone)
    {
      this.phone = phone;
    }
    
    public final void setTotal_book_balance(String total_book_balance)
    {
      this.total_book_balance = total_book_balance;
    }
    
    public final void setUser_id(String user_id)
    {
      this.user_id = user_id;
    }
    
    public final void setUser_number(String user_number)
    {
      this.user_number = user_number;
    }
    
    public final void setUuid(String uuid)
    {
      this.uuid = uuid;
    }
    
    public final void setVip_effective_time(String vip_effective_time)
    {
      this.vip_effective_time = vip_effective_time;
    }
    
    public final void setVip_expire_time(String vip_expire_time)
    {
      this.vip_expire_time = vip_expire_time;
    }
    
    public final void setWechat_openid(String wechat_openid)
    {
      this.wechat_openid = wechat_openid;
    }
    
    public final void setWechat_unionid(String wechat_unionid)
    {
      this.wechat_unionid = wechat_unionid;
    }
    
    /**
     * Stores the value unchecked, including null, which would end the empty-string default for
     * this field.
     */
    public final void set_vip(String is_vip)
    {
      this.is_vip = is_vip;
    }
  }
}
