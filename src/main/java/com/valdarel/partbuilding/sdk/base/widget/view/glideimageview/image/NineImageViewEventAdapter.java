/*
 * Holds the image list that NineImageView displays and opens a full-screen dialog showing the
 * tapped image; tapping the enlarged image dismisses the dialog.
 */
package com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.image;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valdarel.partbuilding.sdk.base.widget.view.glideimageview.NineImageView.ImageAttr;

import java.util.List;

/**
 * 九宫格图片的数据与点击处理：提供图片列表；点击某张图时全屏显示该图，点击大图关闭。
 */
public class NineImageViewEventAdapter {
    private Context mContext;
    private List<ImageAttr> mImageInfo;

    public NineImageViewEventAdapter(Context context, List<ImageAttr> imageInfo) {
        mContext = context;
        mImageInfo = imageInfo;
    }

    public List<ImageAttr> getImageInfo() {
        return mImageInfo;
    }

    /**
     * 第 index 张图片被点击：全屏显示
     */
    public void onImageItemClick(int index) {
        // A new dialog is built on each click, using a fullscreen platform theme with no title
        // bar.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        // index is the position of the clicked cell, which matches this list because NineImageView
        // builds its cells in list order.
        Glide.with(mContext).load(mImageInfo.get(index).url).into(imageView);
        dialog.show();
    }
}
