/*
 * Wraps one ImageView for Glide. create binds the view, circleRequestOptions builds circle-crop
 * options with placeholder and error images, and loadCircleImage loads a URL into the view with
 * the options it is given.
 */
package com.valdarel.partbuilding.sdk.base.widget.view.glideimageview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 往指定 ImageView 加载图片：create(imageView) 取得加载器，circleRequestOptions
 * 生成圆形裁剪的加载参数，loadCircleImage 按参数加载。
 */
public class GlideImageLoader {
    /**
     * The target of every load made through this instance; fixed at creation.
     */
    private ImageView mImageView;

    private GlideImageLoader(ImageView imageView) {
        mImageView = imageView;
    }

    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    /**
     * @param placeholderResId 加载中显示的图
     * @param errorResId       加载失败显示的图
     */
    public RequestOptions circleRequestOptions(int placeholderResId, int errorResId) {
        return new RequestOptions()
                .circleCrop()
                .placeholder(placeholderResId)
                .error(errorResId);
    }

    public void loadCircleImage(String url, RequestOptions options) {
        // Glide.with(view) ties the request to the view's lifecycle; the options passed in need
        // not be circular.
        Glide.with(mImageView).load(url).apply(options).into(mImageView);
    }
}
