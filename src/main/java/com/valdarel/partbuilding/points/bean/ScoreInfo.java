/*
 * One entry in the score ranking, filled through its setters when fastjson parses SortOwnScoreRsp.
 * It holds the name, header image, score, Parise count and list, user id and statistics id.
 * Equality and hash use only own_score_statistics_id, so lists and sets treat entries with the
 * same id as the same entry.
 */
package com.valdarel.partbuilding.points.bean;

import java.util.List;

/**
 * 积分排行中的一人：姓名、头像、积分、收到的点赞；同一条积分统计(own_score_statistics_id)视为同一项
 */
public class ScoreInfo {
    private String user_name;
    private String user_header;
    private int score;
    /**
     * Stays null when the JSON has no such key.
     */
    private List<PariseInfo> pariseList;
    private int parise_num;
    private String user_id;
    private String own_score_statistics_id;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_header() {
        return user_header;
    }

    public void setUser_header(String user_header) {
        this.user_header = user_header;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<PariseInfo> getPariseList() {
        return pariseList;
    }

    public void setPariseList(List<PariseInfo> pariseList) {
        this.pariseList = pariseList;
    }

    public int getParise_num() {
        return parise_num;
    }

    public void setParise_num(int parise_num) {
        this.parise_num = parise_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOwn_score_statistics_id() {
        return own_score_statistics_id;
    }

    public void setOwn_score_statistics_id(String own_score_statistics_id) {
        this.own_score_statistics_id = own_score_statistics_id;
    }

    @Override
    public boolean equals(Object o) {
        // Entries are equal only when both have the same non-null statistics id. The score, name
        // and Parise fields are ignored.
        return o instanceof ScoreInfo && own_score_statistics_id != null
                && own_score_statistics_id.equals(((ScoreInfo) o).own_score_statistics_id);
    }

    @Override
    public int hashCode() {
        // Matches equals, and a null id hashes to 0.
        return own_score_statistics_id == null ? 0 : own_score_statistics_id.hashCode();
    }
}
