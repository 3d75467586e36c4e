/*
 * Shows a row of three round buttons for mute, speaker and camera, and passes taps on their icons
 * to one listener. Tapping does not change how a button looks. The owner handles the action and
 * then calls setMuteMic, setSpeaker or setFrontCamera, which swap the button's background and
 * icon. Of the listener's seven callbacks, this class calls only onSwitchMute, onSwitchSpeaker and
 * onSwitchCamera.
 */
package com.valdarel.partbuilding.im.conference;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarel.partbuilding.im.R;

public class TeleControllerLayout extends LinearLayout {

    public static final String TAG = "LaiDian.VidyoControllerLayout";

    private RelativeLayout mSlienceRl;

    private RelativeLayout mSpeakerRl;

    private RelativeLayout mCameraRl;

    private ImageView mSlienceSwitcher;

    private ImageView mSpeakerSwitcher;

    private ImageView mCameraSwitcher;

    private TextView mSlienceTv;

    private TextView mSpeakerTv;

    private TextView mCameraTv;

    /**
     * Null until setOnVidyoControllerListener is called; while it is null, every tap is ignored.
     */
    private OnVidyoControllerListener mOnVidyoControllerListener;

    public TeleControllerLayout(Context context) {
        this(context, null);
    }

    public TeleControllerLayout(Context context, AttributeSet attrs) {
        // Passes defStyle 0 to the three-argument constructor, so all creation paths inflate the
        // layout and bind the buttons there.
        this(context, attrs, 0);
    }

    /**
     * The LinearLayout constructor that takes defStyle exists only from API 11, which this
     * annotation records for lint.
     */
    @TargetApi(11)
    public TeleControllerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot is true, so the inflated children become children of this layout. That is
        // why the findViewById calls in initControllerLayout must run after this line and not
        // before.
        LayoutInflater.from(context).inflate(R.layout.ld_teleconf_video_conf_control_btn_layout, this, true);
        initControllerLayout();
    }

    /**
     * Every view is looked up once here. The lookups rely on the inflated layout holding all nine
     * ids with the cast types, or a cast fails or a later call throws on null.
     */
    private void initControllerLayout() {
        mSlienceSwitcher = (ImageView) findViewById(R.id.video_slience_icon);
        mSpeakerSwitcher = (ImageView) findViewById(R.id.video_speaker_icon);
        mCameraSwitcher = (ImageView) findViewById(R.id.video_switch_camera_icon);
        mSlienceRl = (RelativeLayout) findViewById(R.id.video_slience_view);
        mSpeakerRl = (RelativeLayout) findViewById(R.id.video_speaker_view);
        mCameraRl = (RelativeLayout) findViewById(R.id.video_switch_camera_view);
        mSlienceTv = (TextView) findViewById(R.id.video_slience_txt);
        mSpeakerTv = (TextView) findViewById(R.id.video_speaker_txt);
        mCameraTv = (TextView) findViewById(R.id.video_switch_camera_txt);

        // Click handlers sit on the icons only, not on the surrounding RelativeLayouts, and each
        // one only forwards to the listener.
        mSlienceSwitcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnVidyoControllerListener != null) {
                    mOnVidyoControllerListener.onSwitchMute();
                }
            }
        });
        mSpeakerSwitcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnVidyoControllerListener != null) {
                    mOnVidyoControllerListener.onSwitchSpeaker();
                }
            }
        });
        mCameraSwitcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnVidyoControllerListener != null) {
                    mOnVidyoControllerListener.onSwitchCamera();
                }
            }
        });
    }

    /**
     * true gives a white circle with the back-camera icon and stores camera index 0 in
     * ConferenceService. false gives a black circle with the face-camera icon and stores index 1.
     */
    public void setFrontCamera(boolean front) {
        if (front) {
            mCameraRl.setBackgroundResource(R.drawable.ld_conf_video_white_circle_shape);
            mCameraSwitcher.setImageResource(R.drawable.ld_teleconf_video_back_camera_icon);
            ConferenceService.getInstance().setselectCamera(0);
        } else {
            ConferenceService.getInstance().setselectCamera(1);
            mCameraRl.setBackgroundResource(R.drawable.ld_conf_video_black_circle_shape);
            mCameraSwitcher.setImageResource(R.drawable.ld_teleconf_video_face_camera_icon);
        }
    }

    /**
     * A muted mic is shown as a white circle with the silence icon, and an open mic as a black
     * circle.
     */
    public void setMuteMic(boolean mute) {
        if (mute) {
            mSlienceRl.setBackgroundResource(R.drawable.ld_conf_video_white_circle_shape);
            mSlienceSwitcher.setImageResource(R.drawable.ld_teleconf_video_silence_icon);
        } else {
            mSlienceRl.setBackgroundResource(R.drawable.ld_conf_video_black_circle_shape);
            mSlienceSwitcher.setImageResource(R.drawable.ld_teleconf_video_unsilence_icon);
        }
    }

    /**
     * true selects the white circle with the mute-speaker icon, and false the black circle with
     * the unmute-speaker icon.
     */
    public void setSpeaker(boolean speaker) {
        if (speaker) {
            mSpeakerRl.setBackgroundResource(R.drawable.ld_conf_video_white_circle_shape);
            mSpeakerSwitcher.setImageResource(R.drawable.ld_teleconf_video_mute_speaker_icon);
        } else {
            mSpeakerRl.setBackgroundResource(R.drawable.ld_conf_video_black_circle_shape);
            mSpeakerSwitcher.setImageResource(R.drawable.ld_teleconf_video_unmute_speaker_icon);
        }
    }

    public interface OnVidyoControllerListener {
        void onStartWbss();
        void onPreviewPage();
        void onNextPage();
        void onSwitchMute();
        void onSwitchSpeaker();
        void onSwitchCamera();
        void onMuteCamera();
    }

    /**
     * Replaces any earlier listener; passing null turns off tap forwarding.
     */
    public void setOnVidyoControllerListener(OnVidyoControllerListener listener) {
        mOnVidyoControllerListener = listener;
    }
}
