/*
 * Defines the loader contract the picker grid uses: loading a thumbnail, pausing and resuming
 * requests, default scroll-pause flags and a placeholder lookup by media type.
 */
package com.valdarel.partybuilding.photoselect.photoselect.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.valdarel.partybuilding.photoselect.R;

public abstract class PhotoPickerImageLoader<IV extends ImageView, PV extends ImageView> {
    public abstract void loadGridItemView(IV view, String imagePath, int tag, int type);

    public abstract void resumeRequests(Context mCxt);
    public abstract void pauseRequests(Context mCxt);

    /**
     * Read once by PauseOnScrollListener's constructor; by default drags keep loading and flings
     * pause.
     */
    public boolean pauseOnScroll() {
        return false;
    }

    public boolean pauseOnFling() {
        return true;
    }
    /**
     * Maps 0 to image, 1 to video, 2 to camera and 3 to expression add; any other type, e.g. 7,
     * keeps the image default.
     */
    public int getDefaultPlaceHolder(int type) {
        int defaultPic = R.drawable.fhsprite_photoselector_img_default;
        switch (type) {
            case 0:
                //图片
                defaultPic =   R.drawable.fhsprite_photoselector_img_default;
                break;
            case 1:
                //视频
                defaultPic =   R.drawable.fhsprite_photoselector_video_default;
                break;
            case 2:
                //照相
                defaultPic =   R.drawable.fhsprite_photoselector_camera;
                break;
            case 3:
                //表情
                defaultPic =   R.drawable.fhsprite_photoselector_expression_add;
                break;
        }
        return defaultPic;
    }

}
