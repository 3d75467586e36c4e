/*
 * Serializable tree node for one module, holding plain string fields, a list of child modules and
 * an untyped payload for the page it opens. When it is serialized, for example as a Bundle
 * argument, every child and the payload must also be Serializable, or writing fails with
 * NotSerializableException.
 */
package com.valdarel.partbuilding.sdk.base.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 模块信息：document_by1.json 中的一个模块(见 GlobalSet.parseModuleJson)，datas 为子模块，
 * childModuleData 为打开该模块时带给目标页面的数据。
 */
public class ModuleInfo implements Serializable {

    private String mParantId;
    private String mCode;
    private String mId;
    private String mType;
    private String mModuleName;
    private String mIcon;
    private String mClickIcon;
    /**
     * The leaf flag is kept as text, not boolean, so checks must compare strings.
     */
    private String mIsLeaf;
    /**
     * The sort key is kept as text: compared as strings, 10 comes before 2, so numeric ordering
     * needs parsing first.
     */
    private String mSort;
    private String mTitle;
    //子模块
    private ArrayList<ModuleInfo> datas;
    //传给目标页面的数据
    private Object childModuleData;

    public ModuleInfo() {
    }

    public String getParantId() {
        return mParantId;
    }

    public void setParantId(String parantId) {
        this.mParantId = parantId;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getModuleName() {
        return mModuleName;
    }

    public void setModuleName(String moduleName) {
        this.mModuleName = moduleName;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public String getClickIcon() {
        return mClickIcon;
    }

    public void setClickIcon(String clickIcon) {
        this.mClickIcon = clickIcon;
    }

    public String getIsLeaf() {
        return mIsLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.mIsLeaf = isLeaf;
    }

    public String getSort() {
        return mSort;
    }

    public void setSort(String sort) {
        this.mSort = sort;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Returns the stored list itself, not a copy, and null until setDatas is called.
     */
    public ArrayList<ModuleInfo> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ModuleInfo> datas) {
        this.datas = datas;
    }

    public Object getChildModuleData() {
        return childModuleData;
    }

    /**
     * Typed Object, so the compiler cannot check that the payload is Serializable.
     */
    public void setChildModuleData(Object childModuleData) {
        this.childModuleData = childModuleData;
    }
}
