/*
 * Turns the data array of a letter-history reply into a list of LetterHistoryInfo.
 */
package com.valdarel.partbuilding.letter.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.letter.bean.LetterHistoryInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 信件历史的响应(1009)：data 数组中每项为一封信(LetterHistoryInfo)。
 */
public class GetMailHistoryRsp extends BaseResponseMsg {

  /**
   * Starts empty, so getHistory returns an empty list, not null, until a reply is parsed.
   */
  private ArrayList<LetterHistoryInfo> mHistory = new ArrayList<>();

  public GetMailHistoryRsp() {
    setMsgno(Command_GetMailHistory);
  }

  public ArrayList<LetterHistoryInfo> getHistory() {
    return mHistory;
  }

  @Override
  public void parseData(JSONArray jsonObject) {
    // Replaces the list with a new list parsed from the array's JSON text.
    mHistory = JSON.parseObject(jsonObject.toString(), new TypeReference<ArrayList<LetterHistoryInfo>>(){});
  }
}
