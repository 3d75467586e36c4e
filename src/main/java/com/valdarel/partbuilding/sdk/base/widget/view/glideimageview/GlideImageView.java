/*
 * Draws its image clipped to a circle when the shape is SHAPE_CIRCLE, then strokes a white border
 * around the shape when a border width is set. Each setter stores its value (the border width
 * converted from dp to pixels) and invalidates the view so onDraw runs again. loadCircleImage
 * hands the load to GlideImageLoader with a circle-crop request.
 */
package com.valdarel.partbuilding.sdk.base.widget.view.glideimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 用 Glide 加载图片的 ImageView：形状为圆形(SHAPE_CIRCLE)时按圆形裁剪显示，
 * 设置了边框宽度(dp)时沿形状画白色边框；loadCircleImage 加载圆形图片。
 */
public class GlideImageView extends AppCompatImageView {
    public static final int SHAPE_RECTANGLE = 1;
    public static final int SHAPE_CIRCLE = 2;

    private int mShapeType = SHAPE_RECTANGLE;
    private int mBorderWidth = 0;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();

    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
    }

    public void setShapeType(int shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    /**
     * @param borderWidth 边框宽度，单位dp，0为无边框
     */
    public void setBorderWidth(int borderWidth) {
        // Converted to pixels and truncated; for example, 2dp at density 1.5 gives 3px, which is
        // also the stroke width.
        mBorderWidth = (int) (borderWidth * getResources().getDisplayMetrics().density);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        invalidate();
    }

    /**
     * 加载圆形图片，加载中和失败时显示 placeholderResId
     */
    public void loadCircleImage(String url, int placeholderResId) {
        GlideImageLoader loader = GlideImageLoader.create(this);
        // The same resource serves as both the placeholder and the error image.
        loader.loadCircleImage(url, loader.circleRequestOptions(placeholderResId, placeholderResId));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle is centred and fits the shorter side; in a 200x100 view the radius is 50.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (mShapeType == SHAPE_CIRCLE) {
            // save and restore confine the clip to the image, so the border drawn afterwards is
            // not cut off.
            canvas.save();
            mClipPath.reset();
            mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole
            // border inside the view; a 4px border uses radius minus 2.
            float half = mBorderWidth / 2f;
            if (mShapeType == SHAPE_CIRCLE) {
                canvas.drawCircle(cx, cy, radius - half, mBorderPaint);
            } else {
                canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
            }
        }
    }
}
