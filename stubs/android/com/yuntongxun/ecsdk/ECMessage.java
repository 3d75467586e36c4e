/*
 * Carries one message's ids, parties, time, status, direction and body; a message made by
 * createECMessage starts as SENDING in the SEND direction, with a random UUID as its message id
 * and an id of 0 until setId.
 */
package com.yuntongxun.ecsdk;

import java.util.UUID;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): one IM message. A new message
 * gets its message id at creation; id is the app's own (local database) row id.
 */
public class ECMessage {
    public enum Type {
        TXT, IMAGE, VOICE, VIDEO, FILE, LOCATION, STATE, NONE
    }

    public enum MessageStatus {
        SENDING, SUCCESS, FAILED, RECEIVE, READ
    }

    public enum Direction {
        SEND, RECEIVE, DRAFT
    }

    private final Type type;
    private long id;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private String sessionId;
    private String nickName;
    private String userData;
    private long msgTime;
    private MessageStatus msgStatus = MessageStatus.SENDING;
    private Direction direction = Direction.SEND;
    private ECMessageBody body;

    private ECMessage(Type type) {
        this.type = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public Type getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }
}
