/*
 * Plain holder for one test, filled by GetTestListRsp.parseTestInfo, with every field kept as the
 * raw JSON string, scores and times included.
 */
package com.valdarel.partbuilding.school.bean;

/**
 * 一场考试：试卷、时间、及格分与满分、规则、封面，以及我的得分(未参加为空)。
 */
public class TestInfo {
    public String mExamId;
    public String mTestpaperId;
    public String mName;
    public String mStartTime;
    public String mEndTime;
    public String mPassScore;
    public String mTotalScore;
    public String mRule;
    public String mCover;
    public String mScore;
}
