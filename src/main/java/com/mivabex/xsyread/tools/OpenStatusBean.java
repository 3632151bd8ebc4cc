/*
 * Holds one module's open flag as an int together with VIP and recharge URLs, which start as empty
 * strings rather than null; only module_id and is_open have setters.
 */
package com.mivabex.xsyread.tools;

public final class OpenStatusBean {
    private int module_id;

    private int is_open;

    private String vip_url = "";

    private String recharge_url = "";


    public final int getModule_id() {
        return module_id;
    }

    public final String getRecharge_url() {
        return recharge_url;
    }

    public final String getVip_url() {
        return vip_url;
    }

    public final int is_open() {
        return is_open;
    }

    public final void setModule_id(int i) {
        module_id = i;
    }

    public final void set_open(int i) {
        is_open = i;
    }
}
