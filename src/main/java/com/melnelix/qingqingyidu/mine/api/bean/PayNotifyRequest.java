/*
 * Carries four text values for a payment notification: amount, order id, product id and product
 * name. All of them start null and are plain strings, so the amount is neither parsed nor checked
 * here.
 */
package com.melnelix.qingqingyidu.mine.api.bean;

import com.melnelix.qingqingyidu.base.BaseRequest;

// (支付回调)
public final class PayNotifyRequest
  extends BaseRequest
{
  private String amount;
  private String order_id;
  private String product_id;
  private String product_name;
  
  public final String getAmount()
  {
    return this.amount;
  }
  
  public final String getOrder_id()
  {
    return this.order_id;
  }
  
  public final String getProduct_id()
  {
    return this.product_id;
  }
  
  public final String getProduct_name()
  {
    return this.product_name;
  }
  
  /**
   * Stores whatever string it gets, including null.
   */
  public final void setAmount(String amount)
  {
    this.amount = amount;
  }
  
  public final void setOrder_id(String order_id)
  {
    this.order_id = order_id;
  }
  
  public final void setProduct_id(String product_id)
  {
    this.product_id = product_id;
  }
  
  public final void setProduct_name(String product_name)
  {
    this.product_name = product_name;
  }
}
