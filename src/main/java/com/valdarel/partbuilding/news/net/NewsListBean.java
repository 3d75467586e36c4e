/*
 * Holds one entry of the news list: the summary fields of a post (ids, counters, author, time,
 * status, cover image, unit) plus its image list. Every setter stores its value as given except
 * the nested IMGLISTBean.setSrc, which turns a relative image path into a full URL by prefixing
 * Constants.WEB_PREVIEW_BASEURL. Compared with NewsDetailBean it has STATUS but no content, author
 * name, department ids or attachments, so a list entry cannot stand in for a detail.
 */
package com.valdarel.partbuilding.news.net;

import com.valdarel.partbuilding.sdk.base.app.Constants;

import java.util.List;

/**
 * 获取新闻列表JSONbean
 */

public class NewsListBean {


	private String POST_ID;
	private int PRAISE_COUNT;
	private String POST_TITLE;
	private String DEPART_NAMES;
	private int VIEW_COUNT;
	private String POST_TYPE;
	private int COMMENT_COUNT;
	private String AUTHOR;
	private int IS_TOP;
	private String POST_TIME;
	/**
	 * Kept as a raw int; no values are interpreted anywhere in this class.
	 */
	private int STATUS;
	private String COVER_IMG;
	private String UNIT;
	/**
	 * Null until setIMG_LIST is called; no empty list is created by default.
	 */
	private List<IMGLISTBean> IMG_LIST;

	public String getPOST_ID() {
		return POST_ID;
	}

	public void setPOST_ID(String POST_ID) {
		this.POST_ID = POST_ID;
	}

	public int getPRAISE_COUNT() {
		return PRAISE_COUNT;
	}

	public void setPRAISE_COUNT(int PRAISE_COUNT) {
		this.PRAISE_COUNT = PRAISE_COUNT;
	}

	public String getPOST_TITLE() {
		return POST_TITLE;
	}

	public void setPOST_TITLE(String POST_TITLE) {
		this.POST_TITLE = POST_TITLE;
	}

	public String getDEPART_NAMES() {
		return DEPART_NAMES;
	}

	public void setDEPART_NAMES(String DEPART_NAMES) {
		this.DEPART_NAMES = DEPART_NAMES;
	}

	public int getVIEW_COUNT() {
		return VIEW_COUNT;
	}

	public void setVIEW_COUNT(int VIEW_COUNT) {
		this.VIEW_COUNT = VIEW_COUNT;
	}

	public String getPOST_TYPE() {
		return POST_TYPE;
	}

	public void setPOST_TYPE(String POST_TYPE) {
		this.POST_TYPE = POST_TYPE;
	}

	public int getCOMMENT_COUNT() {
		return COMMENT_COUNT;
	}

	public void setCOMMENT_COUNT(int COMMENT_COUNT) {
		this.COMMENT_COUNT = COMMENT_COUNT;
	}

	public String getAUTHOR() {
		return AUTHOR;
	}

	public void setAUTHOR(String AUTHOR) {
		this.AUTHOR = AUTHOR;
	}

	public int getIS_TOP() {
		return IS_TOP;
	}

	public void setIS_TOP(int IS_TOP) {
		this.IS_TOP = IS_TOP;
	}

	public String getPOST_TIME() {
		return POST_TIME;
	}

	public void setPOST_TIME(String POST_TIME) {
		this.POST_TIME = POST_TIME;
	}

	public int getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(int STATUS) {
		this.STATUS = STATUS;
	}

	public String getCOVER_IMG() {
		return COVER_IMG;
	}

	public void setCOVER_IMG(String COVER_IMG) {
		this.COVER_IMG = COVER_IMG;
	}

	public String getUNIT() {
		return UNIT;
	}

	public void setUNIT(String UNIT) {
		this.UNIT = UNIT;
	}

	public List<IMGLISTBean> getIMG_LIST() {
		return IMG_LIST;
	}

	public void setIMG_LIST(List<IMGLISTBean> IMG_LIST) {
		this.IMG_LIST = IMG_LIST;
	}

	public static class IMGLISTBean {
		private String src;

		public String getSrc() {
			return src;
		}

		public void setSrc(String src) {
			// Relative paths are resolved against the web preview base URL
			if(src!=null && src.length()>0 && !src.startsWith("http://") && !src.startsWith("https://")){
				src = Constants.WEB_PREVIEW_BASEURL+src;
			}
			this.src = src;
		}
	}
}
