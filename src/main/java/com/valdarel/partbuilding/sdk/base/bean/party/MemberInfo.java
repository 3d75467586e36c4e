/*
 * Holds one party member's profile, department, contact, login and token details. It extends
 * BaseGroup, so members can sit in the same children lists as departments. Almost every accessor
 * just reads or writes one private field. getPHOTO_URL differs: it prefixes
 * Constants.FILE_PREVIEW_URL onto a non-blank stored path and writes the result back, so the first
 * read changes the field and later reads return the same full string. The public isGroup flag lets
 * one instance also mark a group entry.
 */
package com.valdarel.partbuilding.sdk.base.bean.party;

import com.valdarel.partbuilding.sdk.base.app.Constants;

public class MemberInfo extends BaseGroup {
    /**
     * Public and also reachable through getIm_account and setIm_account; both paths read and write
     * the same field.
     */
    public String im_account;
    private String MEMBERINFO_ID;
    private String COMPLETION_DATE;
    private String DUTY;
    private String JOINING_DATE;
    private String OPERATOR;
    private String UPDATE_TIME;
    private String POSITIONAL_TITLES;
    /**
     * An int here, while NoticeDetailBean keeps its score as a string.
     */
    private int SCORE;
    private String HEADER_PIC;
    private String LOCK_DEV;
    private String DEPARTS;
    private String USER_ID;
    private String USER_NAME;
    private String DEPART_IDS;
    private String PHOTO_URL;
    private String TEL_PHONE;
    private String TOKEN;
    private String TOKEN_EXPIRE;
    private int ISHAVECHILDREN;
    private String PASSWORD;
    private String LAST_LOGIN_TIME;
    /**
     * Numeric ID defaulting to 0, separate from the string MEMBERINFO_ID.
     */
    private long id;
    private String MIDDLEMAN;//介绍人
    private String MIDDLEMAN_ID;//介绍人id
    private String QUALIFICATIONS;//资质名称
    // 该成员是否为群组
    public boolean isGroup = false;

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public String getMIDDLEMAN_ID() {
        return MIDDLEMAN_ID;
    }

    public void setMIDDLEMAN_ID(String MIDDLEMAN_ID) {
        this.MIDDLEMAN_ID = MIDDLEMAN_ID;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMIDDLEMAN() {
        return MIDDLEMAN;
    }

    public void setMIDDLEMAN(String MIDDLEMAN) {
        this.MIDDLEMAN = MIDDLEMAN;
    }

    public String getIm_account() {
        return im_account;
    }

    public void setIm_account(String im_account) {
        this.im_account = im_account;
    }

    public int getISHAVECHILDREN() {
        return ISHAVECHILDREN;
    }

    public void setISHAVECHILDREN(int ISHAVECHILDREN) {
        this.ISHAVECHILDREN = ISHAVECHILDREN;
    }


    public String getTOKEN_EXPIRE() {
        return TOKEN_EXPIRE;
    }

    public void setTOKEN_EXPIRE(String TOKEN_EXPIRE) {
        this.TOKEN_EXPIRE = TOKEN_EXPIRE;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }

    public String getLAST_LOGIN_TIME() {
        return LAST_LOGIN_TIME;
    }

    public void setLAST_LOGIN_TIME(String LAST_LOGIN_TIME) {
        this.LAST_LOGIN_TIME = LAST_LOGIN_TIME;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public String getOPERATOR() {
        return OPERATOR;
    }

    public void setOPERATOR(String OPERATOR) {
        this.OPERATOR = OPERATOR;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public String getPOSITIONAL_TITLES() {
        return POSITIONAL_TITLES;
    }

    public void setPOSITIONAL_TITLES(String POSITIONAL_TITLES) {
        this.POSITIONAL_TITLES = POSITIONAL_TITLES;
    }

    public int getSCORE() {
        return SCORE;
    }

    public void setSCORE(int SCORE) {
        this.SCORE = SCORE;
    }

    public String getHEADER_PIC() {
        return HEADER_PIC;
    }

    public void setHEADER_PIC(String HEADER_PIC) {
        this.HEADER_PIC = HEADER_PIC;
    }

    public String getLOCK_DEV() {
        return LOCK_DEV;
    }

    public void setLOCK_DEV(String LOCK_DEV) {
        this.LOCK_DEV = LOCK_DEV;
    }

    public String getDEPARTS() {
        return DEPARTS;
    }

    public void setDEPARTS(String DEPARTS) {
        this.DEPARTS = DEPARTS;
    }

    public String getJOINING_DATE() {
        return JOINING_DATE;
    }

    public void setJOINING_DATE(String JOINING_DATE) {
        this.JOINING_DATE = JOINING_DATE;
    }

    public String getMEMBERINFO_ID() {
        return MEMBERINFO_ID;
    }

    public void setMEMBERINFO_ID(String MEMBERINFO_ID) {
        this.MEMBERINFO_ID = MEMBERINFO_ID;
    }

    public String getDUTY() {
        return DUTY;
    }

    public void setDUTY(String DUTY) {
        this.DUTY = DUTY;
    }

    public String getCOMPLETION_DATE() {
        return COMPLETION_DATE;
    }

    public void setCOMPLETION_DATE(String COMPLETION_DATE) {
        this.COMPLETION_DATE = COMPLETION_DATE;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getDEPART_IDS() {
        return DEPART_IDS;
    }

    public void setDEPART_IDS(String DEPART_IDS) {
        this.DEPART_IDS = DEPART_IDS;
    }


    public String getTEL_PHONE() {
        return TEL_PHONE;
    }

    public void setTEL_PHONE(String TEL_PHONE) {
        this.TEL_PHONE = TEL_PHONE;
    }

    /**
     * Null and whitespace-only values are returned unchanged. The startsWith check adds the prefix
     * only once: a stored "a/b.png" becomes FILE_PREVIEW_URL + "a/b.png" on the first call and
     * stays that way afterwards. trim is used only for the blank test, so leading spaces remain in
     * the stored value after the prefix.
     */
    public String getPHOTO_URL() {
        if (null != PHOTO_URL && PHOTO_URL.trim().length() > 0 &&
                !PHOTO_URL.startsWith(Constants.FILE_PREVIEW_URL)) {
            PHOTO_URL = Constants.FILE_PREVIEW_URL + PHOTO_URL;
        }
        return PHOTO_URL;
    }

    /**
     * Stores the value untouched, and the prefix is added only on the next getPHOTO_URL call. A
     * value that already starts with the prefix is kept as given.
     */
    public void setPHOTO_URL(String PHOTO_URL) {
        this.PHOTO_URL = PHOTO_URL;
    }

    public String getQUALIFICATIONS() {
        return QUALIFICATIONS;
    }

    public void setQUALIFICATIONS(String QUALIFICATIONS) {
        this.QUALIFICATIONS = QUALIFICATIONS;
    }
}
