/*
 * Represents one department node of the party tree as a BaseGroup, with upper-case private fields
 * behind plain getters and setters plus a public im_account. Ints default to 0 and strings to null
 * until set.
 */
package com.valdarel.partbuilding.sdk.base.bean.party;

import java.util.List;

/**
 * 功能描述：部门类
 */


public class DepartInfo extends BaseGroup {
    public  String im_account;
    private String DEPARTMENT_ID;
    private int POS;
    private int FMN;
    private String DEPART_NAME;
    private int LEVEL;
    private int ISHAVECHILDREN;
    private int PMN;
    private String PARENT_ID;
    /**
     * Typed as BaseGroup, so one list can hold both DepartInfo and MemberInfo nodes; it is null
     * until setChildren is called.
     */
    private List<BaseGroup> children;

    public int getPMN() {
        return PMN;
    }

    public void setPMN(int PMN) {
        this.PMN = PMN;
    }

    public String getDEPARTMENT_ID() {
        return DEPARTMENT_ID;
    }

    public void setDEPARTMENT_ID(String DEPARTMENT_ID) {
        this.DEPARTMENT_ID = DEPARTMENT_ID;
    }

    public int getPOS() {
        return POS;
    }

    public void setPOS(int POS) {
        this.POS = POS;
    }

    public int getFMN() {
        return FMN;
    }

    public void setFMN(int FMN) {
        this.FMN = FMN;
    }

    public String getDEPART_NAME() {
        return DEPART_NAME;
    }

    public void setDEPART_NAME(String DEPART_NAME) {
        this.DEPART_NAME = DEPART_NAME;
    }

    public int getLEVEL() {
        return LEVEL;
    }

    public void setLEVEL(int LEVEL) {
        this.LEVEL = LEVEL;
    }

    public int getISHAVECHILDREN() {
        return ISHAVECHILDREN;
    }

    public void setISHAVECHILDREN(int ISHAVECHILDREN) {
        this.ISHAVECHILDREN = ISHAVECHILDREN;
    }

    public String getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_ID(String PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }

    /**
     * Returns the stored list itself, not a copy, and may be null.
     */
    public List<BaseGroup> getChildren() {
        return children;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getChildren.
     */
    public void setChildren(List<BaseGroup> children) {
        this.children = children;
    }
}
