/*
 * Carries a member selection between screens as an event. The constructor fixes the preselected
 * list, the current selection list and a type code, and a single manager member can be attached
 * later through the setter.
 */
package com.valdarel.partbuilding.sdk.base.event;

import com.valdarel.partbuilding.sdk.base.bean.contact.EnterDetailInfo;

import java.util.ArrayList;

public class SelectMembersMessageEvent {

    private EnterDetailInfo selectManagerMember;

    private ArrayList<EnterDetailInfo> defaultSelectPersionList = new ArrayList<EnterDetailInfo>();
    private ArrayList<EnterDetailInfo> selectPersionList = new ArrayList<EnterDetailInfo>();

    /**
     * Defaults to 1, but the only constructor always overwrites it with the passed type.
     */
    private int mType = 1;

    public SelectMembersMessageEvent(ArrayList<EnterDetailInfo> defaultSelectPersionList,
            ArrayList<EnterDetailInfo> selectPersionList, int type) {
        // Keeps the caller's lists by reference in place of the empty defaults, so a null argument
        // stays null.
        this.defaultSelectPersionList = defaultSelectPersionList;
        this.selectPersionList = selectPersionList;
        mType = type;
    }

    public void setEnterDetailInfo(EnterDetailInfo info) {
        selectManagerMember = info;
    }

    public EnterDetailInfo getEnterDetailInfo() {
        return selectManagerMember;
    }

    public int getType() {
        return mType;
    }

    public ArrayList<EnterDetailInfo> getDefaultSelectPersionList() {
        return defaultSelectPersionList;
    }

    public ArrayList<EnterDetailInfo> getSelectPersionList() {
        return selectPersionList;
    }

}
