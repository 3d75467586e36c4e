package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.BaseCallback;

import java.util.HashMap;
import java.util.List;

/**
 * Conference operations. Each request method takes a listener declared beside it, and the outcome
 * comes back through that listener together with an ECError. The int-returning methods report
 * directly instead, 0 meaning success as their docs state. Every nested listener extends
 * BaseCallback, and adding or renaming a method in any of them breaks every implementation.
 */
public interface ECConferenceManager {
	/**
	 * 设置会议事件监听器
	 */
	void setConferenceListener(OnConferenceListener listener);

	/**
	 * 创建会议
	 * 
	 * @param confInfo
	 *            会议信息【created no use】
	 * @param actualMaxMemberCnt
	 *            单个会议房间约定的最实际最大成员数，不能超过服务器链接的配置的限制
	 * @param maxMemberCnt
	 *            单个会议房间参会最大成员数
	 * @param confSubject
	 *            单个会议主题
	 * @param accessPwd
	 *            accessPwd 入会密码
	 * @param adminPwd
	 *            adminPwd 管理员密码
	 * @param confType
	 *            会议类型 2：即时会议，3：预约会议
	 * @param duration
	 *            0：持久会议，1：保留会议
	 * @param media_type
	 *            0x02：音频会议，0x03：视频会议，0x04：多人实时会，0x05：在线直播会议
	 * @param join_mode
	 *            0：当场会议 1：密码入会 2：验证模式入会 3：客户自定义入会
	 * @param speaker_mode
	 *            0：自由发言 1：一人讲 2：语音激励（按需发言）3：客户自定义规则
	 * @param record_mode
	 *            0：允许录制 1：不允许录制
	 * @param auto_close_mode
	 *            结束模式：空闲多久或无人主动关闭 1：16M保留房间的空闲超时时间单位 秒
	 * @param callback
	 *            OnCreateConferenceListener
	 */
	void createConference(ECConferenceInfo confInfo, int actualMaxMemberCnt, int maxMemberCnt, String confSubject, String accessPwd,
			String adminPwd, int confType, int duration, int media_type, int join_mode, int speaker_mode, int record_mode,
			int auto_close_mode, OnCreateConferenceListener callback);

	/**
	 * Result of createConference. mConfInfo comes back with the error; the confInfo argument to
	 * createConference is documented as unused.
	 */
	interface OnCreateConferenceListener extends BaseCallback {
		void onCreateConference(ECError error, ECConferenceInfo mConfInfo);
	}

	/**
	 * 取消会议信息
	 * 
	 * @param confInfo
	 *            会议信息【created no use】
	 * @param callBack
	 *            回调
	 */
	void deleteConference(ECConferenceInfo confInfo, OnDeleteConferenceListener callBack);

	/**
	 * 删除会议
	 * 
	 */
	interface OnDeleteConferenceListener extends BaseCallback {
		/**
		 * Only an ECError comes back and nothing names the deleted conference, so a caller running
		 * several deletes at once needs one listener instance per request.
		 */
		void onDeleteConference(ECError error);
	}

	/**
	 * 更新会议信息
	 * 
	 * @param confInfo
	 *            会议信息【created no use】
	 * @param callBack
	 *            回调
	 */
	void updateConference(ECConferenceInfo confInfo, int actualMaxMemberCnt, int maxMemberCnt, String confSubject, String accessPwd,
			String adminPwd, int confType, int duration, int media_type, int join_mode, int speaker_mode, int record_mode,
			OnUpdateConferenceListener callBack);

	/**
	 * 更新会议回调
	 * 
	 */
	interface OnUpdateConferenceListener extends BaseCallback {
		/**
		 * Carries only the error. Unlike createConference, no conference info is returned, so
		 * callers wanting the new state fetch it with getConference.
		 */
		void onUpdateConference(ECError error);
	}

	/**
	 * 获取会议信息
	 * 
	 * @param confId
	 *            会议ID
	 * @param callBack
	 *            回调
	 */
	void getConference(String confId, OnGetConferenceListener callBack);

	/**
	 * 获取会议回调
	 * 
	 */
	interface OnGetConferenceListener extends BaseCallback {
		void onGetConference(ECError error, ECConferenceInfo conferenceInfo);
	}

	/**
	 * 更新历史会议记录信息
	 * 
	 * @param confInfo
	 *            会议信息【created no use】
	 * @param callBack
	 *            回调
	 */
	void updateHistoryConference(ECConferenceInfo confInfo, OnUpdateiHistoryConferenceListener callBack);

