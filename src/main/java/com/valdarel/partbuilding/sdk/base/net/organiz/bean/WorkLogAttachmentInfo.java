/*
 * Attachment name and path. The field names match the reply keys, so renaming a field breaks that
 * binding.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

import java.io.Serializable;

/**
 * 工作日志/扶贫志的附件(fastjson 按字段名绑定)：文件名 name、文件路径 path。
 */
public class WorkLogAttachmentInfo implements Serializable {
	public String name;
	public String path;
}
