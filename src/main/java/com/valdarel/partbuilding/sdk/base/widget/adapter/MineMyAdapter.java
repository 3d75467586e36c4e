/*
 * Backs the mine page list: row 0 is the avatar header and each later row is one settings entry.
 * addDatas sorts incoming ModuleInfo items into the header list and the settings list, and the
 * bind step maps row positions onto them.
 */
package com.valdarel.partbuilding.sdk.base.widget.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valdarel.partbuilding.sdk.base.app.UserInfo;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;

import java.util.ArrayList;

public class MineMyAdapter extends RecyclerAdapter<ModuleInfo> {
    OnItemViewClickListener onItemViewClickListener = null;
    public MineMyAdapter(Context context) {
        super(context);
    }

    private static final int VIEW_TYPE_AVATAR = 0;
    private static final int VIEW_TYPE_MY = 1;
    private ArrayList<ModuleInfo> mAvatar = new ArrayList<ModuleInfo>();
    private ArrayList<ModuleInfo> mMineSetting = new ArrayList<ModuleInfo>();

    @Override
    public BaseViewHolder<ModuleInfo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Holders take the listener current when they are created, so setOnItemViewClickListener
        // has to run before the list builds its rows.
        return (viewType==VIEW_TYPE_AVATAR)?
                new MineAvatarHolder(parent,onItemViewClickListener):
                new MineMyHolder(parent,onItemViewClickListener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ModuleInfo> holder, int position) {
        int viewType = getItemViewType(position);
        if(VIEW_TYPE_AVATAR == viewType){
            if(mAvatar.size() > 0)((MineAvatarHolder)holder).setData(mAvatar.get(0));
        }else if(VIEW_TYPE_MY == viewType){
            // Row positions are offset by one for the header: row 3 binds mMineSetting.get(2).
            if(mMineSetting.size() > 0)((MineMyHolder)holder).setData(mMineSetting.get(position-1));
        }
    }

    /**
     * Replaces both lists on each call and issues no change notification itself; null or empty
     * input leaves both empty.
     */
    public void addDatas(ArrayList<ModuleInfo> datas) {
        mAvatar.clear();
        mMineSetting.clear();
        if (datas != null && datas.size() > 0) {
            UserInfo user = GlobalSet.getUserInfo();
            for (ModuleInfo item : datas) {
                if (item.getCode().equals("partbuilding_mine_me_avatar")) {
                    mAvatar.add(item);
                }else if(user != null && user.mIsAdministrator==1){
                    mMineSetting.add(item);
                }else{
                    // non-administrators don't get the report entry
                    if(!item.getCode().equals("partbuilding_mine_me_report_information")){
                        mMineSetting.add(item);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mMineSetting != null) count += mMineSetting.size();
        // The header row is always counted, even when no avatar item arrived, in which case it
        // stays unbound; three settings give four rows.
        return count+1;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener){
        onItemViewClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_AVATAR :
                VIEW_TYPE_MY;
    }
}
