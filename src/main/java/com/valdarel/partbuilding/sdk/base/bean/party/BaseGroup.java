package com.valdarel.partbuilding.sdk.base.bean.party;

import java.io.Serializable;

/**
 * 组织结构节点的基类：部门(DepartInfo)或成员(MemberInfo)。
 */
public class BaseGroup implements Serializable {
}
