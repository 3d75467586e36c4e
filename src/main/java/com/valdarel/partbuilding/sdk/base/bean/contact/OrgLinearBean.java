/*
 * Serializable header row of an expandable organisation list, holding display flags,
 * department-table fields and its child rows. childList starts as an empty list, whereas children
 * starts null, booleans start false and ints start at 0.
 */
package com.valdarel.partbuilding.sdk.base.bean.contact;

import com.valdarel.partbuilding.sdk.base.bean.party.BaseGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrgLinearBean implements Serializable {
    public int id;
    public String name;
    public String num;
    public boolean isShowArrow = false;
    public boolean isShowNum;
    public boolean isShowRightArrow = false;//是否显示右侧的下箭头图标
    public boolean isDefaultCollapse = false;
    public int imgResId;
    public List<OrgLinearChildBean> childList = new ArrayList<>();
    public String DEPARTMENT_ID ;
    public String PARENT_ID ;
    public int LEVEL ;
    public int ISHAVECHILDREN ;
    public int POS ;
    public int PMN ;
    public int FMN ;
    public String DEPART_NAME ;
    public List<BaseGroup> children;

}
