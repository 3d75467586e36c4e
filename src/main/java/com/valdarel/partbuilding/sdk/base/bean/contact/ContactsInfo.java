/*
 * Stores one contact's ID, naming, phone and search-index fields as a serializable record whose
 * identity is mID alone. equals and hashCode both read only mID, so two records with the same ID
 * but different names count as one entry in a HashSet or as one HashMap key.
 */
package com.valdarel.partbuilding.sdk.base.bean.contact;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactsInfo implements Serializable {
    private static final long serialVersionUID = -6834272980870527692L;
    /**
     * Pads to two digits: String.format(DATATYPE_FORMAT, 4) gives "04", while 100 or more gives
     * three characters and no longer fits DATATYPE_LENGTH.
     */
    public static final int DATATYPE_LENGTH = 2;
    public static final String DATATYPE_FORMAT = "%1$02d";

    // 联系人类型：本地联系人，企业联系人，通话记录中的联系人，手机联系人，sim联系人
    public static final short LOCAL_CONTACTS = 0x01;
    /**
     * The types are distinct bits, so they can be joined into a mask and tested with &. For
     * example, LOCAL_CONTACTS | CALLLOG_CONTACTS = 0x05; the result is an int and needs a cast to
     * fit a short field.
     */
    public static final short ENTER_CONTACTS = 0x02;
    public static final short CALLLOG_CONTACTS = 0x04;
    public static final short LOCAL_CONTACTS_PHONE = 0x08;
    public static final short LOCAL_CONTACTS_SIM = 0x10;
    public static final short SEX_FMALE = 0;
    public static final short SEX_MALE = 1;
    /**
     * Must stay non-null, because equals and hashCode call methods on it directly.
     */
    public String mID = "";
    public String userID = "";
    public String mName = "";
    public String mTitle = ""; // 职务
    public String mDepartment = "";
    public short mSex = 0;
    public String mMobile = "";
    public ArrayList<String> mPhones = new ArrayList<String>();
    public String mPhoto = "";
    public String mbigPhoto = "";
    public String mPinYin = "";
    public String mFullNameNum = ""; // 全拼数字
    public String mShortNamePY = ""; // 简拼拼音
    public String mShortNameNum = ""; // 简拼数字
    public short mMatchType; // 按照用户最后一次的匹配类型搜索的
    public short mContactsType; // 联系人类型
    public static String mSearchMe; // 搜索自己

    @Override
    public boolean equals(Object arg0) {

        return arg0 instanceof ContactsInfo && mID.equals(((ContactsInfo) arg0).mID);
    }

    @Override
    public int hashCode() {
        return mID.hashCode();
    }

    /**
     * A null argument changes nothing, and mMatchType is never copied. The phone list is cloned,
     * so later edits to either list stay separate. A null source list leaves the current one in
     * place.
     */
    public void copy(ContactsInfo info) {
        if (null != info) {
            mID = info.mID;
            mName = info.mName;
            mPinYin = info.mPinYin;
            mFullNameNum = info.mFullNameNum;
            mShortNamePY = info.mShortNamePY;
            mShortNameNum = info.mShortNameNum;
            mDepartment = info.mDepartment;
            mTitle = info.mTitle;
            mMobile = info.mMobile;
            mSex = info.mSex;
            mContactsType = info.mContactsType;
            userID = info.userID;
            mPhoto = info.mPhoto;
            mbigPhoto = info.mbigPhoto;
            if (null != info.mPhones) {
                mPhones = (ArrayList<String>) info.mPhones.clone();
            }
        }
    }
}
