/*
 * Groups one action's title with its content items and yearly targets. Both lists are stored as
 * the setters give them and are null until set. The getters return those same list objects, not
 * copies. All nested types are Serializable.
 */
package com.valdarel.partbuilding.sdk.base.bean.sixaction;

import java.io.Serializable;
import java.util.List;

/**
 * 六大行动之一：名称、工作内容(ContentInfo)和历年目标(TargetInfo)。
 */
public class SixactionInfo implements Serializable {
    private String title;
    private List<ContentInfo> content;
    private List<TargetInfo> target;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ContentInfo> getContent() {
        return content;
    }

    public void setContent(List<ContentInfo> content) {
        this.content = content;
    }

    public List<TargetInfo> getTarget() {
        return target;
    }

    public void setTarget(List<TargetInfo> target) {
        this.target = target;
    }
}
