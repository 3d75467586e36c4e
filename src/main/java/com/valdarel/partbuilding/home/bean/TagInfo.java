/*
 * Holds one item's values in private fields behind getter and setter pairs, with no checks; it
 * implements Serializable like AllTagRspInfo, whose item list holds objects of this type, and
 * carries its own list of IconInfo.
 */
package com.valdarel.partbuilding.home.bean;

import java.io.Serializable;
import java.util.List;

public class TagInfo implements Serializable {

    private String POSTITEM_ID;
    private String POSTTAG_ID;
    private String ITEM_NAME;
    private String ITEM_DESC;
    private String PARENT_ID;
    /**
     * An int defaulting to 0, so an item whose position was never set reads as 0.
     */
    private int ITEM_POS;
    /**
     * Null until setICON is called; the setter keeps the given list itself rather than a copy.
     */
    private List<IconInfo> ICON;

    public int getITEM_POS() {
        return ITEM_POS;
    }

    public void setITEM_POS(int ITEM_POS) {
        this.ITEM_POS = ITEM_POS;
    }

    public String getPOSTITEM_ID() {
        return POSTITEM_ID;
    }

    public void setPOSTITEM_ID(String POSTITEM_ID) {
        this.POSTITEM_ID = POSTITEM_ID;
    }

    public List<IconInfo> getICON() {
        return ICON;
    }

    public void setICON(List<IconInfo> ICON) {
        this.ICON = ICON;
    }

    public String getITEM_DESC() {
        return ITEM_DESC;
    }

    public void setITEM_DESC(String ITEM_DESC) {
        this.ITEM_DESC = ITEM_DESC;
    }

    public String getPOSTTAG_ID() {
        return POSTTAG_ID;
    }

    public void setPOSTTAG_ID(String POSTTAG_ID) {
        this.POSTTAG_ID = POSTTAG_ID;
    }

    public String getITEM_NAME() {
        return ITEM_NAME;
    }

    public void setITEM_NAME(String ITEM_NAME) {
        this.ITEM_NAME = ITEM_NAME;
    }

    public String getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_ID(String PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }


}
