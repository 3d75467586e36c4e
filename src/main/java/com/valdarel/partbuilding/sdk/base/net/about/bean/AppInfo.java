/*
 * Plain holder of three public string fields, all null until assigned.
 */
package com.valdarel.partbuilding.sdk.base.net.about.bean;

/**
 * 服务器上的最新App信息：版本号、下载路径，以及下载后保存的本地路径。
 */
public class AppInfo {
	public String mVersion;
	public String mPath;
	public String mLoacalPath;
}
