/*
 * Binds a score ranking list in which row 0 is always the signed-in user and rows 1..n are the
 * ScoreInfo entries in list order. setData and addData fill mData and refresh the whole list;
 * onBindViewHolder reads mData with a one-row offset for the header. The user's rank in the header
 * is worked out by getPosition from the scores in mData. Like taps and row taps are forwarded:
 * likes to an OnLikeClickListener set by the owner, row taps to the member detail route with the
 * row's user id.
 */
package com.valdarel.partbuilding.points.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.points.bean.PariseInfo;
import com.valdarel.partbuilding.points.bean.ScoreInfo;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.app.UserInfo;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ScoreInfo> mData = new ArrayList<ScoreInfo>();
    private Context mContext;
    /**
     * Shared by every avatar load: crop to a circle and load at high priority.
     */
    private RequestOptions mOptions = new RequestOptions().circleCrop().priority(Priority.HIGH);
    /**
     * Read once when the adapter is built; the header row and the liked-check both compare against
     * this object.
     */
    private UserInfo mMine = GlobalSet.getUserInfo();
    private OnLikeClickListener mOnLikeClickListener;

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        mOnLikeClickListener = onLikeClickListener;

    }

    public RangeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clearing first and reusing addData means a replace triggers only one notifyDataSetChanged.
     */
    public void setData(List<ScoreInfo> datas) {
        mData.clear();
        addData(datas);
    }

    /**
     * Incoming entries that equal an existing entry (by equals) are removed from mData first, then
     * all incoming entries are appended, so a repeated entry moves to the end. Example: mData [A,
     * B, C] plus [B, D] gives [A, C, B, D]. Duplicates inside the incoming list itself are kept. A
     * null or empty list still refreshes the view.
     */
    public void addData(List<ScoreInfo> datas) {
        if (datas != null && datas.size() > 0) {
            for (int i = datas.size() - 1; i >= 0; i--) {
                ScoreInfo data = datas.get(i);
                if (mData.contains(data)) {
                    mData.remove(data);
                }
            }
            mData.addAll(datas);
        }

        notifyDataSetChanged();

    }

    /**
     * One holder type serves both the header and the entry rows; binding toggles the divider and
     * hint to tell them apart.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.range_no)
        TextView rangeNo;
        @BindView(R.id.range_photo)
        ImageView rangePhoto;
        @BindView(R.id.range_name)
        TextView rangeName;
        @BindView(R.id.range_score)
        TextView rangeScore;
        @BindView(R.id.range_like)
        TextView rangeLike;
        @BindView(R.id.range_hint)
        TextView rangeHint;
        @BindView(R.id.my_divider)
        View myDivider;
        @BindView(R.id.root)
        View root;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_range_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row 0 describes the signed-in user, not an entry of mData.
        if (position == 0) {
            ((ViewHolder) holder).myDivider.setVisibility(View.VISIBLE);
            if (mMine != null) {
                ((ViewHolder) holder).rangeName.setText(mMine.getResUserName());
                // A blank or whitespace-only picture name falls back to the bundled default
                // avatar; otherwise the name is appended to the file preview base URL.
                if (mMine.mHeaderPic == null || mMine.mHeaderPic.trim().length() == 0) {
                    Glide.with(mContext).load(R.drawable.default_user).apply(mOptions).into(((ViewHolder) holder).rangePhoto);
                } else {
                    Glide.with(mContext).load(Constants.FILE_PREVIEW_URL + mMine.mHeaderPic).apply(mOptions).into(((ViewHolder) holder).rangePhoto);
                }
                ((ViewHolder) holder).myDivider.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).rangeLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mOnLikeClickListener != null) {
                            // The header passes the user and a null ScoreInfo, so the listener can
                            // tell a header tap from an entry tap.
                            mOnLikeClickListener.onClick(v, mMine, null);
                        }
                    }
                });
                // The user's score is a string, parsed here with 0 passed as the fallback, and
                // this int is also what getPosition ranks.
                int mine = Utils.parseToInt(mMine.getScore(), 0);
                ((ViewHolder) holder).rangeScore.setText(String.valueOf(mine));
                ((ViewHolder) holder).rangeLike.setText(String.valueOf(0));
                // The header always shows the liked icon with a count of 0.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.like_c);
                // setCompoundDrawables draws the drawable at its own bounds, so they must be set
                // or the icon does not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((ViewHolder) holder).rangeLike.setCompoundDrawables(null, drawable, null, null);
                ((ViewHolder) holder).rangeHint.setText(mContext.getResources().getString(R.string.index_hint, getPosition(mine)));
                ((ViewHolder) holder).rangeHint.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).rangeNo.setText("");
                ((ViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/contacts/partbuilding/activity/memberdetail")
                                .withString("user_id", mMine.getUserId())
                                .navigation();
                    }
                });
            }


        } else {
            // Minus one because row 0 is the header; row 1 shows mData[0].
            final ScoreInfo item = mData.get(position - 1);
            if (item != null) {
                ((ViewHolder) holder).rangeName.setText(item.getUser_name());
                if (item.getUser_header() == null || item.getUser_header().trim().length() == 0) {
                    Glide.with(mContext).load(R.drawable.default_user).apply(mOptions).into(((ViewHolder) holder).rangePhoto);
                } else {
                    Glide.with(mContext).load(item.getUser_header()).apply(mOptions).into(((ViewHolder) holder).rangePhoto);
                }
                ((ViewHolder) holder).rangeLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mOnLikeClickListener != null) {
                            mOnLikeClickListener.onClick(v, null, item);
                        }
                    }
                });
                ((ViewHolder) holder).myDivider.setVisibility(View.GONE);
                ((ViewHolder) holder).rangeHint.setVisibility(View.GONE);
                ((ViewHolder) holder).rangeScore.setText(String.valueOf(item.getScore()));
                // The icon shows as liked when any entry in the praise list carries the signed-in
                // user's id.
                boolean iLiked = false;
                if (mMine != null && item.getPariseList()!=null && item.getPariseList().size()>0) {
                    for (PariseInfo info :
                            item.getPariseList()) {
                        if (mMine.getUserId().equals(info.getUser_id())) {
                            iLiked = true;
                            break;
                        }
                    }
                }
                Drawable drawable = mContext.getResources().getDrawable(iLiked ? R.drawable.like_c : R.drawable.like);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((ViewHolder) holder).rangeLike.setCompoundDrawables(null, drawable, null, null);
                ((ViewHolder) holder).rangeLike.setText(String.valueOf(item.getParise_num()));
                ((ViewHolder) holder).rangeNo.setText(String.valueOf(position));
                ((ViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/contacts/partbuilding/activity/memberdetail")
                                .withString("user_id", item.getUser_id())
                                .navigation();
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // mData is created at construction, so the count is size + 1; an empty list still shows
        // the header row.
        return mData == null ? 1 : mData.size() + 1;
    }

    /**
     * Rank is 1 plus the number of entries with a strictly higher score, so ties share a rank.
     * Example: scores 90, 80, 80 with the user at 80 gives 2; at 95 it gives 1.
     */
    private int getPosition(int score) {
        int pos = 1;
        if (mData != null && mData.size() > 0) {
            for (ScoreInfo data :
                    mData) {
                if (data.getScore() > score) {
                    pos++;
                }
            }
        }
        return pos;
    }

    /**
     * Exactly one of userInfo and scoreInfo is non-null: the user for the header row, the entry
     * for any other row.
     */
    public interface OnLikeClickListener {
        void onClick(View view, UserInfo userInfo, ScoreInfo scoreInfo);
    }
}
