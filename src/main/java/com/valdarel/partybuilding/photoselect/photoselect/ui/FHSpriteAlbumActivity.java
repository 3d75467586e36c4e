/*
 * Lists the device's images from the media store in a four-column grid and lets the user pick up
 * to a limit, then hands the picks to MediaSelector. onCreate reads the launch extras, fills
 * mItems once through loadImages and attaches AlbumAdapter. Each tap toggles an item's isSelected
 * flag together with its entry in mSelected and refreshes the count in the title bar. The send
 * button copies mSelected into MediaCache.tempSelectMedia and then calls MediaSelector.doCallBack
 * with the original-image choice; back reports a cancel through the same callback id.
 */
package com.valdarel.partybuilding.photoselect.photoselect.ui;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.valdarel.partybuilding.photoselect.R;
import com.valdarel.partybuilding.photoselect.photoselect.MediaSelector;
import com.valdarel.partybuilding.photoselect.photoselect.imageloader.GlideImageLoader;
import com.valdarel.partybuilding.photoselect.photoselect.listener.PauseOnScrollListener;
import com.valdarel.partybuilding.photoselect.photoselect.util.MediaCache;
import com.valdarel.partybuilding.photoselect.photoselect.util.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：列出设备上的图片(新的在前，GIF 仅在 allowgif 时)，点选至多 maxsize 张，
 * "发送"把所选交给 MediaSelector(callbackid)的回调，可勾选"原图"(showoriginal)；返回为取消。
 */
public class FHSpriteAlbumActivity extends BaseActivity {

    /**
     * Every image found, newest first, in grid order.
     */
    private final List<MediaItem> mItems = new ArrayList<>();
    /**
     * Picks in the order they were tapped, kept in step with each item's isSelected flag.
     */
    private final List<MediaItem> mSelected = new ArrayList<>();
    /**
     * The same loader serves the grid binds and is also handed to the scroll listener.
     */
    private final GlideImageLoader mImageLoader = new GlideImageLoader();
    private int mMaxSize;
    private int mCallbackId;
    private CheckBox mOriginal;

    @Override
    public void initLayout() {
        setContentView(R.layout.fhsprite_photoselector_album);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to nine picks when the launcher sets no limit.
        mMaxSize = getIntent().getIntExtra("maxsize", 9);
        // -1 when absent; passed unchanged to every doCallBack call from this screen.
        mCallbackId = getIntent().getIntExtra("callbackid", -1);
        setTitle(R.string.fhsprite_photoselector_album_title);
        mOriginal = $(R.id.fhsprite_photoselector_album_original);
        mOriginal.setVisibility(getIntent().getBooleanExtra("showoriginal", true) ? View.VISIBLE : View.GONE);
        // Runs on the main thread and finishes before the adapter is set, so the list is complete
        // when the grid first binds.
        loadImages(getIntent().getBooleanExtra("allowgif", false));
        RecyclerView grid = $(R.id.fhsprite_photoselector_album_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.addOnScrollListener(new PauseOnScrollListener(mImageLoader));
        grid.setAdapter(new AlbumAdapter());
        showSendText();
        mobark_righttitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending with nothing picked does nothing, and the screen stays open.
                if (!mSelected.isEmpty()) {
                    // The static cache is cleared first, so it holds exactly this screen's picks
                    // when doCallBack runs.
                    MediaCache.tempSelectMedia.clear();
                    MediaCache.tempSelectMedia.addAll(mSelected);
                    // The first argument is false here and true in onBackPressed, which separates
                    // a send from a cancel.
                    MediaSelector.doCallBack(false, mOriginal.isChecked(), mCallbackId);
                    finish();
                }
            }
        });
    }

    private void loadImages(boolean allowGif) {
        // Reads each image's path and MIME type, newest by DATE_ADDED first; the column indexes 0
        // and 1 below follow this projection order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            boolean gif = "image/gif".equals(cursor.getString(1));
            // GIFs are skipped unless allowed; every other image becomes a plain picture item.
            if (!gif || allowGif) {
                MediaItem item = new MediaItem(gif ? MediaItem.TYPE.GIF : MediaItem.TYPE.PIC);
                item.mediaPath = cursor.getString(0);
                mItems.add(item);
            }
        }
        cursor.close();
    }

    private void showSendText() {
        // Shows the send label followed by picked/limit, for example (3/9) with three of nine
        // picked.
        showRightTxt(MediaSelector.mSendingString + "(" + mSelected.size() + "/" + mMaxSize + ")");
    }

    @Override
    public void onBackPressed() {
        // Reports the cancel before finishing, so the caller hears back even when nothing was
        // sent.
        MediaSelector.doCallBack(true, false, mCallbackId);
        super.onBackPressed();
    }

    @Override
    public void initButtonCallBack() {
        if (null != backImage) {
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title bar's back image goes through the same path as the system back
                    // key, so both report the cancel.
                    onBackPressed();
                }
            });
        }
    }

    private class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fhsprite_photoselector_album_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final MediaItem item = mItems.get(position);
            ImageView image = holder.itemView.findViewById(R.id.fhsprite_photoselector_album_item_image);
            mImageLoader.loadGridItemView(image, item.mediaPath, R.id.fhsprite_photoselector_album_item_image, 0);
            final ImageView check = holder.itemView.findViewById(R.id.fhsprite_photoselector_album_item_check);
            // Set on every bind because a recycled row may still show another item's state.
            check.setSelected(item.isSelected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The limit blocks only new picks; deselecting still works when the limit is
                    // reached.
                    if (!item.isSelected && mSelected.size() >= mMaxSize) {
                        showToast(getString(R.string.fhsprite_photoselector_max_tip, mMaxSize));
                        return;
                    }
                    // The flag and the list change together, and the check mark is updated
                    // directly on this row rather than through the adapter.
                    item.isSelected = !item.isSelected;
                    if (item.isSelected) {
                        mSelected.add(item);
                    } else {
                        // remove(Object) drops the first equal entry; an item is added only while
                        // it is unselected, so it appears at most once.
                        mSelected.remove(item);
                    }
                    check.setSelected(item.isSelected);
                    showSendText();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
