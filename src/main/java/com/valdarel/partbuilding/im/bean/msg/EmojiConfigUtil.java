/*
 * Loads the emoji definitions once from the emoji.txt asset, a JSON array of objects with txt and
 * img. It stores them in three forms: a text-to-image map, a flat list, and pages of 20 with a
 * delete entry on each page. getInstance builds one shared instance on its first call, and the
 * loading runs in the constructor. The two string converters scan chat text for bracketed keys
 * that are in the map. They lay an image span over each match and resolve its img name to a
 * drawable when the text is rendered.
 */
package com.valdarel.partbuilding.im.bean.msg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取Emoji表情配置工具类
 */
public class EmojiConfigUtil {

    private static final String TAG = "EmojiConfigUtil";

    /**
     * Alignment codes taken by getEmojiString; each one selects the ImageSpan constant of the same
     * name.
     */
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;

    /**
     * Pages built by initData; each inner list holds up to PAGE_SIZE emojis followed by one delete
     * entry.
     */
    public List<List<Emoji>> mEmojiLists;
    /**
     * Single shared instance; it keeps the Context given on the first getInstance call.
     */
    private static EmojiConfigUtil mEmojiConfigUtil;
    private Context mContext;
    /**
     * Lookups use slices that start with [ and end with ], so only entries whose txt has that form
     * can ever match.
     */
    private HashMap<String, String> mEmojiMap;
    /**
     * Every emoji in file order, before paging.
     */
    private List<Emoji> mEmojis;

    // 分页显示表情，一页20个
    private static int PAGE_SIZE = 20;

    private EmojiConfigUtil(Context context) {
        mContext = context;
        mEmojiMap = new HashMap<String, String>();
        mEmojis = new ArrayList<Emoji>();
        mEmojiLists = new ArrayList<List<Emoji>>();

        // Loading runs here, so the lists are filled by the time getInstance returns.
        initData();
    }

    private void initData() {
        // The asset is read line by line and joined without newlines before parsing;
        // try-with-resources closes both streams.
        try (InputStream inStream = mContext.getResources().getAssets()
                    .open("emoji.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inStream, "UTF-8"))) {
            StringBuffer buffer = new StringBuffer();
            String temp;
            while ((temp = reader.readLine()) != null) {
                buffer.append(temp);
            }

            // If the asset is missing or the JSON is malformed, the exception is dropped below and
            // the lists keep whatever was added before the failure.
            JSONArray array = new JSONArray(buffer.toString());
            int length = array.length();
            Resources resource = mContext.getResources();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                String txt = object.getString("txt");
                String img = object.getString("img");
                // A repeated txt overwrites its map entry, but each occurrence still gets its own
                // Emoji in the list.
                mEmojiMap.put(txt, img);
                Emoji emoji = new Emoji();
                emoji.setTxt(txt);
                emoji.setImg(img);
                // getIdentifier returns 0 when no drawable has that name, and that 0 is stored as
                // is.
                emoji.setId(resource.getIdentifier(img, "drawable",
                        mContext.getPackageName()));
                mEmojis.add(emoji);
            }

            // Example: 45 emojis give ceil(45 / 20) = 3 pages holding 20, 20 and 5 emojis.
            int pageNum = (int) Math.ceil((double) mEmojis.size()
                    / (double) PAGE_SIZE);
            for (int i = 0; i < pageNum; i++) {
                List<Emoji> emojis = new ArrayList<Emoji>();
                // A full page copies indices i*20 through i*20+19; the last, shorter page copies
                // up to the end of the list.
                if ((i + 1) * PAGE_SIZE <= mEmojis.size()) {
                    for (int j = i * PAGE_SIZE; j < (i + 1) * PAGE_SIZE; j++) {
                        emojis.add(mEmojis.get(j));
                    }
                } else {
                    for (int j = i * PAGE_SIZE; j < mEmojis.size(); j++) {
                        emojis.add(mEmojis.get(j));
                    }
                }
                // Every page ends with an entry carrying only the delete icon id, so the example
                // above gives pages of 21, 21 and 6 items.
                Emoji emoji_delete = new Emoji();
                emoji_delete
                        .setId(R.drawable.valdarel_im_face_del_ico_dafeult);
                emojis.add(emoji_delete);
                mEmojiLists.add(emojis);
            }

        } catch (IOException | JSONException e) {
        }
    }

    public List<List<Emoji>> getEmojiLists() {
        return mEmojiLists;
    }

