/*
 * Holds the SDK's build switches: version strings and code, server environment, the IM text length
 * limit, and which optional modules are initialized.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.version.ECVersionSetup;
import com.yuntongxun.ecsdk.core.setup.ECLibSetup;

public class ECPackegeConfig {
	
	/**
	 * 	==================		版本号		================
	 */
	public static final String VERSION = "5.4.1" ;
	/**
	 * Defined as the same string as VERSION, so the two always change together.
	 */
	public static final String VERSION_RELEASE = VERSION ;

	/**
     * SDK版本名称
     */
	public static final String SDK_VERSION_NAME = "android 5.4.1 rev 1";

    /**
     * Numeric version code kept as its own int literal, so it has to be updated by hand alongside
     * the version strings.
     */
    public static final int SDK_VERSION_CODE_INT = 5004000;
	
	/**
	 * 	==================		SDK产品版本类型		================
	 */
	public static final boolean sIsForPublic = false ;

	/**
	 * 	==================		是否使用官方服务器环境		================
	 */
	public static final boolean sIsOfficialServer = true;

	/**
	 * 	==================		IM消息文本限制长度		================
	 */
	public static final int sSDKTextLength = 2048 ;

	/**
	 * 	==================		SDK产品类型		================
	 */
	public static ECLibSetup.LibType sLibType = ECLibSetup.LibType.ALL;
	/*
	* 切换语音版 和 语音视频版 版本属性
	*/
	public static ECVersionSetup.VersionType sVersionType = ECVersionSetup.VersionType.IM_VOICE_VIDEO;

	/**
	 * Unlike the mutable static sLibType and sVersionType above, these flags are final
	 * compile-time constants, so callers get their values inlined when compiled.
	 */
	public static final boolean sIsInitRoom = true;
	/**
	 * 红包
	 */
	public static final boolean sIsInitRedPacket = false;

	/*
	* 是否初始化直播推流
	*/
	public static final boolean sIsInitLiveStream = true;

	/*
	* 是否初始化BQMM
	*/
	public static final boolean sIsInitBQMM = true;

	/*
	 * 是否限制用户号码判断IM消息
	 */
	public static final boolean sLimitUserid = true;

	/*
	 * 是否限制群组ID判断IM消息
	 */
	public static final boolean sLimitGroup = true;

	/*
	* 是否为定制版本
	*/
	public static final boolean sIsForKuailiao = false;
}
