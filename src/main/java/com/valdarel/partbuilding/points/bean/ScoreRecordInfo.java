/*
 * One score record from GetScoreRecordRsp, filled by fastjson through the setters. ListAdapter
 * shows its name, time and score. The record id is kept but not displayed there.
 */
package com.valdarel.partbuilding.points.bean;

/**
 * 一条积分明细：得分事项、分值和时间
 */
public class ScoreRecordInfo {
    private String score_record_id;
    private String score_name;
    /**
     * Stays 0 when the JSON has no score.
     */
    private int score;
    private String create_time;

    public String getScore_record_id() {
        return score_record_id;
    }

    public void setScore_record_id(String score_record_id) {
        this.score_record_id = score_record_id;
    }

    public String getScore_name() {
        return score_name;
    }

    public void setScore_name(String score_name) {
        this.score_name = score_name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
