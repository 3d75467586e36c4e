/*
 * Base screen for video conference activities: while an instance exists it is the conference
 * manager's notification listener, passing each notification to handleReceiveVideoConferenceMsg.
 * It also gives subclasses a reusable progress dialog and a screen-bright wake lock. Subclasses
 * supply the layout through getLayoutId and override only the empty handle methods they need. The
 * listener is set in onCreate and cleared in onDestroy; both steps are skipped when the SDK has no
 * conference manager.
 */
package com.valdarel.partbuilding.im.activity;

import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.content.Context;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.widget.dialog.ECProgressDialog;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.OnConferenceListener;
import com.yuntongxun.ecsdk.conference.ECConferenceNotification;

/**
 * 视频会议界面的基类：界面为 getLayoutId()，会议中亮屏，进度框，以及会议事件的处理方法(由子类实现)；
 * 界面存在期间 SDK 的会议通知交给 handleReceiveVideoConferenceMsg。
 */
public abstract class VideoconferenceBaseActivity extends SupportActivity {

    private ECProgressDialog mProgressDialog;
    private PowerManager.WakeLock mWakeLock;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is null when the SDK is not ready, and then no notifications reach this
        // screen.
        if (ECDevice.getECConferenceManager() != null) {
            ECDevice.getECConferenceManager().setConferenceListener(new OnConferenceListener() {
                @Override
                public void onReceivedConferenceNotification(ECConferenceNotification notification) {
                    handleReceiveVideoConferenceMsg(notification);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ECDevice.getECConferenceManager() != null) {
            // Clearing the listener stops notifications from being delivered to this finished
            // activity.
            ECDevice.getECConferenceManager().setConferenceListener(null);
        }
    }

    @Override
    public void initLayout() {
        setContentView(getLayoutId());
    }

    public int getTitleLayout() {
        return -1;
    }

    protected boolean isEnableSwipe() {
        return true;
    }

    protected void handleDialogOkEvent(int what) {
    }

    protected void handleVideoConferenceDismiss(int reason, String roomNumber) {
    }

    protected void handleReceiveVideoConferenceMsg(ECConferenceNotification notification) {
    }

    protected void handleSwitchRealScreenToVoip(int reason) {
    }

    protected void handleVideoConferenceRemoveMember(int reason, String number) {
    }

    protected void handleNotifyMessage(Message msg) {
    }

    protected void handleVideoRatioChanged(String voipAccount, int width, int height) {
    }

    protected void showCustomProcessDialog(String text) {
        // The dialog is built once and reused, so later calls only change its text and show it
        // again.
        if (mProgressDialog == null) {
            mProgressDialog = new ECProgressDialog(this);
        }
        mProgressDialog.setPressText(text);
        mProgressDialog.show();
    }

    protected void showProcessDialog() {
        showCustomProcessDialog(getString(R.string.valdarel_im_common_progressdialog_title));
    }

    protected void dismissPostingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void dismissCommonPostingDialog() {
        dismissPostingDialog();
    }

    /**
     * SDK 是否可用(已登录)
     */
    protected boolean checkSDK() {
        return ECDevice.getECConferenceManager() != null;
    }

    /**
     * 会议中保持亮屏
     */
    protected void lockScreen() {
        // The wake lock is created once. Android wake locks are reference counted by default, so
        // each lockScreen call adds a hold and each releaseLockScreen call drops only one.
        if (mWakeLock == null) {
            mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "conference:screen");
        }
        mWakeLock.acquire();
    }

    protected void releaseLockScreen() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }
}
