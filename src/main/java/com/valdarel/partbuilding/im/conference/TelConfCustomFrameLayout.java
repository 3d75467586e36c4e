/*
 * Shows one member's video tile: it inflates its cover and status layout, adds an ECOpenGlView on
 * the UI thread when first initialised and hands remote or local frames to its renderer. Taps from
 * AbstractFrame are split into single and double clicks with a delayed Handler message. Setting a
 * member posts invalidateFrame, which notifies the listener, sets the status text for an exited or
 * present member and switches between the GL view and the cover layers.
 */
package com.valdarel.partbuilding.im.conference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.utils.LogUtil;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlRender;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

/**
 * 自定义多方通话视图
 */
public class TelConfCustomFrameLayout extends AbstractFrame {
    public static final String TAG = "LaiDian.TelConfCustomFrameLayout";
    /** 监听View点击 */
    public static interface OnViewTapClickListener {
        void onViewClick();
        void onViewDoubleClick();
        /** 更新视图控件*/
        void onEmployeeChanged(ConferenceMember employee);
    }

    /** Click Message */
    public static final int WHAT_CLICK = 1;

    /** 是否已经初始化GL */
    private boolean mInitGl = false;
    private ECOpenGlView mOpenGlView;
    private OnViewTapClickListener mOnClickListener;
    private RelativeLayout mMainSurfaceLayout;
    private View mSurfaceState;
    private TextView mSurfaceText;
    private RelativeLayout mWindowCoverLayout;

