/*
 * Mutable set of five integer criteria for filtering conference attributes: member count, size,
 * media type, whether reservation is possible, and whether the conference is in progress. Every
 * field starts at -1, and the setters store any int without range checks.
 */
package com.yuntongxun.ecsdk;

/**
 * 获取某个会议属性时的会议属性消息过滤类.
 */
public class ECConferenceFilterInfo {
    /**人数*/
    private int number = -1;
    /**会议大小*/
    private int size = -1;
    /**媒体类型*/
    private int mediaType = -1;
    /**可否预定,0表示不可预定，1表示可以预定*/
    private int reserveEnable = -1;
    /**1表示查询所有处于进行中的会议或者会议室，0表示查所有未处于进行中的会议或者会议室 */
    private int stateInProcess = -1;


    public int getMediaType() {
        return mediaType;
    }

    public int getNumber() {
        return number;
    }

    public int getReserveEnable() {
        return reserveEnable;
    }

    public int getSize() {
        return size;
    }

    public int getStateInProcess() {
        return stateInProcess;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setReserveEnable(int reserveEnable) {
        this.reserveEnable = reserveEnable;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Only 1 and 0 carry the meanings documented on the field; the setter also stores -1 or any
     * other int unchanged.
     */
    public void setStateInProcess(int stateInProcess) {
        this.stateInProcess = stateInProcess;
    }
}
