package com.valdarel.partbuilding.im.conference;

import com.yuntongxun.ecsdk.voip.video.ECCaptureView;

/**
 * Callbacks for conference events. Frame callbacks pass height before width, the reverse of
 * IVidyoFrame.renderFrame, so swap the two when forwarding. In obtainVideoFrameChange, isRequest
 * is true for a request and false for a release.
 */
public interface IConferenceView {

    /** 准备创建多方通话 */
    void onPrepareCreate();

    /**
     * SDK监听多方通话事件回调
     * 
     * @param isSuccess
     */
    void onCreateConference(boolean isSuccess);

    /** 有大数据过来 */
    void onConferenceNotify(String message);

    /**
     * 多方通话事件
     * 
     * @param param1
     * @param account
     */
    void onConferenceEvent(int param1, String account);

    /**
     * 多方通话视频数据回调
     * 
     * @param callId
     *            呼叫的ID
     * @param data
     *            视频数据
     * @param height
     *            视频数据的高
     * @param width
     *            视频数据的宽
     * @param sessionId
     *            当前通话ID
     */
    void onRemoteVideoFrameEvent(String callId, byte[] data, int height,
            int width, int sessionId);

    /**
     * 本地视频数据回调
     * 
     * @param callId
     *            呼叫的ID
     * @param data
     *            视频数据
     * @param height
     *            视频数据的高
     * @param width
     *            视频数据的宽
     * @param sessionId
     *            当前通话ID
     */
    void onSelfVideoFrameEvent(String callId, byte[] data, int height,
            int width, int sessionId);

    /** 加入多方通话启动OK */
    void setCaptureView(ECCaptureView captureView);
    
    /**
     * 成员帧请求结果回调
     * @param isRequest 请求方式 true请求|false释放
     * @param success Result
     * @param account 成员号码
     */
    void obtainVideoFrameChange(boolean isRequest, boolean success, String account);
    
    /**
     * 会议成员资源变化回调
     * @param isResource true 有 | false 无
     * @param account 修改资源的成员号码
     */
    void onRemoteSourceChanged(boolean isResource, String account);
}
