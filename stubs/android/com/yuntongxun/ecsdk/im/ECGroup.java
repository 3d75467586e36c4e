package com.yuntongxun.ecsdk.im;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a group (id and name).
 */
public class ECGroup {
    private String groupId;
    private String name;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
