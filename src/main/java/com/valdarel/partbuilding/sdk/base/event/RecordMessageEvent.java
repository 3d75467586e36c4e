/*
 * Final wrapper holding one RecordInfo reference from construction on; getMessage returns that
 * same object.
 */
package com.valdarel.partbuilding.sdk.base.event;

import com.valdarel.partbuilding.sdk.base.bean.record.RecordInfo;

/**
 * 小视频录制完成事件，getMessage 为录制的视频。
 */
public class RecordMessageEvent {

    private final RecordInfo mMessage;

    public RecordMessageEvent(RecordInfo message) {
        mMessage = message;
    }

    public RecordInfo getMessage() {
        return mMessage;
    }
}
