/*
 * Lets the user create a temporary conference through the ECDevice conference manager, then
 * reports the new room to a server. initView binds the views, wires the submit button to submit()
 * and lets the radio group update voiceMod. submit validates the name, builds an ECConferenceInfo
 * with buildConferenceInfoParams and calls createConference. On success the callback posts message
 * 4425 to the fragment's handler, and initHandler then POSTs an UpdateVedioInfoReq carrying
 * MEETINGRECORD_ID and the room JSON. A message 1068 whose object is an UploadVideoInfoRsp shows
 * the upload result and finishes the activity on success.
 */
package com.valdarel.partbuilding.im.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.valdarel.partbuilding.im.utils.ToastUtil;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.video.req.UpdateVedioInfoReq;
import com.valdarel.partbuilding.sdk.base.net.video.rsp.UploadVideoInfoRsp;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.yuntongxun.ecsdk.ECConferenceEnums;
import com.yuntongxun.ecsdk.ECConferenceInfo;
import com.yuntongxun.ecsdk.ECConferenceManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建会议室
 *
 */
public class CreatMeetingRoomFragment extends BaseBackFragment {
	// 会议类型
	private static int confMode = 1;
	/**
	 * These static values are shared by every instance and are not reassigned in this class;
	 * confMode, mediaType and autoClose go into createConference as fixed arguments.
	 */
	private static int autoClose = 0;
	private static String moderator = "";
	private static int inviteType = 2;
	/**
	 * Taken from mModuleInfo's child data in initView and sent with the upload request; it stays
	 * null when no module info is present.
	 */
	String MEETINGRECORD_ID;
	private static int mediaType = 1;
	TextView valdarelCreateMeetingRoomName;
	EditText valdarelCreateMeetingRoomNameEdit;
	TextView valdarelCreateMeetingRoomPwd;
	EditText valdarelCreateMeetingRoomPwdEdit;
	RadioButton valdarelCreateMeetingRoomRbOnly;
	RadioButton valdarelCreateMeetingRoomRbAll;
	RadioButton valdarelCreateMeetingRoomRbQuiet;
	RadioGroup valdarelCreateMeetingRoomRg;
	LinearLayout valdarelCreateMeetingRoomInput;
	TextView valdarelModifypwdEtModifypwdButton;
	/**
	 * Read only when submit builds the conference info, so whichever radio was checked last is the
	 * mode used.
	 */
	private ECConferenceEnums.ECConferenceVoiceMode voiceMod = ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_All;

