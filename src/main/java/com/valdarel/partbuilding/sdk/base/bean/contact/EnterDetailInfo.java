/*
 * Extends the base contact with enterprise profile, address, presence, chat-summary and lookup-map
 * fields, all public and defaulted in place. Equality and hashing still come from the inherited
 * mID check, so two instances with the same ID compare equal whatever these extra fields hold.
 */
package com.valdarel.partbuilding.sdk.base.bean.contact;

import android.annotation.SuppressLint;
import android.util.JsonReader;

import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：联系人信息结构
 */
public final class EnterDetailInfo extends ContactsInfo implements Serializable {

    /**
     * This value differs from the parent's; changing it makes previously serialized instances of
     * this class fail to deserialize.
     */
    private static final long serialVersionUID = -6834272980870627692L;
    public String employee_number; // 员工号
    public String leaders = ""; // 直属领导
    /**
     * Boxed and null by default, so unboxing it into a long before it is set throws
     * NullPointerException.
     */
    public Long mSequ; // 显示顺序
    public MemberInfo mMemberInfo;
    public String employee_type; // 用户类型
    public String full_name = "";
    public String mNickName = "";
    public String mDescription = "";

    public String mBirthday;
    public String mIdCard;

    public String mOfficeName = "";

    public String mPostalAddress = "";
    public String streetAddress = "";
    public String mPostalCode = "";

    public int mUndisturb = 0; // 0：接收通知，1：勿扰模式
    /**
     * Starts null, unlike mEmails, so readers must check it before iterating.
     */
    public ArrayList<String> mIMs;
    public String signature = "";
    public String mGroupID;
    public String groupMID;
    public int State = 2; // 0离线，1接入，2离开
    public String open_flag;// 是否开启能被搜索 true:开启 false:关闭

    public boolean isFrequentcontacts = true;
    public boolean isGroupChat = false; // 用于多人聊天时的判断
    public String[] vicegroupids;// 兼职部门ID集合
    public String[] vicefullname;// 兼职部门名字集合

    public String whatType;
    public String whatTypeValue;
    public   boolean isOnLine = false;
    /**
     * Kept as a string defaulting to "0", so any numeric use needs parsing.
     */
    public   String  onLineRate = "0";
    public EnterDetailInfo() {

    }

    public EnterDetailInfo(EnterDetailInfo other) {

    }

    public boolean ishasPrivilege() {
        return false;

    }

    @SuppressLint("NewApi")
    public EnterDetailInfo parseReader(JsonReader reader) throws Exception {

        return this;
    }

    public String   content = "";
    public int chatNum = 0;
    public String chatTime = "";

    /**
     * 是否通过搜索设置 由搜索查询时设置true
     */
    public boolean isMatchFiled = false;
    public String im_account = "";
    public String username = "";
    public String photo_open;
    public String phone_open;
    public String contactlevel = "10"; // 联系人级别
    /**
     * Both maps start empty rather than null; valueMap accepts only String values, while
     * obValueMap takes any object.
     */
    public HashMap<String,String> valueMap = new HashMap<>();
    public HashMap<String,Object> obValueMap = new HashMap<>();

    public boolean isfromim =false;
    public String sub_accountid ="";


    public ArrayList<String> mEmails = new ArrayList<String>();

}