	/**
	 * 更新历史会议回调
	 *
	 */
	interface OnUpdateiHistoryConferenceListener extends BaseCallback {
		/**
		 * Implementers must override this method name exactly as spelled; changing it breaks every
		 * existing listener.
		 */
		void onUpdateiHistoryConference(ECError error);
	}

	/**
	 * 查询会议配置
	 * 
	 * @param callBack
	 *            回调
	 */
	void conferenceGetAppSetting(OnConferenceGetAppSettingListener callBack);

	/**
	 * 获取会议相关设置回调
	 * 
	 */
	interface OnConferenceGetAppSettingListener extends BaseCallback {
		void onConferenceGetAppSetting(ECError error, ECConferenceAppSettingInfo appSettingInfo);
	}

	/**
	 * 从满足条件的会议列表
	 * 
	 * @param condition
	 *            查询条件
	 * @param filter
	 *            过滤的会议列表支持：roomNo，subject，password，startTime，startTimeBegin，startTimeEnd，confState，pageSize，pageNo
	 *            支持：confNo或userData只有一个时有效
	 * @param callBack
	 *            回调
	 */
	void getConferenceListWithCondition(ECConferenceCondition condition, ECConferenceFilterInfo filter, OnGetConferenceListWithCondition callBack);

	/**
	 *
	 * 获取模糊查询会议信息
	 *
	 */
	interface OnGetConferenceListWithCondition extends BaseCallback {
		/**
		 * Shared by getConferenceListWithCondition and getHistoryConferenceListWithCondition. The
		 * callback does not say which query produced roomList, so use separate listener instances
		 * when both run at once. The method name repeats the interface name, capital O included.
		 */
		void OnGetConferenceListWithCondition(ECError error, List<ECConferenceInfo> roomList);
	}

	/**
	 * 获取历史会议列表
	 * 
	 * @param filterStartTime
	 *            查询会议开始时间
	 * @param filterEndTime
	 *            查询会议结束时间
	 * @param pageSize
	 *            PageSize
	 * @param pageNo
	 *            pageNo
	 * @param filter
	 *            过滤筛选条件
	 * @param callBack
	 *            回调
	 */
	void getHistoryConferenceListWithCondition(String filterStartTime, String filterEndTime, int pageSize, int pageNo,
			ECConferenceFilterInfo filter, String conference, OnGetConferenceListWithCondition callBack);

	/**
	 * 获取会议房间列表
	 * 
	 * @param accountInfo
	 *            成员信息
	 * @param startTime
	 *            开始时间
	 * @param callBack
	 *            回调
	 */
	void getConferenceRoomList(ECAccountInfo accountInfo, String startTime, OnGetConferenceRoomListListener callBack);

	/**
	 *
	 * 获取会议房间列表回调
	 *
	 */
	interface OnGetConferenceRoomListListener extends BaseCallback {
		void onGetConferenceRoomList(ECError error, List<ECConferenceRoomInfo> roomList);
	}

	/**
	 * 获取会议成员返回接口
	 */
	interface OnGetMembersListener extends BaseCallback {
		/**
		 * Shared by getMemberListOfConference, getHistoryMemberListOfConference and getMember.
		 * Despite its name, roomList holds ECConferenceMemberInfo entries, not rooms.
		 */
		void onGetMember(ECError error, List<ECConferenceMemberInfo> roomList);
	}

	/**
	 * 获取会议成员列表
	 * 
	 * @param conferenceId
	 *            会议ID
	 * @param filter
	 *            支持：memberRole，memberNo，pageSize，pageNo
	 * @param callBack
	 *            回调
	 */
	void getMemberListOfConference(String conferenceId, ECConferenceFilterInfo filter, OnGetMembersListener callBack);

	/**
	 * 获取历史会议成员列表
	 * 
	 * @param confId
	 *            会议ID
	 * @param accountInfo
	 *            成员账号
	 * @param pageNo
	 *            pageNo
	 * @param filter
	 *            支持：memberRole，memberNo，pageSize，pageNo
	 * @param callBack
	 *            回调
	 */
	void getHistoryMemberListOfConference(String confId, String accountInfo, int pageNo, ECConferenceFilterInfo filter, OnGetMembersListener callBack);

	/**
	 * 获取待邀请会议成员
	 * 
	 * @param accountInfo
	 *            成员信息
	 * @param memberNumber
	 *            成员memberNumber
	 * @param callBack
	 *            回调
	 */
	void getMember(ECAccountInfo accountInfo, String memberNumber, OnGetMembersListener callBack);

