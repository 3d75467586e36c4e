/*
 * Holds the server addresses, paging sizes and flags used across the SDK. The static block calls
 * setMode with the private MODE when the class loads, which picks the value of ApiBaseUrl. Since
 * ApiBaseUrl is public and not final, a later setMode call or direct assignment changes the
 * address for all later readers.
 */
package com.valdarel.partbuilding.sdk.base.app;

public class Constants {
	
	//开发环境
	private static final String API_DEV_URL = "http://203.0.113.10/BYpartyBuilding/";
	//生产环境
	private static final String API_PRD_URL = "http://203.0.113.10/BYpartyBuilding/";
	//集成测试环境
	public static final String API_PREVIEW_URL = "http://docs.example/dcs.web/onlinefile";
	//api地址
	public static String ApiBaseUrl = API_DEV_URL;
	
	/**
	 * api服务器选项 0：开发环境 1：生产环境 2：测试环境
	 */
	public final static int MODE_DEV = 0;
	public final static int MODE_PRD = 1;
	public final static int MODE_PREVIEW = 2;
	//切换测试环境
	private static int MODE = MODE_DEV;
	
	// 下载文件预览路径
	public static String FILE_PREVIEW_URL = "http://203.0.113.10/file/";
	/**
	 * Appends the given path to FILE_PREVIEW_URL with no separator or encoding, so the path must
	 * not begin with a slash; for example "docs/a.pdf" is appended as is.
	 */
	public static String getFilePreviewUrl(String strFilePath) {
		return FILE_PREVIEW_URL + strFilePath;		
	}
	
	// 文档转换(在线预览)服务地址
	public static String FILE_CONVERT_URL = "http://doc.example/dcs.web/onlinefile";

    // 文件分享路径
	public static String API_SHARE_URL = "http://203.0.113.10/BYpartyBuilding/app/shareApp";
	
	//网站预览路径
	public static String WEB_PREVIEW_BASEURL = "http://203.0.113.10";
	
	/**
	 * 默认加载数量
	 */
	public final static int REQUEST_COUNT = 20;
	public final static int START_PAGE = 1;
	
	//true：使用即时聊天模块 false：不使用即时聊天模块
	public final static boolean USEIMMODULE = true;

	/**
	 * Flag values sent or compared as strings rather than booleans.
	 */
	public static final String STRING_YES = "1";
	public static final String STRING_NO = "0";

	static{
		// Static initializers run in textual order, so MODE and the URL fields above are already
		// set when this runs.
		setMode(MODE);
	}
	
	/**
	 * 
	 * <p>Title: setMode</p>
	 * <p>Description: 切换api环境</p>
	 * @param mode
	 */
	public static void setMode(int mode) {
		// A mode other than the three constants leaves ApiBaseUrl unchanged; for example
		// setMode(3) keeps the previous address.
		if (mode == Constants.MODE_DEV){
			ApiBaseUrl = API_DEV_URL;
		}
		else if (Constants.MODE_PRD == mode){
			ApiBaseUrl = API_PRD_URL;
		}
		else if (Constants.MODE_PREVIEW == mode){
			ApiBaseUrl = API_PREVIEW_URL;
		}
		
	}
}
