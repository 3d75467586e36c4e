/*
 * One Parise on a score: the user who gave it and its score_parise_id, which is the value
 * CancelPariseReq sends. fastjson fills it through the setters when it parses a ScoreInfo.
 */
package com.valdarel.partbuilding.points.bean;

/**
 * 一个点赞：点赞人和点赞记录的编号(取消点赞时用)
 */
public class PariseInfo {
    private String user_id;
    private String score_parise_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getScore_parise_id() {
        return score_parise_id;
    }

    public void setScore_parise_id(String score_parise_id) {
        this.score_parise_id = score_parise_id;
    }
}
