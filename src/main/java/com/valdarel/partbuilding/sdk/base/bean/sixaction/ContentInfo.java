/*
 * Serializable bean with plain getters and setters for one work item's title and description. Like
 * the SixactionInfo that lists it, it can be serialized together with that parent.
 */
package com.valdarel.partbuilding.sdk.base.bean.sixaction;

import java.io.Serializable;

/**
 * 六大行动的一项工作内容：标题和说明。
 */
public class ContentInfo implements Serializable {
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
