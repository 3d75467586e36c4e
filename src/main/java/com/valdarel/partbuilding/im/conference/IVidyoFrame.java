package com.valdarel.partbuilding.im.conference;

/**
 * One member's video view. setEmployee may run off the UI thread. renderCapture takes mirror
 * before rotate, and TelConfCustomFrameLayout declares those two parameters in the opposite order.
 */
public interface IVidyoFrame {

    /**
     * 视频界面初始化
     */
    void init();

    /**
     * @return 获取界面对应的成员
     */
    ConferenceMember getEmployee();

    /**
     * 
     * @param ev {@link ConferenceMember}
     * 该方法将会有其他线路线程调用 记得调用invalidateFrame() 方法更新主线程
     */
    void setEmployee(ConferenceMember ev);

    /**
     * 设置本地渲染视频
     */
    void renderCapture(byte[] data, int w, int h , int mirror , int rotate);

    /**
     * 渲染远程视频
     */
    void renderFrame(byte[] data, int w, int h , int rotate);

    /**
     * 设置帧图像状态
     */
    void invalidateFrame();


    /**
     * 是否绑定多方界面
     * 
     * @return true 表示当前的成员画面在视频界面
     */
    boolean isRender();

    /** 
     * 请求帧
     */
    void requestFrame();
    
    /**
     * 重置帧
     */
    void resetFrame();

    /**
     * @return 是否激活状态(是否可以收到数据)
     */
    boolean isFrameActivate();

    /**
     * 取消帧请求
     */
    void cancelFrame();

    /**
     * 成员帧请求结果回调
     * @param isRequest 请求方式 true请求|false释放
     * @param success Result
     * @param account 成员号码
     */
    void obtainVideoFrameChange(boolean isRequest, boolean success, String account);
}
