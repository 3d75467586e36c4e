/*
 * Stores several text fields, one int and one FileInfo in private fields behind plain getter and
 * setter pairs; nothing is checked or computed, and unlike AllTagRspInfo and TagInfo it does not
 * implement Serializable.
 */
package com.valdarel.partbuilding.home.bean;

public class BannerInfo {

    private String CONTENT;
    private String IMG_URL;
    /**
     * Defaults to 0 when never set, so an unset position reads as 0.
     */
    private int POS;
    private String WEB_LINK;
    private String TITLE;
    private String BANNER_ID;
    private String AUTHOR;
    /**
     * Holds a reference to a separate FileInfo object, null until setFILE stores the given object
     * without copying it.
     */
    private FileInfo FILE;

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getIMG_URL() {
        return IMG_URL;
    }

    public void setIMG_URL(String IMG_URL) {
        this.IMG_URL = IMG_URL;
    }

    public int getPOS() {
        return POS;
    }

    public void setPOS(int POS) {
        this.POS = POS;
    }

    public String getWEB_LINK() {
        return WEB_LINK;
    }

    public void setWEB_LINK(String WEB_LINK) {
        this.WEB_LINK = WEB_LINK;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getBANNER_ID() {
        return BANNER_ID;
    }

    public void setBANNER_ID(String BANNER_ID) {
        this.BANNER_ID = BANNER_ID;
    }

    public String getAUTHOR() {
        return AUTHOR;
    }

    public void setAUTHOR(String AUTHOR) {
        this.AUTHOR = AUTHOR;
    }

    public FileInfo getFILE() {
        return FILE;
    }

    public void setFILE(FileInfo FILE) {
        this.FILE = FILE;
    }

}
