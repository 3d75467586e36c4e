/*
 * Shows a paged feed of posts with likes, comments and deletions, plus a bottom comment bar that
 * follows the soft keyboard. The presenter calls back into the update2* view methods. These pack
 * the target item, its list position and the request fields into Message objects for the
 * fragment's handler. initHandler sends the HTTP request for codes 4389 to 4400. For codes 1038 to
 * 1043 it expects the matching response object and patches the adapter's list at the recorded
 * position. A global layout listener measures the keyboard and scrolls the list so the targeted
 * post stays visible above the input bar.
 */
package com.valdarel.partbuilding.communication;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.communication.adapter.CommunicationAdapter;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.sdk.base.communication.bean.CommPresenter;
import com.valdarel.partbuilding.sdk.base.communication.bean.CommentConfig;
import com.valdarel.partbuilding.sdk.base.communication.bean.CommentItem;
import com.valdarel.partbuilding.sdk.base.communication.bean.CommonUtils;
import com.valdarel.partbuilding.sdk.base.communication.bean.FavortItem;
import com.valdarel.partbuilding.sdk.base.communication.bean.SocialItem;
import com.valdarel.partbuilding.sdk.base.communication.view.CommentListView;
import com.valdarel.partbuilding.sdk.base.communication.view.ComunicationContract;
import com.valdarel.partbuilding.sdk.base.fragment.SupportFragment;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.comm.req.CancelPraiseEvent;
import com.valdarel.partbuilding.sdk.base.net.comm.req.CommentSubmitEvent;
import com.valdarel.partbuilding.sdk.base.net.comm.req.DeleteCommentEvent;
import com.valdarel.partbuilding.sdk.base.net.comm.req.DeleteEvent;
import com.valdarel.partbuilding.sdk.base.net.comm.req.GetSocialListReqEvent;
import com.valdarel.partbuilding.sdk.base.net.comm.req.PraiseEvent;
import com.valdarel.partbuilding.sdk.base.net.comm.rsp.CancelPraiseRsp;
import com.valdarel.partbuilding.sdk.base.net.comm.rsp.CommentSubmitRsp;
import com.valdarel.partbuilding.sdk.base.net.comm.rsp.DeleteCommentRsp;
import com.valdarel.partbuilding.sdk.base.net.comm.rsp.DeleteRsp;
import com.valdarel.partbuilding.sdk.base.net.comm.rsp.GetSocialListRsp;
import com.valdarel.partbuilding.sdk.base.net.comm.rsp.PraiseRsp;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 党建通讯
 */
@Route(path = "/partbuilding/communication/fragmentCommunication")
public class FragmentCommunicationNew extends SupportFragment implements ComunicationContract.View {

    /**
     * Pull-to-refresh container whose two callbacks drive refresh and load-more. Its indicators
     * are finished on the list result and on every error, cancel and finish path of the list
     * request, so none of them is left spinning.
     */
    @BindView(R.id.party_communic_main_refresh)
    TwinklingRefreshLayout partyCommunicMainRefresh;

    @BindView(R.id.party_communic_main_recy)
    EmptyRecyclerView partyCommunicMainRecy;
    /**
     * Shared by initView, the keyboard listener and the measuring code. It is created in initView
     * before setViewTreeObserver, and the listener still checks it for null.
     */
    LinearLayoutManager layoutManager;

    /**
     * Comment input bar, shown and hidden only through updateEditTextBodyVisible. Its height is
     * re-read into editTextBodyHeight whenever the keyboard height changes.
     */
    @BindView(R.id.party_comunication_edit_layout)
    LinearLayout partyComunicationEditLayout;
    @BindView(R.id.party_comunication_edit)
    EditText partyComunicationEdit;
    @BindView(R.id.party_comunication_edit_send)
    Button partyComunicationEditSend;
    /**
     * The adapter's data list is the single store of feed items. Every result case indexes it by
     * circlePosition, so a position recorded when a request is sent must still point at the same
     * post when the result arrives.
     */
    CommunicationAdapter mAdapter;
    /**
     * Created in initView with this fragment as its view. The send button checks it for null
     * before submitting.
     */
    CommPresenter presenter;

    /**
     * Root frame found in setViewTreeObserver. Its tree observer reports the layout changes used
     * to detect the keyboard.
     */
    FrameLayout bodyLayout;

    //当前评论上下文
    private CommentConfig commentConfig;

