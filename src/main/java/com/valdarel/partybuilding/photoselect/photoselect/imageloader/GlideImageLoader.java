/*
 * Loads photo-picker grid thumbnails through Glide and lets a scroll listener pause and resume
 * Glide's requests for a context. loadGridItemView builds a center-cropped request with a
 * placeholder chosen by type. It records failing paths in MediaCache.failedPics and keeps each
 * view's request in a view tag keyed by the caller's tag id.
 */
package com.valdarel.partybuilding.photoselect.photoselect.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.valdarel.partybuilding.photoselect.photoselect.util.MediaCache;
import com.valdarel.partybuilding.photoselect.photoselect.widget.PhotoView;

public class GlideImageLoader extends PhotoPickerImageLoader<ImageView, PhotoView> {

    @Override
    public void loadGridItemView(ImageView view, final String imagePath, final int tag, int type) {
        // The same type-based drawable serves as placeholder and error image, so a failed load
        // still shows the default picture.
        RequestOptions options = new RequestOptions()
                .placeholder(getDefaultPlaceHolder(type))
                .error(getDefaultPlaceHolder(type))
                //禁用硬盘缓存(磁盘缓存) DiskCacheStrategy.NONE
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                //保留内存缓存
                .skipMemoryCache(false)
                .centerCrop();
        RequestBuilder<Drawable> requestBuilder = Glide.with(view.getContext())
                .load("file://" + imagePath)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The contains check keeps a repeatedly failing path in the list only
                        // once; returning false lets Glide still show the error drawable.
                        if (!MediaCache.failedPics.contains(imagePath)) {
                            MediaCache.failedPics.add(imagePath);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves Glide to set the drawable on the target as usual.
                        return false;
                    }
                })
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade());//开启渐入动画

        requestBuilder.into(new ImageViewTarget<Drawable>(view) {
            @Override
            protected void setResource(@Nullable Drawable resource) {
                view.setImageDrawable(resource);
            }

            // Glide reads getRequest to find and clear the earlier request when a recycled view is
            // loaded again. Keeping it under the keyed tag leaves the view's plain tag free. The
            // tag must be a resource id, as View.setTag(int, Object) requires.
            @Override
            public void setRequest(@Nullable Request request) {
                super.setRequest(request);
                //在这里设置tag
                this.view.setTag(tag,request);
            }

            @Nullable
            @Override
            public Request getRequest() {
                //在这里取得上面设置的tag的值
                return (Request)this.view.getTag(tag);
            }
        });
    }

    @Override
    public void resumeRequests(Context mCxt) {
        try {
            // Exceptions from Glide are ignored here, so resuming for a context Glide rejects does
            // nothing; pauseRequests has no such guard.
            Glide.with(mCxt).resumeRequests();

        } catch (Exception e) {
        }
    }

    @Override
    public void pauseRequests(Context mCxt) {
        Glide.with(mCxt).pauseRequests();
    }


}