	/**
	 * 更新成员角色
	 * 
	 * @param members
	 *            成员信息
	 * @param conferenceId
	 *            会议ID
	 * @param callBack
	 *            回调
	 */
	void updateMember(ECConferenceMemberInfo members, String conferenceId, OnUpdateMemberListener callBack);

	/**
	 * 更新成员角色
	 * 
	 */
	interface OnUpdateMemberListener extends BaseCallback {
		void onUpdateMember(ECError error);
	}

	/**
	 * 邀请成员参会
	 * 
	 * @param members
	 *            被邀请的会议成员
	 * @param confId
	 *            会议ID
	 * @param media_type
	 *            会议媒体类型
	 * @param reason
	 *            邀请信息
	 * @param callBack
	 *            回调
	 */
	void inviteMembers(List<ECConferenceMemberInfo> members, String confId, int media_type, String reason, OnInviteMemberListener callBack);

	interface OnInviteMemberListener extends BaseCallback {
		/**
		 * One error covers the whole members list; no per-member result is returned.
		 */
		void onInviteMembers(ECError error);
	}

	/**********************以下为需要管理员权限才能使用*************************/

	/**
	 * 将会议成员剔出会议
	 * 
	 * @param member
	 *            成员信息
	 * @param reason
	 *            请求原因
	 * @param confId
	 *            大会ID
	 * @param callBack
	 *            回调
	 */
	void kickMembers(List<ECConferenceMemberInfo> member, String confId, String reason, OnKickMemberListener callBack);

	/**
	 * 将会议成员剔出会议
	 * 
	 * @param member
	 *            成员信息
	 * @param reason
	 *            请求原因
	 * @param confId
	 *            大会号码
	 * @param groupId
	 *            讨论组号码
	 * @param callBack
	 *            回调
	 */
	void kickMembers(List<ECConferenceMemberInfo> member, String confId, String reason, String groupId, OnKickMemberListener callBack);

	/**
	 * 踢出成员请求回调
	 */
	interface OnKickMemberListener extends BaseCallback {
		/**
		 * Both kickMembers overloads, with and without groupId, report here, and one error covers
		 * the whole member list.
		 */
		void onKickMembers(ECError error);
	}

	/**
	 * 设置会议录制和暂停
	 * 
	 * @param confNo
	 *            会议号码
	 * @param requestInfo
	 *            请求当事人带有权限的信息
	 * @param action
	 *            请求的操作 0：开始会议录制，1：停止会议录制，2：暂停会议录制，3：重启会议录制
	 * @param callBack
	 *            回调
	 */
	void conferenceRecord(String confNo, List<ECConferenceMemberInfo> requestInfo, ECConferenceEnums.ECRecordAction action,
			OnConferenceRecordListener callBack);

	/**
	 * 设置会议录制和暂停
	 */
	interface OnConferenceRecordListener extends BaseCallback {
		/**
		 * Only the error returns; the ECRecordAction sent is not echoed, so a listener serving
		 * several actions cannot tell them apart.
		 */
		void onConferenceRecord(ECError error);
	}

	/**
	 * 视频会议RTP视频流控制
	 * 
	 * @param confNo
	 *            会议号码
	 * @param member
	 *            控制操作人
	 * @param media_action
	 *            请求的操作 3：RTP的视频流请求开始，4：RTP的视频流停止
	 * @param media_require_hard_ssrc
	 *            RTP硬件流视频控制0：视频开始请求后系统自行录制，1：视频开始请求后暂停录制不接收数据
	 * @param media_require_soft_ssrc
	 *            RTP软件流视频控制0：视频开始请求后系统自行录制，1：视频开始请求后暂停录制不接收数据
	 * @param callBack
	 *            回调
	 */
	void conferenceMediaControl(ECConferenceEnums.ECControlMediaAction media_action, String confNo, int media_require_hard_ssrc,
			int media_require_soft_ssrc, List<ECConferenceMemberInfo> member, OnConferenceMediaControlListener callBack);

	/**
	 * 音视频控制
	 */
	interface OnConferenceMediaControlListener extends BaseCallback {
		/**
		 * Only the error returns; the ECControlMediaAction sent is not echoed, so a listener
		 * serving start and stop cannot tell which finished.
		 */
		void onConferenceMediaControl(ECError error);
	}

