/*
 * Describes one child row of the organisation list, either a department or a contact, with
 * parentOrgLinearBean linking back to the header row. The constructors fill different subsets of
 * fields. The two longer ones keep photoUrl only for type "2", so a department row built through
 * them has a null photo.
 */
package com.valdarel.partbuilding.sdk.base.bean.contact;

import com.valdarel.partbuilding.sdk.base.bean.party.BaseGroup;

import java.io.Serializable;
import java.util.List;

public class OrgLinearChildBean implements Serializable {
    public String type;//2 联系人  1 部门
    public String  photoUrl;
    public String im_account;
    public String contactid;
    public String displayname;
    public String jianpin;
    public String num;
    public String userName;//im_account后面时间戳的值
    public int LEVEL ;
    public int FMN ;
    public int PMN ;
    public int ISHAVECHILDREN ;
    public String PARENT_ID ;
  // 0 为查看所有 1 选择一个 2 选择多个 3，选择直接退出（即根据人数排序获取）
    public int searchType ;
    public int mStartType;
    public int mMaxSelectNum;//可选择的最大数目
    //用于群成员管理中判断，是否已经在群里，不可选择；群里的联系人，根据判断条件，返回为true。
    public String groupfullid;
    public OrgLinearBean parentOrgLinearBean;
    public List<BaseGroup> children;

    public OrgLinearChildBean() {

    }

    /**
     * Sets only the ID, name and pinyin; type, photoUrl and the tree fields stay null or 0.
     */
    public OrgLinearChildBean(String contactid, String displayname, String jianpin) {
        this.contactid = contactid;
        this.displayname = displayname;
        this.jianpin = jianpin;
    }

    /**
     * Arguments arrive as PMN then FMN, and username is stored in userName. A caller that swaps
     * the two counts gets them stored the wrong way round with no check.
     */
    public OrgLinearChildBean(String type,  String photoUrl, String contactid, String displayname,
                              String jianpin, String num, String  im_account,String username, int LEVEL, int ISHAVECHILDREN,
                              String PARENT_ID , int PMN , int FMN  ) {
        this.contactid = contactid;
        this.displayname = displayname;
        this.jianpin = jianpin;
        this.num = num;
        this.type = type;
        // Calling equals on the literal means a null type simply skips the photo; type "1" with a
        // URL leaves photoUrl null.
        if("2".equals(type)){
            this.photoUrl=photoUrl;
        }
        this.im_account = im_account;
        this.userName=username;
        this.LEVEL = LEVEL;
        this.FMN = FMN;
        this.PMN = PMN;
        this.PARENT_ID = PARENT_ID;
        this.ISHAVECHILDREN = ISHAVECHILDREN;
    }

    public OrgLinearChildBean(String type, String photoUrl, String contactid, String displayname,
                              String jianpin, String num) {
        this.contactid = contactid;
        this.displayname = displayname;
        this.jianpin = jianpin;
        this.num = num;
        this.type = type;
        if("2".equals(type)){
            this.photoUrl=photoUrl;
        }
    }
}
