/*
 * Three-second countdown text view. start resets the count and posts a tick every second on the
 * view's queue; each tick lowers the count, updates the text and redraws. onDraw paints a
 * translucent disk with a white ring whose sweep shrinks with the remaining seconds. Detaching
 * removes any pending tick.
 */
package com.valdarel.partbuilding.sdk.base.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 启动页倒计时：圆形底上显示剩余秒数，外圈随剩余时间缩短。start() 开始，每秒减一，到0停止。
 */
public class CountDownView extends TextView {
    //倒计时秒数
    private static final int COUNT_DOWN_SECONDS = 3;
    private int mLeftSeconds = COUNT_DOWN_SECONDS;
    private Paint mCirclePaint;
    private Paint mRingPaint;
    private RectF mRingRect = new RectF();

    /**
     * Reschedules itself only while seconds remain, so the last tick shows 0 and stops.
     */
    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            mLeftSeconds--;
            setText(String.valueOf(mLeftSeconds));
            invalidate();
            if (mLeftSeconds > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(0x66000000);
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setColor(Color.WHITE);
        mRingPaint.setStyle(Paint.Style.STROKE);
        // A 2dp stroke, converted to pixels through the display density.
        mRingPaint.setStrokeWidth(2 * density);
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Clears any pending tick so calling start again does not run two countdowns at once.
        removeCallbacks(mTickRunnable);
        mLeftSeconds = COUNT_DOWN_SECONDS;
        setText(String.valueOf(mLeftSeconds));
        invalidate();
        postDelayed(mTickRunnable, 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke width so the ring is not clipped at the view edges.
        float half = mRingPaint.getStrokeWidth() / 2;
        mRingRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(mRingRect, mCirclePaint);
        // Sweeps 360 * left / 3 degrees clockwise from the top: 3 gives a full ring, 2 gives 240
        // degrees, 1 gives 120 and 0 draws nothing.
        canvas.drawArc(mRingRect, -90, 360f * mLeftSeconds / COUNT_DOWN_SECONDS, false, mRingPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks that would otherwise keep rescheduling after the view leaves the window.
        removeCallbacks(mTickRunnable);
        super.onDetachedFromWindow();
    }
}
