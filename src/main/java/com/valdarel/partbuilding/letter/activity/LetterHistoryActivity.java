/*
 * Shows a vertical list of a user's mail history fetched from the server. initLayout sets the
 * layout, binds the views, prepares the list and posts message 12296 to the handler. Handling
 * 12296 shows a progress bar and sends a POST GetMailHistoryReq; each error, cancel and finish
 * callback hides it again. When message 1009 arrives carrying a GetMailHistoryRsp, the adapter
 * gets the history on success; otherwise a toast shows the server message or a fallback text.
 */
package com.valdarel.partbuilding.letter.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.letter.adapter.LetterAdapter;
import com.valdarel.partbuilding.letter.net.GetMailHistoryReq;
import com.valdarel.partbuilding.letter.net.GetMailHistoryRsp;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.DividerItemDecoration;

import org.xutils.common.Callback.CancelledException;

/**
 * Path under which ARouter can open this screen.
 */
@Route(path = "/partbuilding/activity/letterhistory")
public class LetterHistoryActivity extends SupportActivity {

    @BindView(R.id.base_list)
    RecyclerView baseList;
    @BindView(R.id.empty_view)
    ImageView emptyView;
    @BindView(R.id.shop_mine_img_search)
    ImageView shopMineImgSearch;
    @BindView(R.id.shop_mine_topbar_centertitle)
    TextView shopMineTopbarCentertitle;
    /**
     * Set in initLayout and released in onDestroy.
     */
    private Unbinder mUnbinder;
    LetterAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        // The content view must be set before binding, and binding must come before initViews,
        // because initViews uses the bound fields.
        setContentView(R.layout.activity_histroy);
        mUnbinder = ButterKnife.bind(this);
        initViews();
        // The fetch goes through the handler, so it runs in initHandler rather than inline in
        // initLayout.
        getHandler().sendEmptyMessage(12296);
    }

    private void initViews() {
        mAdapter = new LetterAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        baseList.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dec = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dec.setDividerDrawable(getResources().getDrawable(R.drawable.course_divider));
        baseList.addItemDecoration(dec);
        baseList.setAdapter(mAdapter);
        // INVISIBLE hides the search icon but keeps its space, so the top bar layout does not
        // shift.
        shopMineImgSearch.setVisibility(View.INVISIBLE);
        shopMineTopbarCentertitle.setText(R.string.text_box_history);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where initLayout never ran and nothing was bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 12296:
                // The bar is hidden again by the callbacks below or when message 1009 is handled.
                showProgressBar();
                GetMailHistoryReq reqEvent = new GetMailHistoryReq();
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new GetMailHistoryRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Each override calls the parent callback first and only then hides the
                        // progress bar.
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        super.onCancelled(cex);
                        hideProgressBar();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideProgressBar();
                    }
                });
                break;
            case 1009:
                hideProgressBar();
                // The type check skips a message whose obj is null or of another type.
                if (msg.obj instanceof GetMailHistoryRsp) {
                    GetMailHistoryRsp rsp = (GetMailHistoryRsp) msg.obj;
                    if (rsp.isOK()) {
                        mAdapter.setData(rsp.getHistory());
                    } else {
                        String errMsg = rsp.getResultMessage();
                        // An empty server message falls back to the generic error string.
                        if (StringUtils.isEmpty(errMsg)) errMsg = getResources().getString(R.string.get_error);
                        showToast(errMsg);
                    }
                }
                break;
            default:
                break;
        }
    }
}
