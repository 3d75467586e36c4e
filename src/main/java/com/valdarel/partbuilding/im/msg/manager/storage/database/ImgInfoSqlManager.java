/*
 * Copies an image chosen for sending into the app's image directory. For images other than GIFs it
 * also makes a JPEG thumbnail. Both file names go into the im_thumbnail table. The row is later
 * tied to its message's ID through updateImageInfo and found again by that ID through getImgInfo.
 * So the order is: create the row, link it when the message is sent, then read it when the message
 * is shown.
 */
package com.valdarel.partbuilding.im.msg.manager.storage.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.valdarel.partbuilding.im.msg.bean.message.ImgInfo;
import com.valdarel.partbuilding.im.msg.user.FileAccessor;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.valdarel.partbuilding.sdk.base.db.AbstractSQLManager;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partybuilding.photoselect.photoselect.util.ImageUtil;


/**
 * 图片表：要发送的图片复制到图片目录并生成缩略图(超小缩略图；GIF 不生成)，发送时记下所属消息。
 */
public class ImgInfoSqlManager extends AbstractSQLManager {

    /**
     * Created lazily and shared; onDestory clears it.
     */
    private static ImgInfoSqlManager sInstance;

    public static ImgInfoSqlManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImgInfoSqlManager();
        }
        return sInstance;
    }

    public ImgInfo createImgInfo(String path) {
        // The System.nanoTime stamp is shared by the copy and its thumbnail, e.g. img_123.png and
        // th_img_123.jpg.
        String name = "img_" + System.nanoTime();
        String bigName = name + "." + IMUtil.getExtensionName(path);
        Utils.copyFile(path, FileAccessor.getImagePathName() + "/" + bigName);
        String thumbName = "th_" + name + ".jpg";
        // If compression fails, the thumbnail name falls back to the copied original, so the row
        // points at a file that was written instead of a th_ file that was not.
        if (!ImageUtil.compressBitmapWithLibJpegTurbo(true, path, FileAccessor.getImagePathName() + "/" + thumbName)) {
            thumbName = bigName;
        }
        return insert(bigName, thumbName, false);
    }

    public ImgInfo createGIFImgInfo(String path) {
        // GIFs get no thumbnail; the one copied file is stored as both the big and the thumb
        // image.
        String name = "img_" + System.nanoTime() + ".gif";
        Utils.copyFile(path, FileAccessor.getImagePathName() + "/" + name);
        return insert(name, name, true);
    }

    /**
     * Stores file names only, not full paths. The msgid column stays unset, and the returned
     * ImgInfo has a null message ID until updateImageInfo runs.
     */
    private ImgInfo insert(String bigName, String thumbName, boolean isGif) {
        ContentValues values = new ContentValues();
        values.put("bigImgPath", bigName);
        values.put("thumbImgPath", thumbName);
        values.put("isGif", isGif ? 1 : 0);
        long id = sqliteDB().insert("im_thumbnail", null, values);
        return new ImgInfo(id, null, bigName, thumbName, isGif);
    }

    /**
     * 记下图片所属的消息
     */
    public void updateImageInfo(ImgInfo info) {
        ContentValues values = new ContentValues();
        values.put("msgid", info.getMsglocalid());
        // Matches the row by the ID that insert returned, so info must come from createImgInfo or
        // createGIFImgInfo.
        sqliteDB().update("im_thumbnail", values, "id = ?", new String[]{String.valueOf(info.getId())});
    }

    /**
     * 消息的图片，没有时为 null
     */
    public ImgInfo getImgInfo(String msgId) {
        Cursor cursor = sqliteDB().query("im_thumbnail", new String[]{"id", "bigImgPath", "thumbImgPath", "isGif"},
                "msgid = ?", new String[]{msgId}, null, null, null);
        try {
            // Only the first matching row is used. Column indexes follow the projection order id,
            // bigImgPath, thumbImgPath, isGif, and isGif is true only for a stored 1.
            return cursor.moveToFirst() ? new ImgInfo(cursor.getLong(0), msgId, cursor.getString(1),
                    cursor.getString(2), cursor.getInt(3) == 1) : null;
        } finally {
            cursor.close();
        }
    }

    public static void onDestory() {
        // The next getInstance call builds a fresh instance.
        sInstance = null;
    }
}
