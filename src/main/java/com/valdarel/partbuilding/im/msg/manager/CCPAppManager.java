/*
 * Holds the app-wide Context, package name and current chat user in static fields, and starts the
 * IM screens: chat, file or video preview, image gallery, location detail and voice or video
 * calls. It also sends a few app broadcasts. setContext has to run before the broadcast senders
 * and preference helpers, because they read mContext and pkgName. Screens are opened either
 * through ARouter paths or explicit Intents. Starting a call also writes the call details into
 * static state on VoIPCallHelper and VoiceMeetingService, which the call screens share.
 */
package com.valdarel.partbuilding.im.msg.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.contacts.manager.database.ContactSqlManager;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.activity.VideoActivity;
import com.valdarel.partbuilding.im.activity.VoIPCallActivity;
import com.valdarel.partbuilding.im.fragment.VideoPlayFullScreenFragment;
import com.valdarel.partbuilding.im.msg.bean.message.ViewImageInfo;
import com.valdarel.partbuilding.im.msg.imagepreview.ImageGralleryPagerActivity;
import com.valdarel.partbuilding.im.msg.sdkcore.VoIPCallHelper;
import com.valdarel.partbuilding.im.msg.sdkcore.VoiceMeetingService;
import com.valdarel.partbuilding.im.msg.user.ClientUser;
import com.valdarel.partbuilding.im.msg.utils.MimeTypesTools;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.valdarel.partbuilding.im.utils.LogUtil;
import com.valdarel.partbuilding.im.utils.ToastUtil;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.im.ECLocationMessageBody;

import java.io.File;
import java.util.ArrayList;

/**
 * App管理<br>
 *
 */
public class CCPAppManager {

	/**
	 * The signed-in IM user; public, so it can be replaced directly as well as through
	 * setClientUser.
	 */
	public static  ClientUser mClientUser;
	/**
	 * Stays null until setContext is called; getSharePreference returns null in that case.
	 */
	private static Context mContext = null;


	/**
	 * Filled by setContext from the context's package name and used to build the preference file
	 * name.
	 */
	public static String pkgName = "";

	public static ClientUser getClientUser() {
		if(mClientUser != null) {
			return mClientUser;
		}
		return null;
	}

	public static void setClientUser(ClientUser clientUser) {
		mClientUser = clientUser;
	}

	/**
	 * 获取APP上下文
	 * @return
	 */
	public static Context getContext() {
		return mContext;
	}

	/**
	 * 设置app上下文
	 * @param context
	 */
	public static void setContext(Context context) {
		mContext = context;
		// The context must be non-null here; the package name is cached so getPackageName and
		// getSharePreferenceName can read it without the context.
		pkgName = context.getPackageName();
	}

	public static String getPackageName() {
		return pkgName;
	}

	public static void setPversion(int pversion) {
		// Does nothing while no user is set, so a version set before setClientUser is dropped.
		if(mClientUser != null) {
			mClientUser.setpVersion(pversion);
		}
	}


	public static void startChattingAction2(Context ctx, String peerName,
			String chatType) {
		// Delegates with clearTop set to false.
		startChattingAction2(ctx, peerName, chatType, false);
	}

	public static void startChattingAction2(Context ctx, String peerName,
			String chatType, boolean clearTop) {
	}

	public static void sendRemoveMemberBR() {
		Intent intent = new Intent("com.valdarel.partbuilding.removemember");
		// getContext returns null before setContext, so this call then throws a
		// NullPointerException.
		getContext().sendBroadcast(intent);
	}

	public static SharedPreferences getSharePreference() {
		// Opens a private preference file named after the package, for example package "a.b" gives
		// "a.b_preferences".
		return mContext != null ? mContext.getSharedPreferences(getSharePreferenceName(), Context.MODE_PRIVATE) : null;
	}

	public static String getSharePreferenceName() {
		return pkgName + "_preferences";
	}

	/**
	 * 启动聊天窗口
	 * @param ctx
	 * @param chatter
	 * @param peerName
	 */
	public static void startChattingAction(Context ctx, String chatter,
			String peerName) {
		MemberInfo member;
		// Peer chats build a MemberInfo from the given id and name without a lookup. Other chats
		// read the contact database and fall back to the same minimal MemberInfo when no contact
		// is stored.
		if(IMUtil.isPeerChat(chatter)) {
			member = new MemberInfo();
			member.setUSER_ID(chatter);
			member.setUSER_NAME(peerName);
		}else {
			member = ContactSqlManager.getInstance().getContact(chatter);
			if(member == null){
				member = new MemberInfo();
				member.setUSER_ID(chatter);
				member.setUSER_NAME(peerName);
			}
		}
		// The chat route receives both the raw id and the resolved member.
		ARouter.getInstance().build("/im/partbuilding/message/chat").withString("user_id",chatter).withObject("MemberInfo",member).navigation();
	}

	/**
	 * 成员添加广播
	 * @param member
     */
	public static void sendAddBR(com.yuntongxun.ecsdk.im.ECGroupMember member) {
		Intent intent = new Intent("com.valdarel.partbuilding_INTENT_ACTION_ADD_GROUP_MEMBER");
		// Receivers read the added group member from the "addmember" extra.
		intent.putExtra("addmember", member);
		getContext().sendBroadcast(intent);

	}

