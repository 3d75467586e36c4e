/*
 * Shows the MediaItem passed as the image extra at full size. On send, it stores that item as the
 * only entry of MediaCache.tempSelectMedia and finishes with RESULT_OK, putting the original-image
 * checkbox state under ORIGINAL.
 */
package com.valdarel.partybuilding.photoselect.photoselect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.valdarel.partybuilding.photoselect.R;
import com.valdarel.partybuilding.photoselect.photoselect.MediaSelector;
import com.valdarel.partybuilding.photoselect.photoselect.util.MediaCache;
import com.valdarel.partybuilding.photoselect.photoselect.util.MediaItem;
import com.valdarel.partybuilding.photoselect.photoselect.widget.PhotoView;

import java.io.File;

/**
 * 大图确认(如拍照后)：显示 image，"发送"把它记为所选(MediaCache)并以 RESULT_OK 返回，
 * 结果中 ORIGINAL 为是否勾选"原图"。
 */
public class GalleryActivity extends BaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.fhsprite_photoselector_gallery);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must carry a MediaItem with a file path; the image is loaded from that local
        // file.
        final MediaItem item = (MediaItem) getIntent().getSerializableExtra("image");
        PhotoView photo = $(R.id.fhsprite_photoselector_gallery_photo);
        Glide.with(this).load(new File(item.mediaPath)).into(photo);
        final CheckBox original = $(R.id.fhsprite_photoselector_album_original);
        showRightTxt(MediaSelector.mSendingString);
        mobark_righttitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces any earlier selection, so the cache holds just this image.
                MediaCache.tempSelectMedia.clear();
                MediaCache.tempSelectMedia.add(item);
                setResult(RESULT_OK, new Intent().putExtra("ORIGINAL", original.isChecked()));
                finish();
            }
        });
    }
}
