/*
 * Read-only holder for a created order: an order id and open type, four URLs (sign, return,
 * referer, payment), and a group of payment-signing fields. No field has an initializer or setter,
 * so every getter returns null unless the object is filled from outside this class.
 */
package com.mivabex.xsyread.tools;

public final class OrderBean {
    private String order_id;

    private String open_type;


    private String sign_url;

    private String return_url;

    private String referer_url;

    private String payment_url;


    private String partnerid;

    private String noncestr;

    private String prepayid;

    private String appid;

    private String timestamp;

    private String sign;

    private String pay_type;

    /**
     * Carries a trailing underscore because package is a reserved word in Java; getPackage returns
     * it.
     */
    private String package_;


    public final String getAppid() {
        return appid;
    }

    public final String getNoncestr() {
        return noncestr;
    }

    public final String getOpen_type() {
        return open_type;
    }

    public final String getOrder_id() {
        return order_id;
    }

    public final String getPackage() {
        return package_;
    }

    public final String getPartnerid() {
        return partnerid;
    }

    public final String getPay_type() {
        return pay_type;
    }


    public final String getPayment_url() {
        return payment_url;
    }

    public final String getPrepayid() {
        return prepayid;
    }

    public final String getReferer_url() {
        return referer_url;
    }

    public final String getReturn_url() {
        return return_url;
    }

    public final String getSign() {
        return sign;
    }

    public final String getSign_url() {
        return sign_url;
    }


    public final String getTimestamp() {
        return timestamp;
    }


}
