/*
 * Sets up an auto-playing image carousel inside one home list row. The Banner view is bound in the
 * constructor. bindViewHolder then sets the style, the image loader, a fixed list of three image
 * URLs, the page animation and the timing, and starts playback last. Images are loaded through
 * Glide by the inner GlideImageLoader.
 */
package com.valdarel.partbuilding.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.widget.adapter.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerViewHolder extends BaseViewHolder<ModuleInfo> {
    @BindView(R.id.home_banner)
    Banner homeBanner;

    OnItemViewClickListener onItemViewClickListener=null;

    public HomeBannerViewHolder(View itemView, OnItemViewClickListener itemClick) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        // May be null; kept for the row's click handling.
        onItemViewClickListener =itemClick;
    }

    public void bindViewHolder(HomeBannerViewHolder v, List<ModuleInfo> data, Context context) {
        // Does nothing unless both the holder and the context are given; all settings go to the
        // banner of the holder passed as v.
        if (v != null && context != null ) {
            /**设置图片加载方式**/
            v.homeBanner.setBannerStyle(1);
            // The banner calls this loader once for each entry of the image list set below.
            v.homeBanner.setImageLoader(new GlideImageLoader());
            List<String> urls = new ArrayList<String>();
            urls.add("http://img01.yohomars.com/mars/2017/01/26/42d9828c297caeaad32f5691dc63dc55.jpeg");
            urls.add("http://img01.yohomars.com/mars/2017/01/11/977cc9c53dcd03eba401c669ee7f49fe.jpeg");
            urls.add("http://img01.yohomars.com/mars/2016/12/15/f57231d0105a202ea2a6d8035ae1bc34.jpg");
            v.homeBanner.setImages(urls);

            //设置banner动画效果
            v.homeBanner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播
            v.homeBanner.isAutoPlay(true);
            // 3000 is passed as the delay between automatic page changes.
            v.homeBanner.setDelayTime(3000);
            v.homeBanner.setIndicatorGravity(6);
            // start comes last, once the images and all the settings above are in place.
            v.homeBanner.start();
        }
    }

    /**
     * An inner class, so each instance holds a reference to its enclosing holder; Glide gets the
     * path object as given, here one of the URL strings.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }

    }
}
