package com.valdarel.partbuilding.im.msg.manager.storage.database;

import android.database.Cursor;

import com.valdarel.partbuilding.sdk.base.db.AbstractSQLManager;
import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * 群组表：本机已知的群组(ID和名称)。
 */
public class GroupSqlManager extends AbstractSQLManager {

    private static GroupSqlManager sInstance;

    public static GroupSqlManager getInstance() {
        if (sInstance == null) {
            sInstance = new GroupSqlManager();
        }
        return sInstance;
    }

    /**
     * 群组，本机没有时为 null
     */
    public ECGroup getECGroup(String groupId) {
        Cursor cursor = sqliteDB().query("groups", new String[]{"name"}, "groupid = ?",
                new String[]{groupId}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ECGroup group = new ECGroup();
            group.setGroupId(groupId);
            group.setName(cursor.getString(0));
            return group;
        } finally {
            cursor.close();
        }
    }

    public static void onDestory() {
        sInstance = null;
    }
}