	/**
	 * 音频会议中播放音频
	 * 
	 * @param conferenceNo
	 *            会议号码
	 * @param sendBy
	 *            成员账号
	 * @param playType
	 *            播放类型
	 * @param audioPath
	 *            音频文件路径
	 * @param callBack
	 *            回调
	 */
	void conferenceAudioPlay(String conferenceNo, String sendBy, int playType, String audioPath, OnConferenceAudioPlayListener callBack);

	/**
	 * 音频会议音频直接播放
	 */
	interface OnConferenceAudioPlayListener extends BaseCallback {
		/**
		 * backInfo is a raw HashMap with no declared key or value types, so readers cast whatever
		 * they take out.
		 */
		void onConferenceAudioPlay(ECError error, HashMap backInfo);
	}

	/**
	 * 向会议创建者发送命令
	 * 
	 * @param confNo
	 *            会议号
	 * @param isAll
	 *            true 表示向会议所有成员发送，false 表示向sentBy+notify 成员发送
	 * @param notify
	 *            接收着号码
	 * @param cmdBody
	 *            命令内容
	 * @param callBack
	 *            回调
	 */
	void confserenceSendCmd(String confNo, boolean isAll, String notify, String cmdBody, OnConferenceSendCmdListener callBack);

	/**
	 * 向会议创建者发送命令
	 */
	interface OnConferenceSendCmdListener extends BaseCallback {
		void onConferenceSendCmd(ECError error);
	}

	/**
	 * 锁定会议,目前SDK不直接控制会议的入会，由自己服务器决定会议的最终入会人
	 * 
	 * @param roomNo
	 *            房间ID
	 * @param mode
	 *            默认为0：自由聊天
	 * @param callback
	 *            OnLockConferenceListener
	 */

	void lockConference(String roomNo, int mode, OnLockConferenceListener callback);

	interface OnLockConferenceListener extends BaseCallback {
		void onLockConference(ECError error);
	}


	/**
	 * 加入语音会议请求
	 * 
	 * @param callback
	 *            OnJoinOrQuitConferenceListener
	 */
	void joinConference(ECConferenceJoinInfo mJoinRoomInfo, int joinMode, int callType, OnJoinOrQuitConferenceListener callback);

	/**
	 * 加入或退出语音房间回调
	 */
	interface OnJoinOrQuitConferenceListener extends BaseCallback {
		/**
		 * One callback type serves both joinConference and quitConference; the listener instance
		 * passed is the only way to tell which request finished.
		 */
		void onJoinOrQuitConference(ECError error, ECConferenceInfo joinRoomInfo);
	}

	/**
	 * 退出语音房间请求接口
	 * 
	 * @param roomNo
	 *            房间ID
	 * @param callback
	 *            OnJoinOrQuitConferenceListener
	 */
	void quitConference(String roomNo, OnJoinOrQuitConferenceListener callback);


	/**
	 * SDK中设置当前设备音频语音优先发送（即当前设备仅发送音频，不发送视频）
	 * 
	 * @param roomNo
	 *            房间ID
	 * @param callback
	 *            OnPublishVoiceInConferenceListener
	 */
	void publishVoiceInConference(String roomNo, int type, OnPublishVoiceInConferenceListener callback);

	/**
	 * 代表会议中语音发布成功回调接口
	 */
	interface OnPublishVoiceInConferenceListener extends BaseCallback {
		void onPublishVoiceInConference(ECError error);
	}

	/**
	 * 取消语音发布
	 * 
	 * @param roomNo
	 *            房间ID
	 * @param callback
	 *            OnCancelPublishVoiceInConferenceListener
	 */
	void cancelVoiceInConference(String roomNo, int type, OnCancelPublishVoiceInConferenceListener callback);

	/**
	 * 取消发布语音
	 */
	interface OnCancelPublishVoiceInConferenceListener extends BaseCallback {
		void onCancelPublishVoiceInConference(ECError error);
	}

	/**
	 * 会议中发布视频
	 * 
	 * @param roomNo
	 *            房间ID
	 * @param callback
	 *            OnPublishVideoInConferenceListener
	 */
	void publishVideoInConference(String roomNo, OnPublishVideoInConferenceListener callback);

	/**
	 * 代表会议中视频发布成功回调接口
	 */
	interface OnPublishVideoInConferenceListener extends BaseCallback {
		/**
		 * Note the doubled On in the method name. Implementations must override it exactly as
		 * spelled.
		 */
		void onOnPublishVideoInConference(ECError error);
	}

