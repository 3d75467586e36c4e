/*
 * Sending stamps an outgoing message with the local user, its session, SENDING status and the
 * time, stores it, then gives it to the SDK with this singleton as the send listener.
 * onSendMessageComplete stores the final status and reports it to the registered callback.
 * Incoming messages other than the STATE type are stored, their sender is recorded as a contact, a
 * notification may be raised, and the message is pushed to the callback. The callback is one
 * static slot, so the last setOnMessageReportCallback wins.
 */
package com.valdarel.partbuilding.im.msg.sdkcore;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.msg.bean.message.ImgInfo;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.IMessageSqlManager;
import com.valdarel.partbuilding.im.msg.manager.notice.ECNotificationManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.ImgInfoSqlManager;
import com.valdarel.partbuilding.im.msg.preference.ECPreferenceSettings;
import com.valdarel.partbuilding.im.msg.preference.ECPreferences;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.Collections;
import java.util.List;

/**
 * 消息收发：要发送的消息先存入本地(发送中)再交给SDK，发送结果更新本地状态并回报聊天页；
 * 收到的消息(状态消息除外)存入本地，发送人记入联系人，再交给聊天页；不在与该会话聊天时发通知(群组设了消息免打扰时不发)。
 */
public class IMChattingHelper implements OnChatReceiveListener, ECChatManager.OnSendMessageListener {

    /**
     * The shared instance that every send path passes to the SDK and that SDKCoreHelper.init
     * registers as the receive listener.
     */
    private static IMChattingHelper sInstance;
    /**
     * Only one screen can listen; while null, results are still stored but reported to no one.
     */
    private static OnMessageReportCallback mOnMessageReportCallback;

    public static IMChattingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new IMChattingHelper();
        }
        return sInstance;
    }

    public static void setOnMessageReportCallback(OnMessageReportCallback callback) {
        mOnMessageReportCallback = callback;
    }

    /**
     * 发送消息，返回本地行ID
     */
    public static long sendECMessage(ECMessage msg) {
        msg.setFrom(CCPAppManager.getClientUser().getUserId());
        // For a sent message the session is the recipient, so the local conversation is keyed on
        // the To field.
        msg.setSessionId(msg.getTo());
        msg.setDirection(ECMessage.Direction.SEND);
        msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
        msg.setMsgTime(System.currentTimeMillis());
        // The message is stored before sending so that the send result updates a row that already
        // exists.
        long rowId = IMessageSqlManager.getInstance().insertIMessage(msg, ECMessage.Direction.SEND.ordinal());
        ECDevice.getECChatManager().sendMessage(msg, getInstance());
        return rowId;
    }

    /**
     * 发送图片消息，图片记为该消息的图片
     */
    public static long sendImageMessage(ImgInfo imgInfo, ECMessage msg) {
        // The image row is linked to the message ID before the message is stored and sent, so
        // getImgInfo can find it when the message is shown.
        imgInfo.setMsglocalid(msg.getMsgId());
        ImgInfoSqlManager.getInstance().updateImageInfo(imgInfo);
        return sendECMessage(msg);
    }

    /**
     * 重发失败的消息，返回本地行ID
     */
    public static long reSendECMessage(ECMessage msg) {
        // Reuses the existing row: only the status goes back to SENDING, the time and other
        // stamped fields are kept, and the returned ID is the message's existing one.
        msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
        IMessageSqlManager.getInstance().updateIMessageSendStatus(msg);
        ECDevice.getECChatManager().sendMessage(msg, getInstance());
        return msg.getId();
    }

    @Override
    public void onSendMessageComplete(ECError error, ECMessage message) {
        // The message from the SDK carries the final status, which is written whether or not there
        // was an error; the error itself goes only to the callback.
        IMessageSqlManager.getInstance().updateIMessageSendStatus(message);
        if (mOnMessageReportCallback != null) {
            mOnMessageReportCallback.onMessageReport(error, message);
        }
    }

    @Override
    public void onProgress(String msgId, int totalByte, int progressByte) {
    }

    @Override
    public void OnReceivedMessage(ECMessage msg) {
        // STATE messages are dropped before storage, notification and callback.
        if (msg.getType() == ECMessage.Type.STATE) {
            return;
        }
        IMessageSqlManager.getInstance().checkContact(msg.getFrom(), msg.getNickName());
        IMessageSqlManager.getInstance().insertIMessage(msg, ECMessage.Direction.RECEIVE.ordinal());
        String chatting = ECPreferences.getSharedPreferences()
                .getString(ECPreferenceSettings.SETTING_CHATTING_CONTACTID.getId(), "");
        // A stored group is looked up only when IMUtil.isPeerChat is true for the session;
        // otherwise group stays null.
        ECGroup group = IMUtil.isPeerChat(msg.getSessionId()) ? GroupSqlManager.getInstance().getECGroup(msg.getSessionId()) : null;
        // A notification is shown when this session is not the one recorded as being chatted with,
        // and either no group was found or the group has notices on. E.g. an unviewed group with
        // notices off gets no notification, but its message is still stored and pushed. Text
        // bodies show their text; other bodies show a fixed string.
        if (!msg.getSessionId().equals(chatting) && (group == null || group.isNotice())) {
            ECNotificationManager.getInstance().showNewMessageNotification(msg.getNickName(),
                    msg.getBody() instanceof ECTextMessageBody ? ((ECTextMessageBody) msg.getBody()).getMessage()
                            : CCPAppManager.getContext().getString(R.string.valdarel_im_notification_new_message));
        }
        if (mOnMessageReportCallback != null) {
            mOnMessageReportCallback.onPushMessage(msg.getSessionId(), Collections.singletonList(msg));
        }
    }

    public interface OnMessageReportCallback {
        void onMessageReport(ECError error, ECMessage message);

        void onPushMessage(String sessionId, List<ECMessage> msgs);
    }
}
