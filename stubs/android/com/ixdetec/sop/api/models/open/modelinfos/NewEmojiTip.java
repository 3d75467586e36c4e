package com.ixdetec.sop.api.models.open.modelinfos;

/**
 * Stand-in for the BQMM emoji service's API client (not served by any registry): how many new
 * emoji packages there are, and since when.
 */
public class NewEmojiTip {
    private int newEmojiCount;
    private String newEmojiCountTimestamp;

    public void setNewEmojiCount(int newEmojiCount) {
        this.newEmojiCount = newEmojiCount;
    }

    public void setNewEmojiCountTimestamp(String newEmojiCountTimestamp) {
        this.newEmojiCountTimestamp = newEmojiCountTimestamp;
    }
}
