/*
 * Holds the detail of one notice as private upper-case fields, each with one getter and one setter
 * and no other logic. There is no constructor, so every string starts null and TYPE starts at 0
 * until set. Unlike the contact beans, it does not implement Serializable.
 */
package com.valdarel.partbuilding.sdk.base.bean.party;

public class NoticeDetailBean {
    private String NOTICE_ID;
    private String NOTICE_USER;
    private String DEPART_NAME;
    private String TITLE;
    private String CONTENT;
    private String CREATE_TIME;
    /**
     * An unset TYPE reads as 0, which cannot be told apart from an explicit 0.
     */
    private int TYPE;
    private String COVER_PIC;


    /**
     * POST_TIME and CREATE_TIME are separate free-form strings, and neither setter checks their
     * format.
     */
    private String POST_TIME;
    private String DEPART_ID;
    /**
     * Stored as a String, whereas MemberInfo keeps SCORE as an int. Moving a value between them
     * needs parsing and a plan for null or non-numeric text.
     */
    private String SCORE;
    private String OPERATOR;

    public String getPOST_TIME() {
        return POST_TIME;
    }

    public void setPOST_TIME(String POST_TIME) {
        this.POST_TIME = POST_TIME;
    }

    public String getDEPART_ID() {

        return DEPART_ID;
    }

    public void setDEPART_ID(String DEPART_ID) {
        this.DEPART_ID = DEPART_ID;
    }

    public String getSCORE() {
        return SCORE;
    }

    public void setSCORE(String SCORE) {
        this.SCORE = SCORE;
    }

    public String getOPERATOR() {
        return OPERATOR;
    }

    public void setOPERATOR(String OPERATOR) {
        this.OPERATOR = OPERATOR;
    }


    public String getNOTICE_ID() {
        return NOTICE_ID;
    }

    public void setNOTICE_ID(String NOTICE_ID) {
        this.NOTICE_ID = NOTICE_ID;
    }

    public String getNOTICE_USER() {
        return NOTICE_USER;
    }

    public void setNOTICE_USER(String NOTICE_USER) {
        this.NOTICE_USER = NOTICE_USER;
    }

    public String getDEPART_NAME() {
        return DEPART_NAME;
    }

    public void setDEPART_NAME(String DEPART_NAME) {
        this.DEPART_NAME = DEPART_NAME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getCOVER_PIC() {
        return COVER_PIC;
    }

    public void setCOVER_PIC(String COVER_PIC) {
        this.COVER_PIC = COVER_PIC;
    }
}
