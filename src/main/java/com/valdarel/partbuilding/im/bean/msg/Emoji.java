/*
 * Plain data holder for one emoji: its text, an image name, and the drawable resource id that
 * EmojiGridAdapter draws.
 */
package com.valdarel.partbuilding.im.bean.msg;

/**
 * 表情：文字、图片名和图片资源ID。
 */
public class Emoji {

    private String txt;
    private String img;
    private int id;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
