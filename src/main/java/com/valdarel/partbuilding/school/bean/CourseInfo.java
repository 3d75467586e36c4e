/*
 * Serializable data holders for one course and its table of contents. Each CateloguesInfo can hold
 * its own mCateloguesInfoList, so the contents form a tree with CourseInfo.mCateloguesInfoList as
 * its top level.
 */
package com.valdarel.partbuilding.school.bean;

import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseInfo implements Serializable {
    public String mCourseId;
    public String mName;//课程名称
    public String mStartTime;//开始时间，
    public String mEndTime;//结束时间，
    /**
     * Starts at 0 until a value is assigned.
     */
    public int mLearningRate = 0;//学习率，
    public String mTeacher;//讲师，
    public String mComment;//评价,
    public String mScore;//评分,
    public String mPoints;//积分,
    public int mTotalHours;//学时,
    public int mPublishStatus;//发布状态，
    public String mDescription;//描述，
    public AttachmentInfo mAttachmentInfo;
    public AttachmentInfo mCoverAttachmentInfo;
    public String mLearningNumber;//学习人数，
    public int mStudentNumber;//选课人数
    /**
     * Stays null until assigned; callers of getCateloguesInfoList must allow for null.
     */
    public ArrayList<CateloguesInfo> mCateloguesInfoList;

    public ArrayList<CateloguesInfo> getCateloguesInfoList() {
        return mCateloguesInfoList;
    }

    public static class CateloguesInfo implements Serializable
    {
        public String mCoursecatelogueId;
        public String mCourseid;
        public String mName;//课节名称
        public String mStartTime = null;
        public String mEndTime = null;
        public String mParentId;
        public String mIsLeaf;//是否末节点
        public String mType;//类型
        public String mSource = null;//资源地址,
        public String mContent;//课节说明,备注,
        public String mPublishStatus;//发布状态,
        public int mSort;
        /**
         * Child nodes of this entry; null unless set directly or through setDatas.
         */
        public ArrayList<CateloguesInfo> mCateloguesInfoList;
        /**
         * Starts at 0 until a value is assigned.
         */
        public int mProgerss = 0;
        public ArrayList<AttachmentInfo> mAttachInfoList;

        /**
         * Keeps the caller's list object rather than a copy, so later changes to that list show up
         * here.
         */
        public void setDatas(ArrayList<CateloguesInfo> datas)
        {
            this.mCateloguesInfoList = datas;
        }

    }
}
