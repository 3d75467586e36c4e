package com.yuntongxun.ecsdk.im;

import java.io.File;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): a voice recording and its
 * length in seconds.
 */
public class ECVoiceMessageBody extends ECFileMessageBody {
    private int duration;

    public ECVoiceMessageBody(File file, int duration) {
        if (file != null) {
            setLocalUrl(file.getAbsolutePath());
            setFileName(file.getName());
            setLength(file.length());
        }
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
