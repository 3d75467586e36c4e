/*
 * Serializable meeting type. The three id and name fields come from GetMeetingTypeRsp. mModuleInfo
 * is not parsed there and is set only through setModuleInfo.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;

import java.io.Serializable;

/**
 * 会议类型(三会一课/主题活动下的分组)：类型id、类型(0/1)、名称，以及打开该类型会议列表所用的模块。
 */
public class MeetingTypeInfo implements Serializable {
	public String mMeetingTypeId;
	public String mType;
	public String mTypeName;
	public ModuleInfo mModuleInfo;

	public void setModuleInfo(ModuleInfo moduleInfo) {
		mModuleInfo = moduleInfo;
	}
}
