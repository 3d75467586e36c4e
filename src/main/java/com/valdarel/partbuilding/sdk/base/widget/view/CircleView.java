/*
 * Text view that paints a filled circle behind its centered white text; the circle starts gray and
 * is recolored through setBackgroundColor.
 */
package com.valdarel.partbuilding.sdk.base.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 圆形文字头像：无头像图片时，在圆形底色上显示名字中的文字
 */
public class CircleView extends AppCompatTextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        mPaint.setColor(Color.GRAY);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden to recolor the circle paint instead of the view background, then redraws.
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the smaller side, so a 100x60 view gets a 60-wide circle centered at
        // (50,30); drawn before super so the text lands on top.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        super.onDraw(canvas);
    }
}
