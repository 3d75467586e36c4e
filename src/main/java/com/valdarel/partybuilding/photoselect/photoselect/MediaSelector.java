/*
 * Configures and opens the media picker and delivers its result. create clears the shared
 * selection in MediaCache and returns a builder; setCallBack registers a callback in a static list
 * and keeps its index, and show passes the settings and that index to FHSpriteAlbumActivity.
 * doCallBack later takes the same index, reads the selection left in MediaCache, builds thumbnails
 * on a background thread and reports on the UI thread of the last activity given to create.
 */
package com.valdarel.partybuilding.photoselect.photoselect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.valdarel.partbuilding.sdk.base.model.Global;
import com.valdarel.partybuilding.photoselect.R;
import com.valdarel.partybuilding.photoselect.photoselect.ui.FHSpriteAlbumActivity;
import com.valdarel.partybuilding.photoselect.photoselect.util.ImageUtil;
import com.valdarel.partybuilding.photoselect.photoselect.util.MediaCache;
import com.valdarel.partybuilding.photoselect.photoselect.util.MediaItem;
import com.valdarel.partybuilding.photoselect.photoselect.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MediaSelector {
	/**
	 * Static, so each new selector replaces the activity that doCallBack posts its results to.
	 */
	public static Activity mContext;
	public static String mSendingString;
	
	private static final List<MediaSelectCallback> callbacks = new ArrayList<MediaSelectCallback>();
	
	
	public static final String IMG_CALLBACK = "img_callback";
	/**
	 * Static flags and sizes: once enabled they stay in effect for later selectors, since only
	 * these setters write them.
	 */
	private static boolean mUltraSmallFlag = false;
	private static boolean mCustomCompressFlag = false;
	private static int mCompressSize = -1;
	private static int mCompressPixel = -1;

	public static enum SpecifyMediaType {
		NORMAL, ONLY_GIF, ONLT_VIDEO
	};
	
	private boolean mShowCamera = false;
	private boolean mShowOriginal = true;

	private boolean mAllowVideo = false;
	private boolean mAllowGIF = false;
	
	private boolean mSelectImage = false;

	private SpecifyMediaType mMeidaType = SpecifyMediaType.NORMAL;
	private int mMaxSize = 9;
	private int mCallbackId = -1;
	
	
	private MediaSelector(Activity context) {
		mContext = context;
		mSendingString = Utils.getString(mContext, R.string.fhsprite_photoselector_send_message);
	}
	
	public static MediaSelector create(Activity context) {
		MediaCache.tempSelectMedia.clear();
		return new MediaSelector(context);
	}
	
	public MediaSelector setMaxSize(int maxSize) {
		mMaxSize = maxSize;
		return this;
	}
	
	/**
	 * The index is the callback's slot in the shared list; slots are set to null after delivery,
	 * never removed, so indexes stay valid.
	 */
	public MediaSelector setCallBack(MediaSelectCallback callBack) {
		synchronized (MediaSelector.class) {
			callbacks.add(callBack);
			mCallbackId = callbacks.size()-1;
			return this;
		}
	}

	
	
	public MediaSelector setSendingString(String sendingString) {
		mSendingString = sendingString;
		return this;
	}
	
	
	public MediaSelector showCamera(boolean flag) {
		mShowCamera = flag;
		return this;
	}
	
	/**
	 * Must follow create, which clears the shared selection; each path becomes a selected item
	 * before the picker opens.
	 */
	public MediaSelector setSelectedPhotoPaths(List<String> selectedpaths) {
		for (String path : selectedpaths) {
			MediaItem item = new MediaItem(MediaItem.TYPE.ITEM);
			item.mediaPath = path;
			item.isSelected = true;
			MediaCache.tempSelectMedia.add(item);
		}
		return this;
	}
	
	public MediaSelector showOriginal(boolean flag) {
		mShowOriginal = flag;
		return this;
	}
	
	public MediaSelector allowVideo(boolean flag) {
		mAllowVideo = flag;
		return this;
	}
	
	public MediaSelector selectImages(boolean flag) {
		mSelectImage = flag;
		return this;
	}
	
	public MediaSelector allowGIF(boolean flag) {
		mAllowGIF = flag;
		return this;
	}
	
	public MediaSelector setSpecifyChooseMediaType(SpecifyMediaType meidaType) {
		mMeidaType = meidaType;
		return this;
	}
	
	
	/**
	 * 生成超小缩略图
	 * @return this
	 */
	public MediaSelector generateUltraSmallThumb() {
		mUltraSmallFlag = true;
		return this;
	}
	
	/**
	 * 是否开启自定义图片压缩
	 */
	public MediaSelector enableCustomCompress() {
		mCustomCompressFlag = true;
		return this;
	}
	
	/**
	 * 设置图片压缩宽高尺寸
	 */
	public MediaSelector setCompressWidthOrHeightPixel(int sizeInPixel) {
		mCompressPixel = sizeInPixel;
		return this;
	}
	
	/**
	 * 设置图片压缩大小(KB)
	 */
	public MediaSelector setCompressSize(int sizeInKB) {
		mCompressSize = sizeInKB;
		return this;
	}
	
	
	/**
	 * Returns false without starting anything when no callback was registered; otherwise the
	 * settings travel as intent extras.
	 */
	public boolean show() {
		if(mCallbackId == -1)
			return false;
		Intent intent = new Intent();
		intent.setClass(mContext, FHSpriteAlbumActivity.class);
		intent.putExtra("maxsize", mMaxSize);
		intent.putExtra("showcamera", mShowCamera);
		intent.putExtra("callbackid", mCallbackId);
		intent.putExtra("showoriginal", mShowOriginal);
		intent.putExtra("allowvideo", mAllowVideo);
		intent.putExtra("allowgif", mAllowGIF);
		intent.putExtra("mediatype", mMeidaType);
		intent.putExtra("selectimage", mSelectImage);
		mContext.startActivity(intent);
		return true;
	}
	
	
	public interface MediaSelectCallback {
		/**
		 * 取消选择
		 */
		public void onCancel();
		
		/**
		 * 处理选取结果
		 * 
		 * @param singleVideo 是否为单个视频
		 * @param items 选中的媒体
		 * @param isOri 是否选择原图
		 */
		public void onFinish(boolean singleVideo, List<MediaItem> items, boolean isOri);
		public void onCompressStart();
	}
	
	
	/**
	 * Cancel runs on the calling thread: the callback is told and its slot cleared, with any
	 * exception, such as a missing slot, swallowed, then the selection is dropped.
	 */
	public static void doCallBack(boolean isCancel, final boolean isOri, final int callbackId){
		if (isCancel) {
			try {
				callbacks.get(callbackId).onCancel();
				callbacks.set(callbackId, null);
			} catch (Exception e) {
			}
			MediaCache.tempSelectMedia.clear();
		} else {
			new Thread() {
				@Override
				public void run() {
					super.run();
					final ArrayList<MediaItem> items = new ArrayList<MediaItem>();
					// A video as the first selected item is treated as a single-video result: only
					// that item is returned, with singleVideo true.
					if (MediaCache.tempSelectMedia.size() > 0 && MediaCache.tempSelectMedia.get(0).type == MediaItem.TYPE.VIDEO) {// 单视频
						// The small thumbnail sits beside the video thumbnail: /a/v.jpg becomes
						// /a/v_s.jpg; it is recorded only when compression reports success.
						String tp = MediaCache.tempSelectMedia.get(0).thumbnailPath.replace(".jpg", "_s.jpg");
						
						boolean r = ImageUtil.compressBitmapWithLibJpegTurbo(false, MediaCache.tempSelectMedia.get(0).thumbnailPath, tp);
						if(r)
							MediaCache.tempSelectMedia.get(0).ultraSmallThumbPath = tp;
						items.add(MediaCache.tempSelectMedia.get(0));
						
						
						MediaCache.tempSelectMedia.clear();
						mContext.runOnUiThread(new Runnable() {
							public void run() {
								try {
									callbacks.get(callbackId).onFinish(true, items, isOri);
									callbacks.set(callbackId, null);
								} catch (Exception e) {
								}
							}
						});
						
					} else {//单图或者多图
						// onCompressStart is posted before the loop begins; a null slot is
						// skipped.
						mContext.runOnUiThread(new Runnable() {
							public void run() {
								MediaSelectCallback cb = callbacks.get(callbackId);
								if (cb != null)
									cb.onCompressStart();
							}
						});
						for (MediaItem it : MediaCache.tempSelectMedia) {
							items.add(it);
							if(mUltraSmallFlag) {//生成超小缩略图
								// Ultra-small thumbnails are named by the MD5 of the source path
								// under ultraSmall/, so the same path always maps to the same
								// output name.
								String tp = new StringBuffer().append(Global.getMediaCenterPicThumbPath(Global.getInstance().getContext()))
										.append("ultraSmall/")
										.append(ImageUtil.GetMD5Code(it.mediaPath)).append(".jpg")
										.toString();
								boolean r = ImageUtil.compressBitmapWithLibJpegTurbo(true, it.mediaPath, tp);
								if(r) 
									it.ultraSmallThumbPath = tp;
							}
							// Pictures are compressed only when originals were not chosen; videos
							// and originals keep their paths.
							if (it.type == MediaItem.TYPE.PIC && !isOri) {// 没选择原图生成缩略图
								// Custom compression applies the size in KB and pixel limit set on
								// the selector, both -1 when never set, and stores the result
								// under custom/.
								if(mCustomCompressFlag){//自定义压缩参数
									String tp = new StringBuffer().append(Global.getMediaCenterPicThumbPath(Global.getInstance().getContext()))
											.append("custom/")
											.append(ImageUtil.GetMD5Code(it.mediaPath)).append(".jpg")
											.toString();
									Bitmap orgBitMap = ImageUtil.getBitmapFromFile(it.mediaPath);
									Bitmap bitmap = ImageUtil.compressBitmap(orgBitMap, mCompressSize, mCompressPixel);
									ImageUtil.saveBitmapToFile(bitmap, tp, -1);
									it.thumbnailPath = tp;
								}
								else{
									String tp = new StringBuffer().append(Global.getMediaCenterPicThumbPath(Global.getInstance().getContext()))
											.append(ImageUtil.GetMD5Code(it.mediaPath)).append(".jpg")
										.toString();
									// On a failed compression the item falls back to its original
									// file as thumbnail.
									boolean r = ImageUtil.compressBitmapWithLibJpegTurbo(false, it.mediaPath, tp);
									if(r) 
										it.thumbnailPath = tp;
									else 
										it.thumbnailPath = it.mediaPath;
								}
							}
						}
						// The selection is cleared before delivery, so the callback receives only
						// the copied items list.
						MediaCache.tempSelectMedia.clear();
						mContext.runOnUiThread(new Runnable() {
							public void run() {
									try {	
										callbacks.get(callbackId).onFinish(false,items, isOri);
										callbacks.set(callbackId, null);
									} catch (Exception e) {
									}
							}
						});
						
					}
					
				}
			}.start();
		}
	}
	
	
}
