/*
 * Base class for the app's support-library fragments. It bundles top-bar wiring, three lazily
 * built progress dialogs, network calls through HttpHandler, update checks and downloads, contact
 * search, person selection, and turning department data into list rows. Work runs through the
 * Handler built in onCreate: methods post Message codes, initHandler(Message) starts the matching
 * request through sendHttpMsg, and the cases for codes 1007, 1034, 1035 and 1070 apply the
 * response objects delivered to that Handler. Subclasses fill the empty hooks and assign optional
 * views such as mMySearchview or contentLV before findBaseView runs.
 */
package com.valdarel.partbuilding.sdk.base.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valdarel.partbuilding.sdk.R;
import com.valdarel.partbuilding.sdk.base.bean.contact.EnterDetailInfo;
import com.valdarel.partbuilding.sdk.base.bean.contact.OrgLinearBean;
import com.valdarel.partbuilding.sdk.base.bean.contact.OrgLinearChildBean;
import com.valdarel.partbuilding.sdk.base.bean.contact.SearchInfo;
import com.valdarel.partbuilding.sdk.base.bean.party.BaseGroup;
import com.valdarel.partbuilding.sdk.base.bean.party.DepartInfo;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.valdarel.partbuilding.sdk.base.dialog.CustomDialog;
import com.valdarel.partbuilding.sdk.base.dialog.download.DownLoadingDialog;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.listener.OnRequestCancelListener;
import com.valdarel.partbuilding.sdk.base.model.Global;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.HttpHandler;
import com.valdarel.partbuilding.sdk.base.net.ResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.about.bean.AppInfo;
import com.valdarel.partbuilding.sdk.base.net.about.req.DownLoadAppReqEvent;
import com.valdarel.partbuilding.sdk.base.net.about.req.GetAppInfotReqEvent;
import com.valdarel.partbuilding.sdk.base.net.about.req.UpdateChannelIDReqEvent;
import com.valdarel.partbuilding.sdk.base.net.about.rsp.DownLoadAppRsp;
import com.valdarel.partbuilding.sdk.base.net.about.rsp.GetAppInfoRsp;
import com.valdarel.partbuilding.sdk.base.net.about.rsp.UpdateChannelIDRsp;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;
import com.valdarel.partbuilding.sdk.base.net.party.net.SearchMemberReq;
import com.valdarel.partbuilding.sdk.base.net.party.net.SearchMemberRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.dialog.ECProgressDialog;
import com.valdarel.partbuilding.sdk.base.widget.view.EmptyRecyclerView;
import com.valdarel.partbuilding.sdk.base.widget.view.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.ex.FileLockedException;

public class BaseFragment extends Fragment {
    /**
     * ******************************网络请求请求码*****************************
     */
    public static final int LOGIN = 4352;
    public static final int LOGIN_INIT = 4353;
    public static final int CHIEF_JUDGE = 4354;
    public static final int CHIEF_JUDGE_DETAIL = 4355;
    public static final int CHIEF_JUDGE_DETAIL_BEGIN = 4356;
    public static final int CHIEF_JUDGE_DETAIL_BEGIN_SUBMIT = 4357;
    public static final int THOUGHT_REPORT = 4358;
    public static final int GET_MEETING_TYPE = 4359;
    public static final int GET_MEETING_RECORD = 4360;
    public static final int GET_MEETING_RECORD_DETAIL = 4361;
    public static final int GET_MEETING_RECORD_DETAIL_INITIATESIGN = 4368;
    public static final int GET_MEETING_RECORD_DETAIL_SIGN = 4369;
    public static final int GET_MEETING_RECORD_DETAIL_SIGN_END = 4370;
    public static final int GET_MEETING_RECORD_FILEPREVIEW = 4371;
    public static final int THOUGHT_REPORT_DETAIL = 4372;
    public static final int POSTFILE = 4373;
    public static final int SUBMITTHOUGHTREQORT = 4374;
    public static final int THOUGHTREQORTDETAIL = 4375;
    public static final int SUBMITNEWEXPERIENCE = 4376;
    public static final int GETEXPERIENCEDETAIL = 4377;
    public static final int GETCHARTLIST = 4384;
    public static final int UPDATEHEADPIC = 4385;
    /**
     * GETAPPINFO, DOWNLOADAPP and UPDATECHANNELID also serve as Handler what values dispatched by
     * initHandler(Message). Any new code sent to this Handler must differ from them and from the
     * literal codes 1007, 1034, 1035, 1070 and 12294 used there.
     */
    public static final int GETAPPINFO = 4386;
    public static final int DOWNLOADAPP = 4387;
    public static final int GETCHARTDETAIL = 4388;
    public static final int GETSOCIALLIST = 4389;
    public static final int COMMENTSUBMIT = 4390;
    public static final int CANCELPRAISE = 4391;
    public static final int PRAISE = 4392;
    public static final int DELETECOMMENT = 4393;
    public static final int DELETE = 4400;
    public static final int GETCOURSELIST = 4401;
    public static final int GETCOURSELISTDETAIL = 4402;
    public static final int SCALEIMAGE = 4403;
    public static final int REPORTLEARNRECORD = 4404;
    public static final int MODIFYPWD = 4405;
    public static final int GETCONFIGINFO = 4406;
    public static final int UPDATEPERSONALINFOMATION = 4407;
    public static final int WORKLOGLIST = 4408;
    public static final int SUBMITWORKLOG = 4409;
    public static final int WORKLOGDETAIL = 4416;
    public static final int AIDLOGLIST = 4417;
    public static final int AIDLOGDETAIL = 4418;
    public static final int SUBMITAIDLOG = 4419;
    public static final int SEARCHREGION = 4420;
    public static final int UPLOADINGSITE = 4421;
    public static final int IMLOGIN = 4422;
    public static final int IMLOGINRSP = 4423;
    public static final int GETMYLISTVIDEO = 4424;
    public static final int UPLOADVIDEOINFO = 4425;
    public static final int GETMYLISTVIDEODETAIL = 4432;
    public static final int PUSHSTARTMEETINGDETAIL = 4433;
    public static final int UPDATECHANNELID = 4434;
    public static final int UPDATEVDEIOUSER = 4435;
    public static final int GETPUSHMESSAGELIST = 4436;
    public static final int UPDATEPUSHMSGSTATUS = 4437;

