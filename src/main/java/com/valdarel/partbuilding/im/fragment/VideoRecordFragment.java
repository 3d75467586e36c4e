/*
 * Runs a hold-to-record short video screen around a VideoRecorderView and hands the finished clip
 * back to the hosting activity. onCreateView wires the views, finds camera indices by reflection,
 * checks camera and audio access and sizes the preview; initClickEvent then attaches the touch
 * listener that starts, ends or cancels recording and the recorder callbacks that update the timer
 * and swap the button set. A confirmed clip is posted as a RecordMessageEvent and the activity
 * finishes with RESULT_OK, while cancel finishes it with RESULT_CANCELED. setSessionId and the
 * static theme must be set before the view is created, since initView reads both once.
 */
package com.valdarel.partbuilding.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.widget.view.VideoRecorderView;
import com.valdarel.partbuilding.sdk.base.bean.record.RecordInfo;
import com.valdarel.partbuilding.sdk.base.event.RecordMessageEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录制视频
 */
public class VideoRecordFragment extends BaseBackFragment implements View.OnClickListener{

    /**
     * Index of the front-facing camera found by findFrontCamera, or -1 if none; being static, it
     * is shared by every instance, and initClickEvent hides the switch-camera button while it is
     * -1.
     */
    public static int frontIndex = -1;
    public static int backIndex = -1;
    /**
     * Read once by initTheme; only the value "light" changes the look, and any other value,
     * including null, keeps the layout defaults.
     */
    static public String theme;

    private VideoRecorderView recoderView;

    public String filePath;//录制成功后视频路径
    public String thumbnail;
    /**
     * Set by recordSuccess together with filePath and thumbnail; of the three, only filePath and
     * thumbnail are passed on by btn_ok.
     */
    public int totalTime = 0;
    private Button btn_delete, btn_ok, btn_camerachange, btn_light;
    private TextView cancel,record_time;

