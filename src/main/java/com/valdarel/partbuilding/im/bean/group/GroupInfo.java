/*
 * Holds one group list row, read from a cursor by the column names groupid, name and count.
 */
package com.valdarel.partbuilding.im.bean.group;

import android.database.Cursor;

/**
 * 群组列表的一行：群组ID、名称、成员数(读自群组表的游标)。
 */
public class GroupInfo {

    private String groupId;
    private String name;
    private int count;

    /**
     * The cursor must already point at a row that holds these three columns.
     */
    public void setCursor(Cursor cursor) {
        groupId = cursor.getString(cursor.getColumnIndex("groupid"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        count = cursor.getInt(cursor.getColumnIndex("count"));
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
