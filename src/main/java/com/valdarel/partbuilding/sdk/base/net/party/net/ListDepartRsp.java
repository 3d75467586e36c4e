/*
 * Converts the branch-list data array into DepartInfo objects with fastjson, matching keys to
 * DepartInfo field names.
 */
package com.valdarel.partbuilding.sdk.base.net.party.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valdarel.partbuilding.sdk.base.bean.party.DepartInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 组织列表的响应(1006)：data 数组中每项为一个支部，键名同 DepartInfo 的字段名。
 */
public class ListDepartRsp extends BaseResponseMsg {
	private ArrayList<DepartInfo> mStructInfo = null;

	public ListDepartRsp() {
		setMsgno(Command_ListDepart);
	}

	public ArrayList<DepartInfo> getStructInfo() {
		return mStructInfo;
	}

	@Override
	public void parseData(JSONArray jsonObjectArr) {
		// Goes through the array's text form; the TypeReference subclass tells fastjson the
		// element type of the ArrayList.
		mStructInfo = JSON.parseObject(jsonObjectArr.toString(), new TypeReference<ArrayList<DepartInfo>>(){});
	}
}
