/*
 * Draws one conference member's tile: an OpenGL video surface, a nickname label, an avatar cover
 * with a state line, and a mute overlay. The member object is mEmployee, kept by AbstractFrame.
 * setEmployee stores the member, posts the label and avatar update to the view's queue, and then
 * calls invalidateFrame at once to set the mute overlay and the active or inactive look. isRender
 * returns true here, so setVisibilityMode and invalidateFrame take their video branch. Remote
 * frames arrive through renderFrame and local capture through renderCapture, and both go to the
 * surface's ECOpenGlRender. After cancelFrame drops the surface, both render methods log and
 * return.
 */
package com.valdarel.partbuilding.im.conference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.utils.LogUtil;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlRender;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

public class TeleSurfaceFrameLayout extends AbstractFrame {
    public final static String TAG = "LaiDian.TeleSurfaceFrameLayout";

    private TextView mNickView;

    /**
     * Set to null by cancelFrame. Both render methods check for null before use, and getGlView
     * then returns null.
     */
    private ECOpenGlView mOpenGlView;
    private TelVideoAvatarView mTelAvatarView;
    private TelVideoStatusView mTelStatusView;

    private OnFrameClickListener mOnClickListener;

    public TeleSurfaceFrameLayout(Context context) {
        super(context);
        initView();
    }

