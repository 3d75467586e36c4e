/*
 * Stores ECMessage objects in the "im_message" table and rebuilds them for the chat screen.
 * insertIMessage first gets the conversation's thread id from ConversationSqlManager.touchSession,
 * then flattens the message and its body into columns. Type, direction and status are stored as
 * enum ordinals and read back with values()[...]. toMessage reverses the mapping and picks the
 * body class from the stored type. A send result updates only state, server time and, for file
 * bodies, the remote path, matched by msgid.
 */
package com.valdarel.partbuilding.im.msg.manager.storage.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.valdarel.partbuilding.contacts.manager.database.ContactSqlManager;
import com.valdarel.partbuilding.sdk.base.db.AbstractSQLManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECLocationMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVideoMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息表：收发的消息(按会话)，发送状态随发送结果更新。
 */
public class IMessageSqlManager extends AbstractSQLManager {

    private static IMessageSqlManager sInstance;

    public static IMessageSqlManager getInstance() {
        if (sInstance == null) {
            sInstance = new IMessageSqlManager();
        }
        return sInstance;
    }

    /**
     * 单聊对象不在联系人表中时加入
     */
    public void checkContact(String contactId, String username) {
        // Delegates to the contacts table, passing the id and name unchanged.
        ContactSqlManager.getInstance().insertContact(contactId, username);
    }

    /**
     * 存入一条消息(会话没有时新建，收到的消息计入未读)，返回行ID并记到消息上
     */
    public long insertIMessage(ECMessage msg, int box) {
        // Only the RECEIVE ordinal counts as received, and any other box value is treated as
        // outgoing.
        boolean receive = box == ECMessage.Direction.RECEIVE.ordinal();
        // Must run before the insert, because the row stores the thread id this call returns.
        long threadId = ConversationSqlManager.getInstance().touchSession(msg.getSessionId(), msg.getMsgTime(), receive);
        ContentValues values = new ContentValues();
        values.put("msgid", msg.getMsgId());
        values.put("sid", msg.getSessionId());
        values.put("threadId", threadId);
        values.put("sender", msg.getFrom());
        values.put("nickName", msg.getNickName());
        values.put("type", msg.getType().ordinal());
        values.put("box", box);
        values.put("state", msg.getMsgStatus().ordinal());
        values.put("serverTime", msg.getMsgTime());
        values.put("userData", msg.getUserData());
        ECMessageBody body = msg.getBody();
        // The body class decides which columns are filled. Text goes to text. A location puts its
        // title in text plus lat and lng. File bodies fill the path, name and length columns. Any
        // other body stores only the common columns.
        if (body instanceof ECTextMessageBody) {
            values.put("text", ((ECTextMessageBody) body).getMessage());
        } else if (body instanceof ECLocationMessageBody) {
            ECLocationMessageBody location = (ECLocationMessageBody) body;
            values.put("text", location.getTitle());
            values.put("lat", location.getLatitude());
            values.put("lng", location.getLongitude());
        } else if (body instanceof ECFileMessageBody) {
            ECFileMessageBody file = (ECFileMessageBody) body;
            values.put("localPath", file.getLocalUrl());
            values.put("remotePath", file.getRemoteUrl());
            values.put("fileName", file.getFileName());
            values.put("length", file.getLength());
            // Voice is a kind of file body, so this check sits inside the file branch, and only
            // voice adds a duration.
            if (body instanceof ECVoiceMessageBody) {
                values.put("duration", ((ECVoiceMessageBody) body).getDuration());
            }
        }
        // SQLiteDatabase.insert returns -1 if the row cannot be written, and that value is then
        // set on msg and returned.
        long id = sqliteDB().insert("im_message", null, values);
        // The row id is written back onto msg as well as returned.
        msg.setId(id);
        return id;
    }

