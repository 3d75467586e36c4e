/*
 * The reply to a letter submission, tagged with its command number.
 */
package com.valdarel.partbuilding.letter.net;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 提交信件的响应(1002)：只有结果码和消息。
 */
public class SaveMailRsp extends BaseResponseMsg {

  public SaveMailRsp() {
    setMsgno(Command_SaveMail);
  }
}
