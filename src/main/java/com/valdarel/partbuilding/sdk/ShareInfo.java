/*
 * Plain data passed to SdkShartEngine.onOneKeyShare, which reads only mTitle and mUrl.
 */
package com.valdarel.partbuilding.sdk;

/**
 * 分享内容：图标、标题、描述和链接。
 */
public class ShareInfo {
    public int shareLogo;
    public String mTitle;
    public String mDescription;
    public String mUrl;
}
