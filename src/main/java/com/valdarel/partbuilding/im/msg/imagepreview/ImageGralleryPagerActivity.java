/*
 * Reads a Parcelable list of ViewImageInfo from the "image_urls" extra and shows one ImageView per
 * entry in a ViewPager, loading each image with Glide. The adapter creates and removes pages on
 * demand, and the page-change listener keeps the "n/total" indicator in step. The starting page
 * comes from "image_index", which defaults to 0. The list extra must be present, because getCount
 * and showIndex call size() on it.
 */
package com.valdarel.partbuilding.im.msg.imagepreview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.msg.bean.message.ViewImageInfo;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 聊天图片浏览：左右滑动查看会话中的图片(image_urls)，从 image_index 处开始，显示第几张/共几张；点击图片关闭。
 */
public class ImageGralleryPagerActivity extends SupportActivity {

    /**
     * Loaded once in onCreate, and both the adapter and the indicator read its size.
     */
    private ArrayList<ViewImageInfo> mImages;
    private TextView mIndicator;

    @Override
    public void initLayout() {
        setContentView(R.layout.valdarel_im_image_gallery);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImages = getIntent().getParcelableArrayListExtra("image_urls");
        mIndicator = findViewById(R.id.valdarel_im_image_gallery_indicator);
        ViewPager pager = findViewById(R.id.valdarel_im_image_gallery_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, returned from instantiateItem,
                // so comparing identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImageGralleryPagerActivity.this);
                String url = mImages.get(position).getPicurl();
                // A location starting with "http", which also covers "https", loads as a URL, and
                // anything else loads as a local file. For example, "/sdcard/a.jpg" becomes new
                // File("/sdcard/a.jpg").
                Glide.with(ImageGralleryPagerActivity.this).load(url.startsWith("http") ? url : new File(url)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The adapter must add the page to the container itself, because ViewPager only
                // shows views added here.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView from instantiateItem when the pager drops a page that has
                // gone out of range.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        // When index is 0 the pager is already on that page and no onPageSelected fires, so the
        // indicator is set directly.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Shows a 1-based position: position 2 of 5 images gives "3/5".
        mIndicator.setText((position + 1) + "/" + mImages.size());
    }
}
