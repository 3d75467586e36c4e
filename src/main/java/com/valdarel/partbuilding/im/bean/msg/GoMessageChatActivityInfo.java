/*
 * Serializable bundle of the values needed to open a chat screen: whether it is a group, the
 * source screen, the IM account, the display name and the group id. The constructor sets those
 * five. Mute, notice, contact state and private-message flag start at their field defaults and
 * change only through setters.
 */
package com.valdarel.partbuilding.im.bean.msg;

import java.io.Serializable;

/**
 * 跳转到聊天界面的时候要传递的参数
 */
public class GoMessageChatActivityInfo implements Serializable {
	
	/**
	 * A fixed serial version, so the runtime does not derive one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 联系人状态
	 */
	public static int ImState_notKnow = 0;
	public static int ImState_online = 1;
	public static int ImState_offline = 2;
	
	
	private boolean isGroup;//是否群聊
	private String fromWhichActivity;//来自哪个Activity
	private String imAccount;//IM账号
	private String userOrGroupName;//如果群聊，则是群名称，单聊就是用户名称

	private String groupID;//如果是群聊，则是群ID
	
	/**
	 * 是否免扰状态 默认不是  true是免扰状态	false不是免扰状态
	 */
	private boolean isDisturb = false;
	
	/**
	 * 是否是公告 默认不是   true是公告  false不是
	 */
	private boolean isGongGao = false;
	
	/**
	 * Meant to hold one of the ImState codes above; it starts at ImState_notKnow, which is 0.
	 */
	private int isImState = ImState_notKnow;


	/**
	 * 是否为私信，0:非私信，1:私信
	 */
	private int isPrivateMsg = 0;
	
	/**
	 * Only the five identity fields are taken here; the flags keep their defaults until a setter
	 * runs.
	 */
	public GoMessageChatActivityInfo(boolean isGroup, String fromWhichActivity, String imAccount, String userOrGroupName, String groupID) {
		super();
		this.isGroup = isGroup;
		this.fromWhichActivity = fromWhichActivity;
		this.imAccount = imAccount;
		this.userOrGroupName = userOrGroupName;
		this.groupID = groupID;
	}

	public boolean isDisturb() {
		return isDisturb;
	}

	public void setDisturb(boolean isDisturb) {
		this.isDisturb = isDisturb;
	}

	public boolean isGroup() {
		return isGroup;
	}

	public String getUserOrGroupName() {
		return userOrGroupName;
	}

	public void setUserOrGroupName(String userOrGroupName) {
		this.userOrGroupName = userOrGroupName;
	}

	public String getFromWhichActivity() {
		return fromWhichActivity;
	}

	public void setFromWhichActivity(String fromWhichActivity) {
		this.fromWhichActivity = fromWhichActivity;
	}

	public String getImAccount() {
		return imAccount;
	}

	public void setImAccount(String imAccount) {
		this.imAccount = imAccount;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public boolean isGongGao() {
		return isGongGao;
	}

	public void setGongGao(boolean isGongGao) {
		this.isGongGao = isGongGao;
	}

	public int getIsImState() {
		return isImState;
	}

	public void setIsImState(int isImState) {
		this.isImState = isImState;
	}

	public int getIsPrivateMsg() {
		return isPrivateMsg;
	}

	/**
	 * Any int is stored; the field comment names 0 and 1 as the meaningful values.
	 */
	public void setIsPrivateMsg(int isPrivateMsg) {
		this.isPrivateMsg = isPrivateMsg;
	}
	
}