    public TeleSurfaceFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeleSurfaceFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Runs the parent's cleanup first, then drops the GL view reference. Any exception from
     * destroyDrawingCache is swallowed, so cancelling still finishes.
     */
    @Override
    public void cancelFrame() {
        super.cancelFrame();
        try {
            if (mOpenGlView != null) {
                mOpenGlView.destroyDrawingCache();
                mOpenGlView = null;
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void dispatchOnClickListener() {
        if (mOnClickListener != null) {
            mOnClickListener.onFrameClick(this, mEmployee);
        }
    }

    private void initView() {
        // attachToRoot is true, so the findViewById calls below search this frame's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.ld_tele_sub_member_layout, this, true);
        mNickView = (TextView) findViewById(R.id.video_sub_surface_view_nick);
        mTelAvatarView = (TelVideoAvatarView) findViewById(R.id.video_sub_surface_view_2_cover);
        mTelStatusView = (TelVideoStatusView) findViewById(R.id.video_sub_surface_view_2_status);
        mOpenGlView = (ECOpenGlView) findViewById(R.id.gl_view);
        // The surface is set up for crop scaling, preview rendering and its z-order before any
        // frame can reach it.
        mOpenGlView.setAspectMode(ECOpenGlView.AspectMode.CROP);
        mOpenGlView.setGlType(ECOpenGlView.RenderType.RENDER_PREVIEW);
        mOpenGlView.setZOrderOnTop(true);
        mOpenGlView.setZOrderMediaOverlay(true);
        // The avatar starts out showing the incoming-conference text; init hides this line once
        // rendering starts.
        mTelAvatarView.mUserState.setText(R.string.ld_conf_txt_video_incoming_conf);
        mTelAvatarView.mUserState.setVisibility(View.VISIBLE);
    }

    @Override
    public ConferenceMember getEmployee() {
        return mEmployee;
    }

    @Override
    public void setEmployee(ConferenceMember e) {
        mEmployee = e;
        if (mEmployee != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mEmployee == null || mNickView == null) {
                        return;
                    }
                    mNickView.setText(mEmployee.getNickName());
                    if (mTelAvatarView != null) {

                        if(mTelAvatarView.mUserNick != null){
                            mTelAvatarView.mUserNick.setText(mEmployee.getNickName());
                        }
                        if(mTelAvatarView.mUserPhoto != null) {
                            // The default portrait is set first. When a conference callback is
                            // registered, the photo and nick views are then passed to
                            // ConferenceService.setNickName together with the member.
                            mTelAvatarView.mUserPhoto.setImageResource(R.drawable.personal_center_head_portrait);
                        }

                        setVisibilityMode();
                        if(ConferenceService.getIConferenceCallBack() != null) {
                            ConferenceService.setNickName(mEmployee,mTelAvatarView.mUserPhoto,mTelAvatarView.mUserNick);
                        }
                    }

                    if(ConferenceService.getIConferenceCallBack() != null) {
                        // When a callback is registered, the label text set above is replaced by
                        // the name that ConferenceService.getNickName returns for the member's
                        // nickname.
                        mNickView.setText(ConferenceService.getNickName(mEmployee.getNickName()));
                    }
                }
            });
        }
        invalidateFrame();
    }

    @Override
    public boolean isRender() {
        return true;
    }

    @Override
    public void init() {
        post(new Runnable() {
            @Override
            public void run() {
                if (isRender()) {
                    mTelAvatarView.mUserState.setVisibility(View.GONE);
                }
                setVisibilityMode();
            }
        });
    }

    /**
     * Shows either the GL surface with the nickname or the avatar cover, never both. Each view is
     * null-checked because the surface is nulled by cancelFrame.
     */
    private void setVisibilityMode() {
        if (isRender()) {
            if (mTelAvatarView != null) {
                mTelAvatarView.setVisibility(View.GONE);
            }
            if (mOpenGlView != null) {
                mOpenGlView.setVisibility(VISIBLE);
            }
            if (mNickView != null) {
                mNickView.setVisibility(VISIBLE);
            }
        } else {
            if (mTelAvatarView != null) {
                mTelAvatarView.setVisibility(View.VISIBLE);
            }
            if (mOpenGlView != null) {
                mOpenGlView.setVisibility(View.GONE);
            }
            if (mNickView != null) {
                mNickView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void renderFrame(byte[] data, int width, int height, int coderType) {
        if (mOpenGlView == null) {
            LogUtil.e(TAG, "renderFrame fail , mOpenGlView null");
            return;
        }
        final ECOpenGlRender render = mOpenGlView.getRenderer();
        if (render == null) {
            LogUtil.e(TAG, "renderFrame fail , OpenGlRender null");
            return;
        }
        mOpenGlView.setVisibility(VISIBLE);
        render.renderFrame(data, width, height, coderType);
    }

    public void setOnFrameClickListener(OnFrameClickListener listener) {
        this.mOnClickListener = listener;
    }

    public static interface OnFrameClickListener {
        void onFrameClick(View frame, ConferenceMember e);
    }

    @Override
    public View getGlView() {
        return mOpenGlView;
    }

    @Override
    public void renderCapture(byte[] data, int width, int height, int coderType,
                              int zoomValue) {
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
        render.renderCapture(data, width, height, coderType, zoomValue);
    }

    @Override
    public void invalidateFrame() {
        if (mTelStatusView == null || mEmployee == null) {
            return;
        }
        if (!isRender()) {
            mOpenGlView.setVisibility(View.GONE);
            mNickView.setVisibility(View.GONE);
            mTelStatusView.setVisibility(View.GONE);
            mTelAvatarView.setVisibility(View.VISIBLE);
            mTelAvatarView.mUserState.setText("语音中");
            mTelAvatarView.mUserState.setVisibility(View.VISIBLE);
        } else {

            if (!mEmployee.canSpeaker()) {
                mTelStatusView.mMuteIcon.setVisibility(View.VISIBLE);
                mTelStatusView.setVisibility(View.VISIBLE);
            }else {
                mTelStatusView.mMuteIcon.setVisibility(View.GONE);
                mTelStatusView.setVisibility(View.GONE);
            }

            if (!mEmployee.active()) {
                if (mEmployee.type == ConferenceMember.Type.UN_ACCEPT) {
                    mTelAvatarView.mUserState.setText(R.string.ld_conf_txt_video_incoming_fail);
                } else if (mEmployee.type == ConferenceMember.Type.INVITE) {
                    mTelAvatarView.mUserState.setText(R.string.ld_conf_txt_video_incoming_conf);
                } else if (mEmployee.type == ConferenceMember.Type.EXIT
                        || mEmployee.type == ConferenceMember.Type.SHOT_OFF) {
                    mTelAvatarView.mUserState.setText(R.string.ld_conf_txt_video_exit_conf);
                }
                mTelAvatarView.mUserState.setVisibility(View.VISIBLE);
                mOpenGlView.setVisibility(View.GONE);
            } else {
                mTelAvatarView.mUserState.setVisibility(View.GONE);
                mOpenGlView.setVisibility(View.VISIBLE);
            }
        }
    }
}
