/*
 * Holds the JSONArray it was built with, without copying, so later edits to that array show
 * through getMessage.
 */
package com.valdarel.partbuilding.sdk.base.event;

import org.json.JSONArray;

/**
 * 选好文件事件，getMessage 为所选文件的路径。
 */
public class SelectFileMessageEvent {

    private final JSONArray mMessage;

    public SelectFileMessageEvent(JSONArray message) {
        mMessage = message;
    }

    public JSONArray getMessage() {
        return mMessage;
    }
}
