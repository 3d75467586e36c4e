/*
 * Reads and writes the "group_members" table, one row per member, matched by groupid and
 * voipaccount. Roles are stored as the ECGroupMember.Role ordinal plus one, and reads subtract
 * one, so the 1/2/3 meaning follows the Role enum order. Members are only written wholesale:
 * updateGroupMembers deletes a group's rows and inserts the new list. The list query sorts by role
 * then id, and the account-list and manager checks are built on it.
 */
package com.valdarel.partbuilding.im.msg.manager.storage.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.valdarel.partbuilding.sdk.base.db.AbstractSQLManager;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组成员表：各群组的成员(账号、名称、角色 1群主 2管理员 3成员、是否禁言)，随成员同步整组替换。
 */
public class GroupMemberSqlManager extends AbstractSQLManager {

    /**
     * Created on the first getInstance call and dropped by onDestory.
     */
    private static GroupMemberSqlManager sInstance;

    public static GroupMemberSqlManager getInstance() {
        if (sInstance == null) {
            sInstance = new GroupMemberSqlManager();
        }
        return sInstance;
    }

    /**
     * 用户在群组中的角色(1群主 2管理员 3成员)，没有记录时为成员
     */
    public int getSelfRoleWithGroupId(String groupId, String userId) {
        Cursor cursor = sqliteDB().query("group_members", new String[]{"role"}, "groupid = ? AND voipaccount = ?",
                new String[]{groupId, userId}, null, null, null);
        try {
            // With no row, this returns MEMBER.ordinal() + 1, the same encoding used for stored
            // roles. The finally block closes the cursor on both paths.
            return cursor.moveToFirst() ? cursor.getInt(0) : ECGroupMember.Role.MEMBER.ordinal() + 1;
        } finally {
            cursor.close();
        }
    }

    /**
     * 群组成员的账号
     */
    public ArrayList<String> getGroupMemberID(String groupId) {
        ArrayList<String> ids = new ArrayList<>();
        // Keeps the role-then-id order of getGroupMemberWithName.
        for (ECGroupMember member : getGroupMemberWithName(groupId)) {
            ids.add(member.getVoipAccount());
        }
        return ids;
    }

    /**
     * 群组成员，群主、管理员在前
     */
    public ArrayList<ECGroupMember> getGroupMemberWithName(String groupId) {
        // Sorting by "role, id" ascending puts smaller stored roles first, with ties in row-id
        // order.
        Cursor cursor = sqliteDB().query("group_members", null, "groupid = ?", new String[]{groupId}, null, null, "role, id");
        ArrayList<ECGroupMember> members = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ECGroupMember member = new ECGroupMember();
                member.setVoipAccount(cursor.getString(cursor.getColumnIndex("voipaccount")));
                member.setDisplayName(cursor.getString(cursor.getColumnIndex("displayname")));
                // Subtracting one turns the stored role back into an enum index; a stored 0 or a
                // value past the enum's size throws ArrayIndexOutOfBoundsException.
                member.setMemberRole(ECGroupMember.Role.values()[cursor.getInt(cursor.getColumnIndex("role")) - 1]);
                // Only 1 means banned; any other stored value reads as not banned.
                member.setBan(cursor.getInt(cursor.getColumnIndex("isban")) == 1);
                members.add(member);
            }
        } finally {
            cursor.close();
        }
        return members;
    }

    /**
     * 群组中是否有管理员
     */
    public boolean isGroupHasManager(String groupId) {
        // Loads the whole member list and returns as soon as it finds a MANAGER.
        for (ECGroupMember member : getGroupMemberWithName(groupId)) {
            if (member.getMemberRole() == ECGroupMember.Role.MANAGER) {
                return true;
            }
        }
        return false;
    }

    /**
     * 以云端的成员替换群组的全部成员
     */
    public void updateGroupMembers(String groupId, List<ECGroupMember> members) {
        // Deleting first removes members missing from the new list; an empty list leaves the group
        // with no member rows.
        delAllMember(groupId);
        for (ECGroupMember member : members) {
            ContentValues values = new ContentValues();
            values.put("groupid", groupId);
            values.put("voipaccount", member.getVoipAccount());
            values.put("displayname", member.getDisplayName());
            // Stores ordinal plus one to match the minus one on read.
            values.put("role", member.getMemberRole().ordinal() + 1);
            values.put("isban", member.isBan() ? 1 : 0);
            sqliteDB().insert("group_members", null, values);
        }
    }

    public void delAllMember(String groupId) {
        sqliteDB().delete("group_members", "groupid = ?", new String[]{groupId});
    }

    /**
     * Clears the singleton so the next getInstance builds a new one.
     */
    public static void onDestory() {
        sInstance = null;
    }
}
