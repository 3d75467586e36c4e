package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question and its options. mOptions stays null until assigned.
 */
public class ChiefJudgeProblemsInfo implements Serializable{
	/**************************************
	 * mProblemsId 问卷调查问题id mTYPE 问卷调查的类型 mTitle 测试选项ID mDepartName 问卷的部门name
	 * mObjectName 测试ID mWordTitle 简短标题 mOptions 问卷的选项列表
	 **************************************/
	public String mQuestionNaireId;
	public String mProblemsId;
	public String mTYPE;
	public String mTitle;
	public String mDepartName;
	public String mObjectName;
	public String mWordTitle;
	public ArrayList<OptionInfo> mOptions;

	/**
	 * Must stay Serializable because instances sit in mOptions, which is serialized with the outer
	 * object.
	 */
	public static class OptionInfo implements Serializable{

		/***************************************************
		 * Option 选项A,B,C,D mQuestionId 问卷id mContent 选项内容 mIsSelect
		 * 该选项是否被选中 mContenttxt 选项内文本字段
		 **************************************************/
		public String mOption;
		public String mQuestionId;
		public String mContent;
		public String mContenttxt;
		/**
		 * Starts unselected. Only code that sets it true marks a choice.
		 */
		public boolean mIsSelect=false;

	}

}
