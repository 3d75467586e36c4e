/*
 * Plain mutable holder filled by the caller; CommPresenter.addComment reads only circlePosition
 * from it.
 */
package com.valdarel.partbuilding.sdk.base.communication.bean;

/**
 * 当前评论的上下文：评论的动态位置、回复时被回复评论的位置，以及评论类型。
 */
public class CommentConfig {
    public enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
}
