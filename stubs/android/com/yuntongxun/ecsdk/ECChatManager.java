package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): sends a message through the IM
 * cloud (its attachment uploaded with it). The message is SENDING until the cloud answers; then
 * it is SUCCESS or FAILED, and the listener hears it on the main thread (ECError.NETWORK when the
 * cloud can't be reached or the user is not logged in).
 */
public class ECChatManager {

    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);

        void onProgress(String msgId, int totalByte, int progressByte);
    }

    ECChatManager() {
    }

    public ECMessage sendMessage(final ECMessage msg, final OnSendMessageListener listener) {
        msg.setFrom(ECCloud.userId);
        msg.setDirection(ECMessage.Direction.SEND);
        msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
        final String session = ECCloud.session;
        final File file = msg.getBody() instanceof ECFileMessageBody && ((ECFileMessageBody) msg.getBody()).getLocalUrl() != null
                ? new File(((ECFileMessageBody) msg.getBody()).getLocalUrl()) : null;
        new ECHandlerHelper().postRunnOnThead(new Runnable() {
            @Override
            public void run() {
                final JSONObject reply = session == null ? null : ECCloud.post("im/send", ECCloud.fields(msg), file);
                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        int code = reply == null ? ECError.NETWORK : reply.optInt("code");
                        if (code == ECError.SUCCESS) {
                            JSONObject data = reply.optJSONObject("data");
                            msg.setMsgTime(data.optLong("TIME"));
                            if (file != null) {
                                ((ECFileMessageBody) msg.getBody()).setRemoteUrl(data.optString("FILE_URL", null));
                            }
                        }
                        msg.setMsgStatus(code == ECError.SUCCESS ? ECMessage.MessageStatus.SUCCESS : ECMessage.MessageStatus.FAILED);
                        if (listener != null) {
                            listener.onSendMessageComplete(new ECError(code, reply == null ? null : reply.optString("msg")), msg);
                        }
                    }
                });
            }
        });
        return msg;
    }
}
