/*
 * Lays out up to nine images as equal square cells. setAdapter rebuilds the children from the
 * adapter's list, starts a Glide load for each and works out the column and row counts. onMeasure
 * and onLayout then share getCellSize to size each square from the available width. mMode is read
 * only inside setAdapter, so setMode must be called before setAdapter to change the columns. The
 * use mode is read when an image is clicked.
 */
package com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.NineImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.image.NineImageViewEventAdapter;

import java.util.List;

/**
 * 九宫格图片：setAdapter 后按适配器的图片(最多9张)生成方形格子，用 Glide 按 ImageAttr.url 加载。
 * MODE_FILL 时列数随张数变化(1张1列，2、4张2列，其余3列)，MODE_GRID 时固定3列；
 * 使用方式为 USE_MODLE_PREVIEW 时，点击图片交给适配器的 onImageItemClick。
 */
public class NineImageView extends ViewGroup {
    public static final int MODE_FILL = 0;
    public static final int MODE_GRID = 1;
    public static final int USE_MODLE_SHOW = 0;
    public static final int USE_MODLE_PREVIEW = 1;
    private static final int MAX_COUNT = 9;

    private int mMode = MODE_FILL;
    private int mUseModle = USE_MODLE_SHOW;
    private int mSpacing = 0;
    private int mColumnCount = 1;
    private int mRowCount = 0;
    private NineImageViewEventAdapter mAdapter;

    public NineImageView(Context context) {
        this(context, null);
    }

    public NineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setUseModle(int useModle) {
        mUseModle = useModle;
    }

    /**
     * @param adapter 图片数据与点击处理
     * @param spacing 格子间距，单位dp
     */
    public void setAdapter(NineImageViewEventAdapter adapter, int spacing) {
        mAdapter = adapter;
        // Spacing is given in dp and stored in pixels; 4dp at density 2 gives 8px.
        mSpacing = (int) (spacing * getResources().getDisplayMetrics().density);
        removeAllViews();
        List<ImageAttr> images = adapter.getImageInfo();
        // Images beyond the ninth are ignored; an empty list leaves no children and zero rows.
        int count = Math.min(images.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a later setUseModle still takes effect on existing
                    // cells.
                    if (mUseModle == USE_MODLE_PREVIEW) {
                        mAdapter.onImageItemClick(index);
                    }
                }
            });
            addView(imageView);
            Glide.with(this).load(images.get(i).url).into(imageView);
        }
        if (mMode == MODE_GRID) {
            mColumnCount = 3;
        } else {
            // For example, four images give 2 columns in 2 rows, and five images give 3 columns in
            // 2 rows.
            mColumnCount = count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
        }
        // Ceiling division: 7 images in 3 columns give (7 + 2) / 3 = 3 rows.
        mRowCount = (count + mColumnCount - 1) / mColumnCount;
        requestLayout();
    }

    private int getCellSize(int width) {
        int content = width - getPaddingLeft() - getPaddingRight();
        // The width left after padding and the gaps between columns is split equally. For 300px
        // with no padding, 3 columns and 8px spacing, each cell is (300 - 16) / 3 = 94px; the
        // remainder stays unused at the right.
        return (content - mSpacing * (mColumnCount - 1)) / mColumnCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec size whatever the mode, so the grid always takes the full width it is
        // offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = getCellSize(width);
        int height = getPaddingTop() + getPaddingBottom();
        if (mRowCount > 0) {
            // Adds one square per row plus one gap between each pair of rows; with no rows, only
            // the padding remains.
            height += mRowCount * cell + mSpacing * (mRowCount - 1);
        }
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getCellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Cells fill row by row: child i goes in column i % columns and row i / columns, each
            // step being one cell plus the spacing.
            int left = getPaddingLeft() + (i % mColumnCount) * (cell + mSpacing);
            int top = getPaddingTop() + (i / mColumnCount) * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
