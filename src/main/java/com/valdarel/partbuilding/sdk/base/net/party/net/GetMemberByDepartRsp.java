/*
 * Reuses the SearchMemberRsp parsing and differs only in its message number,
 * Command_MemberByDepart.
 */
package com.valdarel.partbuilding.sdk.base.net.party.net;

/**
 * 按部门获取成员的响应(1023)：与查找人员的响应格式相同(data 数组中每项为一个成员)。
 */
public class GetMemberByDepartRsp extends SearchMemberRsp {

	public GetMemberByDepartRsp() {
		setMsgno(Command_MemberByDepart);
	}
}
