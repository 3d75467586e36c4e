/*
 * Plain holder for one group's fields. All are public, most are strings; disturb defaults to "0"
 * and reName to 1.
 */
package com.valdarel.partbuilding.im.bean.group;

public class IMGroupInfo {
	public String group_id;
	public String declared;//公告
	public String name;
	public String disturb="0";//免扰
	public String count;
	public int reName=1;
	
	public String im_groupid;
	
	
	public String owner;
	public String groupTodo;
	public String permission;
	public String create_time;
	
	public String isdiscuss;  //群讨论标识字段
	
	
}