    /**
     * *********************************通讯录*****************************
     */
    public static final int TYPE_CONTACTS_PARTY_OPEN_MEMBER = 4;
    public static final int TYPE_START_CUSTOMGROUP = 11;//跳转自定义群组
    public static final int TYPE_OTHER = 11;//其它
    /**
     * *********************************首页群聊**************************
     */
    public static final int TYPE_START_GROUP_CHAT = 1;//跳转群聊
    public static final int TYPE_START_GROUP_CHAT_FRIENDS = 3;//跳转群聊添加好友
    /**
     * ********************************Type* ************************
     */
    public static final int MYGROUPID = 0x01;
    /**
     * Default value of mType; while mType equals it, changeDepartmentDataToOrganization may put
     * the discussion-group row first.
     */
    public static final int MYCONTACTS = 0x02;
    /**
     * Used as the id of the discussion-group row in mContentDatas, while department rows use
     * TYPE_CONTACTS, so the kind of a row is told apart by its id.
     */
    public static final int MYDISCUSSION = 0x03;
    public static final int TYPE_CONTACTS = 2;                        //组织结构通讯录
    public static final int SEARCH_GROUPCHAT_COUNT = 3;
    public static final int SEARCH_PERSON_COUNT = 3;
    protected static String TAG = BaseFragment.class.getSimpleName();
    protected EmptyRecyclerView searchForwardRV;
    protected FrameLayout searchForwardRVFrameLayout;
    /**
     * ****************************刷新控件***********************
     */
    protected XListView contentLV;
    /**
     * ****************************广播接收器********************
     */
    private InternalReceiver internalReceiver;
    /**
     * Host activity, set in onAttach and null before it. It is used for toasts, dialogs,
     * resources, finishing on back, and registering and unregistering the broadcast receiver.
     */
    public Activity mActivity;
    protected CustomDialog mProgressDialog = null;
    protected DownLoadingDialog mDownLoadingDialog = null;
    protected EnterDetailInfo myInfo;
    public LinearLayout shopMineImgBackmenuLayout;

    /**
     * Module this fragment shows. Its title fills the top bar, its code decides whether
     * update-check toasts appear, and changeDepartmentDataToOrganization reads its code whenever
     * mType is MYCONTACTS, so it must be set by then.
     */
    public ModuleInfo mModuleInfo;
    public int mPosition;
    protected Unbinder mUnbinder;

    //搜索
    protected EmptyRecyclerView searchPersonLV;
    protected LinearLayout searchNoResultLay;
    protected TwinklingRefreshLayout searchAddRefresh;
    protected FrameLayout searchAddRefreshLayout;
    protected TextView searchDele;
    public ImageView shopMineImgSearch;

    public RelativeLayout shopMineTopbarLayoutRight;
    protected SearchView mMySearchview;

    protected ArrayList<BaseGroup> mDepartInfo = new ArrayList<>();
    protected List<OrgLinearBean> mContentDatas = new ArrayList<>();//机构选人的list 方便以后的扩展 以Id来区分数据

    /**
     * ************************人员选着控件******************************
     */
    protected int searchType;
    protected TwinklingRefreshLayout twinklingRefreshLayout;
    protected boolean hasMore;
    protected int type = TYPE_CONTACTS;
    /**
     * Search result buffer; the search box clears it whenever the query text changes to a
     * non-empty value, before the first-page request is posted.
     */
    protected ArrayList<EnterDetailInfo> searchData = new ArrayList<>();

    protected int mType = MYCONTACTS;
    protected Button startChatBN;
    protected TextView selectNumTV;
    /**
     * Upper bound on the group size including default members; the number of free slots for new
     * picks is maxSelectNum minus the size of the default-selected list.
     */
    protected int maxSelectNum = 100;
    /**
     * Compared with "contactFre" and "circleMember" in setSelectNum; either value keeps the
     * confirm button enabled while nothing is picked.
     */
    protected String comefromType = "";
    /**
     * Id of the current user; changePersonSelect ignores clicks on an item with this id, so the
     * user cannot toggle their own entry.
     */
    protected String myId = "";
    protected String mSearchText = "";
    /**
     * Reset to null by getOnlineSearch each time a keyword search starts.
     */
    protected String mDepartID;

    protected boolean onLoadMoreComplete;