    private Button videoController;
    /**
     * Set on ACTION_MOVE when the finger leaves the record button, cleared when it returns or on a
     * new press, and read on ACTION_UP to choose between cancel and end.
     */
    private boolean isCancel = false;//记录是否上滑
    String mSessionId;

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment; recording callbacks go through it to set the label there.
     */
    private Handler hanler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 holds the elapsed time passed to recording(); integer division by 1000 drops
            // the remainder, so 4500 shows as 4".
            record_time.setText(msg.arg1/1000+"\"");
        }
    };

    LinearLayout root;

    public static VideoRecordFragment newInstance() {
        return new VideoRecordFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.mModuleInfo = moduleInfo;
    }

    /**
     * Must be called before onCreateView, because initView copies the id into the recorder only
     * once, just before createShortViewFile.
     */
    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends a true hint on resume when the fragment is already marked visible; the override
        // below only passes it on to the base class.
        if(getUserVisibleHint()){
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.valdarel_im_activity_record, container, false);

        initView(view);

        findBaseView(view);

        initClickEvent();
        return view;
    }

    private void initView(View view) {
        recoderView = (VideoRecorderView) view.findViewById(R.id.valdarel_im_recoder);
        recoderView.chatId = mSessionId;
        recoderView.createShortViewFile();

        btn_delete = (Button) view.findViewById(R.id.valdarel_im_record_btn_delete);
        btn_ok = (Button) view.findViewById(R.id.valdarel_im_record_btn_ok);
        btn_camerachange = (Button) view.findViewById(R.id.valdarel_im_record_camera);
        btn_light = (Button) view.findViewById(R.id.valdarel_im_record_light);
        videoController = (Button) view.findViewById(R.id.valdarel_im_videoController);
        cancel = (TextView) view.findViewById(R.id.valdarel_im_record_cancel);
        record_time = (TextView) view.findViewById(R.id.valdarel_im_record_time);
        record_time.setText("0\"");
        root = (LinearLayout) view.findViewById(R.id.valdarel_im_record_rootline);
        // Fills the static frontIndex and backIndex before initClickEvent reads frontIndex to
        // decide whether the switch-camera button is shown.
        findFrontCamera();

        // finish() only schedules the activity's end, so the remaining setup below still runs, and
        // when both checks fail both toasts are shown.
        if(!Utils.isCameraCanUse()){
            Toast.makeText(mActivity,Utils.getString(mActivity,R.string.valdarel_im_camera_not_canuse),Toast.LENGTH_LONG).show();
            mActivity.finish();
        }

        if(!Utils.isVoicePermission()){
            Toast.makeText(mActivity,Utils.getString(mActivity,R.string.valdarel_im_audio_not_canuse),Toast.LENGTH_LONG).show();
            mActivity.finish();
        }

        // Width and height both come from dev[0], the screen width, so the preview is a square as
        // wide as the screen; on a 1080 x 1920 display it becomes 1080 x 1080.
        ViewGroup.LayoutParams params = recoderView.getLayoutParams();
        int[] dev=getResolution(mActivity);
        params.width=dev[0];//设置当前控件布局的宽度
        params.height=(int)(float)dev[0];//设置当前控件布局的高度
        recoderView.setLayoutParams(params);

        initTheme();

    }

    /**
     * Applies light-theme resources to the cancel text, switch-camera button, root background,
     * record button and delete button; the light switch and confirm button keep their layout
     * styling.
     */
    void initTheme(){
        if("light".equals(theme)){
            cancel.setTextColor(Color.BLACK);
            btn_camerachange.setBackgroundResource(R.drawable.valdarel_im_record_camera_light);
            root.setBackgroundResource(R.color.valdarel_im_record_bgcolor_black);
            videoController.setBackgroundResource(R.drawable.valdarel_im_record_btn_light);
            btn_delete.setBackgroundResource(R.drawable.valdarel_im_record_delete_light_d);
        }
    }

    /**
     * 长按按住时动画
     */
    public void pressAnimations() {

    }

    /**
     * 在识别状态下，按住时提示
     */
    public void showPressMessage() {
    }

    /**
     * 取消时动画
     */
    public void cancelAnimations() {

    }

    /**
     * 长按结束动画
     */
    public void releaseAnimations() {
    }


    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initHandler(Message msg) {
        int what = msg.what;
        super.initHandler(msg);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Returns {widthPixels, heightPixels} of the default display, or null when context is null;
     * "window" is the value of Context.WINDOW_SERVICE.
     */
    public int[] getResolution(Context context) {
        int[] resolution = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        if (context == null) {
            resolution = null;
        } else {
            WindowManager windowManager = (WindowManager)context.getSystemService("window");
            windowManager.getDefaultDisplay().getMetrics(dm);
            resolution[0] = dm.widthPixels;
            resolution[1] = dm.heightPixels;
        }

        return resolution;
    }

    /**
     * 录制视频点击事件
     */
    public void initClickEvent() {
        // Must run after initView, since every listener here uses views and the recorder looked up
        // there.
        videoController.setOnTouchListener(new VideoTouchListener());
        /**
         * 录制视频监听
         */
        recoderView.setRecorderListener(new VideoRecorderView.RecorderListener() {
            @Override
            public void recording(int maxtime, int nowtime) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = nowtime;
                hanler.sendMessage(msg);
            }

            @Override
            public void recordSuccess(String videoFile, String thumbnail, int totalTime) {
                // A finished recording swaps the controls: delete and confirm appear, while
                // record, switch-camera and light are hidden until the delete button restores
                // them.
                filePath = videoFile;
                VideoRecordFragment.this.totalTime = totalTime;
                VideoRecordFragment.this.thumbnail = thumbnail;
                btn_delete.setVisibility(View.VISIBLE);
                btn_ok.setVisibility(View.VISIBLE);
                videoController.setVisibility(View.INVISIBLE);
                btn_camerachange.setVisibility(View.INVISIBLE);
                btn_light.setVisibility(View.INVISIBLE);
            }

            @Override
            public void recordStop() {
                System.out.println("recordStop");
            }

            @Override
            public void recordCancel() {
                System.out.println("recordCancel");
            }

            @Override
            public void recordStart() {
                System.out.println("recordStart");
            }

            @Override
            public void videoStop() {
                System.out.println("videoStop");
            }

            @Override
            public void videoStart() {
                System.out.println("videoStart");
            }

            @Override
            public void recordInit() {
                // Hides the post-recording buttons so only the capture controls remain.
                btn_delete.setVisibility(View.GONE);
                btn_ok.setVisibility(View.GONE);
            }
        });

        // Without a detected front camera the switch button is removed from the layout and gets no
        // listener.
        if (frontIndex == -1) {
            btn_camerachange.setVisibility(View.GONE);
        } else {
            btn_camerachange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching cameras discards any recording made so far and brings the record
                    // button back.
                    if (recoderView != null) {
                        recoderView.changeCamera();
                        recoderView.deleteRecord();
                        videoController.setVisibility(View.VISIBLE);
                    }

                }
            });
        }

        btn_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recoderView != null) {
                    // As with the camera switch, toggling the light discards the current
                    // recording; the icon is then chosen from isLightOn after the toggle.
                    recoderView.changeLight();
                    recoderView.deleteRecord();
                    videoController.setVisibility(View.VISIBLE);
                    if(recoderView.isLightOn){
                        btn_light.setBackgroundResource(R.drawable.valdarel_im_record_light);
                    }else{
                        btn_light.setBackgroundResource(R.drawable.valdarel_im_record_light_click);
                    }
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible delete button means a finished clip is on screen; both branches cancel
                // the recorder and finish with RESULT_CANCELED, and only the branch without a
                // finished clip also clears VideoPlayFullScreenFragment.videoPath.
                if (btn_delete.getVisibility() == View.VISIBLE) {
                    if (recoderView != null) {
                        recoderView.cancelRecord();
                    }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("code", -1);
                    } catch (JSONException e) {

                    }
                    mActivity.setResult(Activity.RESULT_CANCELED);
                    mActivity.finish();
                } else {
                    if (recoderView != null) {
                        recoderView.cancelRecord();
                    }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("code", -1);
                    } catch (JSONException e) {

                    }
                    VideoPlayFullScreenFragment.videoPath = "";
                    mActivity.setResult(Activity.RESULT_CANCELED);
                    mActivity.finish();
                }
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recoderView != null) {
                    // Restores the capture state: the record button, the light switch and, only
                    // when a front camera exists, the switch button, with the timer label reset to
                    // 0".
                    recoderView.deleteRecord();
                    videoController.setVisibility(View.VISIBLE);
                    if (frontIndex != -1) {
                        btn_camerachange.setVisibility(View.VISIBLE);
                    }
                    btn_light.setVisibility(View.VISIBLE);
                    record_time.setText("0\"");
                }

            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the path and thumbnail stored by recordSuccess, which is also what makes
                // this button visible, to EventBus subscribers before finishing with RESULT_OK.
                RecordInfo recordInfo = new RecordInfo(filePath, thumbnail);
                EventBus.getDefault().post(
                        new RecordMessageEvent(recordInfo));
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }
        });
    }

    /**
     * Drives recording from raw touch events on the record button: down starts, up ends or
     * cancels, and move tracks whether the finger is still over the button.
     */
    public class VideoTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下动作
                    recoderView.startRecord();
                    isCancel = false;
                    pressAnimations();
                    videoController.setText("");
                    break;
                case MotionEvent.ACTION_UP://离开按钮
                    // The comparison treats timeCount as tenths of a second against recordMinTime
                    // in seconds; with recordMinTime 3, a release at timeCount 25 gives 2500 <
                    // 3000, so the clip is cancelled and a toast names the minimum. This check
                    // comes before the slide-off check, so a short clip is cancelled either way.
                    if (recoderView.timeCount * 100 < VideoRecorderView.recordMinTime * 1000) {
                        Toast.makeText(v.getContext(), "视频最少录制" + VideoRecorderView.recordMinTime + "秒", Toast.LENGTH_LONG).show();
                        recoderView.cancelRecord();
                    } else if (isCancel) {//滑动取消录制
                        recoderView.cancelRecord();
                    } else {
                        recoderView.endRecord();
                    }
                    releaseAnimations();
                    videoController.setText(Utils.getString(mActivity, R.string.valdarel_im_camera_hold_record));

                    break;
                case MotionEvent.ACTION_MOVE://滑动动作
                    // Coordinates are relative to the button, so any point outside 0 to width or 0
                    // to height marks the press as slid off, and moving back inside clears it
                    // again.
                    if (event.getX() > 0 && event.getX() < videoController.getWidth() && event.getY() > 0 && event.getY() < videoController.getHeight()) {//手指仍在按钮范围内
                        showPressMessage();
                        isCancel = false;
                    } else {
                        cancelAnimations();
                        isCancel = true;
                    }
                    break;

                default:
                    break;
            }

            // Returning false leaves the event to the Button's own touch handling; the clickable
            // Button consumes the down, which keeps later move and up events arriving here.
            return false;
        }

    }

    // 寻找前后置摄像头
    private void findFrontCamera() {
        int cameraNum = 0;
        Object numCameras = 0;

        // Camera.getNumberOfCameras and getCameraInfo exist from API level 9, so below it the
        // indices are left unchanged.
        if (Build.VERSION.SDK_INT >= 9) {
            try{
                Method[] methods = Camera.class.getMethods();
                for (Method method : methods) {
                    String methodName = method.getName();
                    if( methodName .equals ("getNumberOfCameras")){
                        Method cameraNumber = method;
                        try {
                            // getNumberOfCameras is static, so the receiver passed to invoke is
                            // ignored; numCameras stays 0 if the lookup fails.
                            numCameras = cameraNumber.invoke(cameraNumber);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }}
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // Converts the boxed count to an int, falling back to 0 so the scan below runs no
            // times.
            cameraNum = parseObjToInt(numCameras, 0);

            try {
                Object classObj = Class.forName("android.hardware.Camera");
                // For each index a new CameraInfo is filled by the static getCameraInfo, and its
                // facing field is compared with the CAMERA_FACING_FRONT and CAMERA_FACING_BACK
                // constants, also read by reflection.
                for (int camIdx = 0; camIdx < cameraNum; camIdx ++) {
                    Method[] methods = Camera.class.getMethods();
                    for (Method method : methods) {
                        String methodName = method.getName();
                        if(methodName.equals ("getCameraInfo") ) {
                            Object cameraInfo = Class.forName("android.hardware.Camera$CameraInfo").getConstructor().newInstance();
                            method.invoke(classObj, camIdx, cameraInfo);
                            Class infoClass = cameraInfo.getClass();
                            Object frontObj = Class.forName("android.hardware.Camera$CameraInfo");
                            int frontfield = (Integer) ((Class) frontObj).getField("CAMERA_FACING_FRONT").getInt(null);
                            Field field = infoClass.getField("facing");
                            int face = (int) field.getInt(cameraInfo);
                            // With several cameras facing the same way, the last matching index
                            // wins; neither index is reset to -1 here, so a value from an earlier
                            // scan stays if no camera matches this time.
                            if (face == frontfield) {
                                frontIndex = camIdx;
                            }
                            int backfield = (Integer) ((Class) frontObj).getField("CAMERA_FACING_BACK").get(null);
                            if (face == backfield) {
                                backIndex = camIdx;
                            }
                        }}}
            } catch (IllegalArgumentException e) {
                // Any reflection failure ends the whole scan here, keeping the indices found
                // before it.
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts a boxed number or numeric string to int, returning def for null or for anything it
     * cannot convert.
     */
    public static int parseObjToInt(Object obj, int def) {
        if (obj == null) {
            return def;
        } else {
            int result;
            try {
                // Double and Float are truncated toward zero, so 2.9 becomes 2.
                if(obj instanceof Double) {
                    result = ((Double)obj).intValue();
                } else if(obj instanceof Float) {
                    result = ((Float)obj).intValue();
                } else if(obj instanceof String) {
                    String value = (String)obj;
                    // A string with a dot is parsed as a float and truncated, so "3.7" gives 3;
                    // otherwise Integer.parseInt is used, and "abc" throws and yields def.
                    if(value.indexOf(".") != -1) {
                        result = (int)Float.parseFloat(value);
                    } else {
                        result = Integer.parseInt(value);
                    }
                } else {
                    // Any other type is cast to Integer; a Long, for example, throws
                    // ClassCastException, which the catch below turns into def.
                    result = ((Integer)obj).intValue();
                }
            } catch (Exception e) {
                result = def;
            }
            return result;
        }
    }

}