	/**
	 * 取消发布视频
	 * 
	 * @param roomNo
	 *            房间ID
	 * @param callback
	 *            OnCancelPublishVideoInConferenceListener
	 */
	void cancelVideoInConference(String roomNo, OnCancelPublishVideoInConferenceListener callback);

	/**
	 * 代表会议中取消发布视频回调接口
	 */
	interface OnCancelPublishVideoInConferenceListener extends BaseCallback {
		void onCancelPublishVideoInConference(ECError error);
	}

	/**
	 * 申请发布屏幕分享
	 * 
	 * @param roomNo
	 *            房间ID
	 * @param callback
	 *            OnShareScreenInConferenceListener
	 */
	void shareScreenInConference(String roomNo, OnShareScreenInConferenceListener callback);

	/**
	 * 代表会议中屏幕分享成功回调接口
	 */
	interface OnShareScreenInConferenceListener extends BaseCallback {
		void onShareScreenInConference(ECError error);
	}

	/**
	 * 取消发布屏幕分享
	 * 
	 * @param roomNo
	 *            房间ID
	 * @param callback
	 *            OnStopShareScreenInConferenceListener
	 */
	void stopScreenInConference(String roomNo, OnStopShareScreenInConferenceListener callback);

	/**
	 * 取消屏幕分享
	 */
	interface OnStopShareScreenInConferenceListener extends BaseCallback {
		void onStopShareScreenInConference(ECError error);
	}

	/*
	 * *************** 会议中成员视频流控制 *******************
	 */

	/**
	 * 订阅成员的视频数据
	 * @param videoInfo
	 *            被订阅人成员信息
	 * @param callback
	 *            onRequestMemberVideo 返回订阅结果
	 */
	void requestMemberVideo(ECConferenceVideoInfo videoInfo, OnRequestMemberVideoListener callback);

	/**
	 * 申请视频回调(扩展接口)
	 */
	interface OnRequestMemberVideoListener extends BaseCallback {
		void onRequestMemberVideo(ECError error);
	}

    /**
     * 停止接收指定成员的音视频直播数据
     *
     * @param videoInfo  被设置的目的成员信息（成员名称或RTPSSRC必选其一，software_ssrc&hardware_ssrc为RTP音视频同步信息，不用可设空值）
     * @param callback  onStopMemberVideo 返回取消订阅结果
     */
	void stopRequestMemberVideo(ECConferenceVideoInfo videoInfo, OnStopMemberVideoListener callback);

	/**
	 * 取消订阅视频回调(扩展接口)
	 */
	interface OnStopMemberVideoListener extends BaseCallback {
		void onStopMemberVideo(ECError error);
	}


	/**
	 * 重设订阅指定成员的硬件流与软件流分辨率
	 *
	 * @param videoInfo  被设置的目的成员信息(软件流使用1080P，硬件流使用720P，特殊定制)
	 * @return 0表示成功
	 */
	int resetMemberVideoSSRC(ECConferenceVideoInfo videoInfo);

	/***************************************
	 *** 以下为音视频对接，暂不对外开发 ***
	 ***************************************/

	/**
	 * 根据成员名称请求指定成员的语音SSRC信息，在对接音视频时调用,暂时不对外开发
	 *
	 * @param videoInfo  被设置的目的成员信息
	 * @return 0表示成功
	 */
	int requestMemberVideoSSRC(ECConferenceVideoInfo videoInfo);

	/**
	 * 根据成员名称停止请求指定成员的语音SSRC信息，在对接音视频时调用,暂时不对外开发
	 *
	 * @param videoInfo  被设置的目的成员信息
	 * @return 0表示成功
	 */
	int stopRequestMemberVideoSSRC(ECConferenceVideoInfo videoInfo);

	/**
	 * 更新成员的硬件流SSRC信息，在对接音视频时调用,暂时不对外开发
	 * 如取分辨率为720P的视频，设置为HardwareSSRC即可，设置成功后，SDK会在onReceivedConferenceNotification事件中报告调整结果
	 *
	 * @param videoInfo  被设置的目的成员信息
	 */
	void resetMemberVideo(ECConferenceVideoInfo videoInfo);

	/**
	 * 设置是否讲指定成员的音视频RTP数据Dump到磁盘上，在对接音视频时调用,暂时不对外开发
	 * 如取分辨率为720P的视频，设置为HardwareSSRC即可，设置成功后，SDK会在onReceivedConferenceNotification事件中报告调整结果
	 *
	 * @param videoInfo  被设置的目的成员信息
	 * @param dumpPath  音视频Dump的文件根目录
	 * @return 0表示成功
	 */
	int startMemberRtpDump(ECConferenceVideoInfo videoInfo, String dumpPath);