    protected ImageView shopMineImgBackmenu;
    protected TextView shopMineTopbarCentertitle, shopMineRighttitle;
    /**
     * Created in onCreate. sendHttpMsg(request, response) passes it to HttpHandler, and every
     * internal command message is posted to it.
     */
    private Handler mHandler;
    //检查版本更新信息
    protected AppInfo mAppInfo;
    public ArrayList<ModuleInfo> mModuleInfoList = new ArrayList<>();
    /**
     * File name appended to Global's root path to form the local target of a downloaded update.
     */
    public String mAppName = "partbuilding.apk";
    /**
     * Downloaded update file. It is set by the download's onSuccess and cleared when a download
     * starts or fails, so case 1035 opens only a file produced by the current download.
     */
    public File mAppFile = null;
    /**
     * A third dialog, separate from mProgressDialog and mDownLoadingDialog, that carries a text
     * label; both showProgressDialog overloads share it.
     */
    protected ECProgressDialog mPostingdialog = null;
    /**
     * Set when the user cancels the download or the target file is locked, so case 1035 skips its
     * failure toast; reset at the start of each download.
     */
    boolean isCancel = false;

    /**
     * Keeps the host activity for the rest of the lifecycle; onDetach later uses the same activity
     * to unregister the receiver.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }


    /**
     * The Handler is built here, so getHandler() returns null until onCreate has run and every
     * method that posts a message depends on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
    }

    /**
     * Opens a module as a new fragment. A leaf module (isLeaf "1") opens itself, and any other
     * module opens the first child in getDatas. A non-null obj is stored as child data on
     * whichever module is opened. When routing yields a fragment, that fragment is set on event
     * and the event is posted on the default EventBus, so event must be non-null then. A null info
     * does nothing.
     */
    protected void startModule(ModuleInfo info, Context context, Object obj, StartBrotherEvent event) {
        if (info != null) {
            if ("1".equals(info.getIsLeaf())) {
                if (obj != null) {
                    info.setChildModuleData(obj);
                }

                // The router path comes from the module code; a null fragment means no route
                // matched, and then nothing is posted.
                SupportFragment targetFragment = GlobalSet.startRouterFragmentByRouterPath(context, GlobalSet.getRouterPathByCode(info.getCode()), info, 0, null);
                if (targetFragment != null) {
                    event.setTargetFragment(targetFragment);
                    EventBus.getDefault().post(event);
                }
            } else {
                // A non-leaf module with a null or empty child list opens nothing.
                if (info.getDatas() != null) {
                    if (info.getDatas().size() > 0) {
                        ModuleInfo chileInfo = (ModuleInfo) info.getDatas().get(0);

                        if (obj != null) {
                            chileInfo.setChildModuleData(obj);
                        }

                        SupportFragment targetFragment = GlobalSet.startRouterFragmentByRouterPath(context, GlobalSet.getRouterPathByCode(chileInfo.getCode()), chileInfo, 0, null);
                        if (targetFragment != null) {
                            event.setTargetFragment(targetFragment);
                            EventBus.getDefault().post(event);
                        }
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Order matters: views are looked up before listeners are attached and before the title is
     * written. The title is set only when the layout contains the centre title view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findBaseView(view);
        initButtonCallBack();
        if (shopMineTopbarCentertitle != null) {
            setTitleText(mModuleInfo);
        }
    }

    /**
     * Each top-bar lookup yields null when the layout lacks that view. initButtonCallBack checks
     * for null, but showLeftBtnLayout and its siblings do not.
     */
    protected void findBaseView(View view) {

        shopMineImgBackmenu = (ImageView) view.findViewById(R.id.shop_mine_img_backmenu);
        shopMineTopbarCentertitle = (TextView) view.findViewById(R.id.shop_mine_topbar_centertitle);
        shopMineImgSearch = (ImageView) view.findViewById(R.id.shop_mine_img_search);
        shopMineRighttitle = (TextView) view.findViewById(R.id.shop_mine_righttitle);
        shopMineTopbarLayoutRight = (RelativeLayout) view.findViewById(R.id.shop_mine_topbar_layout_right);
        shopMineImgBackmenuLayout = (LinearLayout) view.findViewById(R.id.shop_mine_img_backmenu_layout);


        // mMySearchview is never assigned here, so the listener exists only if a subclass set it
        // before this runs, for example in an override that assigns it and then calls super.
        if (mMySearchview != null) {
            mMySearchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false lets SearchView apply its default submit handling; searching
                    // is driven by text changes instead.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {

                    // The hook runs for every change, including clearing the box, before the
                    // search decision below.
                    baseOnQueryTextChange(newText);
                    if (newText != null && newText.length() > 0) {
                        // Every non-empty change restarts at page 1 with 15 items and hasMore
                        // false, which makes case 12294 show the progress dialog.
                        int pageNumber = 1, pageSize = 15;
                        searchData.clear();
                        getOnlineSearch(newText, pageNumber, pageSize, false);
                    } else {
                        // An empty query sends no request; runOnUIThread is the subclass hook for
                        // that case.
                        runOnUIThread();
                    }
                    return true;
                }
            });

        }
        if (searchPersonLV != null) {
        }
    }

    /**
     * Removes the entry whose mID equals contactid, matching by id and not by object identity.
     */
    protected void removeListData(ArrayList<EnterDetailInfo> enterDetailInfoArrayList, String contactid) {
        boolean isContains = false;
        int j = 0;
        // j outlives the loop, so it holds the index of the first match when break fires; an
        // element with a null mID throws NullPointerException on equals.
        for (j = 0; j < enterDetailInfoArrayList.size(); j++) {
            EnterDetailInfo enterDetailInfo = enterDetailInfoArrayList.get(j);
            if (enterDetailInfo.mID.equals(contactid)) {
                isContains = true;
                break;
            }
        }

        // Only the first element with that id is removed; if none matches, the list is unchanged.
        if (isContains) {
            enterDetailInfoArrayList.remove(j);
        }
    }


    protected void processOnItemClick(int position) {
    }

    /**
     * Toggles one person in the selection and keeps the id list and the object list in step.
     */
    public void changePersonSelect(List<String> selectID, List<String> defaultSelectID,
                                   EnterDetailInfo clickItem, boolean isNotifyChild,
                                   ArrayList<EnterDetailInfo> defaultSelectPersionList,
                                   ArrayList<EnterDetailInfo> selectPersionList) {
        // Clicks on the current user, or on anyone in defaultSelectID, change nothing, so default
        // members stay selected.
        if (!clickItem.mID.equals(myId)) {
            if (!defaultSelectID.contains(clickItem.mID)) {
                if (selectID.contains(clickItem.mID)) {
                    selectID.remove(clickItem.mID);
                    // Removal happens twice, first by equals on the object and then by id through
                    // removeListData, so a different instance carrying the same id is dropped as
                    // well.
                    if (selectPersionList.contains(clickItem)) {
                        selectPersionList.remove(clickItem);
                    }

                    removeListData(selectPersionList, clickItem.mID);
                    // A deselection notifies only when isNotifyChild is true, while a new
                    // selection below always notifies.
                    if (isNotifyChild) { //再此回调
                        onPersonSelectChanged(false, clickItem);
                    }
                } else {
                    //创建群组和邀请成员人数达到上限
                    if (selectPersionList.size() >= (maxSelectNum - defaultSelectPersionList.size())) {
                        // Example: maxSelectNum 100 with 5 default members allows 95 picks; the
                        // click that would make a 96th shows the failure toast and leaves both
                        // lists untouched.
                        showToast(mActivity, R.string.valdarel_contacts_contact_common_add_fail);
                    } else {
                        // The id is added even when the same object is already in
                        // selectPersionList, but onPersonSelectChanged fires only when the object
                        // itself is newly added.
                        selectID.add(clickItem.mID);
                        if (!selectPersionList.contains(clickItem)) {
                            selectPersionList.add(clickItem);
                            onPersonSelectChanged(true, clickItem);
                        }
                    }
                }
            }
        }
    }

    protected void onPersonSelectChanged(boolean isAdd, EnterDetailInfo clickItem) {
    }

    protected void notifyContentListSelect() {

    }

    /**
     * Needs selectNumTV and startChatBN to be assigned by the subclass. Example: maxSelectNum 100,
     * 2 defaults and 3 picks give the count text 3 and a button text filled with 3 and 98. With
     * nothing picked, the count view is disabled and the button stays enabled only for the two
     * comefromType values below.
     */
    protected void setSelectNum(ArrayList<EnterDetailInfo> defaultSelectPersionList, ArrayList<EnterDetailInfo> selectPersionList) {
        if (selectPersionList == null || selectPersionList.size() == 0) {
            selectNumTV.setText(R.string.valdarel_contacts_add_group_member_no_person);
            startChatBN.setText(Utils.getStringWithKey(mActivity, R.string.valdarel_contact_add_group_member_checked_number_ensure, (selectPersionList == null ? 0 : selectPersionList.size()) + "", (maxSelectNum - defaultSelectPersionList.size()) + ""));
            selectNumTV.setEnabled(false);
            if ("contactFre".equals(comefromType) || "circleMember".equals(comefromType)) {
                startChatBN.setEnabled(true);
            } else {
                startChatBN.setEnabled(false);
            }
        } else {
            selectNumTV.setText(Utils.getStringWithKey(mActivity, R.string.valdarel_contact_add_group_member_checked, selectPersionList.size() + ""));
            startChatBN.setText(Utils.getStringWithKey(mActivity, R.string.valdarel_contact_add_group_member_checked_number_ensure, selectPersionList.size() + "", (maxSelectNum - defaultSelectPersionList.size()) + ""));
            selectNumTV.setEnabled(true);
            startChatBN.setEnabled(true);
        }

    }

    protected void baseOnQueryTextChange(String newText) {
    }


    /**
     * Records the query and posts a 12294 message carrying a SearchInfo; this requires onCreate to
     * have created the Handler.
     */
    protected void getOnlineSearch(String search, int pageNumber, int pageSize, boolean hasMore) {
        mSearchText = search;
        mDepartID = null;
        Message message = new Message();
        SearchInfo searchInfo = new SearchInfo(mSearchText, pageNumber, pageSize, hasMore);
        // Case 12294 in initHandler(Message) turns the SearchInfo into a POST SearchMemberReq, so
        // the request starts from the Handler's looper and not inside the caller.
        message.what = 12294;
        message.obj = searchInfo;
        getHandler().sendMessage(message);

    }

    protected void runOnUIThread() {
    }


    /**
     * Attaches click listeners to the right-hand icon and layout when they exist; onViewCreated
     * does not call this, so a subclass has to call it itself.
     */
    protected void initRightButtonCallBack() {
        if (shopMineImgSearch != null) {
            shopMineImgSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
        }
        if (shopMineTopbarLayoutRight != null) {
            shopMineTopbarLayoutRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
        }
    }

    /**
     * Both back controls finish the whole host activity; they do not pop only this fragment.
     */
    protected void initButtonCallBack() {

        if (shopMineImgBackmenu != null) {
            shopMineImgBackmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mActivity.finish();

                }
            });
        }
        if (shopMineImgBackmenuLayout != null) {
            shopMineImgBackmenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mActivity.finish();

                }
            });
        }
    }

    /**
     * Prefers the module title and falls back to the module name. Text stays as is when both are
     * empty or info is null. shopMineTopbarCentertitle must be non-null.
     */
    protected void setTitleText(ModuleInfo info) {
        if (info != null) {
            if (StringUtils.areNotEmpty(info.getTitle())) {
                shopMineTopbarCentertitle.setText(info.getTitle());
            } else {
                if (StringUtils.areNotEmpty(info.getModuleName())) {
                    shopMineTopbarCentertitle.setText(info.getModuleName());
                }
            }
        }
    }

    /**
     * An empty or null string leaves the current title in place.
     */
    protected void setTitleText(String titleStr) {
        if (StringUtils.areNotEmpty(titleStr)) {
            shopMineTopbarCentertitle.setText(titleStr);
        }
    }

    /**
     * This and the following show and hide helpers use the top-bar views directly, so they throw
     * NullPointerException when the layout lacks the view that findBaseView looked for.
     */
    protected void showLeftBtnLayout() {
        shopMineImgBackmenu.setVisibility(View.VISIBLE);
    }

    protected void hideLeftBtnLayout() {
        shopMineImgBackmenu.setVisibility(View.GONE);
    }

    protected void hideRightBtnLayout() {
        shopMineImgSearch.setVisibility(View.GONE);
    }

    protected void showRightBtnLayout() {
        shopMineImgSearch.setVisibility(View.VISIBLE);
    }

    protected void showRightBtnLayout(int mId) {
        shopMineImgSearch.setImageResource(mId);
        shopMineImgSearch.setVisibility(View.VISIBLE);
    }


    protected void showRightTxt(String txt) {
        shopMineRighttitle.setVisibility(View.VISIBLE);
        shopMineRighttitle.setText(txt);
    }

    protected void hideRightTxt() {
        shopMineRighttitle.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The receiver from registerReceiver is unregistered from the activity it was registered on,
     * and the field is cleared so a later registerReceiver builds a new one.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (internalReceiver != null) {
            mActivity.unregisterReceiver(internalReceiver);
            internalReceiver = null;
        }

    }

    /**
     * Does nothing when the dialog was never built or is hidden; any exception from dismiss is
     * printed and swallowed, so response callbacks can call it repeatedly.
     */
    public void hideProgressBar() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isProgressDialogShow() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    /**
     * Builds the CustomDialog once and reuses it; calls while it is already showing do nothing, so
     * several callbacks can each pair a show with a hide.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new CustomDialog(mActivity);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * The download dialog is built once and kept; DOWNLOADAPP relies on this running before
     * setOnRequestCancelListener, which ignores a null dialog.
     */
    public void showDownProgressBar() {
        if (mDownLoadingDialog == null) {
            mDownLoadingDialog = new DownLoadingDialog.Builder(mActivity)
                    .build();
        }
        if (!mDownLoadingDialog.isShowing()) {
            mDownLoadingDialog.show();
        }
    }

    /**
     * Ignored until the download dialog exists; it receives whole percent values from onLoading.
     */
    protected void setProgress(int progress) {
        if (mDownLoadingDialog != null) {
            mDownLoadingDialog.setProgress(progress);
        }
    }

    /**
     * The Context parameter shadows the field of the same name and is used only when the dialog is
     * first built; later calls reuse that dialog and only change its text.
     */
    public void showProgressDialog(Context mActivity, int resid) {
        if (mPostingdialog == null) {
            mPostingdialog = new ECProgressDialog(mActivity);
        }
        mPostingdialog.setPressText(resid);
        if (!mPostingdialog.isShowing()) {
            mPostingdialog.show();
        }
    }

    public void showProgressDialog(Context mActivity, String tip) {
        if (mPostingdialog == null) {
            mPostingdialog = new ECProgressDialog(mActivity);
        }
        mPostingdialog.setPressText(tip);

        if (!mPostingdialog.isShowing()) {
            mPostingdialog.show();
        }
    }

    public void dismissPostingDialog() {
        try {
            if (mPostingdialog != null && mPostingdialog.isShowing()) {
                mPostingdialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if showDownProgressBar has not built the dialog yet.
     */
    public void setOnRequestCancelListener(OnRequestCancelListener callBack) {
        if (mDownLoadingDialog != null) {
            mDownLoadingDialog.setOnRequestCancelListener(callBack);
        }
    }

    public void hideDownProgressBar() {
        try {
            if (mDownLoadingDialog != null && mDownLoadingDialog.isShowing()) {
                mDownLoadingDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument constructor binds the Handler to the looper of the thread running onCreate,
     * normally the main thread, so message handling can update views; every message goes to
     * initHandler(Message).
     */
    public void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                initHandler(msg);
            }
        };

    }

    /**
     * Returns null before onCreate.
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * An override can handle further codes and pass the rest to super; codes not listed here fall
     * through with no effect.
     */
    public void initHandler(Message msg) {
        switch (msg.what) {
            // Ends every busy indicator first, whatever the payload, then hands a non-empty member
            // list to searchPersonRsp. An empty list counts as a failure and shows the server
            // message or a fallback string.
            case 1007: {
                hideProgressBar();
                if (contentLV != null) {
                    contentLV.onLoadMoreComplete();
                }
                if (searchAddRefresh != null) {
                    searchAddRefresh.finishLoadmore();
                    searchAddRefresh.finishRefreshing();
                }
                if (twinklingRefreshLayout != null) {
                    twinklingRefreshLayout.finishLoadmore();
                    twinklingRefreshLayout.finishRefreshing();
                }
                if (msg.obj instanceof SearchMemberRsp) {
                    SearchMemberRsp rsp = (SearchMemberRsp) msg.obj;
                    if (rsp.getMemberInfo() != null && rsp.getMemberInfo().size() > 0) {
                        searchPersonRsp(rsp.getMemberInfo());
                    } else {
                        String errMsg = rsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.get_error);
                        }
                        showToast(errMsg);
                    }
                }
            }
            break;
            case 1034: {
                hideProgressBar();
                if (msg.obj instanceof GetAppInfoRsp) {
                    GetAppInfoRsp oRsp = (GetAppInfoRsp) msg.obj;
                    if (oRsp.isOK()) {
                        mAppInfo = oRsp.getAppInfo();
                        // The server version is passed first, so a positive result means the
                        // server copy is newer and the download prompt appears.
                        int retValue = Utils.compareVersion(oRsp.getAppInfo().mVersion, Utils.getSoftwareVersion(mActivity));
                        if (retValue > 0) {
                            String BASE_PATH = Global.getInstance().getRootPath();
                            // Sets the local path that DOWNLOADAPP writes to and opens;
                            // DOWNLOADAPP reads mAppInfo, so it depends on this branch having run.
                            mAppInfo.mLoacalPath = BASE_PATH + "/" + mAppName;
                            showPhotoDialog();
                        } else {
                            // The "already newest" and failure toasts appear only when the module
                            // code is the about page, so update checks started elsewhere stay
                            // silent unless an update exists.
                            if (mModuleInfo != null && "partbuilding_mine_me_about".equals(mModuleInfo.getCode())) {
                                showToast(mActivity.getResources().getString(R.string.party_about_app_info_new));
                            }
                        }
                    } else {
                        if (mModuleInfo != null && "partbuilding_mine_me_about".equals(mModuleInfo.getCode())) {
                            String errMsg = oRsp.getResultMessage();
                            if (StringUtils.isEmpty(errMsg)) {
                                errMsg = getResources().getString(R.string.party_about_get_app_info_fail);
                            }
                            showToast(errMsg);
                        }
                    }
                }
            }
            break;
            case 1035: {
                hideDownProgressBar();
                if (msg.obj instanceof DownLoadAppRsp) {
                    DownLoadAppRsp oRsp = (DownLoadAppRsp) msg.obj;
                    // Success is judged by the stored file existing, not by the response; a
                    // missing file shows the server message or a fallback, unless isCancel is set.
                    if (mAppFile != null && mAppFile.exists()) {
                        //非静默安装
                        Utils.openFile(mAppFile.getAbsolutePath(), mActivity);
                    } else {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.party_about_down_app_fail);
                        }
                        if (!isCancel) {
                            showToast(errMsg);
                        }
                    }
                }
            }
            break;
            case 1070: {
                hideProgressBar();
                if (msg.obj instanceof UpdateChannelIDRsp) {
                    UpdateChannelIDRsp oRsp = (UpdateChannelIDRsp) msg.obj;
                    // Only a failed channel update shows a toast; success is silent.
                    if (!oRsp.isOK()) {
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = "修改百度推送channelID";
                        }
                        showToast(errMsg);
                    }
                }
            }
            break;
            // Progress shows only for a first-page search (hasMore false); requests with hasMore
            // true load without the dialog, and every end of the request hides it again.
            case 12294: {
                SearchInfo searchInfo = (SearchInfo) msg.obj;

                if (!searchInfo.mHasMore) {
                    showProgressBar();
                }

                SearchMemberReq reqEvent = new SearchMemberReq(searchInfo.mSearchText, searchInfo.mPageNumber, searchInfo.mPageSize);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new SearchMemberRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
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
            }
            break;
            // Starts an update check with a GET request; GetAppInfoRsp objects are handled in case
            // 1034 above.
            case GETAPPINFO: {
                showProgressBar();
                GetAppInfotReqEvent reqEvent = new GetAppInfotReqEvent();
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new GetAppInfoRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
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
            }
            break;
            // Requires mAppInfo with mPath and mLoacalPath, which case 1034 sets before
            // showPhotoDialog offers the download.
            case DOWNLOADAPP: {
                showDownProgressBar();
                // Reset before the request so a cancel from an earlier download does not suppress
                // this download's failure toast.
                isCancel = false;
                DownLoadAppReqEvent reqEvent = new DownLoadAppReqEvent(mAppInfo.mPath, mAppInfo.mLoacalPath);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.DOWNLOAD);
                // The Cancelable is kept final so the dialog's cancel listener below can abort
                // this request.
                final Cancelable cancelable = sendHttpMsg(reqEvent, new DownLoadAppRsp() {

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // A locked target file is treated as a package already present. The file
                        // at mLoacalPath is opened, and isCancel is set so case 1035 shows no
                        // failure toast. Other errors clear mAppFile so case 1035 reports a
                        // failure.
                        if (ex instanceof FileLockedException) {
                            isCancel = true;
                            //程序正在运行中需动安装
                            Utils.openFile(mAppInfo.mLoacalPath, mActivity);
                        } else {
                            mAppFile = null;
                        }

                        hideDownProgressBar();
                    }

                    @Override
                    public void onStarted() {
                        super.onStarted();
                        // Clears any file from an earlier download, so only this run's onSuccess
                        // can lead case 1035 to open a file.
                        mAppFile = null;
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        super.onLoading(total, current, isDownloading);
                        // Example: 512 of 2048 bytes gives 25.0 and progress 25. With total 0 the
                        // double division yields NaN or Infinity, which the int cast turns into 0
                        // or Integer.MAX_VALUE.
                        double result = (current * 1.0 / total) * 100;
                        setProgress((int) result);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        super.onCancelled(cex);
                        hideDownProgressBar();
                        isCancel = true;
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideDownProgressBar();
                    }

                    @Override
                    public void onSuccess(File result) {
                        super.onSuccess(result);
                        mAppFile = result;
                    }
                });
                // Registered after showDownProgressBar has built the dialog. Cancelling from the
                // dialog sets isCancel before aborting, so the later failure path stays quiet.
                setOnRequestCancelListener(new OnRequestCancelListener() {
                    @Override
                    public void onCancelBack() {
                        isCancel = true;
                        if (cancelable != null) {
                            cancelable.cancel();
                        }
                    }

                    @Override
                    public void onDismissBack() {

                    }
                });
            }
            break;
            case UPDATECHANNELID: {
                // msg.obj must be the channel id String, or the cast throws. No dialog is shown
                // here, so the hide calls below have no effect unless another request left the
                // dialog open.
                String channelId = (String) msg.obj;
                UpdateChannelIDReqEvent reqEvent = new UpdateChannelIDReqEvent(channelId);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new UpdateChannelIDRsp() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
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
            }
            break;

        }
    }


    /**
     * Receives only non-empty member lists, from case 1007.
     */
    protected void searchPersonRsp(ArrayList<MemberInfo> memberInfos) {
        //快联人搜索
    }

    /**
     * Prompts for the update download. The confirm button posts DOWNLOADAPP to the Handler, and
     * both buttons close the dialog.
     */
    private void showPhotoDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        // show() runs before the custom layout is put on the window, and the buttons are looked up
        // in that layout, so R.layout.dialog_layout must contain tv_cancel and tv_ok.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.dialog_layout);
        // 取消按钮关闭对话框
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

        TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        // 确定按钮开始下载新版本
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHandler().sendEmptyMessage(DOWNLOADAPP);
                dlg.cancel();
            }
        });
    }


    /**
     * *****************************网络请求统一调用方法**********************************
     */
    public Cancelable sendHttpMsg(BaseRequest request, ResponseMsg response) {
        // Routes response callbacks to this fragment's Handler; the returned Cancelable lets
        // callers abort the request.
        return sendHttpMsg(request, response, mHandler);
    }

    /**
     * *****************************网络请求统一调用方法**********************************
     */
    public Cancelable sendHttpMsg(BaseRequest request, ResponseMsg response, Handler handler) {
        // Overload for delivering results to a different Handler.
        return HttpHandler.getInstance().sendMessage(request, response, handler);
    }


    /**
     * Shows a centred toast on the host activity; null or empty text shows nothing.
     */
    protected void showToast(String tip) {
        if (StringUtils.isNotEmpty(tip)) {
            Toast toast = Toast.makeText(mActivity, tip, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Resolves the text through the given context but shows the centred toast on mActivity.
     */
    public void showToast(Context context, int resId) {
        String tip = context.getResources().getString(resId);
        if (StringUtils.isNotEmpty(tip)) {
            Toast toast = Toast.makeText(mActivity, tip, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Unlike the other overloads, uses the given context and the default toast position.
     */
    public void showToast(Context context, String tip) {
        if (StringUtils.isNotEmpty(tip)) {
            Toast toast = Toast.makeText(context, tip, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * 根据特定的格式刷新textview 的内容
     *
     * @param stringResId
     * @param name
     * @param textView
     */
    protected void refreshUITextView(int stringResId, String name, TextView textView, boolean isFormHtml) {
        // endLen stays 0 when name is empty, so the bold, enlarged style then covers the whole
        // text. Example: a format "Head: %s" with name "Wu" gives "Head: Wu", length 8 and endLen
        // 2, so characters 0 to 6, "Head: ", are styled and the name is not.
        int endLen = 0;
        String infoText;
        if (StringUtils.areNotEmpty(name)) {
            infoText = mActivity.getResources().getString(stringResId, name);
            endLen = name.length();
        } else {
            // An empty name is replaced by a single space so the format argument is still filled.
            infoText = mActivity.getResources().getString(stringResId, " ");
        }
        SpannableString msp = new SpannableString(isFormHtml ? Html.fromHtml(infoText) : infoText);
        StyleSpan s1 = new StyleSpan(Typeface.BOLD);
        // dip is false, so the size is taken as raw pixels, which is what getDimension returns.
        AbsoluteSizeSpan s2 = new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.textSize18), false);
        // The span end subtracts the name length, so the name must be at the end of the formatted
        // text. With isFormHtml, msp.length() is the length after HTML parsing.
        msp.setSpan(s1, 0, msp.length() - endLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msp.setSpan(s2, 0, msp.length() - endLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(msp);
    }


    /**
     * 初始化界面数据及控件
     */
    protected void initData() {
    }

    /**
     * 查找对应的view
     *
     * @param v  父控件View
     * @param id 子View的Id
     * @return 返回Id对应类型的View
     */
    public <T extends View> T $(View v, int id) {
        // T is inferred at the call site, so a wrong expected type fails with ClassCastException
        // there.
        return v.findViewById(id);
    }


    /***********************************************************
     * 功能：注册广播接收
     *************************************************************/
    protected final void registerReceiver(String[] actionArray, String action) {
        // A null array registers nothing, even when action is set; the single action and every
        // array entry join one filter.
        if (actionArray != null) {
            IntentFilter intentfilter = new IntentFilter();
            if (StringUtils.areNotEmpty(action)) {
                intentfilter.addAction(action);
            }
            for (String tempAction : actionArray) {
                intentfilter.addAction(tempAction);
            }
            // One receiver instance is reused; each call registers it again on mActivity with the
            // new filter.
            if (internalReceiver == null) {
                internalReceiver = new InternalReceiver();
            }
            mActivity.registerReceiver(internalReceiver, intentfilter);
        }
    }

    /**
     * Called for each broadcast whose intent and action are both non-null.
     */
    protected void handleReceiver(final Context context, Intent intent) {
        //子类服务
    }

    /**
     * Runs only when the attachment has a preview URL. The given ModuleInfo is changed in place,
     * marked as a leaf and then opened with the attachment as child data, so the caller's object
     * keeps these new values.
     */
    public void previewFile(ModuleInfo info, AttachmentInfo attachmentInfo) {
        if (StringUtils.areNotEmpty(attachmentInfo.mPreviewUrl)) {
            info.setCode("partbuilding_organization_party_course_file_preview");
            info.setIsLeaf("1");
            info.setModuleName(mActivity.getResources().getString(R.string.party_course_type_detail_file_preview_str));
            startModule(info, mActivity, attachmentInfo, new StartBrotherEvent());
        }
    }

    /**
     * ********************************************内部类************************************************
     */
    private class InternalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are dropped before reaching handleReceiver.
            if (intent != null && intent.getAction() != null) {
                handleReceiver(context, intent);
            }
        }
    }

    /**
     * Appends one child row per DepartInfo in departInfos to item.childList, which must be
     * non-null; a null or empty list adds nothing.
     */
    protected void processDepartChildren(OrgLinearBean item, List<BaseGroup> departInfos) {
        if (departInfos != null && departInfos.size() > 0) {
            for (int i = 0; i < departInfos.size(); i++) {
                BaseGroup baseGroup = departInfos.get(i);
                if (baseGroup instanceof DepartInfo) {
                    DepartInfo departInfo = (DepartInfo) baseGroup;
                    // Only DepartInfo entries become child rows, and any other BaseGroup type is
                    // skipped.
                    OrgLinearChildBean orgLinearChildBean = new OrgLinearChildBean("1", "",
                            departInfo.getDEPARTMENT_ID(),
                            departInfo.getDEPART_NAME(),
                            Utils.getPinYinHeadChar(departInfo.getDEPART_NAME()),
                            String.valueOf(departInfo.getPMN() + departInfo.getFMN()), "", "",
                            departInfo.getLEVEL(), departInfo.getISHAVECHILDREN(),
                            departInfo.getPARENT_ID(), departInfo.getPMN(), departInfo.getFMN());
                    // Each department's own children are stored on the child row unconverted, so
                    // only one level below the top row becomes rows here.
                    orgLinearChildBean.children = departInfo.getChildren();
                    item.childList.add(orgLinearChildBean);
                }
            }
        }

    }

    /**
     * Rebuilds mContentDatas from scratch and then calls initData, where subclasses render it.
     * Example: mType MYCONTACTS, a different module code and two DepartInfo entries give three
     * rows: the discussion row with id MYDISCUSSION, then two department rows with id
     * TYPE_CONTACTS.
     */
    protected void changeDepartmentDataToOrganization(ArrayList<BaseGroup> DepartInfoList) {
        mContentDatas.clear();
        // myInfo is replaced on every rebuild and holds only the current user's name.
        myInfo = new EnterDetailInfo();
        myInfo.mName = GlobalSet.getUserInfo().getResUserName();
        //我的讨论组
        if (mType == MYCONTACTS && !mModuleInfo.getCode().equals("partbuilding_branch_party_open_member")) {
            OrgLinearBean item = new OrgLinearBean();
            item.id = MYDISCUSSION;
            item.name = getString(R.string.valdarel_contacts_my_discussion_group);
            item.imgResId = R.drawable.valdarel_addressbook_icon_taolunzu;
            item.isShowArrow = false;
            mContentDatas.add(item);
        }

        // Entries that are not DepartInfo are skipped.
        for (int i = 0; i < DepartInfoList.size(); i++) {
            BaseGroup baseGroup = DepartInfoList.get(i);
            if (baseGroup instanceof DepartInfo) {
                DepartInfo departInfo = (DepartInfo) baseGroup;
                OrgLinearBean item = new OrgLinearBean();
                item.imgResId = R.drawable.document;
                item.name = departInfo.getDEPART_NAME();
                item.id = TYPE_CONTACTS;
                item.isShowArrow = true;
                // Department rows start collapsed and show an arrow, unlike the discussion row.
                item.isDefaultCollapse = true;
                item.PARENT_ID = departInfo.getPARENT_ID();
                item.DEPART_NAME = departInfo.getDEPART_NAME();
                item.DEPARTMENT_ID = departInfo.getDEPARTMENT_ID();
                item.FMN = departInfo.getFMN();
                item.ISHAVECHILDREN = departInfo.getISHAVECHILDREN();
                item.LEVEL = departInfo.getLEVEL();
                item.POS = departInfo.getPOS();
                item.children = departInfo.getChildren();

                // Fills childList from the same children list that is also kept in item.children.
                processDepartChildren(item, departInfo.getChildren());

                mContentDatas.add(item);
            }
        }

        initData();

    }
}
