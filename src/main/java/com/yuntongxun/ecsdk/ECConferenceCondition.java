package com.yuntongxun.ecsdk;

/**
 * 会议搜索条件类.
 * 
 */
public class ECConferenceCondition {
	/**会议类型*/
	private ECConferenceEnums.ECConferenceType confType;
	/**搜索类型,SELF（个人创建），JOINED（参与），ABOUT（预定会议）*/
	private ECConferenceEnums.ECSearchType searchType;
	/**会议开始时间起始时间*/
	private String createTimeBegin;
	/**会议开始时间结束时间*/
	private String createTimeEnd;
	/**id类型,为0表示按照成员会议id（memberId）查询,为1表示需要按照成员电话号码(telNum)查询 */
	private int idType;
	/**会议成员节点标识*/
	private String memberId;
	/**应用定制信息*/
	private String appData;
	
	
	/**
	 * 获取 定制信息.
	 * @return the appData
	 */
	public String getAppData() {
		return appData;
	}
	/**
	 * 获取 会议类型.
	 * @return the confType
	 */
	public ECConferenceEnums.ECConferenceType getConfType() {
		return confType;
	}
	/**
	 * 获取 会议开始时间起始时间.
	 * @return the createTimeBegin
	 */
	public String getCreateTimeBegin() {
		return createTimeBegin;
	}
	/**
	 * 获取 会议开始时间结束时间.
	 * @return the createTimeEnd
	 */
	public String getCreateTimeEnd() {
		return createTimeEnd;
	}
	/**
	 * 获取 id类型,为0表示按照成员会议id（memberId）查询,为1表示需要按照成员电话号码(telNum)查询.
	 * @return the idType
	 */
	public int getIdType() {
		return idType;
	}
	/**
	 * 获取 会议成员节点标识.
	 * @return the memberId
	 */
	public String getMemberId() {
		return memberId;
	}
	/**
	 * 获取 搜索类型,SELF（个人创建），JOINED（参与），ABOUT（预定会议）.
	 * @return the searchType
	 */
	public ECConferenceEnums.ECSearchType getSearchType() {
		return searchType;
	}
	/**
	 * 设置 定制信息.
	 * @param appData the appData to set
	 */
	public void setAppData(String appData) {
		this.appData = appData;
	}
	/**
	 * 设置 会议类型.
	 * @param confType the confType to set
	 */
	public void setConfType(ECConferenceEnums.ECConferenceType confType) {
		// Every field, confType included, is null until set. The only default here is idType 0.
		this.confType = confType;
	}
	/**
	 * 设置 会议开始时间起始时间.
	 * @param createTimeBegin the createTimeBegin to set
	 */
	public void setCreateTimeBegin(String createTimeBegin) {
		// Begin and end are kept as plain strings. No format, order or begin-before-end check
		// happens here.
		this.createTimeBegin = createTimeBegin;
	}
	/**
	 * 设置 会议开始时间结束时间.
	 * @param createTimeEnd the createTimeEnd to set
	 */
	public void setCreateTimeEnd(String createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
	}
	/**
	 * 设置 id类型,为0表示按照成员会议id（memberId）查询,为1表示需要按照成员电话号码(telNum)查询.
	 * @param idType the idType to set
	 */
	public void setIdType(int idType) {
		// Nothing checks the value. The int default 0 means a memberId query, so a telNum search
		// needs 1 set explicitly. Any other value is stored as given.
		this.idType = idType;
	}
	/**
	 * 设置 会议成员节点标识.
	 * @param memberId the memberId to set
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	/**
	 * 设置 搜索类型,SELF（个人创建），JOINED（参与），ABOUT（预定会议）.
	 * @param searchType the searchType to set
	 */
	public void setSearchType(ECConferenceEnums.ECSearchType searchType) {
		this.searchType = searchType;
	}
	
	
}
