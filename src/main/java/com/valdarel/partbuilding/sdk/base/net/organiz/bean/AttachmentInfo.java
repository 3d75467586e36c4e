/*
 * Plain serializable holder for one attachment, filled by the response parsers. Those parsers
 * leave mPreviewUrl unset; GetFilePreviesRsp fills it from a separate reply.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

import java.io.Serializable;

/**
 * 附件信息：附件id、所属对象、上传人和时间、文件类型、文件名、文件地址、预览地址。
 */
public class AttachmentInfo implements Serializable {
	public String mAttachmentsId;
	public String mObjectId;
	public String mObjectType;
	public String mOperator;
	public String mUploadTime;
	public String mFileType;
	public String mFileName;
	public String mFileUrl;
	//附件大小
	public String mAttach;
	//在线预览地址
	public String mPreviewUrl;
}
