/*
 * A drill-down directory: the list shows the departments of the current level first, then the
 * members of the department last entered. The state is mRootDeparts, the stack mPath, mMembers and
 * the search flag. Tapping a department pushes it and asks OnGetMemberByDepart for its members,
 * which the caller hands back through setMembers or addMembers. onBackPressed pops the stack and
 * requests the new top's members again. In search mode no departments are shown, only the members
 * the caller sets.
 */
package com.valdarel.partbuilding.party.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.bean.party.BaseGroup;
import com.valdarel.partbuilding.sdk.base.bean.party.DepartInfo;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 党员名录：当前一级的部门在前、所进入部门的成员在后。点击部门进入下一级(并通过
 * OnGetMemberByDepart 取该部门成员)，返回键回到上一级；搜索时只显示搜索到的成员。
 * 点击成员打开人员详情。
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {

    /**
     * 请求某部门的成员
     */
    public interface OnGetMemberByDepart {
        void getMemberByDepart(String departID);
    }

    private Context mContext;
    /**
     * May be null. Levels then still open, but their members are never requested.
     */
    private OnGetMemberByDepart mOnGetMemberByDepart;
    /** 顶级部门 */
    private List<BaseGroup> mRootDeparts = new ArrayList<>();
    /** 从顶级进入的部门路径，最后一个为当前部门 */
    private List<DepartInfo> mPath = new ArrayList<>();
    private List<MemberInfo> mMembers = new ArrayList<>();
    private boolean mSearchMembers = false;

    public MemberAdapter(Context context) {
        mContext = context;
    }

    public void setOnGetMemberByDepart(OnGetMemberByDepart onGetMemberByDepart) {
        mOnGetMemberByDepart = onGetMemberByDepart;
    }

    /**
     * 搜索状态：只显示成员(搜索结果)，进入或离开搜索时清空成员
     */
    public void setSearchMembers(boolean searchMembers) {
        mSearchMembers = searchMembers;
        mMembers.clear();
        notifyDataSetChanged();
    }

    /**
     * Resets to the top level. Path and members are cleared, so a new department tree always
     * starts at the root.
     */
    public void setDepart(List<BaseGroup> departs) {
        mRootDeparts.clear();
        mRootDeparts.addAll(departs);
        mPath.clear();
        mMembers.clear();
        notifyDataSetChanged();
    }

    public void setMembers(List<MemberInfo> members) {
        mMembers.clear();
        mMembers.addAll(members);
        notifyDataSetChanged();
    }

    /**
     * Appends to the current department's members, for example a further page of results.
     */
    public void addMembers(List<MemberInfo> members) {
        mMembers.addAll(members);
        notifyDataSetChanged();
    }

    /**
     * 回到上一级部门；已在顶级(或正在搜索)时返回 false
     */
    public boolean onBackPressed() {
        // While searching there are no levels to leave, so false hands the key back to the host.
        if (mSearchMembers || mPath.isEmpty()) {
            return false;
        }
        // Popping the last entry returns to the root departments. No request is made then, because
        // the root has no department of its own.
        mPath.remove(mPath.size() - 1);
        mMembers.clear();
        notifyDataSetChanged();
        if (!mPath.isEmpty() && mOnGetMemberByDepart != null) {
            mOnGetMemberByDepart.getMemberByDepart(mPath.get(mPath.size() - 1).getDEPARTMENT_ID());
        }
        return true;
    }

    private List<BaseGroup> currentDeparts() {
        if (mSearchMembers) {
            // Search mode hides departments, so every position maps straight into mMembers.
            return new ArrayList<>();
        }
        if (mPath.isEmpty()) {
            return mRootDeparts;
        }
        List<BaseGroup> children = mPath.get(mPath.size() - 1).getChildren();
        // A department with no children gives an empty list, so the row counts still work.
        return children == null ? new ArrayList<BaseGroup>() : children;
    }

    private void openDepart(DepartInfo departInfo) {
        mPath.add(departInfo);
        mMembers.clear();
        notifyDataSetChanged();
        if (mOnGetMemberByDepart != null) {
            mOnGetMemberByDepart.getMemberByDepart(departInfo.getDEPARTMENT_ID());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Departments come first and members after. Example: 3 child departments and 5 members
        // give 8 rows, and position 4 is mMembers index 1.
        List<BaseGroup> departs = currentDeparts();
        if (position < departs.size()) {
            // Every entry of the current level is cast to DepartInfo, so a BaseGroup of another
            // type throws ClassCastException here.
            final DepartInfo departInfo = (DepartInfo) departs.get(position);
            holder.name.setText(departInfo.getDEPART_NAME());
            holder.desc.setText(mContext.getString(R.string.party_open_member_count, departInfo.getPMN()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDepart(departInfo);
                }
            });
        } else {
            final MemberInfo memberInfo = mMembers.get(position - departs.size());
            holder.name.setText(memberInfo.getUSER_NAME());
            holder.desc.setText(memberInfo.getPOSITIONAL_TITLES());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the member detail route with the member's user id.
                    ARouter.getInstance().build("/contacts/partbuilding/activity/memberdetail")
                            .withString("user_id", memberInfo.getUSER_ID())
                            .navigation(mContext);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is recomputed on each call from the current level. It therefore stays in step
        // with onBindViewHolder after every notifyDataSetChanged.
        return currentDeparts().size() + mMembers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView desc;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.member_item_name);
            desc = (TextView) itemView.findViewById(R.id.member_item_desc);
        }
    }
}
