/*
 * Holds one push message as fastjson fills it from the list response; underscored accessor names
 * such as setPush_id give the property names that are matched against the message keys.
 */
package com.valdarel.partbuilding.sdk.base.net.pushmessage;

/**
 * Describle:一条推送消息：type 1 三会一课、2 主题活动、3 警情、6 文章；object_id 为所指对象；query_status 1 为已读
 */
public class PushMessageInfo {
    private String push_id;
    /**
     * Defaults to 0 when the key is absent, and 0 matches none of the listed kinds.
     */
    private int type;
    private String object_id;
    private String push_title;
    private String push_time;
    /**
     * Defaults to 0 when the key is absent, so such a message does not count as read.
     */
    private int query_status;

    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getPush_title() {
        return push_title;
    }

    public void setPush_title(String push_title) {
        this.push_title = push_title;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public int getQuery_status() {
        return query_status;
    }

    public void setQuery_status(int query_status) {
        this.query_status = query_status;
    }
}
