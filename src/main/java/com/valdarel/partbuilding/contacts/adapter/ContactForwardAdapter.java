/*
 * Lists people from setPersonData, each with a check box driven by two id lists held by reference.
 * Default ids and the current user's id are shown checked and disabled. Any other id is checked
 * when it is in the selected list. The adapter never changes the selection itself: a row tap only
 * reports the position to OnSearchItemClickListener, and the owner updates its lists and calls
 * notify.
 */
package com.valdarel.partbuilding.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valdarel.partbuilding.contacts.R;
import com.valdarel.partbuilding.sdk.base.bean.contact.EnterDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选人列表：每行一人(名称、部门)，已选的勾上，原有的(默认选中)勾上且不可改；点一行回调 onPersonClick。
 * maxPerson 不小于0时最多列出这么多人。
 */
public class ContactForwardAdapter extends RecyclerView.Adapter<ContactForwardAdapter.PersonHolder> {

    private final Context mContext;
    /**
     * A negative value means no limit. For example, 5 with 12 persons shows 5 rows, and -1 shows
     * all 12.
     */
    private final int mMaxPerson;
    private String mMyId;
    private List<EnterDetailInfo> mPersons = new ArrayList<>();
    /**
     * Held by reference, so the owner's changes to these lists appear on the next bind.
     */
    private List<String> mSelectPersonId = new ArrayList<>();
    private List<String> mDefaultSelectPersonId = new ArrayList<>();
    private OnSearchItemClickListener mListener;

    public ContactForwardAdapter(Context context, int maxPerson, int maxGroupChat) {
        mContext = context;
        mMaxPerson = maxPerson;
    }

    public void setMyId(String myId) {
        mMyId = myId;
    }

    public void setPersonData(List<EnterDetailInfo> persons) {
        mPersons = persons;
    }

    public void setSelectPersonId(List<String> ids) {
        mSelectPersonId = ids;
    }

    public void setDefaultSelectPersonId(List<String> ids) {
        mDefaultSelectPersonId = ids;
    }

    public void setOnSearchItemClickListener(OnSearchItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public PersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonHolder(LayoutInflater.from(mContext).inflate(R.layout.valdarel_contacts_forward_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PersonHolder holder, int position) {
        EnterDetailInfo person = mPersons.get(position);
        // The current user counts as a default, so their row is always checked. Only the check box
        // is disabled; the row still reports clicks.
        boolean isDefault = mDefaultSelectPersonId.contains(person.mID) || person.mID.equals(mMyId);
        holder.name.setText(person.mName);
        holder.depart.setText(person.mDepartment);
        holder.check.setChecked(isDefault || mSelectPersonId.contains(person.mID));
        holder.check.setEnabled(!isDefault);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition is read at click time rather than at bind time, so it
                    // follows moves. It is NO_POSITION (-1) while the row is being removed.
                    mListener.onPersonClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMaxPerson < 0 ? mPersons.size() : Math.min(mMaxPerson, mPersons.size());
    }

    static class PersonHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView name;
        final TextView depart;

        PersonHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.valdarel_contacts_forward_item_check);
            name = itemView.findViewById(R.id.valdarel_contacts_forward_item_name);
            depart = itemView.findViewById(R.id.valdarel_contacts_forward_item_depart);
        }
    }

    /**
     * Only onPersonClick is called from this adapter.
     */
    public interface OnSearchItemClickListener {
        void onPersonClick(View v, int position);

        void onPersonMoreClick(View v);

        void onGroupChatClick(View v, int position);

        void onGroupChatMoreClick(View v);
    }
}
