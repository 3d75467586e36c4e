/*
 * Describes a file to upload. PostFileEvent reads mLocalFilePath to build its multipart body.
 */
package com.valdarel.partbuilding.sdk.base.net.organiz.bean;

import java.io.Serializable;

public class UpLoadFileInfo implements Serializable {

	public String mName;
	public String mUploadPath;
	public String mLocalFilePath;
	public boolean isUpLoadScess=false;
}
