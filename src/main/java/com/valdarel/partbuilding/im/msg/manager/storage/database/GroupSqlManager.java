/*
 * Stores group and discussion-group rows in the "groups" table and notifies registered
 * CCPListAdapter observers after every write. Scope and permission are stored as enum ordinals and
 * rebuilt with values()[...], and booleans are stored as 0 or 1. insertGroup first tries an update
 * by groupid and inserts only when no row changed. updateGroups replaces one kind (isdiscuss) in
 * bulk, and delGroup also clears the group's members through GroupMemberSqlManager. getGroupCursor
 * returns joined groups only.
 */
package com.valdarel.partbuilding.im.msg.manager.storage.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.valdarel.partbuilding.im.adapter.CCPListAdapter;
import com.valdarel.partbuilding.sdk.base.db.AbstractSQLManager;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组表：本机已知的群组和讨论组(名称、公告、类型、权限、群主、成员数、是否接收新消息通知、是否已加入)。
 * 表有变化时刷新登记的列表(观察者)。
 */
public class GroupSqlManager extends AbstractSQLManager {

    private static GroupSqlManager sInstance;
    /**
     * Adapters to refresh after each write; registerGroupObserver keeps out duplicates.
     */
    private final List<CCPListAdapter<?>> mObservers = new ArrayList<>();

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
        // Only the first matching row is read.
        Cursor cursor = sqliteDB().query("groups", null, "groupid = ?", new String[]{groupId}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ECGroup group = new ECGroup();
            group.setGroupId(groupId);
            group.setName(cursor.getString(cursor.getColumnIndex("name")));
            group.setDeclare(cursor.getString(cursor.getColumnIndex("declared")));
            group.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
            // Reverses the ordinals stored by insertGroup; an out-of-range value throws
            // ArrayIndexOutOfBoundsException.
            group.setScope(ECGroup.Scope.values()[cursor.getInt(cursor.getColumnIndex("scope"))]);
            group.setPermission(ECGroup.Permission.values()[cursor.getInt(cursor.getColumnIndex("permission"))]);
            // Only 1 reads as true, for both isdiscuss and isnotice.
            group.setIsDiscuss(cursor.getInt(cursor.getColumnIndex("isdiscuss")) == 1);
            group.setIsNotice(cursor.getInt(cursor.getColumnIndex("isnotice")) == 1);
            group.setCount(cursor.getInt(cursor.getColumnIndex("count")));
            return group;
        } finally {
            cursor.close();
        }
    }

    /**
     * 是否讨论组(本机没有时为否)
     */
    public boolean isDiscussionGroup(String groupId) {
        ECGroup group = getECGroup(groupId);
        // An unknown group (null) counts as not a discussion group.
        return group != null && group.isDiscuss();
    }

    /**
     * 存入群组(已有时更新)；ignoreJoin 时不改是否已加入
     */
    public void insertGroup(ECGroup group, boolean join, boolean ignoreJoin, boolean isDiscussion) {
        ContentValues values = new ContentValues();
        values.put("groupid", group.getGroupId());
        values.put("name", group.getName());
        values.put("declared", group.getDeclare());
        values.put("owner", group.getOwner());
        values.put("scope", group.getScope().ordinal());
        values.put("permission", group.getPermission().ordinal());
        // The kind comes from the isDiscussion argument, not from the group object.
        values.put("isdiscuss", isDiscussion ? 1 : 0);
        values.put("isnotice", group.isNotice() ? 1 : 0);
        values.put("count", group.getCount());
        // With ignoreJoin the joined column is left out, so an update keeps the stored value and a
        // new row gets the column's default.
        if (!ignoreJoin) {
            values.put("joined", join ? 1 : 0);
        }
        // update returns the number of rows changed, and 0 means the group is new, so it is
        // inserted. For example, the first sync inserts a group and later syncs update it in
        // place.
        if (sqliteDB().update("groups", values, "groupid = ?", new String[]{group.getGroupId()}) == 0) {
            sqliteDB().insert("groups", null, values);
        }
        notifyChange();
    }

    /**
     * 以云端的列表替换本机一类(群组或讨论组)的全部群组
     */
    public void updateGroups(List<ECGroup> groups, boolean isDiscussion) {
        // Deletes only rows of the given kind: with isDiscussion true, only isdiscuss = 1 rows go
        // and ordinary groups stay.
        sqliteDB().delete("groups", "isdiscuss = ?", new String[]{isDiscussion ? "1" : "0"});
        for (ECGroup group : groups) {
            // Each group is stored as joined, and each insertGroup call also notifies, so
            // observers hear once per group plus once more below.
            insertGroup(group, true, false, isDiscussion);
        }
        notifyChange();
    }

    /**
     * 群组的成员数
     */
    public void updateGroupCount(String groupId, int count) {
        ContentValues values = new ContentValues();
        values.put("count", count);
        // An unknown groupId updates no row but still notifies observers.
        sqliteDB().update("groups", values, "groupid = ?", new String[]{groupId});
        notifyChange();
    }

    /**
     * 删除群组及其成员(退出或解散后)
     */
    public void delGroup(String groupId) {
        sqliteDB().delete("groups", "groupid = ?", new String[]{groupId});
        // Member rows are removed together with the group so none are left behind.
        GroupMemberSqlManager.getInstance().delAllMember(groupId);
        notifyChange();
    }

    /**
     * 已加入的群组或讨论组(列 groupid、name、count)
     */
    public Cursor getGroupCursor(boolean isDiscussion) {
        // Rows come in row-id order; the caller owns the returned cursor and must close it.
        return sqliteDB().query("groups", new String[]{"groupid", "name", "count"}, "joined = 1 AND isdiscuss = ?",
                new String[]{isDiscussion ? "1" : "0"}, null, null, "id");
    }

    public void registerGroupObserver(CCPListAdapter<?> observer) {
        // Registering the same adapter twice has no effect.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterGroupObserver(CCPListAdapter<?> observer) {
        mObservers.remove(observer);
    }

    private void notifyChange() {
        // Iterates over a copy so an observer can unregister during its callback without a
        // ConcurrentModificationException.
        for (CCPListAdapter<?> observer : new ArrayList<>(mObservers)) {
            observer.notifyChange();
        }
    }

    /**
     * Clears the singleton, and its observer list goes with it.
     */
    public static void onDestory() {
        sInstance = null;
    }
}