    /**
     * Creates the instance lazily; later calls ignore their context argument.
     */
    public static EmojiConfigUtil getInstance(Context context) {
        if (mEmojiConfigUtil == null) {
            mEmojiConfigUtil = new EmojiConfigUtil(context);
        }
        return mEmojiConfigUtil;
    }

    /**
     * 将聊天文本转换为加载表情图片的
     *
     * @param str    聊天文本
     * @param align  图片对齐方式
     * @param emoSize  图片大小
     * @return SpannableString
     */
    public SpannableString getEmojiString(String str, int align, int emoSize) {
        String oriStr = str;
        // Spans go on the full original text while str is consumed slice by slice; from records
        // how far str has advanced within the original.
        SpannableString spannableString = new SpannableString(oriStr);
        int from = 0;
        while (str.length() > 0) {
            // Each slice runs from the current position through the first ]; the key is the part
            // from the last [ in that slice, so [[ok] yields [ok].
            int to = str.indexOf("]");
            String collect = str.substring(0, to + 1);
            int start = collect.lastIndexOf("[");
            // When no ] is left, to is -1, collect is empty and the scan ends.
            if (to < 0) {
                break;
            }
            // A slice without "[" holds no key and is passed over.
            String key = start < 0 ? null : collect.substring(start);
            String imgName = mEmojiMap.get(key);
            if (imgName != null) {
                int imgId = mContext.getResources().getIdentifier(imgName,
                        "drawable", mContext.getPackageName());
                if (imgId != 0) {
                    Drawable drawable = mContext.getResources().getDrawable(
                            imgId);
                    int size = Utils.dip2px(mContext,emoSize);
                    drawable.setBounds(0, 0, size, size);
                    ImageSpan imgSpan = null;
                    if (align == ALIGN_BASELINE) {
                        imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    } else if (align == ALIGN_BOTTOM) {
                        imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    }
                    // Example: for hi[ok]yo the first slice is hi[ok], with start 2 and to 5, so
                    // the span covers original indices 2 to 6, end exclusive; the remaining yo has
                    // no ] and stops the scan.
                    spannableString.setSpan(imgSpan, from + start, from + to
                            + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            from += collect.length();
            // collect holds at least the ] here, so each pass shortens str and the loop ends.
            str = str.substring(collect.length());
        }
        return spannableString;
    }

    /**
     * 将聊天文本转换为加载表情图片的 使用EmojiSpan对齐方式
     *
     * @param str   聊天文本
     * @param modrawable 未使用
     * @param emoSize  图片大小
     * @return SpannableString
     */
    public SpannableString getAlignEmojiString(String str,int modrawable, int emoSize){
        // Same scan as getEmojiString, but each match gets an EmojiSpan built from the context and
        // resource id instead of an ImageSpan.
        String oriStr = str;
        SpannableString spannableString = new SpannableString(oriStr);
        int from = 0;
        while (str.length() > 0){
            int to = str.indexOf("]");
            String collect = str.substring(0, to + 1);
            int start = collect.lastIndexOf("[");
            if (to < 0){
                break;
            }
            String key = start < 0 ? null : collect.substring(start);
            String imgName = mEmojiMap.get(key);
            if (imgName != null){
                int imgId = mContext.getResources().getIdentifier(imgName,
                        "drawable", mContext.getPackageName());
                if (imgId != 0){
                    Drawable drawable = mContext.getResources().getDrawable(
                            imgId);
                    int size = Utils.dip2px(mContext,emoSize);
                    drawable.setBounds(0, 0, size, size);
                    EmojiSpan imgSpan = new EmojiSpan(mContext, imgId);
                    spannableString.setSpan(imgSpan, from + start, from + to
                            + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            from += collect.length();
            str = str.substring(collect.length());
        }
        return spannableString;
    }

    /**
     * 将指定图片添加进文本
     *
     * @param modrawable 添加的图片资源ID
     * @param str        要替换添加的文本
     * @return SpannableString
     */
    public SpannableString addEmoji(int modrawable, String str) {
        SpannableString spannableString = null;
        // A null or empty str yields null; otherwise the given drawable, sized from 24 through
        // Utils.dip2px and bottom-aligned, covers the whole text.
        if (TextUtils.isEmpty(str)) {
            spannableString = null;
        } else {
            Drawable drawable = mContext.getResources()
                    .getDrawable(modrawable);
            int size = Utils.dip2px(mContext,24);
            drawable.setBounds(0, 0, size, size);
            ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            spannableString = new SpannableString(str);
            spannableString.setSpan(imgSpan, 0, str.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
