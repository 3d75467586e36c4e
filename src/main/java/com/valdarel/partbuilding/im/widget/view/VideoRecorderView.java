/*
 * A custom view that shows a camera preview, records a short MP4 clip with sound, and then offers
 * the clip for full-screen playback with a saved JPEG thumbnail. The surface callback opens the
 * camera when the preview surface appears, and closes it when the surface goes away. startRecord
 * hands the unlocked camera to a MediaRecorder and starts a 100 ms timer that drives the progress
 * bar. endRecord, cancelRecord and deleteRecord tear this down and reopen the camera for preview.
 * The camera, the recorder, the file and the isRecording flag are shared by all of these methods,
 * and the listener is told of each step.
 */
package com.valdarel.partbuilding.im.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.fragment.VideoPlayFullScreenFragment;
import com.valdarel.partbuilding.im.fragment.VideoRecordFragment;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class VideoRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener {

    private MediaRecorder mediaRecorder;
    private Camera camera;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHoler;

    private ProgressBar progressBar_left;
    Button progressPoint;
    ImageView image;
    private Button playVideo;
    /**
     * Limits in whole seconds, shared by every instance; the progress bar's maximum and the
     * minimum-time marker are computed from them once, in init().
     */
    public static int recordMaxTime = 15;
    public static int recordMinTime = 3;
    /**
     * Counts 100 ms timer ticks since recording started, so 10 ticks make one second.
     */
    public int timeCount;
    private Timer timer;

    /**
     * Output file for the current clip; createRecordDir replaces it on each start, and the cancel
     * and delete paths remove it.
     */
    private File vecordFile;

    private boolean isRecording = false;

    private String recordDir;
    public String recordFliePath;
    public String thumbnail;
    public String chatId;

    private RecorderListener recorderListener;

    public boolean isLightOn;
    public boolean isFront;

    public boolean iscomplete = false;

    /**
     * Only this constructor calls init(), which inflates the layout and looks up the child views
     * the other methods use.
     */
    public VideoRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        init();
    }

    private Context context;

    public VideoRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public VideoRecorderView(Context context) {
        super(context, null);
        this.context = context;
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.valdarel_im_ui_recorder, this);
        surfaceView = findViewById(R.id.valdarel_im_surfaceview);
        image = findViewById(R.id.valdarel_im_record_video_image);
        playVideo = findViewById(R.id.valdarel_im_playVideo);
        progressBar_left = findViewById(R.id.valdarel_im_progressBar_left);
        progressPoint = findViewById(R.id.valdarel_im_video_progress_point);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressPoint.getLayoutParams();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Places the marker at the minimum-length point of a full-width bar; for example, width
        // 1080 with 3 of 15 seconds gives a left margin of 216.
        int margin = (recordMinTime * width) / recordMaxTime;
        lp.leftMargin = margin;
        progressPoint.setLayoutParams(lp);

        // One progress unit per 100 ms tick, so a 15-second limit gives a maximum of 150.
        progressBar_left.setMax(recordMaxTime * 10);
        progressBar_left.setProgress(0);

        surfaceHoler = surfaceView.getHolder();
        surfaceHoler.addCallback(new CustomCallBack());
        surfaceHoler.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        playVideo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Playback reads the path and thumbnail from static fields on the fragment, so
                // they must be set before navigating.
                VideoPlayFullScreenFragment.videoPath = recordFliePath;
                VideoPlayFullScreenFragment.thumbnailVideoPath = thumbnail;
                ARouter.getInstance().build("/im/partbuilding/video/play").navigation();
            }
        });
    }

    public void createShortViewFile() {
        recordFliePath = "";
        recordDir = IMUtil.getImFileSavePath(chatId);
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        if (mr != null) {
            try {
                mr.reset();
            } catch (Exception e) {
            }
        }
        cancelRecord();
    }

    private void initCamera() {
        // Reopening always releases any held camera first, which is how switching the lens or the
        // torch takes effect.
        if (camera != null) {
            freeCameraResource();
        }
        try {
            if (isFront) {
                camera = Camera.open(VideoRecordFragment.frontIndex);
            } else {
                camera = Camera.open();
            }
        } catch (Exception e) {
            e.printStackTrace();
            freeCameraResource();
        }
        // If opening failed, the preview and parameters are skipped and camera stays null;
        // initRecord then records without calling setCamera.
        if (camera == null)
            return;

        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(surfaceHoler);
        } catch (IOException e) {
            e.printStackTrace();
        }
        progressPoint.setVisibility(View.VISIBLE);

        Camera.Parameters parameters = camera.getParameters();
        int width = getWidth();
        int height = getHeight();
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size optimalSize = getOptimalPreviewSize(supportedPreviewSizes,
                width, height);
        if (optimalSize != null) {
            int videoSizeW = optimalSize.width;
            int videoSizeH = optimalSize.height;
            parameters.setPreviewSize(videoSizeW, videoSizeH);
        } else {
            // Without a chosen size, falls back to the view width at 4:3; for example, width 1080
            // gives 1080x810.
            parameters.setPreviewSize(width, width * 3 / 4);
        }
        if (isLightOn) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        camera.setParameters(parameters);
        camera.startPreview();

        // The camera must be unlocked before MediaRecorder.setCamera can use it;
        // freeCameraResource locks it again before releasing it.
        camera.unlock();
    }

    // Picks the size with the largest height-to-width ratio.
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w,
                                              int h) {
        if (sizes == null)
            return null;

        // Starts from the first entry and replaces it only on a strictly larger ratio, so ties
        // keep the earlier size; for example, 640x480 (0.75), 1280x720 (0.5625) and 352x288
        // (0.818) give 352x288.
        Camera.Size optimalSize = sizes.get(0);
        double ASPECT_TOLERANCE = (double) optimalSize.height / optimalSize.width;

        for (Camera.Size size : sizes) {
            double ratio = (double) size.height / size.width;
            if (ratio <= ASPECT_TOLERANCE)
                continue;
            ASPECT_TOLERANCE = ratio;
            optimalSize = size;
        }
        return optimalSize;
    }

    @SuppressWarnings("deprecation")
    private void initRecord() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        if (camera != null) {
            mediaRecorder.setCamera(camera);
        }
        if (isFront) {
            // Rotation hint written into the file so players show the clip upright: 270 degrees
            // for the front lens, 90 for the back one.
            mediaRecorder.setOrientationHint(270);
        } else {
            mediaRecorder.setOrientationHint(90);
        }
        mediaRecorder.setOnErrorListener(this);
        // MediaRecorder needs this order: sources, then output format, then encoders and sizes,
        // then the output file, and prepare() only after all of these.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(640, 480);
        mediaRecorder.setVideoEncodingBitRate(1966080);
        mediaRecorder.setPreviewDisplay(surfaceHoler.getSurface());
        // The recorder's own limit in milliseconds, for example 15000, set apart from the
        // timer-driven stop in startRecord.
        mediaRecorder.setMaxDuration(recordMaxTime * 1000);
        mediaRecorder.setOutputFile(vecordFile.getAbsolutePath());
    }

    private void prepareRecord() {
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the recorder is released and set to null, which startRecord checks to
            // abandon the start.
            releaseRecord();
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 means is set by the timer in startRecord, which sends it past the time limit;
            // the 500 ms delay runs endRecord on this handler's thread, not the timer thread.
            if (msg.what == 1) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        endRecord();
                    }
                }, 500);
            }
        }
    };

    public void startRecord() {
        if (!isRecording) {
            image.setVisibility(View.GONE);
            iscomplete = false;
            // Relies on createShortViewFile having set recordDir from chatId beforehand.
            createRecordDir();
            initCamera();

            playVideo.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);

            initRecord();
            prepareRecord();
            // A null recorder means prepare or start failed; the camera is reopened for preview
            // and isRecording stays false.
            if (mediaRecorder == null) {
                initCamera();
                return;
            }

            isRecording = true;
            if (recorderListener != null)
                recorderListener.recordStart();

            timeCount = 0;
            timer = new Timer();
            progressBar_left.setProgress(0);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timeCount++;
                    if (isRecording) {
                        progressBar_left.setProgress(timeCount);
                        // Fires once timeCount passes limit*10+9, for example tick 160 for 15
                        // seconds, so with the 500 ms delay endRecord runs about 16.5 s after the
                        // start.
                        if (timeCount > recordMaxTime * 10 + 9) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        } else {
                            if (recorderListener != null)
                                recorderListener.recording(recordMaxTime * 1000, timeCount * 100);
                        }
                    } else
                        progressBar_left.setProgress(0);
                }
            }, 0, 100);
        }
    }

    public void endRecord() {
        if (isRecording) {
            isRecording = false;
            progressBar_left.setProgress(0);
            iscomplete = true;
            // The order matters: stopRecord ends the timer and the recorder, releaseRecord frees
            // the recorder, and only then is the camera locked and released.
            stopRecord();
            releaseRecord();
            freeCameraResource();
            playVideo.setVisibility(View.VISIBLE);

            MediaMetadataRetriever media = new MediaMetadataRetriever();
            Bitmap bitmap;
            int time;
            try {
                media.setDataSource(recordFliePath);
                // Tries the sync frame nearest to 1 microsecond and falls back to the one near
                // 100000 microseconds (0.1 s).
                bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmap == null) {
                    bitmap = media.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
                String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The duration is in milliseconds and integer division truncates it; for example,
                // 4800 gives 4 seconds.
                time = Integer.parseInt(duration) / 1000;
            } catch (RuntimeException e) {
                e.printStackTrace();
                iscomplete = false;
                if (recorderListener != null)
                    recorderListener.recordStop();
                deleteRecord();
                return;
            } finally {
                try {
                    media.release();
                } catch (Exception e) {
                }
            }

            image.setVisibility(View.VISIBLE);
            image.setImageBitmap(bitmap);

            // Collapses the doubled separator when recordDir ends with a slash; for example,
            // "/a/b/" + "/" + "x.jpg" becomes "/a/b/x.jpg".
            String thuumbnailPath = (recordDir + "/" + fileName + ".jpg").replace("//", "/");

            boolean res = Utils.saveBitmapToFile(bitmap, thuumbnailPath);
            // If the save fails, thumbnail keeps whatever value it held before.
            if (res) thumbnail = thuumbnailPath;
            if (recorderListener != null) {
                recorderListener.recordStop();
                recorderListener.recordSuccess(recordFliePath, thumbnail, time);
            }
        }
    }

    /**
     * Also reached from onError; does nothing unless a recording is in progress.
     */
    public void cancelRecord() {
        if (isRecording) {
            isRecording = false;
            progressBar_left.setProgress(0);

            playVideo.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            stopRecord();
            releaseRecord();

            freeCameraResource();

            if (vecordFile.exists())
            vecordFile.delete();
            if (recorderListener != null)
                recorderListener.recordCancel();

            initCamera();
        }
    }

    /**
     * Can run whether or not a recording is active; it forces isRecording false and sets the view
     * back to the preview state.
     */
    public void deleteRecord() {
        image.setVisibility(View.GONE);
        playVideo.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
        progressPoint.setVisibility(View.VISIBLE);

        isRecording = false;
        if (vecordFile != null && vecordFile.exists()) {
            vecordFile.delete();
        }
        if (recorderListener != null) recorderListener.recordInit();
        initCamera();
    }

    private void stopRecord() {
        progressPoint.setVisibility(View.VISIBLE);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaRecorder != null) {
            // The error listener is cleared first so a failure during stop does not re-enter
            // onError and cancelRecord.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                // stop() throws a RuntimeException when no valid data was recorded, for example
                // right after start; it is caught so teardown still goes on.
                mediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public RecorderListener getRecorderListener() {
        return recorderListener;
    }

    public void setRecorderListener(RecorderListener recorderListener) {
        this.recorderListener = recorderListener;
    }

    private void createRecordDir() {
        fileName = Utils.getDateTimeFilename();
        recordFliePath = recordDir + "/" + fileName + ".mp4";
        vecordFile = new File(recordFliePath);
        if (vecordFile.exists()) {
            vecordFile.delete();
        }
        try {
            vecordFile.createNewFile();
        } catch (IOException e) {
        }
    }

    private void releaseRecord() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            try {
                mediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set to null even when release throws, so later calls skip the recorder.
        mediaRecorder = null;
    }

    private void freeCameraResource() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            // lock() takes the camera back from the recorder after the unlock in initCamera,
            // before release() frees it.
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    public void changeCamera() {
        // Flips the flag and reopens the camera, so the lens choice applies to the preview and to
        // the next recording.
        isFront = !isFront;
        initCamera();
    }

    public void changeLight() {
        // The torch mode is only set when the flag is on; turning it off relies on the freshly
        // opened camera's default flash mode.
        isLightOn = !isLightOn;
        initCamera();
    }

    public interface RecorderListener {
        /**
         * The duration is in whole seconds, and url is the local file path of the MP4.
         */
        void recordSuccess(String url, String thumbnail, int duration);

        /**
         * Both values are in milliseconds: the limit and the time elapsed so far.
         */
        void recording(int maxTime, int time);

        void recordStart();

        void recordStop();

        void recordInit();

        void recordCancel();

        void videoStart();

        void videoStop();
    }

    private class CustomCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The camera is opened only once the surface exists, because setPreviewDisplay needs a
            // live holder.
            initCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releases the camera whenever the preview surface is destroyed.
            freeCameraResource();
        }

    }

    /**
     * Timestamp base name shared by createRecordDir and endRecord, so the thumbnail takes the
     * video's name with .jpg.
     */
    String fileName = "";
}
