/*
 * Pairs a recorded video with its thumbnail by file path, both given to the constructor.
 */
package com.valdarel.partbuilding.sdk.base.bean.record;

/**
 * 录制的小视频：视频文件和缩略图的路径。
 */
public class RecordInfo {

    public String mVideoPath;
    public String mThumbnailPath;

    public RecordInfo(String videoPath, String thumbnailPath) {
        mVideoPath = videoPath;
        mThumbnailPath = thumbnailPath;
    }
}
