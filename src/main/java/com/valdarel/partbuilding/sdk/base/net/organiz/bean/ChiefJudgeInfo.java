package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

import java.io.Serializable;

/**
 * Plain Serializable holder. Every field is a public string with no checks, including
 * mPublishStatus and the times, which are not parsed here.
 */
public class ChiefJudgeInfo implements Serializable {

	/***********************************************
	 * mQuestionnaterId 问卷调查id mTitle 问卷调查标题 mType 问卷调查的类型
	 * mPublishStatus 是否已经发布 mQuestionDesc 问卷调查的描述 mAnswerPerson
	 * 回答人 mOperator 操作用户ID mOpertatorName 执行操作者的姓名 mOperateTime 操作完成的时间
	 * mDepart 部门ID mDepartName 部门名称 mEndTime 调查完成时间 mObjectId 调查对象id
	 * mObjectName 调查对象名称
	 ***********************************************/
	public String mQuestionnaterId;
	public String mTitle;
	public String mType;
	public String mPublishStatus;
	public String mQuestionDesc;
	public String mAnswerPerson;
	public String mOperator;
	public String mOpertatorName;
	public String mOperateTime;
	public String mDepart;
	public String mDepartName;
	public String mEndTime;
	public String mObjectId;
	public String mObjectName;

}
