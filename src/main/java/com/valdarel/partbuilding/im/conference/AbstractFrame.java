/*
 * Base view for one conference member's video tile: it turns short taps into a click hook and
 * drives frame requests and cancels for mEmployee through ConferenceService, bound to the GL view
 * a subclass supplies. The SDK result comes back in obtainVideoFrameChange, which either retries
 * the same operation or records whether frames are now active. A single retry counter is shared by
 * requests and cancels.
 */
package com.valdarel.partbuilding.im.conference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMeetingManager;

/**
 * 视频帧渲染系统基类
 */
public abstract class AbstractFrame extends FrameLayout implements IVidyoFrame {
    private static final String TAG = "LaiDian.AbstractFrame";
    /** 多方通话联系人 */
    protected ConferenceMember mEmployee;

    /** 帧激活状态 */
    private boolean mFrameActivate;
    /**
     * Time of the last ACTION_DOWN in milliseconds; it stays 0 until the first press, so an UP
     * with no recorded DOWN gives no click.
     */
    private long mTime;

    /** 请求帧判断重试次数 */
    private int mRetryCounts = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG , "event: " + event.getAction());
        // Returning true on DOWN keeps the rest of the gesture coming to this view; other actions
        // go to FrameLayout. Example: DOWN at 1000 ms and UP at 1250 ms gives 250, a click; UP at
        // 1400 ms gives 400, no click; a negative gap is ignored.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            mTime = System.currentTimeMillis();
            break;
        }
        case MotionEvent.ACTION_UP: {
            long now = System.currentTimeMillis();
            // 按下到抬起不足300ms视为点击
            if (mTime != 0 && (now - mTime < 300) && (now - mTime) >= 0) {
                dispatchOnClickListener();
            }
            break;
        }
        default: {
            return super.onTouchEvent(event);
        }
        }
        return true;
    }


    @SuppressWarnings("unused")
    public AbstractFrame(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public AbstractFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public AbstractFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 
     * 请求帧
     */
    @Override
    public void requestFrame(){
        if(mEmployee != null){
            // At most three attempts: the first call makes the count 1, each failure reported to
            // obtainVideoFrameChange calls back here, and the fourth call finds 3, resets it to 0
            // and gives up. The count rises before the manager check, so a missing manager also
            // uses an attempt.
            if(mRetryCounts >= 3){
                Log.e(TAG , "requestFrame retryCounts " + mRetryCounts);
                mRetryCounts = 0;
                return;
            }
            mRetryCounts++;
            ECMeetingManager mgr = ECDevice.getECMeetingManager();
            if (mgr == null) {
                Log.e(TAG , "requestFrame fail mgr null");
                return ;
            }
            // Employee 有权限
            if(mEmployee != null && mEmployee.enableFrame() == true) {
                ConferenceService.startRequestFrame(mEmployee, getGlView());
                return ;
            } else {
                Log.e(TAG, "requestFrame fail ");
            }
        }
    }

    /**
     * 重置帧
     */
    @Override
    public void resetFrame() {
        if(mEmployee != null && mEmployee.enableFrame() == true){
            ConferenceService.resetMemberVideoSSRC(mEmployee , getGlView());
        }else{
            Log.e(TAG, "resetFrame fail ");
        }
    }

    /**
     * @return 是否激活状态(是否可以收到数据)
     */
    @Override
    public boolean isFrameActivate(){
        return mFrameActivate;
    }

    /**
     * 取消帧请求
     */
    @Override
    public void cancelFrame() {
        if(mEmployee == null){
            return ;
        }
        if(mRetryCounts >= 3){
            Log.e(TAG , "cancelFrame retryCounts " + mRetryCounts);
            mRetryCounts = 0;
            return;
        }
        mRetryCounts ++;
        ConferenceService.cancelRequestFrame(mEmployee , getGlView());
    }

    @Override
    public void obtainVideoFrameChange(boolean isRequest, boolean success, String account) {
        Log.i(TAG, " obtainVideoFrameChange account " + account + " , Result " + success);
        if (!success) {
            if (isRequest) { // 失败重试
                Log.e(TAG, " retryRequestFrame account " + account);
                requestFrame();
            } else {
                Log.e(TAG, " retryCancelFrame account " + account);
                cancelFrame();
            }
        } else {
            // After success a request leaves the frame active and a cancel leaves it inactive;
            // clearing the count gives the next operation three attempts again.
            mFrameActivate = isRequest;
            mRetryCounts = 0;
        }
    }

    /** 分发点击事件 */
    protected abstract void dispatchOnClickListener();

    /** 获取对应的GLView */
    protected abstract View getGlView();

}
