/*
 * Defines the contract a response object fulfils for HttpHandler: xUtils-style callbacks, two init
 * methods for string and file replies, and the state those fill in. msgno is set through setMsgno
 * and becomes the id of the Handler message. HttpHandler writes resultcode and resultmessage when
 * starting fails, flags onFinished, then posts the object. The Command_ constants are the values
 * meant for msgno.
 */
package com.valdarel.partbuilding.sdk.base.net;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 返回请求的结果数据的基类
 *
 */
public abstract class ResponseMsg {
	/**
	 * Payload slots filled by init in BaseResponseMsg according to the JSON type of data; a single
	 * parse of a new object sets at most one of them.
	 */
	protected JSONArray mDataArrayJson;
	protected JSONObject mDataJson;
	protected String mDataString;

	/**
	 * Called by HttpHandler after init(String) for GET and POST replies, so parsed fields are
	 * already available.
	 */
	public abstract void onSuccess(String result);

	public abstract void onError(Throwable ex, boolean isOnCallback);

	public abstract void onCancelled(Callback.CancelledException cex);

	/**
	 * Called after onFinished is set to true and before the response is posted to the Handler.
	 */
	public abstract void onFinished();


	public abstract void onWaiting();

	public abstract void onStarted();

	public abstract void onLoading(long total, long current, boolean isDownloading);

	public abstract void onSuccess(File result);

	/**
	 * For downloads HttpHandler calls this after onSuccess(File).
	 */
	public abstract void init(File result);
	
	public abstract void init(String result);

	/**
	 * Used as Message.what when HttpHandler posts this response; it is 0 until setMsgno is called.
	 */
	protected int msgno;
	protected boolean onFinished;
    /**
     * Starts empty; HttpHandler sets "-1" when starting the request fails and treats "-2" as an
     * expired token, and BaseResponseMsg accepts only "1" as success.
     */
    protected String resultcode = "";
    protected String resultmessage = "";// 返回结果描述
    
    /**
	 * 返回请求的结果代码,相应于每个事件名称
	 */
	public static final int Command_loginByUserInfo = 1001;
	public static final int Command_SaveMail = 1002;
	public static final int Command_ChiefJudge = 1003;
	public static final int Command_ChiefJudgeDetail = 1004;
	public static final int Command_ChiefJudgeDetailBegin = 1005;
	public static final int Command_ListDepart = 1006;
	public static final int Command_SearchMember = 1007;
	public static final int Command_GetMailPrompt= 1008;
	public static final int Command_GetMailHistory= 1009;
	public static final int Command_ChiefJudgeDetailBeginSubmit= 1010;
	public static final int Command_ThoughtReport= 1011;
	public static final int Command_ConversationRecord= 1012;
	public static final int Command_GetMeetingTypeList= 1013;
	public static final int Command_GetMeetingRecord= 1014;
	public static final int Command_Get_Notice= 1015;
	public static final int Command_GetMeetingRecondDetail= 1016;
	public static final int Command_GetMeetingRecondDetailInitiateSign= 1017;
	public static final int Command_GetMeetingRecondDetailSign= 1018;
	public static final int Command_GetMeetingRecondDetailSignEnd= 1019;
	public static final int Command_GetMeetingRecondFilePreview= 1020;
	public static final int Command_ListAllDepart= 1021;
	public static final int Command_ConversationRecordDetail= 1022;
	public static final int Command_MemberByDepart= 1023;
	public static final int Command_PostFile= 1024;
	public static final int Command_ListBanner= 1025;
	public static final int Command_SubmitThoughtReprot= 1026;
	public static final int Command_ThoughtReportDetail= 1027;
	public static final int Command_GetNewsList= 1028;
	public static final int Command_SubmitNewExperience= 1029;
	public static final int Command_GetExperienceList= 1030;
	public static final int Command_GetExperienceDetail= 1032;
	public static final int Command_GetMemberDetail= 1031;
	public static final int Command_UpdateHeadPic= 1033;
	public static final int Command_GetAppInfo= 1034;
	public static final int Command_DownLoadApp= 1035;
	public static final int Command_GetReportList= 1036;
	public static final int Command_GetReportDetail= 1037;
	public static final int Command_GetScoreList= 1085;
	public static final int Command_GetScoreRecord= 1086;
	public static final int Command_GetSocialList= 1038;
	public static final int Command_CommentSubmit= 1039;
	public static final int Command_CancelPraise= 1040;
	public static final int Command_Praise= 1041;
	public static final int Command_DeleteComment= 1042;
	public static final int Command_Delete= 1043;
	
