/*
 * Public-field holder for one row that can stand for a group or a member. Every field starts null
 * except memberCountAll, which starts empty.
 */
package com.valdarel.partbuilding.sdk.base.bean.contact;

import com.valdarel.partbuilding.sdk.base.bean.party.BaseGroup;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;

import java.util.List;

public class GroupOrMemberData {
    public String im_account;
    public String displayname;
    public String contactid;
    public String jianpin;
    public String type;
    public String photo;
    public String username;
    public MemberInfo memberInfo;
    public String memberCountAll = "";
    public List<BaseGroup> children;
}
