package com.valdarel.partbuilding.im.msg.manager.storage.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.valdarel.partbuilding.sdk.base.db.AbstractSQLManager;

/**
 * 会话表：每个聊天对象(用户或群组)一个会话，记未读条数和最后时间。
 */
public class ConversationSqlManager extends AbstractSQLManager {

    private static ConversationSqlManager sInstance;

    public static ConversationSqlManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConversationSqlManager();
        }
        return sInstance;
    }

    /**
     * 会话ID，还没有会话时为0
     */
    public long querySessionIdForBySessionId(String sessionId) {
        Cursor cursor = sqliteDB().query("im_thread", new String[]{"id"}, "sessionId = ?",
                new String[]{sessionId}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 会话ID，没有时新建会话；记下最后时间，unread 时未读数加一
     */
    long touchSession(String sessionId, long dateTime, boolean unread) {
        long threadId = querySessionIdForBySessionId(sessionId);
        if (threadId == 0) {
            ContentValues values = new ContentValues();
            values.put("sessionId", sessionId);
            values.put("dateTime", dateTime);
            return sqliteDB().insert("im_thread", null, values);
        }
        sqliteDB().execSQL("UPDATE im_thread SET dateTime = ?, unreadCount = unreadCount + ? WHERE id = ?",
                new Object[]{dateTime, unread ? 1 : 0, threadId});
        return threadId;
    }

    /**
     * 会话中的消息全部已读
     */
    public void setChattingSessionRead(long threadId) {
        ContentValues values = new ContentValues();
        values.put("unreadCount", 0);
        sqliteDB().update("im_thread", values, "id = ?", new String[]{String.valueOf(threadId)});
    }

    public static void onDestory() {
        sInstance = null;
    }
}
