/*
 * Stores chat contacts as id and name rows in a contacts table, accessed through a lazily created
 * single instance. getContact reads one row and getContactName maps many ids to names.
 * insertContact adds a row but keeps an existing one. onDestory drops the instance, so the next
 * getInstance builds a new one.
 */
package com.valdarel.partbuilding.contacts.manager.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.valdarel.partbuilding.sdk.base.db.AbstractSQLManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时通讯的联系人表：聊过天的人(账号和名称)。
 */
public class ContactSqlManager extends AbstractSQLManager {

    private static ContactSqlManager sInstance;

    public static ContactSqlManager getInstance() {
        if (sInstance == null) {
            sInstance = new ContactSqlManager();
        }
        return sInstance;
    }

    /**
     * 联系人，不在表中时为 null
     */
    public MemberInfo getContact(String contactId) {
        Cursor cursor = sqliteDB().query("contacts", new String[]{"username"}, "contact_id = ?",
                new String[]{contactId}, null, null, null);
        // The finally block closes the cursor on both the found and the not-found return.
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            MemberInfo member = new MemberInfo();
            member.setUSER_ID(contactId);
            member.setUSER_NAME(cursor.getString(0));
            return member;
        } finally {
            cursor.close();
        }
    }

    /**
     * 联系人的名称(不在表中的略去)
     */
    public List<String> getContactName(String[] contactIds) {
        List<String> names = new ArrayList<>();
        // Unknown ids are skipped, so the result can be shorter than the input and its indexes
        // need not match. For example, ids [a, x, b] with x missing give [nameA, nameB].
        for (String contactId : contactIds) {
            MemberInfo member = getContact(contactId);
            if (member != null) {
                names.add(member.getUSER_NAME());
            }
        }
        return names;
    }

    /**
     * 加入联系人(已有时不变)
     */
    public void insertContact(String contactId, String username) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contactId);
        values.put("username", username);
        // CONFLICT_IGNORE leaves a conflicting row untouched, so a changed name is not written.
        // Whether a row conflicts depends on the table's unique constraints.
        sqliteDB().insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static void onDestory() {
        sInstance = null;
    }
}
