package com.yuntongxun.ecsdk.im;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a group or a discussion as the
 * IM cloud keeps it (id, name, notice, type and join permission, owner, member count) with the
 * user's own message option (notice or silence).
 */
public class ECGroup {

    public enum Scope {
        TEMP, NORMAL, NORMAL_SENIOR, VIP, VIP_SENIOR, NONE
    }

    public enum Permission {
        AUTO_JOIN, NEED_AUTH, PRIVATE, NONE
    }

    private String groupId;
    private String name;
    private String declare;
    private Scope scope = Scope.NONE;
    private Permission permission = Permission.NONE;
    private boolean isDiscuss;
    private String owner;
    private boolean isNotice = true;
    private int count;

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

    public String getDeclare() {
        return declare;
    }

    public void setDeclare(String declare) {
        this.declare = declare;
    }

    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public boolean isDiscuss() {
        return isDiscuss;
    }

    public void setIsDiscuss(boolean isDiscuss) {
        this.isDiscuss = isDiscuss;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public boolean isNotice() {
        return isNotice;
    }

    public void setIsNotice(boolean isNotice) {
        this.isNotice = isNotice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
