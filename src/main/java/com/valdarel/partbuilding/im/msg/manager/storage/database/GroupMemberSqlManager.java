package com.valdarel.partbuilding.im.msg.manager.storage.database;

import com.valdarel.partbuilding.sdk.base.db.AbstractSQLManager;

/**
 * 群组成员表(其内容随群组功能加入；onDestory 即基类的关闭数据库)。
 */
public class GroupMemberSqlManager extends AbstractSQLManager {
}
