/*
 * One year's target for an action. All three fields are strings, so year and completion value stay
 * as text and are never parsed here, and each is null until set.
 */
package com.valdarel.partbuilding.sdk.base.bean.sixaction;

import java.io.Serializable;

/**
 * 六大行动某一年的目标：年份、目标说明和完成情况。
 */
public class TargetInfo implements Serializable {
    private String year;
    private String desc;
    private String value;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
