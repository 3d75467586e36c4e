/*
 * Pairs two string fields, each reached only through its getter and setter; both start null and
 * nothing checks them.
 */
package com.valdarel.partbuilding.home.bean;

public class ConfigInfo {

    private String ZD_ID;
    private String NAME;

    public String getZD_ID() {
        return ZD_ID;
    }

    public void setZD_ID(String ZD_ID) {
        this.ZD_ID = ZD_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
