/*
 * Gives every subclass one shared, lazily opened SQLite connection to a per-user chat database.
 * The first sqliteDB call builds the static helper with a file name taken from the current user
 * id, so id 42 gives im_42.db, and later calls from any subclass reuse it. onDestory closes and
 * clears the helper, so the next sqliteDB call opens the file of whichever user is current then.
 * Both paths lock on the class, so creating and closing cannot interleave.
 */
package com.valdarel.partbuilding.sdk.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdarel.partbuilding.sdk.base.model.Global;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;

/**
 * 即时通讯本地数据库的基类：每个登录用户一个库(联系人、会话、消息、图片、群组、群组成员表)，
 * 各管理类共用同一连接；onDestory 关闭连接(换账号登录前调用)。
 */
public abstract class AbstractSQLManager {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files; onCreate runs only
     * when the file does not exist yet.
     */
    private static final int VERSION = 1;
    private static DatabaseHelper databaseHelper;

    protected final SQLiteDatabase sqliteDB() {
        synchronized (AbstractSQLManager.class) {
            if (databaseHelper == null) {
                databaseHelper = new DatabaseHelper(Global.getInstance().getContext(),
                        "im_" + GlobalSet.getUserInfo().getUserId() + ".db");
            }
            // getWritableDatabase opens the file on first use, which runs onCreate for a new file;
            // it stays inside the lock so the open cannot race with onDestory.
            return databaseHelper.getWritableDatabase();
        }
    }

    public static void onDestory() {
        synchronized (AbstractSQLManager.class) {
            if (databaseHelper != null) {
                databaseHelper.close();
                databaseHelper = null;
            }
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context, String name) {
            super(context, name, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The UNIQUE columns (contact_id here, sessionId, msgid and groupid below) make SQLite
            // reject a second row with the same key; im_thumbnail and group_members have no such
            // key.
            db.execSQL("CREATE TABLE contacts (id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id TEXT UNIQUE, username TEXT)");
            db.execSQL("CREATE TABLE im_thread (id INTEGER PRIMARY KEY AUTOINCREMENT, sessionId TEXT UNIQUE,"
                    + " unreadCount INTEGER DEFAULT 0, dateTime INTEGER)");
            db.execSQL("CREATE TABLE im_message (id INTEGER PRIMARY KEY AUTOINCREMENT, msgid TEXT UNIQUE, sid TEXT,"
                    + " threadId INTEGER, sender TEXT, nickName TEXT, type INTEGER, box INTEGER, state INTEGER,"
                    + " serverTime INTEGER, text TEXT, userData TEXT, localPath TEXT, remotePath TEXT, fileName TEXT,"
                    + " length INTEGER, duration INTEGER, lat REAL, lng REAL)");
            db.execSQL("CREATE TABLE im_thumbnail (id INTEGER PRIMARY KEY AUTOINCREMENT, msgid TEXT,"
                    + " bigImgPath TEXT, thumbImgPath TEXT, isGif INTEGER)");
            db.execSQL("CREATE TABLE groups (id INTEGER PRIMARY KEY AUTOINCREMENT, groupid TEXT UNIQUE, name TEXT,"
                    + " declared TEXT, owner TEXT, scope INTEGER, permission INTEGER, isdiscuss INTEGER, isnotice INTEGER,"
                    + " count INTEGER, joined INTEGER)");
            db.execSQL("CREATE TABLE group_members (id INTEGER PRIMARY KEY AUTOINCREMENT, groupid TEXT, voipaccount TEXT,"
                    + " displayname TEXT, role INTEGER, isban INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
