/*
 * Holds two process-wide static lists: the media currently chosen and the paths of pictures that
 * failed to load.
 */
package com.valdarel.partybuilding.photoselect.photoselect.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前选中的媒体，以及加载失败的图片。
 */
public class MediaCache {

    public static final List<MediaItem> tempSelectMedia = new ArrayList<>();

    public static final List<String> failedPics = new ArrayList<>();
}