	public static CreatMeetingRoomFragment newInstance() {

		Bundle args = new Bundle();

		CreatMeetingRoomFragment fragment = new CreatMeetingRoomFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.valdarel_create_meeting_room_fragment, container, false);
		// The returned unbinder is released in onDestroyView; the widgets themselves are looked up
		// manually with $ in initView.
		mUnbinder = ButterKnife.bind(this, mView);
		findBaseView(mView);
		initView(mView);
		return mView;
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
	}

	private void initView(View myview) {
		initFragmentTitle();
		hideRightBtnLayout();
		initButtonCallBack();
		if (mModuleInfo != null && mModuleInfo.getChildModuleData() != null) {
			// The child data is cast straight to String, so any other type would throw
			// ClassCastException here.
			MEETINGRECORD_ID = (String) mModuleInfo.getChildModuleData();
		}
		valdarelCreateMeetingRoomName = $(myview, R.id.valdarel_create_meeting_room_name);
		valdarelCreateMeetingRoomNameEdit = $(myview, R.id.valdarel_create_meeting_room_name_edit);
		valdarelCreateMeetingRoomPwd = $(myview, R.id.valdarel_create_meeting_room_pwd);
		valdarelCreateMeetingRoomPwdEdit = $(myview, R.id.valdarel_create_meeting_room_pwd_edit);
		valdarelCreateMeetingRoomRbOnly = $(myview, R.id.valdarel_create_meeting_room_rb_only);
		valdarelCreateMeetingRoomRbAll = $(myview, R.id.valdarel_create_meeting_room_rb_all);
		valdarelCreateMeetingRoomRbQuiet = $(myview, R.id.valdarel_create_meeting_room_rb_quiet);
		valdarelCreateMeetingRoomRg = $(myview, R.id.valdarel_create_meeting_room_rg);
		valdarelCreateMeetingRoomInput = $(myview, R.id.valdarel_create_meeting_room_input);
		valdarelModifypwdEtModifypwdButton = $(myview, R.id.valdarel_modifypwd_et_modifypwd_button);
		valdarelModifypwdEtModifypwdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// Each radio id maps to one voice mode; an id matching none of them leaves voiceMod
		// unchanged.
		valdarelCreateMeetingRoomRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.valdarel_create_meeting_room_rb_all) {
					voiceMod = ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_All;
				} else if (checkedId == R.id.valdarel_create_meeting_room_rb_only) {
					voiceMod = ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_OnlyBackground;
				} else if (checkedId == R.id.valdarel_create_meeting_room_rb_quiet) {
					voiceMod = ECConferenceEnums.ECConferenceVoiceMode.ECConferenceVoiceMode_None;
				}
			}
		});
	}

	private void submit() {
		IMUtil.hideSoftKeyboard(mActivity);
		String name = valdarelCreateMeetingRoomNameEdit.getText().toString().trim();
		// Only the first failing check is reported, in this order: empty, over 32 characters, then
		// IMUtil.isValidNormalAccount. For example, a 40-character name gets the length message
		// even if it also has illegal characters.
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showMessage("请输入会议名称");
		} else if (name.length() > 32) {
			ToastUtil.showMessage("您输入的房间名超过限制了");
		} else if (!IMUtil.isValidNormalAccount(name)) {
			ToastUtil.showMessage("您输入的房间名包含非法字符");
		} else {
			// The progress bar shown here is hidden in the create callback on every outcome.
			showProgressBar();
			ECConferenceInfo conferenceInfo = buildConferenceInfoParams(name);
			conferenceInfo.setPassword("");
			List<ConfMember> list = new ArrayList<>();
			ConfMember member = new ConfMember();
			member.account = CCPAppManager.getClientUser().getUserId();
			member.name = CCPAppManager.getClientUser().getUserName();
			list.add(member);
			JSONObject members = handlerJsonObject(list);
			// The maximum member count (8 from buildConferenceInfoParams) is passed twice,
			// followed by the name, both passwords and the fixed static settings.
			ECDevice.getECConferenceManager().createConference(conferenceInfo, conferenceInfo.getMaxMember(), conferenceInfo.getMaxMember(), name,
					conferenceInfo.getPassword(), conferenceInfo.getOwnerPassword(), confMode, 0,
					mediaType, 0, 0, 0, autoClose, new ECConferenceManager.OnCreateConferenceListener() {
						@Override
						public void onCreateConference(ECError reason, ECConferenceInfo ecConferenceInfo) {
							int errorCode = reason.errorCode;
							hideProgressBar();
							// 200 means success; 111007 and 111000 are shown as an unsupported
							// character in the room name; any other code is shown as a number.
							if (reason.errorCode == 200) {
								ToastUtil.showMessage("创建成功！");
								JSONObject jsonObject = JsonUtil.string2JsonObject("");
								JsonUtil.putString(jsonObject, "roomID", ecConferenceInfo.getConferenceId());
								JsonUtil.putString(jsonObject, "passWord", ecConferenceInfo.getPassword());
								// Posting through the handler moves the HTTP upload into
								// initHandler case 4425, which reads this object as the room JSON
								// with keys roomID and passWord.
								Message msg = new Message();
								msg.what = 4425;
								msg.obj = jsonObject;
								getHandler().sendMessage(msg);
							} else if (reason.errorCode == 111007 || reason.errorCode == 111000) {
								ToastUtil.showMessage("您输入的房间名称含有不支持类型符号");
							} else {
								ToastUtil.showMessage("创建会议失败,错误码" + reason.errorCode);
							}
						}
					});
		}
	}

	/**
	 * Holds one member for handlerJsonObject, which reads only account and name.
	 */
	public static class ConfMember {
		public String phoneNum;
		public String account;
		public String name;    // 被邀请的成员姓名.
	}

	// 将成员列表转换为会议成员JSON
	private static JSONObject handlerJsonObject(List<ConfMember> list) {
		// A null list yields null rather than an empty object.
		if (list == null)
			return null;
		JSONObject result = new JSONObject();
		JSONArray jsonMember = new JSONArray();
		// Each member becomes one entry with memberId, idType 2 and userName. For example, account
		// "u1" with name "A" gives {"members":[{"memberId":"u1","idType":2,"userName":"A"}]}. A
		// JSONException is printed and the object is returned without "members".
		try {
			for (int i = 0; i < list.size(); i++) {
				JSONObject jsonObject = new JSONObject();
				ConfMember m = list.get(i);
				jsonObject.put("memberId", m.account);
				jsonObject.put("idType", 2);
				String nickName = m.name;
                jsonObject.put("userName", nickName);
				jsonMember.put(jsonObject);
			}
			result.put("members", jsonMember);
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * Builds a temporary conference with empty passwords and room id, at most 8 members, fixed app
	 * data and the voice mode currently chosen by the radio group.
	 */
	private ECConferenceInfo buildConferenceInfoParams(String confName) {
		ECConferenceInfo conferenceInfo = new ECConferenceInfo();
		conferenceInfo.setConfName(confName);
		conferenceInfo.setOwnerPassword("");
		conferenceInfo.setPassword("");
		conferenceInfo.setAppData("网络会议");
		conferenceInfo.setConfRoomId("");
		conferenceInfo.setMaxMember(8);
		conferenceInfo.setVoiceMode(voiceMod);
		conferenceInfo.setConfType(ECConferenceEnums.ECConferenceType.ECConferenceType_Temporary);
		return conferenceInfo;
	}

	@Override
	protected void initButtonCallBack() {
		// Both the back icon and its surrounding layout finish the host activity; each is
		// null-checked because the base views may not exist in this layout.
		if (shopMineImgBackmenu != null)
			shopMineImgBackmenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mActivity != null) {
						mActivity.finish();
					}
				}
			});
		if (shopMineImgBackmenuLayout != null)
			shopMineImgBackmenuLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mActivity != null) {
						mActivity.finish();
					}
				}
			});
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mUnbinder != null) {
			mUnbinder.unbind();
		}
	}

	@Override
	public void initHandler(Message msg) {
		// Case 4425 sends the room data to the server; the progress bar is hidden on error, cancel
		// and finish.
		switch (msg.what) {
			case 4425: {
				JSONObject jsonObject = (JSONObject) msg.obj;
				UpdateVedioInfoReq reqEvent = new UpdateVedioInfoReq(MEETINGRECORD_ID, jsonObject);
				reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
				sendHttpMsg(reqEvent, new UploadVideoInfoRsp() {
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						hideProgressBar();
					}

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
						super.onCancelled(cex);
						hideProgressBar();
					}

					@Override
					public void onFinished() {
						super.onFinished();
						hideProgressBar();
					}
				});
			}
			break;
			case 1068: {
				hideProgressBar();
				// Only an UploadVideoInfoRsp is handled; on failure the server's message is shown,
				// or a string resource when that message is empty.
				if (msg.obj instanceof UploadVideoInfoRsp) {
					UploadVideoInfoRsp oRsp = (UploadVideoInfoRsp) msg.obj;
					if (oRsp.isOK()) {
						showToast("上报成功!");
						mActivity.finish();
					} else {
						String errMsg = oRsp.getResultMessage();
						if (StringUtils.isEmpty(errMsg)) {
							errMsg = getResources().getString(R.string.partbuidling_me_voice_meeting_getlistfail_str);
						}
						showToast(errMsg);
					}
				}
			}

			break;
		}

	}
}