    //评论输入框高度
    private int editTextBodyHeight;
    //键盘高度
    private int currentKeyboardH;
    //屏幕高度
    private int screenHeight;
    /**
     * Pixel height of the post row being commented on. It is captured by
     * measureCircleItemHighAndCommentItemOffset and keeps its previous value when that row is not
     * on screen.
     */
    private int selectCircleItemH;
    /**
     * Pixel distance from the bottom of the replied-to comment view up to the bottom of its post
     * row, summed level by level. It is only added for REPLY comments.
     */
    private int selectCommentItemOffset;

    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;
    @Nullable
    @BindView(R.id.manager_t_emptyImageIcon)
    ImageView managerTEmptyImageIcon;
    @Nullable
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;
    @Nullable
    @BindView(R.id.manager_layoutEmpty)
    LinearLayout managerLayoutEmpty;

    /**
     * One-based page number sent as NUM. refreshData resets it to 1, and each non-empty list
     * result increments it.
     */
    private int page = 1;
    /**
     * True for pull-to-refresh, where the result replaces the list, and false for load-more, where
     * it is appended. It is set when a request is posted and read when a result arrives, so it
     * reflects whichever request was started last.
     */
    private boolean isDownPull = false;

    /**
     * Parsed module data. When it is non-null, its CLASSFIY value is sent as CLASSIFY with every
     * list request; when it is null that field is left out.
     */
    private JSONObject classFiyInfo = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fx_activity_social_main, null);
        // Views are bound here, before onViewCreated runs initView, which uses them directly.
        unbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The folder is created before the view is wired up.
        initFile();
        initView(view);
    }

    /**
     * Creates the folder and any missing parents when absent; an existing folder is left
     * untouched.
     */
    public void initFile() {
        //通讯使用的文件夹
        File file = new File("/sdcard/bizchat");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Wiring order matters here: the presenter and adapter exist before the refresh listener is
     * set, and the keyboard listener is attached before startRefresh triggers the first load.
     */
    private void initView(View view) {
        // Passing this makes the presenter report user actions back through the update2* methods
        // below.
        presenter = new CommPresenter(this);

        // Module data is expected to be a JSON string. Missing data or a JSONException leaves
        // classFiyInfo null.
        String calssFiy = (String) mModuleInfo.getChildModuleData();
        try {
            classFiyInfo = new JSONObject(calssFiy);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        layoutManager = new LinearLayoutManager(_mActivity);
        partyCommunicMainRecy.setLayoutManager(layoutManager);
        mAdapter = new CommunicationAdapter(mActivity);

        partyCommunicMainRecy.setAdapter(mAdapter);

        // Row actions in the adapter, such as like, comment and delete, go through this presenter.
        mAdapter.setCommPresenter(presenter);

        // The refresh header spinner is tinted with the app's primary color.
        ProgressLayout headerView = new ProgressLayout(mActivity);
        headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        partyCommunicMainRefresh.setHeaderView(headerView);

        // Hides the over-scroll area at the bottom of the list.
        partyCommunicMainRefresh.setOverScrollBottomShow(false);
        partyCommunicMainRefresh.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more switches to append mode but keeps page unchanged, so the request asks
                // for the page after the last non-empty one.
                isDownPull = false;
                getHandler().sendEmptyMessage(4389);
            }
        });

        // The keyboard listener is attached before the first load starts.
        setViewTreeObserver(view);
        // Starting the refresh fires onRefresh, so the first page loads through the same path as a
        // manual pull.
        partyCommunicMainRefresh.startRefresh();
        // The input is trimmed first. Blank text shows a toast and returns before the bar is
        // hidden, so the bar and keyboard stay open for editing. Otherwise the bar is hidden after
        // submitting, and it is also hidden when presenter is null.
        partyComunicationEditSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    String content = partyComunicationEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(mActivity, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // commentConfig is the target stored by the last updateEditTextBodyVisible
                    // call that opened the bar.
                    presenter.addComment(content, commentConfig);
                }
                // Hiding also resets commentConfig to null, so later keyboard events stop
                // scrolling the list.
                updateEditTextBodyVisible(View.GONE, null);
            }
        });
    }

    //刷新数据
    private void refreshData() {
        // Switches to replace mode and page 1, then posts the list request message; the request
        // body itself is built in case 4389.
        isDownPull = true;
        page = 1;
        getHandler().sendEmptyMessage(4389);
    }

    /**
     * Codes 4389 to 4400 start requests using data packed by the update2* methods. Codes 1038 to
     * 1043 handle results and check msg.obj against the expected response type, so an unexpected
     * object is ignored.
     */
    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            //获取列表结果
            case 1038: {
                // Both indicators are stopped before the outcome is checked. The null check covers
                // a view that has been unbound.
                if (partyCommunicMainRefresh != null) {
                    partyCommunicMainRefresh.finishLoadmore();
                    partyCommunicMainRefresh.finishRefreshing();
                }
                if (msg.obj instanceof GetSocialListRsp) {
                    GetSocialListRsp oRsp = (GetSocialListRsp) msg.obj;
                    if (oRsp.isOK()) {
                        if (oRsp.getSocialItemList() != null && oRsp.getSocialItemList().size() > 0) {
                            // For example, a refresh returning 10 posts replaces the list and
                            // moves page from 1 to 2. A following load-more with 10 posts appends
                            // them, giving 20 rows, and moves page to 3.
                            if (isDownPull) {
                                mAdapter.setDatas(oRsp.getSocialItemList());
                            } else {
                                mAdapter.getDatas().addAll(oRsp.getSocialItemList());
                            }

                            mAdapter.notifyDataSetChanged();

                            // The page advances only when a non-empty page arrives. An empty or
                            // null list leaves page unchanged, so the next load-more asks for the
                            // same page again; after a refresh it clears the adapter.
                            page++;
                        } else if (isDownPull && oRsp.getSocialItemList() != null) {
                            mAdapter.setDatas(oRsp.getSocialItemList());
                            mAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // Every result case follows the same failure pattern: the server's message
                        // is shown, or a fixed fallback string when that message is empty.
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.party_get_social_list_fail);
                        }
                        showToast(errMsg);
                    }
                }

                break;
            }

            //提交评论结果
            case 1039: {
                // Clears the progress bar shown when the comment was sent in case 4390.
                hideProgressBar();
                if (msg.obj instanceof CommentSubmitRsp) {
                    CommentSubmitRsp oRsp = (CommentSubmitRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // The response carries the new comment and the position captured in
                        // update2AddComment. The comment is appended to that post only after the
                        // server accepts it.
                        mAdapter.getDatas().get(oRsp.mCirclePosition).getComments().add(oRsp.mAddItem);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.party_comment_submit_fail);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            }

            //取消点赞结果
            case 1040: {
                hideProgressBar();
                if (msg.obj instanceof CancelPraiseRsp) {
                    CancelPraiseRsp oRsp = (CancelPraiseRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // remove(Object) matches by equals. The FavortItem was taken from this
                        // same list in update2DeleteFavort, so that entry is removed.
                        List<FavortItem> items = mAdapter.getDatas().get(oRsp.mCirclePosition).getFavorters();
                        items.remove(oRsp.mFavortItem);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.party_cancel_praise_fail);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            }

            //点赞结果
            case 1041: {
                hideProgressBar();
                if (msg.obj instanceof PraiseRsp) {
                    PraiseRsp oRsp = (PraiseRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // Appends the like item passed to update2AddFavorite, only once the server
                        // has accepted it.
                        mAdapter.getDatas().get(oRsp.mCirclePosition).getFavorters().add(oRsp.mFavortItem);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.party_praise_fail);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            }

            //删除评论结果
            case 1042: {
                hideProgressBar();
                if (msg.obj instanceof DeleteCommentRsp) {
                    DeleteCommentRsp oRsp = (DeleteCommentRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // The comment object came from this list in update2DeleteComment, so
                        // removing by equality drops that entry.
                        List<CommentItem> items = mAdapter.getDatas().get(oRsp.mCirclePosition).getComments();
                        items.remove(oRsp.mCommentItem);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.party_delete_comment_fail);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            }

            //删除朋友圈
            case 1043: {
                hideProgressBar();
                if (msg.obj instanceof DeleteRsp) {
                    DeleteRsp oRsp = (DeleteRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // DeleteRsp carries only the item, not a position, so the post is removed
                        // by equality wherever it sits now.
                        List<SocialItem> circleItems = mAdapter.getDatas();
                        circleItems.remove(oRsp.mSocialItem);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.party_delete_fail);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            }

            //请求列表数据
            case 4389: {
                // The body starts from an empty JSON object, and the page number is sent as a
                // string.
                JSONObject jsonObject = JsonUtil.string2JsonObject("");
                JsonUtil.putString(jsonObject, "NUM", page + "");

                if (classFiyInfo != null) {
                    // The key read from the module data is CLASSFIY; the key written to the
                    // request is CLASSIFY.
                    JsonUtil.putString(jsonObject, "CLASSIFY", JsonUtil.getString(classFiyInfo, "CLASSFIY"));
                }

                GetSocialListReqEvent reqEvent = new GetSocialListReqEvent(jsonObject);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // Each override stops both refresh indicators, so a failed or cancelled request
                // still ends the pull animation.
                sendHttpMsg(reqEvent, new GetSocialListRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        if (partyCommunicMainRefresh != null) {
                            partyCommunicMainRefresh.finishLoadmore();
                            partyCommunicMainRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        if (partyCommunicMainRefresh != null) {
                            partyCommunicMainRefresh.finishLoadmore();
                            partyCommunicMainRefresh.finishRefreshing();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (partyCommunicMainRefresh != null) {
                            partyCommunicMainRefresh.finishLoadmore();
                            partyCommunicMainRefresh.finishRefreshing();
                        }
                    }
                });
                break;
            }

            //提交评论
            case 4390: {
                // This progress bar is hidden on error or cancel by the overrides below, and by
                // case 1039 when the result arrives. onFinished only delegates.
                showProgressBar();

                // msg.obj holds the local comment item, and the bundle carries the JSON string and
                // the post position prepared in update2AddComment.
                CommentItem addItem = (CommentItem) msg.obj;
                Bundle bundle = msg.getData();
                JSONObject jsonObject = JsonUtil.string2JsonObject(bundle.getString("jsonObject"));

                CommentSubmitEvent reqEvent = new CommentSubmitEvent(jsonObject);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // The response object keeps the item and position so case 1039 knows which post to
                // update.
                sendHttpMsg(reqEvent, new CommentSubmitRsp(addItem, bundle.getInt("circlePosition")) {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        hideProgressBar();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });

                break;
            }

            //取消点赞
            case 4391: {
                showProgressBar();

                // msg.obj is the like entry found in update2DeleteFavort, and SocialId is the id
                // of its post. The request is sent as GET.
                FavortItem favortItem = (FavortItem) msg.obj;
                Bundle bundle = msg.getData();
                CancelPraiseEvent reqEvent = new CancelPraiseEvent(bundle.getString("SocialId"));
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new CancelPraiseRsp(favortItem, bundle.getInt("circlePosition")) {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        hideProgressBar();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
                break;
            }

            //点赞
            case 4392: {
                showProgressBar();

                // msg.obj is the new like entry, and SocialId and circlePosition identify the post
                // it belongs to.
                FavortItem favortItem = (FavortItem) msg.obj;
                Bundle bundle = msg.getData();
                PraiseEvent reqEvent = new PraiseEvent(bundle.getString("SocialId"));
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new PraiseRsp(favortItem, bundle.getInt("circlePosition")) {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        hideProgressBar();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
                break;
            }

            //删除评论
            case 4393: {
                showProgressBar();

                // The comment id comes from the item itself; the bundle is only read for the
                // position. The SocialId extra put by update2DeleteComment is not read here.
                CommentItem commentItem = (CommentItem) msg.obj;
                Bundle bundle = msg.getData();
                DeleteCommentEvent reqEvent = new DeleteCommentEvent(commentItem.mCommentId);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new DeleteCommentRsp(commentItem, bundle.getInt("circlePosition")) {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        hideProgressBar();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
                break;
            }

            //删除动态
            case 4400: {
                showProgressBar();

                // The item travels in the response so case 1043 can remove it by equality; the id
                // is sent as the request parameter.
                SocialItem socialItem = (SocialItem) msg.obj;
                Bundle bundle = msg.getData();
                DeleteEvent reqEvent = new DeleteEvent(bundle.getString("SocialId"));
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new DeleteRsp(socialItem) {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        hideProgressBar();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
                break;
            }
        }
    }

    /**
     * Unbinding nulls the bound view fields, which the null checks in handler callbacks and in
     * updateEditTextBodyVisible guard against.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Left empty; requests in this fragment use showProgressBar and hideProgressBar instead.
     */
    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String errorMsg) {

    }

    /**
     * Searches the adapter list for the post with this id. Only the first match opens a confirm
     * dialog, and no match does nothing. Confirming posts code 4400; cancelling just closes the
     * dialog.
     */
    @Override
    public void update2DeleteCircle(String circleId) {
        final List<SocialItem> circleItems = mAdapter.getDatas();
        for (int i = 0; i < circleItems.size(); i++) {
            final SocialItem socialItem = circleItems.get(i);
            if (circleId.equals(circleItems.get(i).getId())) {
                // show() comes first so the dialog already has its window when that window's
                // content is replaced with the custom layout.
                final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
                dlg.show();
                Window window = dlg.getWindow();
                // 设置窗口的内容页面
                window.setContentView(R.layout.fx_dialog_social_delete);
                TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.cancel();
                    }
                });
                TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Packs the post and its id for case 4400, then closes the dialog; the
                        // post leaves the list only when the delete result arrives.
                        Message msg = new Message();
                        msg.what = 4400;
                        msg.obj = socialItem;
                        Bundle bundle = new Bundle();
                        bundle.putString("SocialId", socialItem.mSocialId);
                        msg.setData(bundle);
                        getHandler().sendMessage(msg);

                        dlg.cancel();
                    }
                });
                break;
            }
        }
    }

    /**
     * A null item does nothing. The post at circlePosition supplies the id to like, and the like
     * is not added locally until case 1041 handles the result.
     */
    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem) {
        if (addItem != null) {
            SocialItem item = mAdapter.getDatas().get(circlePosition);
            Message msg = new Message();
            msg.what = 4392;
            msg.obj = addItem;
            Bundle bundle = new Bundle();
            bundle.putInt("circlePosition", circlePosition);
            bundle.putString("SocialId", item.mSocialId);
            msg.setData(bundle);
            getHandler().sendMessage(msg);
        }
    }

    /**
     * Finds the like with this id in the post's like list. Only the first match is sent to case
     * 4391, and no match sends nothing.
     */
    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
        SocialItem item = mAdapter.getDatas().get(circlePosition);
        List<FavortItem> items = item.getFavorters();
        for (int i = 0; i < items.size(); i++) {
            if (favortId.equals(items.get(i).getId())) {
                Message msg = new Message();
                msg.what = 4391;
                msg.obj = items.get(i);
                Bundle bundle = new Bundle();
                bundle.putInt("circlePosition", circlePosition);
                bundle.putString("SocialId", item.mSocialId);
                msg.setData(bundle);
                getHandler().sendMessage(msg);

                break;
            }
        }
    }

    /**
     * A null item sends nothing, but the input text is cleared in both cases.
     */
    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {
        if (addItem != null) {
            SocialItem item = mAdapter.getDatas().get(circlePosition);

            JSONObject jsonObject = JsonUtil.string2JsonObject("");
            JsonUtil.putString(jsonObject, "COMMENT_SOCIAL_ID", item.mSocialId);
            JsonUtil.putString(jsonObject, "COMMENT_CONTENT", addItem.getContent());
            // COMMENT_PARENT is sent as "0" for every comment, whatever type commentConfig has.
            JsonUtil.putString(jsonObject, "COMMENT_PARENT", "0");

            Message msg = new Message();
            msg.what = 4390;
            msg.obj = addItem;
            Bundle bundle = new Bundle();
            bundle.putInt("circlePosition", circlePosition);
            bundle.putString("jsonObject", jsonObject.toString());
            msg.setData(bundle);
            getHandler().sendMessage(msg);
        }

        // The text is cleared right after queuing, before the server answers.
        partyComunicationEdit.setText("");
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        SocialItem item = mAdapter.getDatas().get(circlePosition);
        List<CommentItem> items = item.getComments();
        for (int i = 0; i < items.size(); i++) {
            if (commentId.equals(items.get(i).getId())) {
                Message msg = new Message();
                msg.what = 4393;
                msg.obj = items.get(i);
                Bundle bundle = new Bundle();
                bundle.putInt("circlePosition", circlePosition);
                bundle.putString("SocialId", items.get(i).getId());
                msg.setData(bundle);
                getHandler().sendMessage(msg);

                break;
            }
        }
    }

    /**
     * Stores the target, which is null when hiding, toggles the bar, measures the target row, then
     * opens or closes the keyboard. The host activity must be a MainActivity, because its bottom
     * bar is hidden while typing and shown again afterwards; other visibility values only store
     * and measure.
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        if (partyComunicationEditLayout != null) {
            partyComunicationEditLayout.setVisibility(visibility);
        }

        // Measuring now, before the keyboard appears, gives the layout listener row sizes to use
        // when it scrolls.
        measureCircleItemHighAndCommentItemOffset(commentConfig);

        if (View.VISIBLE == visibility) {
            if (partyComunicationEdit != null) {
                partyComunicationEdit.requestFocus();
                //弹出键盘
                CommonUtils.showSoftInput(partyComunicationEdit.getContext(), partyComunicationEdit);
                ((MainActivity) mActivity).hideBottomBar();
            }

        } else if (View.GONE == visibility) {
            if (partyComunicationEdit != null) {
                //隐藏键盘
                CommonUtils.hideSoftInput(partyComunicationEdit.getContext(), partyComunicationEdit);
                ((MainActivity) mActivity).showBottomBar();
            }
        }
    }

    /**
     * Left empty; feed loading goes through handler code 4389 instead.
     */
    @Override
    public void update2loadData(int loadType, List<SocialItem> datas) {
    }

    /**
     * Only rows on screen exist as child views. A null config returns at once, and an off-screen
     * row leaves the previous measurements in place.
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        // Turns the adapter position into a child index: with circlePosition 7 and first visible
        // 5, the row is child 2.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);

        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        // The nested comment offset is only needed when replying to a specific comment.
        if (commentConfig.commentType == CommentConfig.Type.REPLY && selectCircleItem != null) {
            //回复评论的情况

            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);

                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;

                    // Walks up from the comment, adding at each level the parent's height minus
                    // the child's bottom. For example, a comment ending at 120 in a 200-high list
                    // gives 80, and that list ending at 500 in a 560-high row adds 60, for 140.
                    // The walk stops at the row or at the root.
                    View parentView = selectCommentItem;
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();

                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }

            }
        }
    }

    /**
     * Every layout pass of the body fires this listener. It works out the keyboard height from the
     * visible window frame and acts only when that height changes.
     */
    private void setViewTreeObserver(View view) {
        bodyLayout = (FrameLayout) view.findViewById(R.id.party_communic_main_layout);

        ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // r receives the part of the window not covered by the keyboard.
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                bodyLayout.getWindowVisibleDisplayFrame(r);

                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = bodyLayout.getRootView().getHeight();

                // Forcing the top to the status bar height makes the result the same whether or
                // not the status bar overlays the content.
                if (r.top != statusBarH) {
                    // 沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                // With a 1920 root, a 75 status bar and the keyboard closed, the result is 1920 -
                // (1920 - 75) = 75. With the frame bottom at 1120, it is 1920 - 1045 = 875, so the
                // value includes the status bar height.
                int keyboardH = screenH - (r.bottom - r.top);
                // Without this early return every layout pass would scroll the list again.
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }

                // These stored sizes feed getListviewOffset.
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                if (partyComunicationEditLayout != null) {
                    editTextBodyHeight = partyComunicationEditLayout.getHeight();
                }

                // Below 150 pixels the keyboard is treated as closed. The bar is hidden and
                // commentConfig is cleared, which also restores the bottom bar.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }

                //偏移listview
                if (null != layoutManager && commentConfig != null) {
                    // Places the target post's top at the computed offset from the list top, so
                    // the post sits just above the input bar.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });
    }

    /**
     * 获取ListView偏移量
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        // Without a target there is nothing to align, so 0 is returned.
        if (commentConfig == null)
            return 0;

        // For example, 1920 - 400 row - 875 keyboard - 120 bar - 309 (103 dp at 3x density) = 216
        // pixels from the list top. A negative result moves the row's top above the list edge.
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - Utils.dip2px(mActivity, 103);//列表偏移量

        // For a reply, adding the comment's distance from the row bottom (140 in the example,
        // giving 356) lowers the row so the replied-to comment, rather than the row's bottom,
        // lands above the bar.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {//回复评论的情况
            listviewOffset += selectCommentItemOffset;
        }

        Log.i(TAG, "listviewOffset : " + listviewOffset);

        return listviewOffset;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension. The result is 0 when the activity is
        // gone or the resource is missing, and the keyboard listener then forces the frame top to
        // 0.
        int result = 0;
        if (mActivity != null) {
            int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = mActivity.getResources().getDimensionPixelSize(resourceId);
            }
        }

        return result;
    }


}