	public static final int Command_GetTestList= 1044;
	public static final int Command_GetTestDetail= 1045;  //获取测试详情
	
	public static final int Command_GetQuestDetail= 1046;  //获取问卷列表
	
	public static final int Command_GetCourseList= 1047;  //获取课程
	
	public static final int Command_GetCourseListDetail= 1048;  //课程详情
	
	public static final int Command_SubmitAnswer= 1049;  //提交答案
	
	public static final int Command_SortOwnScore= 1050;  //获取个人积分
	
	public static final int Command_PariseScore= 1051;  //赞扬笔记可以获得积分
	
	public static final int Command_CancelParise= 1052;  //取消赞扬笔记扣除积分
	
	/**
	 * 1054 is declared before 1053; take a new code above the highest value, 1087, not from the
	 * last line.
	 */
	public static final int Command_GetSixaction= 1054;
	
	
	public static final int Command_ReportLearnRecord= 1053;  //上报学习阅读情况
	
	public static final int Command_UpdatePassword= 1056;  //修改密码
	
	
	public static final int Command_GetCofnigInfo= 1057;  //获取阿里云的配置信息
	public static final int Command_GetWorkLogList= 1059;  //获取工作日志列表
	public static final int Command_SubmitWorkLog= 1087;  //提交工作日志列表
	public static final int Command_UpdatePersonalInfomation= 1058;  //修改个人信息
	public static final int Command_GetWorkDetail= 1060;  //获取工作日志详情
	public static final int Command_GetAidLogList= 1061;  //获取扶贫志列表
	public static final int Command_SubmitAidLog= 1062;  //提交扶贫志列表
	public static final int Command_GetAidLogDetail= 1063;  //获取扶贫志详情
	public static final int Command_SearchRegionRsp= 1064;  //获取所有用户地址
	public static final int Command_UploadingSite= 1065;  //上传位置到服务器
	public static final int Command_ImLogin= 1066;  //登录聊天服务器，以便使用聊天功能
	
	public static final int Command_GetMyListVideo= 1067;  //获取用户自己的视频信息
	public static final int Command_UploadVideoInfo= 1068;  //上传视频信息
	public static final int Command_UpdateChannelID= 1070;  //更新频道id
	public static final int Command_GetVedioDetail= 1069;  //获取视频详情
	public static final int Command_findBannerById= 1071;  //获取banner详情
	
	public static final int Command_UpdateVedioUser= 1072;  //关注用户的id
	public static final int Command_getMyPushMsg= 1073;  //获取所有消息
	public static final int Command_updatePushMsgStatus= 1074;  //更改消息状态
	
	public static final int Command_listAllTag= 1084;  //获取标签
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	public void setMsgno(int msgno) {
		this.msgno = msgno;
	}
	public int getMsgno() {
		return this.msgno;
	}
	public void setResultCode(String resultCode) {
		this.resultcode = resultCode;
	}
	public String getResultCode() {
		return this.resultcode;
	}
	/**
	 * Set to true by HttpHandler just before onFinished() runs.
	 */
	public void setOnFinished(boolean onFinished) {
		this.onFinished = onFinished;
	}
	
	/**
	 * Overwritten by BaseResponseMsg from the reply's msg key, and by HttpHandler with a fixed
	 * text when the request cannot start.
	 */
	public void setResultMessage(String resultMessage) {
		this.resultmessage = resultMessage;
	}
	public String getResultMessage() {
		return this.resultmessage;
	}
	
	/**
	 * The base answer is always success; BaseResponseMsg replaces it with a check on resultcode.
	 */
	public boolean isOK(){
		return true;
	}
}
