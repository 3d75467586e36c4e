/*
 * Response to a Parise request, with only the BaseResponseMsg fields, under message number 1051.
 */
package com.valdarel.partbuilding.points.net;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 点赞结果，只有结果码和提示
 */
public class PariseScoreRsp extends BaseResponseMsg {

    public PariseScoreRsp() {
        setMsgno(1051);
    }
}
