/*
 * Holds a user's id, name and head image url, set only through the constructor, with no getters
 * defined here.
 */
package com.valdarel.partbuilding.sdk.base.communication.bean;

/**
 * 动态、评论、点赞中的用户。
 */
public class User {
    private String id;
    private String name;
    private String headUrl;

    public User(String id, String name, String headUrl) {
        this.id = id;
        this.name = name;
        this.headUrl = headUrl;
    }
}
