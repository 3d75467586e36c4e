/*
 * Response to cancelling a Parise, with only what BaseResponseMsg holds, under message number
 * 1052.
 */
package com.valdarel.partbuilding.points.net;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 取消点赞结果，只有结果码和提示
 */
public class CancelPariseRsp extends BaseResponseMsg {

    public CancelPariseRsp() {
        setMsgno(1052);
    }
}
