/*
 * Holds the detail of one news post: identifiers, counters, author and department strings, post
 * time, body content, cover image, and two nested lists, one of attachments (each a name and a
 * path) and one of images (each a src string). Every field has a plain getter and setter pair with
 * no checks or conversion, so whatever is set, including null, is returned unchanged. The two list
 * fields start as null and stay null until their setters are called. The image bean here stores
 * src exactly as given; it does not resolve relative paths the way NewsListBean.IMGLISTBean.setSrc
 * does.
 */
package com.valdarel.partbuilding.news.bean;

import java.util.List;

public class NewsDetailBean {
	private String POST_ID;
	private int PRAISE_COUNT;
	private String POST_TITLE;
	private String DEPART_NAMES;
	private int VIEW_COUNT;
	private String POST_TYPE;
	private int COMMENT_COUNT;
	private String AUTHOR_NAME;
	private String AUTHOR;
	private String UNIT;
	private String DEPART_IDS;
	/**
	 * Stored as an int rather than a boolean; an instance that never had it set reads 0.
	 */
	private int IS_TOP;
	private String POST_TIME;
	private String POST_CONTENT;
	private String COVER_IMG;
	
	/**
	 * No default list is created, so callers iterating attachments must handle null when the
	 * setter was never called.
	 */
	private List<ATTACHMENTLISTBean> ATTACHMENT_LIST;

	/**
	 * Same as ATTACHMENT_LIST: null until setIMG_LIST is called.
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

	public String getAUTHOR_NAME() {
		return AUTHOR_NAME;
	}

	public void setAUTHOR_NAME(String AUTHOR_NAME) {
		this.AUTHOR_NAME = AUTHOR_NAME;
	}

	public String getAUTHOR() {
		return AUTHOR;
	}

	public void setAUTHOR(String AUTHOR) {
		this.AUTHOR = AUTHOR;
	}

	public String getUNIT() {
		return UNIT;
	}

	public void setUNIT(String UNIT) {
		this.UNIT = UNIT;
	}

	public String getDEPART_IDS() {
		return DEPART_IDS;
	}

	public void setDEPART_IDS(String DEPART_IDS) {
		this.DEPART_IDS = DEPART_IDS;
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

	public String getPOST_CONTENT() {
		return POST_CONTENT;
	}

	public void setPOST_CONTENT(String POST_CONTENT) {
		this.POST_CONTENT = POST_CONTENT;
	}

	public String getCOVER_IMG() {
		return COVER_IMG;
	}

	public void setCOVER_IMG(String COVER_IMG) {
		this.COVER_IMG = COVER_IMG;
	}

	public List<ATTACHMENTLISTBean> getATTACHMENT_LIST() {
		return ATTACHMENT_LIST;
	}

	public void setATTACHMENT_LIST(List<ATTACHMENTLISTBean> ATTACHMENT_LIST) {
		this.ATTACHMENT_LIST = ATTACHMENT_LIST;
	}

	public List<IMGLISTBean> getIMG_LIST() {
		return IMG_LIST;
	}

	public void setIMG_LIST(List<IMGLISTBean> IMG_LIST) {
		this.IMG_LIST = IMG_LIST;
	}

	/**
	 * One attachment entry; name and path are independent strings with no link or check between
	 * them.
	 */
	public static class ATTACHMENTLISTBean {
		private String name;
		private String path;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}
	}

	public static class IMGLISTBean {
		private String src;

		public String getSrc() {
			return src;
		}

		/**
		 * The value is kept verbatim, so a relative path stays relative here, unlike the list
		 * bean's image setter, which adds the web preview base URL.
		 */
		public void setSrc(String src) {
			this.src = src;
		}
	}
}
