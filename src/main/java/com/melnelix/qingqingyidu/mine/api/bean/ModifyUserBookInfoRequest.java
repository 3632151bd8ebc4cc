/*
 * Carries a user's two book balance values on top of BaseRequest, both as plain mutable strings
 * with no checking.
 */
package com.melnelix.qingqingyidu.mine.api.bean;

import com.melnelix.qingqingyidu.base.BaseRequest;

// (变更用户书币)
public final class ModifyUserBookInfoRequest
  extends BaseRequest
{
  /**
   * Balances are held as text, so any arithmetic on them needs parsing by the caller.
   */
  private String book_balance;
  private String total_book_balance;
  
  public final String getBook_balance()
  {
    return this.book_balance;
  }
  
  public final String getTotal_book_balance()
  {
    return this.total_book_balance;
  }
  
  public final void setBook_balance(String book_balance)
  {
    this.book_balance = book_balance;
  }
  
  public final void setTotal_book_balance(String total_book_balance)
  {
    this.total_book_balance = total_book_balance;
  }
}
