package com.ixdetec.sop.api.models;

/**
 * Stand-in for the BQMM emoji service's API client (not served by any registry): an HTTP reply
 * (status code, message and body).
 */
public class RawResponse {
    private final int code;
    private final String message;
    private final String body;

    public RawResponse(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }
}
