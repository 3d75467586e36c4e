package com.valdarel.partbuilding.im.msg.manager.storage.database;

import com.valdarel.partbuilding.sdk.base.db.AbstractSQLManager;

/**
 * 群组通知表：云端不推送群组通知(邀请、移除等)，本表不存内容；onDestory 即基类的关闭数据库。
 */
public class GroupNoticeSqlManager extends AbstractSQLManager {
}