	/**
	 * 转移群管理员广播
	 */
	public static void sendChangeAdminBR() {
		Intent intent = new Intent("com.valdarel.partbuilding_INTENT_ACTION_CHANGE_ADMIN");
		getContext().sendBroadcast(intent);
	}


	/**
	 * 打开文件
	 * @param ctx
	 * @param filePath
	 * @param type
     */
	public static void doViewFilePrevieIntent(Context ctx, String filePath , ECMessage.Type type) {
		try {
			// Videos play in the app's own player. The path goes through a static field set before
			// navigation, because the route carries no path argument.
			if(type == ECMessage.Type.VIDEO) {
				VideoPlayFullScreenFragment.videoPath = filePath;
				ARouter.getInstance().build("/im/partbuilding/video/play").navigation();
			}else {
				Intent i = new Intent();
				// NEW_TASK lets the view Intent start from a non-Activity context.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setAction(Intent.ACTION_VIEW);
				String mimeType = null;
				mimeType = MimeTypesTools.getMimeType(ctx, filePath);
                File f = new File(filePath);
                if (f == null) {
                    return;
                }
				Uri uri= null;
				// From Android 7.0 on, file URIs cannot be passed to other apps. A FileProvider
				// content URI with authority package + ".file_provider" and a read grant is used
				// there instead.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
					i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".file_provider", f);
					ctx.grantUriPermission(ctx.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}else{
					uri = Uri.fromFile(f);
				}

                if (uri != null) {
                    i.setDataAndType(uri, mimeType);
                    ctx.startActivity(i);
                }
			}
		} catch (Exception e) {
			// Any failure is shown as a toast and logged instead of being thrown. This includes
			// having no app for the MIME type, or the file lying outside the FileProvider paths.
			e.printStackTrace();
			ToastUtil.showMessage("手机上无可打开此格式的app");
			LogUtil.e(LogUtil.getLogUtilsTag(CCPAppManager.class), "do view file error " + e.getLocalizedMessage());
		}

	}


	/**
	 * 打开图片预览
	 * @param ctx
	 * @param index
	 * @param urls
	 * @param mMsgId
     */
	public static void startChattingImageViewAction(Context ctx, int index, ArrayList<ViewImageInfo> urls ,String mMsgId ) {
		// The gallery opens at the given index within the image list; the message id is passed
		// along as image_urls_id.
		Intent it = new Intent(ctx, ImageGralleryPagerActivity.class);
		it.putExtra("image_index", index);
		it.putParcelableArrayListExtra("image_urls", urls);
		it.putExtra("image_urls_id", mMsgId);
		// ctx must be an Activity for the transition cast that follows; otherwise a
		// ClassCastException is thrown after the gallery has already started.
		ctx.startActivity(it);
		((Activity) ctx).overridePendingTransition(R.anim.valdarel_scale_in, 0);
	}


	public static void startShowBaiDuMapAction(Context mContext, ECMessage iMessage) {
		if(iMessage != null && mContext != null) {
			// The message body must be an ECLocationMessageBody; its title is passed as the
			// address.
			ECLocationMessageBody body = (ECLocationMessageBody) iMessage.getBody();

			ARouter.getInstance().build("/partbuilding/valdarel/location/detail")
					.withDouble("locationtdetaillat", body.getLatitude())
					.withDouble("locationtdetaillng", body.getLongitude())
					.withString("locationtdetailaddress", body.getTitle())
					.navigation();

		}
	}

	/**
	 * 语音/视频呼叫
	 * @param ctx
	 * @param callType
	 * @param nickname
	 * @param contactId
	 * @param isCallbackCall		是CallBack？
	 */
	public static void callVoIPAction(Context ctx,com.yuntongxun.ecsdk.ECVoIPCallManager.CallType callType  ,
			String  nickname ,String contactId , boolean isCallbackCall) {
		// Starts with the voice-call screen, and video calls swap in VideoActivity. The
		// VoIPCallHelper flag records which kind of call is being handled.
		Intent it = new Intent(ctx, VoIPCallActivity.class);
		if(callType == ECVoIPCallManager.CallType.VIDEO) {
			it = new Intent(ctx, VideoActivity.class);
			VoIPCallHelper.mHandlerVideoCall = true;
		}else {
			VoIPCallHelper.mHandlerVideoCall = false;
		}
		it.putExtra("com.valdarel.partbuilding.VoIP_CALL_NAME", nickname);
		it.putExtra("com.valdarel.partbuilding.VoIP_CALL_NUMBER", contactId);
		it.putExtra("com.ccp.phone.call_type", callType);
		//标志为主叫
		it.putExtra("com.valdarel.partbuilding.VoIP_OUTGOING_CALL", true);
		// The same call details are mirrored into the VoiceMeetingService singleton and marked as
		// outgoing.
		VoiceMeetingService.getInstance().nickname = nickname;
		VoiceMeetingService.getInstance().contactId = contactId;
		VoiceMeetingService.getInstance().callType = callType;
		VoiceMeetingService.getInstance().outgoingCall = true;
		VoiceMeetingService.getInstance().callbackCall = isCallbackCall;
		// The callback extra is only added for callback calls, while the service field stores the
		// flag in both cases.
		if(isCallbackCall) {
			it.putExtra("com.valdarel.partbuilding.intent.ACTION_VIDEO_CALLBACK", true);
		}
		ctx.startActivity(it);

	}

}
