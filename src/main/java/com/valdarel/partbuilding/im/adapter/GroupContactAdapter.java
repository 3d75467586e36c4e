/*
 * Lists either groups or discussion groups from the local group database. The type passed in picks
 * the default avatar bitmap and, in notifyChange, which cursor GroupSqlManager returns. That
 * cursor goes to the base adapter, and getItem(GroupInfo, Cursor) turns its rows into GroupInfo
 * objects. getView binds each GroupInfo to a recycled row showing the name, a formatted id, the
 * member count and an avatar.
 */
package com.valdarel.partbuilding.im.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.bean.group.GroupInfo;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupSqlManager;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.CircularImageView;

import java.util.ArrayList;

public class GroupContactAdapter extends CCPListAdapter<GroupInfo> {
    private LayoutInflater inflater;
    private Bitmap defaultGroupImg;
    private int mType;// 1为群组，3为讨论组

    public GroupContactAdapter(Context context, int type) {
        super(context, new GroupInfo());
        this.mType = type;
        inflater = LayoutInflater.from(context);
        // Only type 1 gets the group icon; every other type, including 3, gets the discussion
        // icon.
        if (this.mType == 1) {
            defaultGroupImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.valdarel_contacts_lxr_wdqz);
        } else {
            defaultGroupImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.valdarel_addressbook_icon_taolunzu);
        }

        // Field initializers run after super() and before this body, so defaultGroupHeader already
        // exists here. It holds just this one bitmap.
        defaultGroupHeader.add(defaultGroupImg);
    }

    @Override
    public void notifyChange() {
        // An mType of 3 asks for the discussion cursor. Any other value asks for the group cursor.
        boolean isDiscussion = false;
        if (mType == 3) {
            isDiscussion = true;
        }
        Cursor cursor = GroupSqlManager.getInstance().getGroupCursor(isDiscussion);
        // The cursor is set before notifyDataSetChanged, so the redraw that follows reads the
        // fresh query.
        setCursor(cursor);
        super.notifyDataSetChanged();

    }

    @Override
    protected void initCursor() {
        notifyChange();
    }

    @Override
    protected GroupInfo getItem(GroupInfo demoGroup, Cursor cursor) {
        // Each call makes a new GroupInfo that reads its fields from the current cursor row; the
        // first argument is not used.
        GroupInfo group = new GroupInfo();
        group.setCursor(cursor);

        return group;
    }

    class ViewHolder {
        TextView name;
        TextView groupId;
        TextView Alpha;
        TextView header;
        TextView group_num;
        CircularImageView group_img;
    }

    private ArrayList<Bitmap> groupHeader = new ArrayList<Bitmap>();
    private ArrayList<Bitmap> defaultGroupHeader = new ArrayList<Bitmap>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.valdarel_im_group_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.valdarel_im_contact_name);
            holder.groupId = (TextView) convertView.findViewById(R.id.valdarel_im_group_id);
            holder.Alpha = (TextView) convertView.findViewById(R.id.valdarel_im_contact_alpha);
            holder.header = (TextView) convertView.findViewById(R.id.valdarel_im_contact_header);
            holder.group_num = (TextView) convertView.findViewById(R.id.valdarel_im_group_num);
            holder.group_img = (CircularImageView) convertView.findViewById(R.id.valdarel_im_group_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupInfo group = getItem(position);
        if (group == null) {
            return convertView;
        }
        if (StringUtils.areNotEmpty(group.getName())) {
            holder.name.setText(group.getName());
        }
        // Type 1 formats the id with the group string. Any other type uses the discussion string,
        // so a type-3 list goes through valdarel_im_str_group_discussion_id_fmt.
        if (StringUtils.areNotEmpty(group.getGroupId())) {
            if(mType==1){
                holder.groupId.setText(holder.groupId.getContext().getResources().getString(R.string.valdarel_im_str_group_id_fmt, group.getGroupId()));
            }else{
                holder.groupId.setText(holder.groupId.getContext().getResources().getString(R.string.valdarel_im_str_group_discussion_id_fmt, group.getGroupId()));
            }

        }
        int count = group.getCount();
        // String.valueOf is needed because an int passed to setText would be taken as a string
        // resource id.
        holder.group_num.setText(String.valueOf(count));

        // The composite avatar is used only when groupHeader holds two to five bitmaps. With 0, 1
        // or 6 bitmaps the default list is shown; with 3 the else branch runs on a transparent
        // background.
        if (groupHeader == null || groupHeader.size() <= 1 || groupHeader.size() > 5) {
            holder.group_img.setImageBitmaps(defaultGroupHeader);
        } else {
            holder.group_img.setBackgroundColor(0x0);
            holder.group_img.setImageBitmaps(groupHeader);
        }
        return convertView;
    }
}
