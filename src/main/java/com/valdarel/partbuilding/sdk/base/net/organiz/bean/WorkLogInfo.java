/*
 * Serializable work-log record: string fields for the entry's id, user id, user name, date, place,
 * content and creation time, plus attachment entries of the same type aid records use. Getters and
 * setters read and write the public fields directly.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 工作日志实体</br>
 * 包括日志附件信息
 * 
 *
 */
public class WorkLogInfo implements Serializable {
	
	/**
	 * Every field starts null. Nothing here checks or formats a value, so date strings keep
	 * whatever form they were given.
	 */
	public String work_id;
	public String work_userid;
	public String work_date;
	/**
	 * user_name is set independently of work_userid, and nothing keeps the two consistent.
	 */
	public String user_name;
	public String work_place;
	public String work_content;
	public String work_createtime;
	
	/**
	 * Null until assigned. Both the getter and the setter share the list reference rather than
	 * copying it.
	 */
	public List<WorkLogAttachmentInfo> work_attachment;

	public String getWork_place() {
		return work_place;
	}

	public void setWork_place(String work_place) {
		this.work_place = work_place;
	}

	public String getWork_id() {
		return work_id;
	}

	public void setWork_id(String work_id) {
		this.work_id = work_id;
	}

	public String getWork_date() {
		return work_date;
	}

	public void setWork_date(String work_date) {
		this.work_date = work_date;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getWork_content() {
		return work_content;
	}

	public void setWork_content(String work_content) {
		this.work_content = work_content;
	}

	public String getWork_createtime() {
		return work_createtime;
	}

	public void setWork_createtime(String work_createtime) {
		this.work_createtime = work_createtime;
	}

	public String getWork_userid() {
		return work_userid;
	}

	public void setWork_userid(String work_userid) {
		this.work_userid = work_userid;
	}

	public List<WorkLogAttachmentInfo> getWork_attachment() {
		return work_attachment;
	}

	public void setWork_attachment(List<WorkLogAttachmentInfo> work_attachment) {
		this.work_attachment = work_attachment;
	}

}
