/*
 * Holds the defaults each request starts from and the numeric event ids that identify request
 * kinds. A BaseRequest subclass gets mBaseUrl and method as per-instance fields and may switch
 * method through setMethod. It passes one of the EVE_ ids to its constructor, where it is kept as
 * eventType. HttpHandler later chooses the xUtils call from method alone.
 */
package com.valdarel.partbuilding.sdk.base.net;

import com.valdarel.partbuilding.sdk.base.app.Constants;

public class BaseRequestConstant {
	/**
	 * Copied from Constants.ApiBaseUrl when each request object is created; a subclass can
	 * overwrite it for its own instance.
	 */
	protected String mBaseUrl = Constants.ApiBaseUrl;
	/**
	 * Stays GET unless changed; HttpHandler sends GET with x.http().get and the other three values
	 * with x.http().post.
	 */
	protected HttpRequestMethod method = HttpRequestMethod.GET;
	
	/**
	 * HTTP handling modes a request can ask for; HttpHandler picks its call by comparing these
	 * constants, and getMethod exposes a lowercase label for each.
	 */
	public static enum HttpRequestMethod {
		GET("get"), POST("post"),MULTPOST("multipartpost"),DOWNLOAD("download");
		private String mMethod = null;

		private HttpRequestMethod(String method) {
			this.mMethod = method;
		}

		public String getMethod() {
			return this.mMethod;
		}
	}
	
  /**
   * Ids in the first group share the 0x00003 prefix but are listed out of numeric order
   * (0x00003011 comes after 0x00003018), so check the whole list for a free value before adding
   * one.
   */
  public static final int EVE_LOGIN = 0x00003001; //登录
  public static final int EVE_SAVE_MAIL = 0x00003002; // 收藏邮件
  public static final int EVE_CHIEF_JUDGE = 0x00003003; // 学习评分列表
  public static final int EVE_CHIEF_JUDGE_DETAIL = 0x00003004; // 学习评分详细
  public static final int EVE_LIST_DEPART = 0x00003005;// 查找上级部门
  public static final int EVE_SEARCH_MEMBER = 0x00003006;// 模糊查找部门人员
  public static final int EVE_GET_MAILPROMPT = 0x00003007;// 获取邮件,消息统计
  public static final int EVE_GET_MAIL = 0x00003008;// 获取邮件
  public static final int EVE_CHIEF_JUDGE_SUBMIT = 0x00003009;//提交学习评分开关
  
  
  public static final int EVE_THOUGHT_REQORT = 0x00003010;//思想汇报列表
  public static final int EVE_MEETING_SUBJECT_TYPE = 0x00003012; //查询会议主题类型
  public static final int EVE_MEETING_RECORD = 0x00003013; //查询会议记录
  public static final int EVE_MEETING_RECORD_DETAIL = 0x00003015; //获取会议通知详情
  public static final int EVE_MEETING_RECORD_INITIATESIGN = 0x00003016; //获取会议详情签到所需要的信息
  public static final int EVE_MEETING_RECORD_SIGN = 0x00003017; //签到
  public static final int EVE_MEETING_RECORD_SIGNEND = 0x00003018;//会议签退
  public static final int EVE_CONVERSATION_RECORD = 0x00003011;//谈心谈话记录
  public static final int EVE_GET_NOTICE = 0x00003014;//获取通知通告列表
  public static final int EVE_CONVERSATION_RECORD_DETAIL = 0x00003020;//谈心谈话记录详情  
  public static final int EVE_LIST_ALLDEPART = 0x00003019;//查询所有部门 
  public static final int EVE_GET_MEMBERBYDEPART = 0x00003021;//按照部门获取支部成员信息
  public static final int EVE_POSTFILEEVENT = 0x00003022;//提交文件到服务器
  public static final int EVE_GET_BIRTH = 0x00003023;//获取生日信息
  public static final int EVE_LIST_BANNER = 0x00003024;//获取轮播图列表
  public static final int EVE_SUBMIT_THOUGHT_REPORT = 0x00003025;//提交思想汇报
  public static final int EVE_THOUGHT_REQORT_DETAIL = 0x00003026;//获取思想汇报详情
  public static final int EVE_NEWS_LIST = 0x00003027;//获取所有支部的新闻列表
  public static final int EVE_GET_SCORE_LIST = 0x00003028;//获取所有支部积分排行
  public static final int EVE_GET_SCORE_RECORD = 0x00003029;//获取积分记录列表
  public static final int EVE_GET_MEMBER_DETAIL = 0x00003032;//获取人员详情
  
  
  
