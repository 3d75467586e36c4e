/*
 * Holds one push message's type and its related meeting id, both fixed when the event is built.
 */
package com.valdarel.partbuilding.jpush;

/**
 * 推送消息事件：消息类型和关联的会议(对象)id。
 */
public class PushMessageEvent {
    private String type;
    private String meeting_id;

    public PushMessageEvent(String type, String meetingId) {
        this.type = type;
        this.meeting_id = meetingId;
    }

    public String getType() {
        return type;
    }

    public String getMeeting_id() {
        return meeting_id;
    }
}
