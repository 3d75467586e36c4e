package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

/**
 * RTMP push and pull streams. createLiveStream returns the streamId that every other call takes.
 * Per the docs, play and push return 0 on success and -1 on failure. stopLiveStream ends the
 * connection, while releaseLiveStream frees the id itself. The resolution constants, 0 to 4, are
 * meant for setLiveStreamConfig's videoResolution.
 */
public interface ECLiveStreamManager {

    /**
     * LiveStream Code
     */
    public enum ECLiveStreamStatusCode{
        //SDK正在连接服务器中
        Connecting,
        //SDK连接服务器成功
        ConnectSuccess,
        //SDK连接服务器失败
        ConnectFailed,
        //SDK连接服务器超时
        TimeOut,
        //SDK推流成功
        PushSuccess,
        //SDK推流失败
        PushFailed,
        //SDK拉流成功
        PlaySuccess,
        //SDK拉流失败
        PlayFailed,
        //SDK停止了推流或者拉流
        Disconnected
    }

    // LiveStream Camera Resolution
   // 视频720P采集
    int ECLiveStreamResolution_720P = 0;
    // 视频HD采集
    int ECLiveStreamResolution_HD = 1;
   // 视频QHD采集
    int ECLiveStreamResolution_QHD = 2;
    // 视频SD采集
    int ECLiveStreamResolution_SD = 3;
    // 视频low采集
    int ECLiveStreamResolution_LOW = 4;


    /**
    * 创建一个RTMP流，返回一个streamId
     *
     * 初始化一条推/拉流的RTMP连接，保存到引擎中，并被统一管理；
     */
    public long createLiveStream();

    /**
     * 播放rtmp流
     * @param streamId 实时流的streamId
     * @param rtmp rtmp标准信息
     * @return 返回0表示请求拉流成功，-1表示拉流失败
     */
    public int playLiveStream(long streamId, String rtmp);

    /**
     * 推一路视频流，支持本地摄像头和远程流码转发模式
     * @param streamId 实时流的streamId
     * @param rtmp 流通道号
     * @return 返回0表示启动成功，-1表示推流失败
     */
    public int pushLiveStream(long streamId, String rtmp);

    /**
     * 停止一个已存在的RTMP连接
     */
    public int stopLiveStream(long streamId);

    /**
     * 释放一个streamId
     */
    public int releaseLiveStream(long streamId);

    /**
     * 初始化推流的编码配置
     */
    public int setLiveStreamConfig(long streamId, int videoResolution, int videoFps, boolean videoMirror, int videoSource);


    /**
     * 设置一个Surface，返回Surface ID, 不支持重复添加
     */
    int setLiveStream(long streamId, ECOpenGlView openGlView);

    /**
     * 切换摄像头
     * @param streamId 当前的推流路径
     * @param facing 可指定摄像头方向，0为前置，1为后置
     * @return 返回为0表示切换成功，否则为失败
     */
    public int switchLiveStreamCamera(long streamId, int facing);


    void setOnLiveStreamListener(OnLiveStreamListener listener);

}
