/*
 * Keeps the data string of the notice reply as the notice text.
 */
package com.valdarel.partbuilding.letter.net;

import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

/**
 * 写信须知的响应(1008)：data 为须知文字。
 */
public class GetMailPromptRsp extends BaseResponseMsg {

  /**
   * Null until parseData runs.
   */
  private String mPrompt;

  public GetMailPromptRsp() {
    setMsgno(Command_GetMailPrompt);
  }

  public String getPrompt() {
    return mPrompt;
  }

  @Override
  public void parseData(String dataString) {
    mPrompt = dataString;
  }
}
