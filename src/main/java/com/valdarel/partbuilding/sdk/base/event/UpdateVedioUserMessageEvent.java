/*
 * Immutable pair of a meeting record id and an int type, both fixed at construction and read
 * through the getters.
 */
package com.valdarel.partbuilding.sdk.base.event;

/**
 * 视频会议进出事件：会议记录ID，TYPE 0 进入、1 离开。
 */
public class UpdateVedioUserMessageEvent {

    private final String MEETING_ID;
    private final int TYPE;

    public UpdateVedioUserMessageEvent(String meetingId, int type) {
        MEETING_ID = meetingId;
        TYPE = type;
    }

    public String getMEETING_ID() {
        return MEETING_ID;
    }

    public int getTYPE() {
        return TYPE;
    }
}
