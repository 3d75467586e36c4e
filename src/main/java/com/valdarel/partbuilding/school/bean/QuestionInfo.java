/*
 * Holds one question as GetQuestionsListRsp parses it; mOptions is a LinkedHashMap, so options
 * keep their server order on screen.
 */
package com.valdarel.partbuilding.school.bean;

import java.util.LinkedHashMap;

/**
 * 试卷中的一道题：题库id、题目和选项(选项标识 -> 选项内容，判断题为“对”“错”)。
 */
public class QuestionInfo {
    public String mQuestionbankId;
    public String mTitle;
    public LinkedHashMap<String, String> mOptions = new LinkedHashMap<String, String>();
}
