/*
 * Request body that adds a single phone field, null until set, to BaseRequest.
 */
package com.melnelix.qingqingyidu.start.api.bean;

import com.melnelix.qingqingyidu.base.BaseRequest;

public final class VerificationCodeRequest extends BaseRequest {
    private String phone;

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }
}
