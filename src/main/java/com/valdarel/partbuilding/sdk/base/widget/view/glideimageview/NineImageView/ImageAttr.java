/*
 * Serializable holder of one image's name and url; NineImageView loads url.
 */
package com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.NineImageView;

import java.io.Serializable;

/**
 * 九宫格中的一张图片：名称与地址
 */
public class ImageAttr implements Serializable {
    public String mName;
    public String url;
}
