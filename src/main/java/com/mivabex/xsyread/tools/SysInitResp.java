/*
 * Envelope for the system-init call, whose result is a SysInitBean.
 */
package com.mivabex.xsyread.tools;

//系统初始化返回
public final class SysInitResp extends BaseResp {
    private SysInitBean result;

    public final SysInitBean getResult() {
        return this.result;
    }

    public final void setResult(SysInitBean result) {
        this.result = result;
    }
}
