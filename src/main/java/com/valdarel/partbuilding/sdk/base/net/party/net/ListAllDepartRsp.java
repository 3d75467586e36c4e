/*
 * Parses the department-tree response into nested DepartInfo objects, returned as BaseGroup.
 * parseData hands the data array to the recursive parseDeparts, which builds one DepartInfo per
 * object item and recurses into that item's children array.
 */
package com.valdarel.partbuilding.sdk.base.net.party.net;

import com.valdarel.partbuilding.sdk.base.bean.party.BaseGroup;
import com.valdarel.partbuilding.sdk.base.bean.party.DepartInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 部门树的响应(1021)：data 数组中每项为一个部门，children 为其下级部门(同样的结构)。
 * 构造参数说明所请求的上级部门和是否连同成员；本响应只含部门，成员由 GetMemberByDepart 获取。
 */
public class ListAllDepartRsp extends BaseResponseMsg {
	private ArrayList<BaseGroup> mDepartInfo = null;

	/**
	 * Only the message number is set here; departId and withMembers are not stored.
	 */
	public ListAllDepartRsp(String departId, boolean withMembers) {
		setMsgno(Command_ListAllDepart);
	}

	public ArrayList<BaseGroup> getDepartInfo() {
		return mDepartInfo;
	}

	@Override
	public void parseData(JSONArray jsonObjectArr) {
		mDepartInfo = parseDeparts(jsonObjectArr);
	}

	/**
	 * Returns a list in every case, never null. A null array, such as the one for a department
	 * without a children key, fails the loop test at once and yields an empty list, so every
	 * DepartInfo gets a non-null children list. The recursion goes as deep as the tree. Non-object
	 * items are skipped, and missing keys give "" or 0 through JsonUtil.
	 */
	private static ArrayList<BaseGroup> parseDeparts(JSONArray jsonObjectArr) {
		ArrayList<BaseGroup> departs = new ArrayList<>();
		for (int i = 0; jsonObjectArr != null && i < jsonObjectArr.length(); i++) {
			JSONObject jsonObject = JsonUtil.getJSONObject(jsonObjectArr, i);
			if (jsonObject != null) {
				DepartInfo departInfo = new DepartInfo();
				departInfo.setDEPARTMENT_ID(JsonUtil.getString(jsonObject, "DEPARTMENT_ID"));
				departInfo.setDEPART_NAME(JsonUtil.getString(jsonObject, "DEPART_NAME"));
				departInfo.setPARENT_ID(JsonUtil.getString(jsonObject, "PARENT_ID"));
				departInfo.setPOS(JsonUtil.getInt(jsonObject, "POS"));
				departInfo.setLEVEL(JsonUtil.getInt(jsonObject, "LEVEL"));
				departInfo.setPMN(JsonUtil.getInt(jsonObject, "PMN"));
				departInfo.setFMN(JsonUtil.getInt(jsonObject, "FMN"));
				departInfo.setISHAVECHILDREN(JsonUtil.getInt(jsonObject, "ISHAVECHILDREN"));
				departInfo.setChildren(parseDeparts(JsonUtil.getJSONArray(jsonObject, "children")));
				departs.add(departInfo);
			}
		}
		return departs;
	}
}
