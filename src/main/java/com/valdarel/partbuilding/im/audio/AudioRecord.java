/*
 * Uses one MediaRecorder per press cycle, writing to a fixed path. A non-null mRecorder is the
 * only sign that recording is under way, and the periodic tick, stop and touchUp all check it.
 * Callbacks run on the main thread through mHandler.
 */
package com.valdarel.partbuilding.im.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * 录音(AMR，最长60秒)：touchDown 开始，录音中每200毫秒回报音量等级(0-9)和已录秒数；
 * touchUp 结束并交出录音文件，touchCancel 放弃并删除文件。
 */
public class AudioRecord {

    private static final int TICK_MILLIS = 200;

    public interface AudioListener {
        void voice_change(int voice, float time);

        void onFinished(float second, String path);
    }

    private final String mPath;
    private final AudioListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private long mStartTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRecorder != null) {
                // getMaxAmplitude returns the peak since the previous call, up to 32767, so the
                // scale gives 0 to 9; for example, 16384 gives 163840 / 32768 = 5.
                int level = Math.min(9, mRecorder.getMaxAmplitude() * 10 / 32768);
                mListener.voice_change(level, (System.currentTimeMillis() - mStartTime) / 1000f);
                mHandler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public AudioRecord(String path, AudioListener listener) {
        mPath = path;
        mListener = listener;
    }

    public void touchDown() {
        // Creates the folder for mPath so that setOutputFile can write there.
        new File(mPath).getParentFile().mkdirs();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setMaxDuration(60 * 1000);
            mRecorder.setOutputFile(mPath);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            mHandler.postDelayed(mTick, TICK_MILLIS);
        } catch (IOException | RuntimeException e) {
            // On any setup failure the recorder is released and cleared, so the tick stops and
            // touchUp reports nothing.
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void touchUp() {
        float second = stop();
        if (second >= 0) {
            mListener.onFinished(second, mPath);
        }
    }

    public void touchCancel() {
        stop();
        // The file is deleted whether or not anything was recorded.
        new File(mPath).delete();
    }

    /**
     * 停止录音，返回录了多少秒；没在录音时为-1
     */
    private float stop() {
        if (mRecorder == null) {
            return -1;
        }
        mHandler.removeCallbacks(mTick);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 录音太短时 stop 会失败，文件不可用
            mRecorder.release();
            mRecorder = null;
            new File(mPath).delete();
            return -1;
        }
        mRecorder.release();
        mRecorder = null;
        // Capped at 60 seconds to match setMaxDuration; 2500 ms elapsed returns 2.5.
        return Math.min(60 * 1000, System.currentTimeMillis() - mStartTime) / 1000f;
    }
}
