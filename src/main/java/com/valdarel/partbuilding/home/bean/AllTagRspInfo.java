/*
 * Holds one tag's values in private fields, each read and written only through its own getter and
 * setter, with no checks or derived values; it nests a list of TagInfo items and a list of
 * IconInfo entries.
 */
package com.valdarel.partbuilding.home.bean;

import java.io.Serializable;
import java.util.List;

public class AllTagRspInfo implements Serializable {

    private int TAG_BELONG;
    private String POSTTAG_ID;
    private String TAG_DESC;
    private String TAG_NAME;
    /**
     * Stays null until setItemList is called; the setter keeps the caller's list itself, so later
     * changes to that list show through getItemList.
     */
    private List<TagInfo> itemList;
    private List<IconInfo> ICON;

    public List<TagInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<TagInfo> itemList) {
        this.itemList = itemList;
    }

    public int getTAG_BELONG() {
        return TAG_BELONG;
    }

    public void setTAG_BELONG(int TAG_BELONG) {
        this.TAG_BELONG = TAG_BELONG;
    }

    public List<IconInfo> getICON() {
        return ICON;
    }

    public void setICON(List<IconInfo> ICON) {
        this.ICON = ICON;
    }

    public String getPOSTTAG_ID() {
        return POSTTAG_ID;
    }

    public void setPOSTTAG_ID(String POSTTAG_ID) {
        this.POSTTAG_ID = POSTTAG_ID;
    }

    public String getTAG_DESC() {
        return TAG_DESC;
    }

    public void setTAG_DESC(String TAG_DESC) {
        this.TAG_DESC = TAG_DESC;
    }

    public String getTAG_NAME() {
        return TAG_NAME;
    }

    public void setTAG_NAME(String TAG_NAME) {
        this.TAG_NAME = TAG_NAME;
    }
}
