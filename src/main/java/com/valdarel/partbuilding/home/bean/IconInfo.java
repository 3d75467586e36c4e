/*
 * A Serializable bean holding one path string, with no checks on get or set.
 */
package com.valdarel.partbuilding.home.bean;

import java.io.Serializable;

/**
 * 标签或栏目的图标文件，path 为相对文件预览地址的路径。
 */
public class IconInfo implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
