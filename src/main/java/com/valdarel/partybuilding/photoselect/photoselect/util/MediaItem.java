/*
 * Describes one gallery entry: its kind, the paths of the file and two thumbnails, and a selection
 * flag. Only the type is set by the constructor, and the class is Serializable.
 */
package com.valdarel.partybuilding.photoselect.photoselect.util;

import java.io.Serializable;

/**
 * 相册中的一项：文件、缩略图(压缩后)、超小缩略图、类型和是否选中。
 */
public class MediaItem implements Serializable {

    public enum TYPE {
        ITEM, VIDEO, PIC, GIF
    }

    public TYPE type;
    public String mediaPath;
    public String thumbnailPath;
    public String ultraSmallThumbPath;
    public boolean isSelected;

    public MediaItem(TYPE type) {
        this.type = type;
    }
}