    /**
     * 发送结果：状态、服务器时间、附件地址
     */
    public void updateIMessageSendStatus(ECMessage msg) {
        ContentValues values = new ContentValues();
        // Matched on msgid rather than row id; if no row has that msgid, nothing changes.
        values.put("state", msg.getMsgStatus().ordinal());
        values.put("serverTime", msg.getMsgTime());
        // Only file bodies have a remote path to record.
        if (msg.getBody() instanceof ECFileMessageBody) {
            values.put("remotePath", ((ECFileMessageBody) msg.getBody()).getRemoteUrl());
        }
        sqliteDB().update("im_message", values, "msgid = ?", new String[]{msg.getMsgId()});
    }

    /**
     * 会话中最近的 count 条消息，按先后排列
     */
    public List<ECMessage> queryIMessages(String sessionId, int count) {
        // The inner query takes the newest count rows by descending id, and the outer query puts
        // them back in ascending order. For example, with ids 1 to 10 and count 3, the inner query
        // gives 10, 9, 8 and the result is 8, 9, 10.
        Cursor cursor = sqliteDB().rawQuery("SELECT * FROM (SELECT * FROM im_message WHERE sid = ? ORDER BY id DESC LIMIT ?)"
                + " ORDER BY id", new String[]{sessionId, String.valueOf(count)});
        List<ECMessage> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(toMessage(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 删除会话中的全部消息
     */
    public void deleteChattingMessage(String sessionId) {
        // Removes only message rows; the conversation row is left as it is.
        sqliteDB().delete("im_message", "sid = ?", new String[]{sessionId});
    }

    private static ECMessage toMessage(Cursor c) {
        // The stored type ordinal picks the message type, and createECMessage builds a message of
        // that type.
        ECMessage.Type type = ECMessage.Type.values()[c.getInt(c.getColumnIndex("type"))];
        ECMessage msg = ECMessage.createECMessage(type);
        msg.setId(c.getLong(c.getColumnIndex("id")));
        msg.setMsgId(c.getString(c.getColumnIndex("msgid")));
        msg.setSessionId(c.getString(c.getColumnIndex("sid")));
        msg.setFrom(c.getString(c.getColumnIndex("sender")));
        msg.setNickName(c.getString(c.getColumnIndex("nickName")));
        msg.setDirection(ECMessage.Direction.values()[c.getInt(c.getColumnIndex("box"))]);
        msg.setMsgStatus(ECMessage.MessageStatus.values()[c.getInt(c.getColumnIndex("state"))]);
        msg.setMsgTime(c.getLong(c.getColumnIndex("serverTime")));
        msg.setUserData(c.getString(c.getColumnIndex("userData")));
        // The text column holds either the message text or a location title, depending on the
        // type.
        String text = c.getString(c.getColumnIndex("text"));
        if (type == ECMessage.Type.TXT) {
            msg.setBody(new ECTextMessageBody(text));
        } else if (type == ECMessage.Type.LOCATION) {
            ECLocationMessageBody location = new ECLocationMessageBody(c.getDouble(c.getColumnIndex("lat")),
                    c.getDouble(c.getColumnIndex("lng")));
            location.setTitle(text);
            msg.setBody(location);
        } else if (type != ECMessage.Type.STATE && type != ECMessage.Type.NONE) {
            // VOICE gets a voice body with a null file and the stored duration, IMAGE and VIDEO
            // get their own body classes, and any other type gets a plain ECFileMessageBody.
            ECFileMessageBody file = type == ECMessage.Type.VOICE
                    ? new ECVoiceMessageBody(null, c.getInt(c.getColumnIndex("duration")))
                    : type == ECMessage.Type.IMAGE ? new ECImageMessageBody()
                    : type == ECMessage.Type.VIDEO ? new ECVideoMessageBody() : new ECFileMessageBody();
            file.setLocalUrl(c.getString(c.getColumnIndex("localPath")));
            file.setRemoteUrl(c.getString(c.getColumnIndex("remotePath")));
            file.setFileName(c.getString(c.getColumnIndex("fileName")));
            file.setLength(c.getLong(c.getColumnIndex("length")));
            msg.setBody(file);
        }
        return msg;
    }

    /**
     * Clears the singleton so the next getInstance builds a new one.
     */
    public static void onDestory() {
        sInstance = null;
    }
}
