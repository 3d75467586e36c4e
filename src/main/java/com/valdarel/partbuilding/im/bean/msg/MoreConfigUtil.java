/*
 * Builds the pages of extra chat actions from a JSON asset of objects with txt and img, each page
 * holding up to 8 entries. The asset is chosen per call from the context. Labels matching six
 * fixed Chinese names are swapped for localized strings, and each img name is resolved to a
 * drawable id. No state is kept between calls.
 */
package com.valdarel.partbuilding.im.bean.msg;

import android.content.Context;
import android.content.res.Resources;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.activity.MessageChatActivity;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取更多按钮标签配置工具类
 */
public class MoreConfigUtil {

    private static final String TAG = "MoreConfigUtil";

    // 分页显示更多标签，一页8个
    public static final int PAGE_SIZE = 8;

    /**
     * Any read or parse failure returns an empty list, since paging runs only after parsing has
     * succeeded.
     */
    public List<List<More>> getMoreLists(Context context, boolean isGroup) {
        List<More> mMores = new ArrayList<More>();
        List<List<More>> mMoreLists = new ArrayList<List<More>>();


        try {
            String configPath = "more.txt";
            // Only a MessageChatActivity whose isPeerChat() returns true switches to
            // groupmore.txt; any other context reads more.txt.
            if (context instanceof MessageChatActivity) {
                MessageChatActivity temContext = (MessageChatActivity) context;
                if (temContext.isPeerChat()) {
                    configPath = "groupmore.txt";
                }
            }
            InputStream inStream = context.getResources().getAssets()
                    .open(configPath);
            StringBuffer buffer = new StringBuffer();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inStream, "UTF-8"));
                String temp;
                while ((temp = reader.readLine()) != null) {
                    buffer.append(temp);
                }
            } finally {
                // Closing in finally releases the stream even when reading throws.
                inStream.close();
            }

            JSONArray array = new JSONArray(buffer.toString());
            int length = array.length();
            Resources resource = context.getResources();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                String txt = object.getString("txt");
                String img = object.getString("img");
                More more = new More();
                // Labels are localized before they are stored; unmatched text is kept unchanged.
                more.setTxt(changeCorE(context, txt));
                more.setImg(img);
                // getIdentifier yields 0 when no drawable has that name.
                more.setId(resource.getIdentifier(img, "drawable", context.getPackageName()));
                mMores.add(more);
            }

            // Example: 10 entries give ceil(10 / 8) = 2 pages, holding indices 0 to 7 and 8 to 9.
            int pageNum = (int) Math.ceil((double) mMores.size() / (double) PAGE_SIZE);
            for (int i = 0; i < pageNum; i++) {
                List<More> mores;
                if ((i + 1) * PAGE_SIZE <= mMores.size()) {
                    // subList returns views backed by mMores rather than copies, so all pages
                    // share that one list.
                    mores = mMores.subList(i * PAGE_SIZE, (i + 1) * PAGE_SIZE);
                } else {
                    mores = mMores.subList(i * PAGE_SIZE, mMores.size());
                }
                mMoreLists.add(mores);
            }
            return mMoreLists;
        } catch (IOException | JSONException e) {
        }
        return mMoreLists;
    }

    /**
     * Matches each of six Chinese labels exactly and returns its string resource; any other label
     * comes back unchanged.
     */
    private String changeCorE(Context mconext, String txt) {
        if (txt.equals("照片")) {
            txt = Utils.getString(mconext, R.string.valdarel_im_sendmessage_photo);
        } else if (txt.equals("拍照")) {
            txt = Utils.getString(mconext, R.string.valdarel_im_sendmessage_camera);

        } else if (txt.equals("文件")) {
            txt = Utils.getString(mconext, R.string.valdarel_im_sendmessage_file);

        } else if (txt.equals("位置")) {
            txt = Utils.getString(mconext, R.string.valdarel_im_sendmessage_location);

        } else if (txt.equals("小视频")) {
            txt = Utils.getString(mconext, R.string.valdarel_im_sendmessage_smallvedio);

        } else if (txt.equals("视频会议")) {
            txt = Utils.getString(mconext, R.string.valdarel_im_sendmessage_vediocall);
        }
        return txt;
    }
}
