/*
 * Holds one image attachment: its row id, the local id of its message, the big and thumbnail file
 * names, and a GIF flag. Only msglocalid can be changed after construction, so the image can be
 * linked to another message while its files stay the same.
 */
package com.valdarel.partbuilding.im.msg.bean.message;

/**
 * 发送或收到的图片：所属消息、大图和缩略图(图片目录下的文件名)、是否GIF。
 */
public class ImgInfo {

    private long id;
    private String msglocalid;
    private String bigImgPath;
    private String thumbImgPath;
    private boolean isGif;

    public ImgInfo(long id, String msglocalid, String bigImgPath, String thumbImgPath, boolean isGif) {
        this.id = id;
        this.msglocalid = msglocalid;
        this.bigImgPath = bigImgPath;
        this.thumbImgPath = thumbImgPath;
        this.isGif = isGif;
    }

    public long getId() {
        return id;
    }

    public String getMsglocalid() {
        return msglocalid;
    }

    public void setMsglocalid(String msglocalid) {
        this.msglocalid = msglocalid;
    }

    public String getBigImgPath() {
        return bigImgPath;
    }

    public String getThumbImgPath() {
        return thumbImgPath;
    }

    public boolean isGif() {
        return isGif;
    }
}
