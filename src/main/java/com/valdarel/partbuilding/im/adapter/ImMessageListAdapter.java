/*
 * Feeds a list view from the noticeDatas list: getCount and getItem read it, and getItemId returns
 * the position itself. The constructor prepares two color filters, one at full saturation and one
 * fully gray, and decodes a default group image into defaultGroupHeader. The static maps
 * persondetail, personOnlineMap and noticeDisturbMap belong to the class, not to one adapter, so
 * every instance reads and writes the same entries. refreshPhoto records an account's details in
 * persondetail and then calls allNotifyDataSetChanged.
 */
package com.valdarel.partbuilding.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.sdk.base.bean.contact.EnterDetailInfo;
import com.valdarel.partbuilding.sdk.base.widget.view.delete.OnDeleteListioner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类说明： 消息适配器
 */
public class ImMessageListAdapter extends BaseAdapter {

    /**
     * Backs getCount and getItem; it starts empty, so the count is 0 until items are placed here.
     */
    private ArrayList<?> noticeDatas = new ArrayList<>();
    private Context mContext;
    private Fragment mFragment;
    private LayoutInflater mInflater;
    private OnDeleteListioner mOnDeleteListioner;
    private int unreadNumber = 0;
    /**
     * Static, so entries written through one adapter are seen by all instances for the life of the
     * process.
     */
    public static HashMap<String, EnterDetailInfo> persondetail = new HashMap<>();
    private HashMap<String, List<Object>> groupidMember = new HashMap<String, List<Object>>();
    ArrayList<Bitmap> GroupHeaderText = new ArrayList<Bitmap>();
    private final int GROUP_PUZZLE_SUCESS = 1024;
    private final int GROUP_PUZZLE_SUCESS_REFRESH = 1025;
    private final int GROUP_PUZZLE_GET_ACCOUNT = 1026;
    private final int NOTIFYDATASETCHANGED = 1027;
    public static HashMap<String, ?> personOnlineMap = new HashMap<>();
    private ColorMatrixColorFilter mFilterBright;   //正常显示图标的滤镜
    private ColorMatrixColorFilter mFilterDark;     //变灰图标的滤镜
    private Bitmap defaultGroupImg;

    private ArrayList<Bitmap> defaultGroupHeader = new ArrayList<>();
    /**
     * 储存加入了全局静默的人员
     */
    public static HashMap<String, String> noticeDisturbMap = new HashMap<>();
    boolean imUserStateChange = false;

    /**
     * The context supplies the inflater and the resources for the default group image.
     */
    public ImMessageListAdapter(Context context, Fragment fragment) {
        mFragment = fragment;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        ColorMatrix cm_b = new ColorMatrix();
        // A saturation of 1.0 leaves colors unchanged, which makes this the normal-look filter.
        cm_b.setSaturation(1.0f);
        mFilterBright = new ColorMatrixColorFilter(cm_b);
        ColorMatrix cm_d = new ColorMatrix();
        // A saturation of 0.0 turns each pixel into its gray level, which gives the grayed-out
        // look.
        cm_d.setSaturation(0.0f);
        mFilterDark = new ColorMatrixColorFilter(cm_d);
        // Decoded once per adapter and added as the only bitmap in defaultGroupHeader.
        defaultGroupImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.valdarel_contacts_lxr_wdqz);
        defaultGroupHeader.add(defaultGroupImg);
    }


    public void addData(List<?> mNotices) {
        // A null list is ignored without error; any other list, even an empty one, goes to
        // getAllpersion.
        if (mNotices != null) {
            getAllpersion(mNotices);
        }
    }

    private void getAllpersion(List<?> mYuntxNoticeMsgList) {

    }

    public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner) {
        this.mOnDeleteListioner = mOnDeleteListioner;
    }

    public void refresh() {
    }

    @Override
    public int getCount() {
        return noticeDatas.size();
    }


    @Override
    public Object getItem(int i) {
        // ArrayList.get throws IndexOutOfBoundsException for any index outside 0 to getCount() -
        // 1.
        return noticeDatas.get(i);
    }


    @Override
    public long getItemId(int i) {
        // The id is the row position, so an item at index 3 reports id 3, and its id changes when
        // the items shift.
        return i;
    }

    public void refreshPhoto(String im_account, EnterDetailInfo enterDetailInfo) {
        // put replaces any earlier detail stored for the same account, so the newest call wins.
        persondetail.put(im_account, enterDetailInfo);
        allNotifyDataSetChanged();
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return view;
    }

    private void setPrivateMsgIcon(TextView textview) {
    }

    private class ViewHolder {
    }

    private void allNotifyDataSetChanged() {

    }
}
