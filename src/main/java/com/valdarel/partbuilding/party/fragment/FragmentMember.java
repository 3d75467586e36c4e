/*
 * Lets the user browse party members by department and search them by name. Requests and replies
 * both pass through the fragment handler: 12313 asks for the department list (reply 1021), 12321
 * asks for one page of a department's members (reply 1023), and 12294 searches members by the
 * typed text (reply 1007). MemberAdapter calls getMemberByDepart when a department is picked; that
 * records mDepartID, resets page and starts paging. Load-more fetches further pages only while
 * mDepartID is set. Clearing the search text takes the adapter out of search mode and reloads the
 * department list, and the back key is handed to the adapter.
 */
package com.valdarel.partbuilding.party.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.valdarel.partbuilding.FragmentBackHandler;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.party.adapter.MemberAdapter;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.party.net.GetMemberByDepartReq;
import com.valdarel.partbuilding.sdk.base.net.party.net.GetMemberByDepartRsp;
import com.valdarel.partbuilding.sdk.base.net.party.net.ListAllDepartReq;
import com.valdarel.partbuilding.sdk.base.net.party.net.ListAllDepartRsp;
import com.valdarel.partbuilding.sdk.base.net.party.net.SearchMemberReq;
import com.valdarel.partbuilding.sdk.base.net.party.net.SearchMemberRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;

import org.xutils.common.Callback;

/**
 * ARouter registers the fragment under this path, so it can be opened by path from other modules.
 */