  /**
   * The second group lives in the 0x000300xx range, not the 0x00003xxx range above, so 0x00030030
   * and 0x00003030 are different values; no value in either group repeats.
   */
  public static final int EVE_SUBMIT_NEW_EXPERIENCE = 0x00030030;//添加心得感悟
  public static final int EVE_GET_EXPERIENCE_LIST = 0x00030031;//获取心得感悟列表
  public static final int EVE_GET_EXPERIENCE_DETAIL = 0x00030033;//获取心得感悟详情
  public static final int EVE_GET_APPINFO = 0x00030035;//获取App版本信息
  public static final int EVE_DOWNLOAD_APP = 0x00030036;//下载
  public static final int EVE_GET_REPORT_LIST = 0x00030037;//报告列表
  public static final int EVE_GET_REPORT_DETAIL = 0x00030038;//报告详情
  public static final int EVE_GET_SOCIAL_LIST = 0x00030039;//获取动态列表
  public static final int EVE_PRAISE = 0x00030042;//点赞
  public static final int EVE_CANCEL_PRAISE = 0x00030041;//取消点赞
  public static final int EVE_COMMENT_SUBMIT = 0x00030040;//评论
  public static final int EVE_DELETECOMMENT = 0x00030043;//删除评论
  public static final int EVE_DELETE = 0x00030044;//删除
  public static final int EVE_GET_TEST_LIST = 0x00030045;//获取测试列表
  public static final int EVE_GET_TEST_DETAIL = 0x00030046;//测试详情
  public static final int EVE_GET_QUEST_LIST = 0x00030047;//获取问卷列表
  public static final int EVE_GET_COURSE_LIST = 0x00030048;//获取课程列表
  public static final int EVE_GET_COURSE_LIST_DETAIL = 0x00030049;//课程详情
  public static final int EVE_SUBMIT_ANSWER = 0x00030050;//提交答案
  
  public static final int EVE_SORT_OWNSCORE = 0x00030051;//获取我的积分排名 
  public static final int EVE_CANCEL_PARISE = 0x00030052;//取消点赞获取下一步骤描述
  public static final int EVE_SET_PARISE = 0x00030053;//点赞
  public static final int EVE_GET_SIXACTION = 0x00030054;
  
  public static final int EVE_POST_UPDATEPASSWORD = 0x00030055;//修改密码
  public static final int EVE_GET_CONFIGINFO = 0x00030056;//获取阿里云配置信息
  public static final int EVE_GET_GETWORKLOGLIST = 0x00030058;//获取工作日志列表
  public static final int EVE_SUBMIT_WORK_LOG = 0x00030059;//发布工作日志
  public static final int EVE_POST_UPDATEPERSONALINFOMATION = 0x00030057;//修改个人信息
  
  
  
  public static final int EVE_GET_AID_LOGDETAIL = 0x00030062;//获取扶贫志详情
  
  public static final int EVE_GET_GETAIDLOGLIST = 0x00030060;//获取扶贫志列表
  public static final int EVE_SUBMIT_AID_LOG = 0x00030061;//提交扶贫志列表
  
  /**
   * Ids here are declared in swapped pairs (0x00030064 before 0x00030063), so declaration order
   * carries no meaning.
   */
  public static final int EVE_POST_UPLOAD_SITE = 0x00030064;//位置上报
  public static final int EVE_POST_SEARCH_REGION = 0x00030063;//获取所有用户地址信息
  
  public static final int EVE_POST_UPLOADVIDEOINFO = 0x00030066;//上传视频到服务器
  public static final int EVE_POST_MYLISTVIDEO = 0x00030065;//获取用户自己的视频信息
  public static final int EVE_POST_GETVDEIODETAIL = 0x00030067;//根据视频id获取视频详细信息
  public static final int EVE_POST_UPDATECHANNELID = 0x00030068;//更新频道id
  
  public static final int EVE_GET_BANNER_DETAIL = 0x00030069;//获取广告详情
  
  /**
   * These two ids are higher than 0x00030072 although declared before it, so the next free value
   * is after 0x00030080, not after the last line's value.
   */
  public static final int EVE_HOMELISTALLTAG = 0x00030079;//获取首页所有标签                            
  public static final int EVE_GETALLTAG = 0x00030080;//获取所有笔记标签         
  
  public static final int EVE_UPDATEVEDIOUSER = 0x00030070;//关注用户的id
  public static final int EVE_GETMYPUSHMSG = 0x00030071;//获取推送消息
  public static final int EVE_UPDATEPUSHMSGSTATUS = 0x00030072;//修改已读消息
}