    @SuppressLint("HandlerLeak")
    Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case WHAT_CLICK:
                if (mOnClickListener != null) {
                    mOnClickListener.onViewClick();
                }
                break;
            }
        }
    };

    public TelConfCustomFrameLayout(Context context) {
        super(context);
        initView();
    }

    public TelConfCustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TelConfCustomFrameLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void cancelFrame() {
        // The base class sends the cancel first, while getGlView still returns the view; only
        // afterwards is the view dropped, so renderFrame and renderCapture log and return while it
        // is null.
        super.cancelFrame();
        try {
            if (mOpenGlView != null) {
                mOpenGlView.destroyDrawingCache();
                mOpenGlView = null;
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        inflate(getContext(), R.layout.ld_tel_conf_custom_fl, this);

        mWindowCoverLayout = (RelativeLayout) findViewById(R.id.video_conf_windows_cover);
        mMainSurfaceLayout = (RelativeLayout) findViewById(R.id.video_main_surface_status);
        mSurfaceState = findViewById(R.id.video_main_surface_status_icon);
        mSurfaceText = (TextView) findViewById(R.id.video_main_surface_status_txt);
        // The status layout starts hidden; setPreviewMute shows it again only when the tile is not
        // rendering.
        mMainSurfaceLayout.setVisibility(View.GONE);
    }

    /** 300ms 内再次点击视为双击, 否则延时回调单击 */
    @Override
    protected void dispatchOnClickListener() {
        // Example: a tap at 0 ms queues the click for 300 ms; a second tap at 200 ms finds it
        // pending, removes it and reports only a double click; a second tap at 400 ms comes after
        // the single click and starts a new one.
        if (mHandle.hasMessages(WHAT_CLICK)) {
            mHandle.removeMessages(WHAT_CLICK);
            if (mOnClickListener != null) {
                mOnClickListener.onViewDoubleClick();
            }
        } else {
            mHandle.sendEmptyMessageDelayed(WHAT_CLICK, 300);
        }
    }

    @Override
    public ConferenceMember getEmployee() {
        return mEmployee;
    }

    /**
     * 该方法将会有其他线路线程调用 记得调用invalidateFrame() 方法更新主线程
     * 
     * @param ev
     *            {@link ConferenceMember}
     */
    @Override
    public void setEmployee(ConferenceMember ev) {
        mEmployee = ev;
        // invalidateFrame sets text and visibility and notifies the listener, so it is posted to
        // the UI thread, even when the setter is called from another thread.
        post(new Runnable() {

            @Override
            public void run() {
                // 更新视图界面
                invalidateFrame();
            }
        });
    }

    /** 该视图是否渲染 */
    @Override
    public boolean isRender() {
        return true;
    }

    @Override
    public void init() {
        // The first call creates the GL view; later calls only refresh visibility, posted because
        // setPreviewMute changes views.
        if (!mInitGl) {
            initPreviewGl();
        } else {
            post(new Runnable() {

                @Override
                public void run() {
                    setPreviewMute();
                }
            });
        }
    }

    @Override
    public void renderFrame(byte[] data, int width, int height, int rotate) {
        // Called for each frame; frames are dropped with a log until the posted GL setup has run,
        // or after cancelFrame has cleared the view.
        if (mOpenGlView == null) {
            LogUtil.e(TAG, "renderFrame fail , mOpenGlView null");
            return;
        }
        ECOpenGlRender render = mOpenGlView.getRenderer();
        if (render == null) {
            LogUtil.e(TAG, "renderFrame fail , OpenGlRender null");
            return;
        }
        render.renderFrame(data, width, height, rotate);
    }

    /**
     * init checks mInitGl before posting, so two early calls can queue two runnables; the second
     * check inside the runnable, made on the UI thread, keeps the view from being added twice.
     */
    synchronized void initPreviewGl() {
        post(new Runnable() {

            @Override
            public void run() {
                if (!mInitGl) {
                    mWindowCoverLayout.setVisibility(View.VISIBLE);
                    if (mOpenGlView == null) {
                        mOpenGlView = new ECOpenGlView(getContext());
                        mOpenGlView.setAspectMode(ECOpenGlView.AspectMode.CROP);
                        addView(mOpenGlView);
                    }
                    mInitGl = true;
                }

            }
        });

    }

    /**
     * When rendering, the GL view is shown and both cover layers hidden; otherwise the GL view is
     * hidden and the cover and status layers show the text set by invalidateFrame.
     */
    private synchronized void setPreviewMute() {
        if (!isRender()) {
            if (mOpenGlView != null) {
                mOpenGlView.setVisibility(View.GONE);
            }
            mWindowCoverLayout.setVisibility(View.VISIBLE);
            mMainSurfaceLayout.setVisibility(View.VISIBLE);
        } else {
            if (mOpenGlView != null) {
                mOpenGlView.setVisibility(View.VISIBLE);
            }
            mWindowCoverLayout.setVisibility(View.GONE);
            mMainSurfaceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点击回调
     * @param listener OnViewTapClickListener
     */
    public void setOnViewTapClickListener(OnViewTapClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    protected View getGlView() {
        return mOpenGlView;
    }

    @Override
    public void renderCapture(byte[] data, int width, int height, int rotate, int mirror) {
        // Unlike renderFrame it also checks isRender, then hands the frame to the renderer's
        // capture path.
        if (!isRender()) {
            LogUtil.e(TAG, "renderFrame fail , mRender false");
            return;
        }
        if (mOpenGlView == null) {
            LogUtil.e(TAG, "renderFrame fail , mOpenGlView null");
            return;
        }
        ECOpenGlRender render = mOpenGlView.getRenderer();
        if (render == null) {
            LogUtil.e(TAG, "renderFrame fail , OpenGlRender null");
            return;
        }

        render.renderCapture(data, width, height, rotate, mirror);
    }

    @Override
    public void invalidateFrame() {
        if (mOnClickListener != null) {
            mOnClickListener.onEmployeeChanged(mEmployee);
        }

        // 当前用户退出多方通话
        if (mEmployee != null && mEmployee.exit()) {
            mSurfaceText.setText(R.string.ld_conf_txt_video_exit_conf);
            mSurfaceState.setVisibility(View.GONE);
        } else {
            mSurfaceText.setText(R.string.ld_conf_txt_video_audio_in_conf);
            mSurfaceState.setVisibility(View.VISIBLE);
        }
        LogUtil.d(TAG, "[invalidateFrame] isRender " + isRender());

        setPreviewMute();
    }

}
