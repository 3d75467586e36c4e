/*
 * Maps a call failure code to display text from the module's string resources.
 */
package com.valdarel.partbuilding.im.voip;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;

/**
 * 呼叫失败原因的说明文字(原因码为 175000 加 SIP 的状态码；171139 为连不上服务器)。
 */
public class CallFailReason {

    public static String getCallFailReason(int reason) {
        int text;
        // Known codes map to fixed messages; 175481 reuses the call-finished text rather than a
        // failure message.
        switch (reason) {
            case 175404:
                text = R.string.valdarel_im_ec_call_fail_not_found;
                break;
            case 175480:
                text = R.string.valdarel_im_ec_call_fail_offline;
                break;
            case 175486:
                text = R.string.valdarel_im_ec_call_fail_busy;
                break;
            case 175603:
                text = R.string.valdarel_im_ec_call_fail_declined;
                break;
            case 175481:
                text = R.string.valdarel_im_ec_voip_calling_finish;
                break;
            case 171139:
                text = R.string.valdarel_im_ec_app_err_disconnect_server_tip;
                break;
            default:
                // Any other code is passed as a format argument into the generic failure string,
                // so the user still sees the raw number.
                return CCPAppManager.getContext().getString(R.string.valdarel_im_ec_call_fail, reason);
        }
        return CCPAppManager.getContext().getString(text);
    }
}
