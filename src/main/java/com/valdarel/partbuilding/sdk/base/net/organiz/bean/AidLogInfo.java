/*
 * Serializable record of one aid entry: string fields for its id, user, date, theme, place,
 * object, position, content, support unit, support personnel and creation time, plus a list of
 * attachment entries. The public fields and their getter and setter pairs read and write the same
 * storage, so changes made through either are seen by the other.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 帮扶实体
 *
 */
public class AidLogInfo implements Serializable {
    /**
     * Every field starts null. Nothing here validates, trims or defaults a value.
     */
    public String aid_id;
    public String aid_user;
    public String aid_date;
    public String aid_theme;
    public String aid_place;
    public String aid_object;
    public String aid_position;
    public String aid_content;
    public String aid_support_unit;
    public String aid_support_personnel;
    /**
     * Dates and times are plain strings with no parsing, so they keep whatever form they were
     * given.
     */
    public String aid_createtime;
    
    /**
     * Null until assigned. The list type is the same one WorkLogInfo uses for its attachments.
     */
    public List<WorkLogAttachmentInfo> aid_attachment;

	public String getAid_support_unit() {
		return aid_support_unit;
	}

	public void setAid_support_unit(String aid_support_unit) {
		this.aid_support_unit = aid_support_unit;
	}

	public String getAid_support_personnel() {
		return aid_support_personnel;
	}

	public void setAid_support_personnel(String aid_support_personnel) {
		this.aid_support_personnel = aid_support_personnel;
	}

	public String getAid_position() {
		return aid_position;
	}

	public void setAid_position(String aid_position) {
		this.aid_position = aid_position;
	}

	public String getAid_theme() {
		return aid_theme;
	}

	public void setAid_theme(String aid_theme) {
		this.aid_theme = aid_theme;
	}

	public String getAid_id() {
		return aid_id;
	}

	public void setAid_id(String aid_id) {
		this.aid_id = aid_id;
	}

	public String getAid_place() {
		return aid_place;
	}

	public void setAid_place(String aid_place) {
		this.aid_place = aid_place;
	}

	public String getAid_user() {
		return aid_user;
	}

	public void setAid_user(String aid_user) {
		this.aid_user = aid_user;
	}

	public String getAid_object() {
		return aid_object;
	}

	public void setAid_object(String aid_object) {
		this.aid_object = aid_object;
	}

	public String getAid_createtime() {
		return aid_createtime;
	}

	public void setAid_createtime(String aid_createtime) {
		this.aid_createtime = aid_createtime;
	}

	public String getAid_date() {
		return aid_date;
	}

	public void setAid_date(String aid_date) {
		this.aid_date = aid_date;
	}

	public String getAid_content() {
		return aid_content;
	}

	public void setAid_content(String aid_content) {
		this.aid_content = aid_content;
	}

	/**
	 * Returns the stored list itself, so a caller that modifies it changes this record.
	 */
	public List<WorkLogAttachmentInfo> getAid_attachment() {
		return aid_attachment;
	}

	/**
	 * Keeps the given reference without copying it, so later changes made by the caller show up
	 * here.
	 */
	public void setAid_attachment(List<WorkLogAttachmentInfo> aid_attachment) {
		this.aid_attachment = aid_attachment;
	}

}
