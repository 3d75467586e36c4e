/*
 * Sets up the IM SDK session for the current user and passes the connection result to a caller's
 * Handler. imLogin closes every SQL manager, logs the SDK out, and only inside the logout callback
 * registers a broadcast receiver, builds the ClientUser from GlobalSet and starts SDK init. The
 * receiver forwards connect broadcasts to handleReceiver, which uses loginRsp to turn them into a
 * Message for the handler kept in a static field. Two helpers map numeric codes to SDK enum
 * ordinals, and return -1 for any unknown code.
 */
package com.valdarel.partbuilding.im.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdarel.partbuilding.contacts.manager.database.ContactSqlManager;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.ConversationSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupMemberSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupNoticeSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.IMessageSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.ImgInfoSqlManager;
import com.valdarel.partbuilding.im.msg.sdkcore.SDKCoreHelper;
import com.valdarel.partbuilding.im.msg.serverdefine.RestServerDefines;
import com.valdarel.partbuilding.im.msg.user.ClientUser;
import com.valdarel.partbuilding.im.msg.user.FileAccessor;
import com.valdarel.partbuilding.sdk.base.db.AbstractSQLManager;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;

public class SdkIMEngine {

    /**
     * 消息接收广播
     */
    private static InternalReceiver internalReceiver;
    /**
     * The Handler from the most recent imLogin call. loginRsp reads it, and it drops results while
     * it is still null.
     */
    static Handler mLoginHandler;
    public static void imInit(Context context) {
        CCPAppManager.setContext(context);
        //         初始化文件管理器
        FileAccessor.initFileAccess();

    }

    /**
     * Calls onDestory on the base manager and on each table manager in turn. imLogin runs this
     * before logging the SDK out.
     */
    public static void releaseDatabase() {
        AbstractSQLManager.onDestory();
        ContactSqlManager.onDestory();
        ConversationSqlManager.onDestory();
        GroupMemberSqlManager.onDestory();
        GroupNoticeSqlManager.onDestory();
        GroupSqlManager.onDestory();
        IMessageSqlManager.onDestory();
        ImgInfoSqlManager.onDestory();
    }

    public static void imLogin(final Context activity,Handler handler) {
        //退出数据库
        releaseDatabase();
        // The receiver registration, the user setup and SDK init all run in this callback, so they
        // start only after logout has been reported.
        SDKCoreHelper.logout(false, new ECDevice.OnLogoutListener() {
            @Override
            public void onLogout() {
                ContactSqlManager.getInstance();
                // Only the connect action is passed here; registerReceiver adds the kick-off
                // action to the filter itself.
                registerReceiver(new String[]{"com.valdarel.partbuilding.Intent_Action_SDK_CONNECT"}, activity);
                ClientUser clientUser = new ClientUser(GlobalSet.getUserInfo().getUserId());
                clientUser.setUserName(GlobalSet.getUserInfo().getResUserName());
                clientUser.setAppKey("YOUR_APP_KEY");
                clientUser.setAppToken("YOUR_APP_TOKEN");
                clientUser.setLoginAuthType(RestServerDefines.LOGIN_TYPE);

                CCPAppManager.setClientUser(clientUser);
                SDKCoreHelper.init(activity, RestServerDefines.LOGIN_MODE);
            }
        });
        mLoginHandler = handler;
    }

    /**
     * Codes 1 to 5 map to the ordinals of SENDING, SUCCESS, FAILED, RECEIVE and READ. For example,
     * 3 gives FAILED.ordinal(), and 0 or 6 give -1. The boxed result is never null.
     */
    public static Integer getECMessageMessageStatus(int code){
        Integer messageStatus = -1;
        switch (code){
            case 1://发送消息
                messageStatus = ECMessage.MessageStatus.SENDING.ordinal();
                break;
            case 2://已成功发送消息
                messageStatus = ECMessage.MessageStatus.SUCCESS.ordinal();
                break;
            case 3://已失败
                messageStatus = ECMessage.MessageStatus.FAILED.ordinal();
                break;
            case 4://已收取
                messageStatus = ECMessage.MessageStatus.RECEIVE.ordinal();
                break;
            case 5://已读
                messageStatus = ECMessage.MessageStatus.READ.ordinal();
                break;
            default:
                messageStatus = -1;
                break;
        }
        return messageStatus;
    }

    /**
     * Code 1 maps to SEND, 2 to RECEIVE and 3 to DRAFT, each as an ordinal. Any other code, such
     * as 0, yields -1.
     */
    public static Integer getECMessageDirection(int code){
        Integer direction = -1;
        switch (code){
            case 1:
                direction = ECMessage.Direction.SEND.ordinal();
                break;
            case 2:
                direction = ECMessage.Direction.RECEIVE.ordinal();
                break;
            case 3:
                direction = ECMessage.Direction.DRAFT.ordinal();
                break;
            default:
                direction = -1;
                break;
        }
        return direction;
    }

    /**
     * A null action array registers nothing. Otherwise the filter always includes the kick-off
     * action besides the given ones. Registration exceptions are only printed.
     */
    private static void registerReceiver(String[] aActions, Context activity) {
        if (aActions != null) {
            IntentFilter intentfilter = new IntentFilter();

            intentfilter.addAction("com.valdarel.partbuilding.Intent_ACTION_KICK_OFF");
            for (String action : aActions) {
                intentfilter.addAction(action);
            }

            if(internalReceiver == null) {
                internalReceiver = new InternalReceiver();
            }

            try {
                if(internalReceiver != null) {
                    activity.registerReceiver(internalReceiver, intentfilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * If unregisterReceiver throws, for example because the receiver is not registered, the
     * exception is printed and swallowed.
     */
    public static void unRegisterReceiver(Context activity) {
        try {
            if(internalReceiver != null) {
                activity.unregisterReceiver(internalReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class InternalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null || intent.getAction() == null) {
                return;
            }

            handleReceiver(context, intent);
        }
    }
    protected static void handleReceiver(Context context, Intent intent) {
        // The error value defaults to -1 when the intent has no "error" extra.
        int error = intent.getIntExtra("error", -1);
        // SDK连接状态广播：成功回传0，其余错误码(100除外)原样回传
        if ("com.valdarel.partbuilding.Intent_Action_SDK_CONNECT".equals(intent.getAction())) {
            // Sends 0 only when the SDK state is CONNECT_SUCCESS and error is 200. For example,
            // error 200 with another state and the extra present sends 200, while error 100 sends
            // nothing. Kick-off broadcasts reach neither branch.
            if(SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS && error == 200) {
                loginRsp(0);
            } else if(intent.hasExtra("error") && 100 != error) {
                loginRsp(error);
            }
        }
    }

    /**
     * Shows the toast only when StringUtils.isNotEmpty accepts msg. Unlike the rest of the class,
     * this is an instance method.
     */
    public void showToast(Context context, String msg) {
        if (StringUtils.isNotEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts what 4423 with the code boxed as an Integer in obj, so a receiving handler must check
     * that what and cast obj. Nothing is sent when no handler is stored.
     */
    private static void loginRsp(int code){
        if(null != mLoginHandler){
            Message message = new Message();
            message.what = 4423;
            message.obj = code;
            mLoginHandler.sendMessage(message);
        }
    }
}
