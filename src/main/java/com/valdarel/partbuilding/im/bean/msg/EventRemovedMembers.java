/*
 * Carries a list of removed MultiVideoMember entries as one event object; the list reference is
 * stored as given, not copied.
 */
package com.valdarel.partbuilding.im.bean.msg;

import com.valdarel.partbuilding.im.widget.view.MultiVideoMember;

import java.util.ArrayList;

/**
 * 移除成员的事件实体类
 */

public class EventRemovedMembers {

    ArrayList<MultiVideoMember> removedMembers;

    public EventRemovedMembers(ArrayList <MultiVideoMember> mRemoveMember) {
        removedMembers = mRemoveMember;
    }

    public ArrayList<MultiVideoMember> getRemovedMembers (){
        return removedMembers;
    }
}
