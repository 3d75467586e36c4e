package com.yuntongxun.ecsdk;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the result of a call, 200 for
 * success; NETWORK when the IM cloud can't be reached (no network or no answer).
 */
public class ECError {
    public static final int SUCCESS = 200;
    public static final int NETWORK = 171139;

    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
