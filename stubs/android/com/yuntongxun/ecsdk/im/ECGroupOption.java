package com.yuntongxun.ecsdk.im;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the user's message option for a
 * group: NORMAL (new messages notify) or SILENCE.
 */
public class ECGroupOption {

    public enum Rule {
        SILENCE, NORMAL
    }

    private String groupId;
    private Rule rule = Rule.NORMAL;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Rule getRule() {
        return rule;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }
}