	/**
	 * 停止接收指定成员的音视频RTP数据，在对接音视频时调用,暂时不对外开发
	 * 如取分辨率为720P的视频，设置为HardwareSSRC即可，设置成功后，SDK会在onReceivedConferenceNotification事件中报告调整结果
	 *
	 * @param videoInfo  被设置的目的成员信息
	 * @return 0表示成功
	 */
	int stopMemberRtpDump(ECConferenceVideoInfo videoInfo);

	/**
	 * 开启白板共享，广播接口，成员进入会议后调用
	 *
	 * @param confNo 会议ID
	 * @param meetingname 白板ID
	 * @param callBack 结果回调
	 */
	void startWhiteboardSharing(String confNo, String meetingname, OnStartOrStopWhiteboardListener callBack);

	/**
	 * 开启或停止白板共享回调
	 */
	interface OnStartOrStopWhiteboardListener extends BaseCallback {
		/**
		 * Shared by startWhiteboardSharing and stopWhiteboardSharing; use distinct listener
		 * instances to tell start results from stop results.
		 */
		void onStartOrStop(ECError error);
	}

	/**
	 * 取消白板共享，广播接口，仅会议创建者可调用该接口
	 *
	 * @param confNo 会议ID
	 * @param meetingname 白板ID
	 * @param callBack 结果回调
     */
	void stopWhiteboardSharing(String confNo, String meetingname, OnStartOrStopWhiteboardListener callBack);

	/**
	 * 创建会议摘要
	 *
	 * @param confId 会议Id
	 * @param isHistory 是否是历史会议
	 * @param confAbstract 会议摘要
	 * @param callBack 创建会议摘要返回
     */
	void updateConferenceAbstract(String confId, boolean isHistory, ECConfAbstract confAbstract, OnUpdateConferenceAbstractListener callBack);

	/**
	 * 更新会议摘要返回
	 *
	 */
	interface OnUpdateConferenceAbstractListener extends BaseCallback {
		void onUpdateConferenceAbstract(ECError error, ECConfAbstract confAbstract);
	}

	/**
	 * 获取会议摘要列表
	 *
	 * @param confId 会议Id
	 * @param isHistory 是否是历史会议
	 * @param filter 过滤筛选条件
	 * @param callBack 回调
     */

	void getConferenceAbstractList(String confId, boolean isHistory, ECConferenceFilterInfo filter, OnGetConferenceAbstractListListener callBack);

	/**
	 * 获取会议摘要返回
	 */

	interface OnGetConferenceAbstractListListener extends BaseCallback {
		void onGetConferenceAbstractList(ECError error, List<ECConfAbstract> confAbstractList);
	}

	/**
	 * 删除会议摘要
	 *
	 * @param confId 会议ID
	 * @param isHistory 是否是历史会议
	 * @param abstractIdList 需要删除的会议摘要ID
	 * @param callBack 回调
     */
	void deleteConferenceAbstract(String confId, boolean isHistory, List<String> abstractIdList, OnDeleteConferenceAbstractListener callBack);

	/**
	 * 删除会议摘要返回
	 */

	interface OnDeleteConferenceAbstractListener extends BaseCallback {
		/**
		 * Only the error returns; there is no per-ID outcome for the abstractIdList sent.
		 */
		void onDeleteConferenceAbstract(ECError error);
	}

	/**
	 * 拒绝会议邀请
	 *
	 * @param confId 拒绝邀请的会议Id
	 * @param inviter 邀请人
	 * @param callBack 结果回调
     */
	void rejectConferenceInvitation(String confId, String inviter, OnRejectInvitationListener callBack);

	/**
	 * 拒绝会议邀请
	 *
	 * @param confId 拒绝邀请的会议Id
	 * @param inviter 邀请人
	 * @param reason 拒绝原因
	 * @param callBack 结果回调
     */
	void rejectConferenceInvitation(String confId, String inviter, String reason, OnRejectInvitationListener callBack);

	/**
	 * 拒绝会议邀请结果返回
	 */

	interface OnRejectInvitationListener extends BaseCallback {
		/**
		 * Both rejectConferenceInvitation overloads, with and without a reason, report here.
		 */
		void onRejectResult(ECError error);
	}
}