@Route(path = "/contacts/partbuilding/contacts")
public class FragmentMember extends BaseBackFragment implements MemberAdapter.OnGetMemberByDepart, FragmentBackHandler {

    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.search_clear)
    View searchClear;
    @BindView(R.id.search_root)
    View searchRoot;
    @BindView(R.id.base_recycler)
    EmptyRecyclerView baseRecycler;
    @BindView(R.id.base_refresh)
    TwinklingRefreshLayout baseRefresh;
    @BindView(R.id.manager_t_emptyImageIcon)
    ImageView managerTEmptyImageIcon;
    @BindView(R.id.manager_t_emptyTextView)
    TextView managerTEmptyTextView;

    private MemberAdapter mAdapter;

    /**
     * Holds the ButterKnife binding created in onCreateView; onDestroyView releases it.
     */
    private Unbinder mUnbinder;

    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Next member page to request for mDepartID. getMemberByDepart resets it to 1, and it advances
     * only when a page comes back with members.
     */
    private int page = 1; //默认为1
    /**
     * Department whose members are being paged. It is null before any department is picked and
     * after a search, and while null, load-more fetches nothing.
     */
    private String mDepartID;

    /** 当前的组织ID */
    private String mDepartmentId = "0";
    /** 第几页 */
    private int mPageNum = 1;
    /** 每页条数 */
    private int mPageSize = 10;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the inflated layout is not attached here; the fragment framework
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_member_list, null);
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The department list is requested only after initViews has set up the adapter and its
        // callbacks.
        getHandler().sendEmptyMessage(12313);
    }

    // 初始化RecyView
    private void initViews() {
        mAdapter = new MemberAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        baseRecycler.setLayoutManager(linearLayoutManager);
        baseRecycler.setAdapter(mAdapter);
        managerTEmptyTextView.setText(mActivity.getString(R.string.partbuidling_self_emptytip_str));
        baseRecycler.setEmptyView(emptyView, 0);
        // Registers this fragment for department picks, which leads to getMemberByDepart.
        mAdapter.setOnGetMemberByDepart(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text only switches the adapter into search mode and sends no request;
                // the search itself starts from the keyboard's search action. Empty text, for
                // example after the last character is deleted, leaves search mode and reloads the
                // departments.
                if(s.toString().length()>0) {
                    mAdapter.setSearchMembers(true);
                    searchClear.setVisibility(View.VISIBLE);
                }else{
                    mAdapter.setSearchMembers(false);
                    searchClear.setVisibility(View.GONE);
                    getHandler().sendEmptyMessage(12313);
                }
            }
        });

        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged above, which itself leaves search
                // mode and posts 12313.
                searchInput.setText("");
                mAdapter.setSearchMembers(false);
                getHandler().sendEmptyMessage(12313);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is consumed; other actions return false and keep their
                // default handling. mDepartID is cleared first so that load-more does not page a
                // department while search results are shown.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mDepartID=null;
                    //进行搜索查询
                    getHandler().sendEmptyMessage(12294);
                    return true;
                }
                return false;
            }
        });


        ProgressLayout mHeaderView = new ProgressLayout(mActivity);
        mHeaderView.setColorSchemeColors(mActivity.getResources().getColor(R.color.colorPrimary));
        baseRefresh.setHeaderView(mHeaderView);
        // Pull-to-refresh only ends the animations and requests no data.
        baseRefresh.setOverScrollBottomShow(false);
        baseRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                if (baseRefresh != null) {
                    baseRefresh.finishLoadmore();
                    baseRefresh.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                //当前部门ID不为空时，查询该部门更多成员信息
                if (mDepartID != null) {
                    // page already points at the next page, because case 1023 advanced it.
                    getHandler().sendEmptyMessage(12321);
                } else {
                    // With no department selected, the load-more gesture is simply closed.
                    if (baseRefresh != null) {
                        baseRefresh.finishLoadmore();
                        baseRefresh.finishRefreshing();
                    }
                }

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // 部门成员返回
            case 1023:
                // Both animations stop before the payload is checked, so even a failed or
                // unexpected message ends the load-more spinner.
                hideProgressBar();
                if (baseRefresh != null) {
                    baseRefresh.finishLoadmore();
                    baseRefresh.finishRefreshing();
                }
                if (msg.obj instanceof GetMemberByDepartRsp) {
                    GetMemberByDepartRsp rsp = (GetMemberByDepartRsp) msg.obj;
                    if (rsp.getMemberInfo() != null && rsp.getMemberInfo().size() > 0) {
                        // Paging example: picking a department sets page to 1. A reply with 20
                        // members replaces the list and page becomes 2. Load-more then requests
                        // page 2; a reply with 5 members is appended and page becomes 3. A further
                        // empty reply leaves page at 3 and keeps the list.
                        if(page==1) {
                            mAdapter.setMembers(rsp.getMemberInfo());
                        }else{
                            mAdapter.addMembers(rsp.getMemberInfo());
                        }
                        page++;
                    } else {
                        // An empty but non-null first page replaces the list, clearing members
                        // shown before. On later pages the existing rows are kept. The toast shows
                        // resultMessage, or get_error when that is empty.
                        if (page == 1 && rsp.getMemberInfo() != null) {
                            mAdapter.setMembers(rsp.getMemberInfo());
                        }
                        String errMsg = rsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.get_error);
                        }
                        showToast(errMsg);
                    }
                }
                break;

            // 请求部门成员
            case 12321:
                showProgressBar();
                GetMemberByDepartReq reqEvent1 = new GetMemberByDepartReq();
                // Member pages hold 20 items, separate from the mPageSize used for the department
                // list.
                reqEvent1.setPageSize(String.valueOf(20));
                reqEvent1.setPageNum(String.valueOf(page));
                reqEvent1.setDepartid(mDepartID);
                reqEvent1.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent1, new GetMemberByDepartRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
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
            // 部门列表返回
            case 1021:
                hideProgressBar();
                baseRefresh.finishRefreshing();
                if (msg.obj instanceof ListAllDepartRsp) {
                    ListAllDepartRsp rsp = (ListAllDepartRsp) msg.obj;
                    // A null or empty department list keeps whatever the adapter already holds and
                    // shows a toast.
                    if (rsp.getDepartInfo() != null && rsp.getDepartInfo().size() > 0) {
                        mAdapter.setDepart(rsp.getDepartInfo());
                    } else {
                        String errMsg = rsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.get_error);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            // 请求部门列表
            case 12313:
                showProgressBar();
                // mDepartmentId, mPageNum and mPageSize are not changed anywhere in this class, so
                // every reload sends the same id, page 1 and size 10.
                ListAllDepartReq reqEvent = new ListAllDepartReq(mDepartmentId, mPageNum, mPageSize);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new ListAllDepartRsp(mDepartmentId, false) {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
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
            // 搜索结果返回
            case 1007:
                hideProgressBar();
                baseRefresh.finishRefreshing();
                if (msg.obj instanceof SearchMemberRsp) {
                    SearchMemberRsp rsp = (SearchMemberRsp) msg.obj;
                    if (rsp.getMemberInfo() != null && rsp.getMemberInfo().size() > 0) {
                        // Search results replace the list; an empty result keeps the earlier rows
                        // and shows a toast.
                        mAdapter.setMembers(rsp.getMemberInfo());
                    } else {
                        String errMsg = rsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.get_error);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            // 请求搜索成员
            case 12294:
                showProgressBar();
                // Sends the text exactly as it is in the search box, without trimming.
                SearchMemberReq reqEvent2 = new SearchMemberReq(searchInput.getText().toString(), 0, 0);
                reqEvent2.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent2, new SearchMemberRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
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
            default:
                break;
        }
    }

    @Override
    public void getMemberByDepart(String departID) {
        //设置当前部门ID，页数重置为1
        mDepartID =departID;
        page=1;
        //获取人员信息
        getHandler().sendEmptyMessage(12321);
    }

    /**
     * 返回按键
     */
    @Override
    public boolean onBackPressed() {
        // Back handling is delegated to the adapter and its return value is passed through;
        // without an adapter the fragment returns false.
        if(mAdapter!=null)
            return mAdapter.onBackPressed();
        return false;
    }
}
