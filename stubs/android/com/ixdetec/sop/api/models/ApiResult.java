package com.ixdetec.sop.api.models;

/**
 * Stand-in for the BQMM emoji service's API client (not served by any registry): a parsed reply
 * (code, message, data).
 */
public class ApiResult<T> {
    private int code;
    private String message;
    private T data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
