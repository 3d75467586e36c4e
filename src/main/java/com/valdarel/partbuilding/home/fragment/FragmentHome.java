/*
 * Drives a screen made of a collapsing header (image banner carousel, a rolling one-line text
 * ticker and a six-action entry) above a RecyclerView of modules. Once the view exists, two
 * messages to the base handler start a banner list request and a tag list request, and each of
 * those queues the six-action request when it finishes. The parsed responses come back through
 * initHandler under their own message codes. Banner responses rebuild the carousel, tag responses
 * append notice modules under the first module, and the six-action response fills the ticker's
 * text list. A separate local handler and runnable cycle that list every two seconds between
 * onResume and onPause.
 */
package com.valdarel.partbuilding.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.home.adapter.HomeAdapter;
import com.valdarel.partbuilding.home.bean.AllTagRspInfo;
import com.valdarel.partbuilding.home.bean.BannerInfo;
import com.valdarel.partbuilding.home.net.GetBannerDetailReq;
import com.valdarel.partbuilding.home.net.GetBannerDetailRsp;
import com.valdarel.partbuilding.home.net.GetSixactionReq;
import com.valdarel.partbuilding.home.net.GetSixactionRsp;
import com.valdarel.partbuilding.home.net.ListAllTagReq;
import com.valdarel.partbuilding.home.net.ListAllTagRsp;
import com.valdarel.partbuilding.home.net.ListBannerReq;
import com.valdarel.partbuilding.home.net.ListBannerRsp;
import com.valdarel.partbuilding.news.H5webViewNewsDetailActivity;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.bean.sixaction.SixactionInfo;
import com.valdarel.partbuilding.sdk.base.event.SixActionMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseMainFragment;
import com.valdarel.partbuilding.sdk.base.listener.OnItemViewClickListener;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.utils.DateUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

/**
 * Registered with ARouter under this path, so the fragment can be created from a string route
 * instead of a class reference.
 */
@Route(path = "/partbuilding/fragment/homefragment")
public class FragmentHome extends BaseMainFragment {

    /**
     * Views bound by ButterKnife in onCreateView; they are only usable between that bind and the
     * unbind in onDestroyView, which clears them.
     */
    @BindView(R.id.shop_mine_img_backmenu_layout)
    LinearLayout shopMineImgBackmenuLayout;
    @BindView(R.id.shop_mine_img_backmenu)
    ImageView shopMineImgBackmenu;
    @BindView(R.id.shop_mine_topbar_centertitle)
    TextView shopMineTopbarCentertitle;
    @BindView(R.id.shop_mine_righttitle)
    TextView shopMineRighttitle;
    @BindView(R.id.shop_mine_img_search)
    ImageView shopMineImgSearch;
    @BindView(R.id.shop_mine_topbar_layout_right)
    RelativeLayout shopMineTopbarLayoutRight;
    /**
     * 生命周期相关，ButterKnife
     */
    private Unbinder mUnbinder;
    @BindView(R.id.part_home_appbar_layout)
    AppBarLayout partHomeAppbarLayout;
    @BindView(R.id.part_home_collapsing_toolbar_layout)
    CollapsingToolbarLayout partHomeCollapsingToolbarLayout;
    @BindView(R.id.part_home_toolbar)
    Toolbar partHomeToolbar;
    @BindView(R.id.part_home_recy)
    RecyclerView partHomeRecy;
    @BindView(R.id.part_home_refresh)
    CoordinatorLayout partHomeRefresh;
    /**
     * Title bar looked up by hand, not through ButterKnife; bindViewHolder shows it only while the
     * app bar is fully collapsed.
     */
    View titleBarView;

    /**
     * Filtered copy of the base module list without the partbuilding_module_home_grid entry, built
     * by addDatas; the adapter itself is given the unfiltered list.
     */
    private List<ModuleInfo> mModules = new ArrayList<>();

    private HomeAdapter mAdapter;
    /**
     * Last non-empty banner list from a ListBannerRsp; it stays null until the first such
     * response, and bindViewHolder then shows an empty carousel.
     */
    private ArrayList<BannerInfo> mBanners;
    /**
     * Six-action entries from the last non-empty GetSixactionRsp; the title-layout click does
     * nothing while this is null or empty.
     */
    private ArrayList<SixactionInfo> sixactionInfos;
    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.valdarel_home_banner_textswitcher)
    TextSwitcher valdarelHomeBannerTextswitcher;
    @BindView(R.id.valdarel_home_sixmajoractions_time)
    TextView valdarelHomeSixmajoractionsTime;
    @BindView(R.id.valdarel_home_sixmajoractions_title)
    TextView valdarelHomeSixmajoractionsTitle;
    @BindView(R.id.valdarel_home_sixmajoractions_title_layout)
    LinearLayout valdarelHomeSixmajoractionsTitleLayout;
    /**
     * Lines for the rolling TextSwitcher, indexed by the what value the local handler receives;
     * refreshSixAction refills it.
     */
    List<String> list = new ArrayList<>();
    /**
     * Index of the next ticker line; the runnable wraps it to 0 once it reaches the list size.
     */
    private int mCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.party_home_fragment_layout, container, false);
        titleBarView = view.findViewById(R.id.part_home_title_bar);
        // Binding has to happen here, before onViewCreated calls initViews, because initViews uses
        // the bound RecyclerView, AppBarLayout, banner and switcher.
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Views are set up before any request is queued, so responses reaching initHandler find
        // the adapter and banner ready. 12324 starts the banner list request and 196729 the tag
        // list request; the six-action request follows from the onFinished of both.
        getHandler().sendEmptyMessage(12324);
        getHandler().sendEmptyMessage(196729);
    }

    /**
     * Runs once from onViewCreated. It sets up the module list, the first carousel pass, the
     * ticker animations, the update-time label and the six-action click.
     */
    private void initViews() {
        hideRightBtnLayout();
        hideLeftBtnLayout();
        mAdapter = new HomeAdapter(_mActivity);
        // Module clicks open the chosen module through startModule with no extra data; obj is
        // expected to be a ModuleInfo.
        mAdapter.setItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object obj, View view) {
                ModuleInfo moduleInfo = (ModuleInfo)obj;
                startModule(moduleInfo,_mActivity,null,new StartBrotherEvent());
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        partHomeRecy.setLayoutManager(linearLayoutManager);
        partHomeRecy.setAdapter(mAdapter);
        // Deferred with post, so the data is added on a later pass of the main thread's queue
        // after this setup returns. The adapter gets the full list and mModules gets the filtered
        // copy.
        partHomeRecy.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.addDatas(mModuleInfoList);
                addDatas(mModuleInfoList);
            }
        });
        // Called here while mBanners is still null, so the carousel starts with no images; case
        // 1025 calls it again once banners arrive.
        bindViewHolder(mActivity);

        //滚动通知
        valdarelHomeBannerTextswitcher.setFactory(mFactory);
        // The factory set just above supplies the TextViews that setText writes into; new text
        // slides in from the bottom while the old slides out at the top.
        Animation in = AnimationUtils.loadAnimation(mActivity,R.anim.slide_in_bottom);
        Animation out = AnimationUtils.loadAnimation(mActivity,R.anim.slide_out_top);
        valdarelHomeBannerTextswitcher.setInAnimation(in);
        valdarelHomeBannerTextswitcher.setOutAnimation(out);
        // The label shows the time the view was built, formatted by DateUtil.getMinuteByDate into
        // the party_home_update_time_str format; later responses do not update it.
        String date= DateUtil.getMinuteByDate(new Date());
        valdarelHomeSixmajoractionsTime.setText(mActivity.getResources().getString(R.string.party_home_update_time_str,date));

        valdarelHomeSixmajoractionsTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The six-action list goes both to EventBus subscribers and to startModule as its
                // data argument; before the first non-empty response, taps are ignored.
                if (sixactionInfos!=null && sixactionInfos.size()>0){
                    EventBus.getDefault().post(new SixActionMessageEvent(sixactionInfos));
                    ModuleInfo moduleInfo = new ModuleInfo();
                    moduleInfo.setCode("partbuilding_home_sixaction");
                    moduleInfo.setIsLeaf("1");
                    moduleInfo.setModuleName(_mActivity.getResources().getString(R.string.valdarel_home_sixaction));
                    startModule(moduleInfo,_mActivity,sixactionInfos,new StartBrotherEvent());
                }
            }
        });
    }

    /**
     * Rebuilds mModules from infoList and skips the module whose code is
     * partbuilding_module_home_grid; a null or empty list leaves mModules empty. Example: codes
     * [grid, news, notice] give mModules [news, notice]. Each module's code must be non-null,
     * because equals is called on it.
     */
    public void addDatas(ArrayList<ModuleInfo> infoList) {
        mModules.clear();
        if (infoList != null && infoList.size() > 0) {
            for (ModuleInfo moduleInfo : infoList) {
                if (!moduleInfo.getCode().equals("partbuilding_module_home_grid")){
                    mModules.add(moduleInfo);
                }
            }
        }
    }

    /**
     * Dispatches on msg.what. 1025, 1054, 1084 and 1071 handle parsed responses carried in
     * msg.obj, and 12324, 196692, 196729 and 196713 send the matching requests. Each response case
     * checks the runtime type of msg.obj first, so a message with another payload only hides the
     * progress bar.
     */
    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 1025:
                hideProgressBar();
                if (msg.obj instanceof ListBannerRsp) {
                    ListBannerRsp rspEvent = (ListBannerRsp) msg.obj;
                    // Only a non-empty banner list replaces mBanners; an empty or null list is
                    // treated as a failure and the previous carousel stays in place.
                    if (rspEvent.getBanners() != null && rspEvent.getBanners().size() > 0) {
                        mBanners = rspEvent.getBanners();
                        // getView() is null after the view is destroyed, so the carousel is only
                        // rebuilt while the view exists.
                        if (getView() != null) {
                            bindViewHolder(getActivity());
                        }

                    } else {//FAIL
                        // Falls back to the generic get_error string when the server sends an
                        // empty message; the other response cases do the same.
                        String errMsg = rspEvent.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.get_error);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 1054:
                hideProgressBar();
                if (msg.obj instanceof GetSixactionRsp){
                    GetSixactionRsp rspEvent = (GetSixactionRsp)msg.obj;
                    if (rspEvent.getSixactionInfos() != null && rspEvent.getSixactionInfos().size()>0){
                        sixactionInfos = rspEvent.getSixactionInfos();
                        // refreshSixAction clears the list before refilling it, so the ticker
                        // still holds six lines when this response arrives a second time.
                        refreshSixAction();
                    }else {
                        String errMsg = rspEvent.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.get_error);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 1084:
                hideProgressBar();
                if (msg.obj instanceof ListAllTagRsp) {
                    ListAllTagRsp rspEvent = (ListAllTagRsp) msg.obj;
                    // An empty or null tag list leaves the modules unchanged and shows no message.
                    if (rspEvent.getAllTagRspInfo() != null && rspEvent.getAllTagRspInfo().size() > 0) {
                        addNoticeDatas(mModuleInfoList,rspEvent.getAllTagRspInfo());
                    }
                }
                break;
            case 1071:
                hideProgressBar();
                if (msg.obj instanceof GetBannerDetailRsp) {
                    GetBannerDetailRsp rspEvent = (GetBannerDetailRsp) msg.obj;
                    // Something opens only for an OK response with a banner. A web link takes
                    // priority over inline content, and a banner with neither does nothing.
                    if (rspEvent.isOK() && rspEvent.getBanner() != null) {
                        BannerInfo bannerInfo = rspEvent.getBanner();
                        if (bannerInfo != null) {
                            //WEB_LINK
                            if (StringUtils.areNotEmpty(bannerInfo.getWEB_LINK())) {
                                ModuleInfo moduleInfo = new ModuleInfo();
                                moduleInfo.setCode("partbuilding_organization_party_dues");
                                moduleInfo.setIsLeaf("1");
                                moduleInfo.setModuleName(mActivity.getResources().getString(R.string.text_detail));
                                moduleInfo.setTitle(mActivity.getResources().getString(R.string.text_detail));
                                // Opens the detail module with the web link as its data argument,
                                // using the detail string as both name and title.
                                startModule(moduleInfo, mActivity,bannerInfo.getWEB_LINK(),new StartBrotherEvent());

                            } else if (StringUtils.areNotEmpty(bannerInfo.getCONTENT())) {
                                // CONTENT is Base64-decoded by Utils and passed with the title to
                                // the web view activity's start intent; the second argument is
                                // empty.
                                Intent intent = H5webViewNewsDetailActivity.getStartUpIntent(
                                        mActivity, bannerInfo.getTITLE(), "", Utils.base64Decode(bannerInfo.getCONTENT()));
                                mActivity.startActivity(intent);

                            }
                        }
                    } else {//FAIL
                        String errMsg = rspEvent.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.get_error);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 12324:
                showProgressBar();
                // The banner list is requested with POST. Every callback hides the progress bar:
                // error, cancel and finish.
                ListBannerReq reqEvent = new ListBannerReq();
                ((ListBannerReq) reqEvent).setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                sendHttpMsg(reqEvent, new ListBannerRsp() {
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
                        // onFinished runs after both success and failure, so the six-action
                        // request is queued either way.
                        getHandler().sendEmptyMessage(196692);
                    }
                });
                break;
            case 196692:
                showProgressBar();
                GetSixactionReq reqEvent1 = new GetSixactionReq();
                // Fetched with GET. In a normal start it is queued twice, once from the banner
                // request's onFinished and once from the tag request's.
                reqEvent1.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent1, new GetSixactionRsp() {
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
            case 196729:
                //加载最新消息
                ListAllTagReq reqEvent2 = new ListAllTagReq();
                // The tag list request does not show the progress bar first, though its callbacks
                // hide it like the others.
                reqEvent2.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent2, new ListAllTagRsp() {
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
                        // Also queues 196692, so the six-action request follows this request too.
                        getHandler().sendEmptyMessage(196692);
                    }
                });
                break;

            case 196713:
                showProgressBar();
                // msg.obj holds the banner id that the carousel click listener in bindViewHolder
                // put there.
                String bannerId = (String) msg.obj;
                GetBannerDetailReq reqEvent3 = new GetBannerDetailReq(bannerId);
                reqEvent3.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent3, new GetBannerDetailRsp() {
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
        }
    }

    /**
     * 获取各类信息
     *
     * @param moduleInfoArrayList
     * @param allTagRspInfos
     */
    public void addNoticeDatas(ArrayList<ModuleInfo> moduleInfoArrayList, ArrayList<AllTagRspInfo> allTagRspInfos) {
        // Tags become children of the first module in the list. If that module already has more
        // than one child, the given tag list is cleared and the method returns without notifying
        // the adapter. Otherwise one child per tag is appended after the existing zero or one
        // child. Example: no children and three tags give three children, and a later tag response
        // then returns early.
        if (moduleInfoArrayList != null && moduleInfoArrayList.size() > 0) {
            ModuleInfo moduleInfo = moduleInfoArrayList.get(0);
            ArrayList<ModuleInfo> moduleInfos = moduleInfo.getDatas();
            // A null child list is replaced by a new one, which setDatas below writes back onto
            // the module.
            if (moduleInfos == null) {
                moduleInfos = new ArrayList<>();
            }
            if (moduleInfos.size() > 1) {
                allTagRspInfos.clear();
                return;
            } else {
                for (AllTagRspInfo allTagRspInfo : allTagRspInfos) {
                    // Each tag yields a non-leaf module that carries the tag as child data and
                    // holds one nested module built from the same fields.
                    ModuleInfo moduleInfo1 = new ModuleInfo();
                    moduleInfo1.setChildModuleData(allTagRspInfo);
                    moduleInfo1.setModuleName(allTagRspInfo.getTAG_NAME());
                    moduleInfo1.setTitle(allTagRspInfo.getTAG_NAME());
                    moduleInfo1.setId(allTagRspInfo.getPOSTTAG_ID());
                    moduleInfo1.setChildModuleData(allTagRspInfo);
                    moduleInfo1.setIsLeaf("0");
                    // Only the first icon's path is used, turned into a preview URL by
                    // Constants.getFilePreviewUrl.
                    if (allTagRspInfo.getICON() != null && allTagRspInfo.getICON().size() > 0) {
                        String icon = allTagRspInfo.getICON().get(0).getPath();
                        String s = Constants.getFilePreviewUrl(icon);
                        moduleInfo1.setIcon(s);
                    }else {
                        // This fallback is the icon table's key for the notice icon, not a resource
                        // id; it is stored as the icon string.
                        moduleInfo1.setIcon("R.tzgg");
                    }

                    moduleInfo1.setCode("partbuilding_module_home_szyw");
                    ModuleInfo moduleInfo2 = new ModuleInfo();
                    moduleInfo2.setModuleName(allTagRspInfo.getTAG_NAME());
                    moduleInfo2.setTitle(allTagRspInfo.getTAG_NAME());
                    moduleInfo2.setId(allTagRspInfo.getPOSTTAG_ID());
                    moduleInfo2.setIsLeaf("0");
                    if (allTagRspInfo.getICON() != null && allTagRspInfo.getICON().size() > 0) {
                        String icon = allTagRspInfo.getICON().get(0).getPath();
                        String s = Constants.getFilePreviewUrl(icon);
                        moduleInfo2.setIcon(s);
                    }else {
                        moduleInfo2.setIcon("R.tzgg");
                    }
                    moduleInfo2.setChildModuleData(allTagRspInfo);
                    moduleInfo2.setCode("partbuilding_module_home_szyw");
                    ArrayList<ModuleInfo> moduleInfos2 = new ArrayList<>();
                    moduleInfos2.add(moduleInfo2);
                    moduleInfo1.setDatas(moduleInfos2);
                    moduleInfos.add(moduleInfo1);
                }
                moduleInfo.setDatas(moduleInfos);
            }
        }
        // Also reached when the module list is null or empty, so the adapter is refreshed even
        // when nothing was added.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Adds the collapse listener and rebuilds the carousel from mBanners. It is called from
     * initViews and again on each non-empty banner response. A null context skips the carousel,
     * but the listener is still added.
     */
    public void bindViewHolder(Context context) {
        //添加监听
        partHomeAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero when the app bar is expanded and negative while it
                // collapses, so the title bar appears only once the whole scroll range is used.
                // Example: with a range of 300, an offset of -300 shows it and -120 hides it.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    titleBarView.setVisibility(View.VISIBLE);
                } else {
                    titleBarView.setVisibility(View.GONE);
                }
            }
        });
        if(partHomeCollapsingToolbarLayout!=null){
            // An empty title keeps the collapsing toolbar from drawing its own text over the
            // header.
            partHomeCollapsingToolbarLayout.setTitle("");
        }
        if (context != null) {
            //设置banner样式
            homeBanner.setBannerStyle(1);
            //设置图片加载器
            homeBanner.setImageLoader(new GlideImageLoader());
            List<String> images = new ArrayList<>();
            final List<BannerInfo> shownBanners = new ArrayList<>();
            // Banners without a FILE are skipped. shownBanners is filled in step with images, so
            // both lists have the same length and order.
            if (mBanners != null) {
                for (BannerInfo bannerInfo : mBanners) {
                    if (bannerInfo.getFILE() != null) {
                        // The URL is the preview base from Constants followed directly by the file
                        // path; no separator is added between them.
                        String s = Constants.FILE_PREVIEW_URL + bannerInfo.getFILE().getF_path();
                        images.add(s);
                        shownBanners.add(bannerInfo);
                    }
                }
            }

            //设置图片集合
            homeBanner.setImages(images);
            //设置banner动画效果
            homeBanner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播，默认为true
            homeBanner.isAutoPlay(true);
            //设置轮播时间
            homeBanner.setDelayTime(3000);
            //set indicator position
            homeBanner.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            homeBanner.start();
            // Attached after start. The captured shownBanners belongs to this call, so each
            // rebuild pairs its own list with its own listener.
            homeBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // position indexes the banners shown (those with an image), and the banner id
                    // is sent to the handler to fetch the detail.
                    BannerInfo bannerInfo = shownBanners.get(position);
                    // The base handler's case 196713 reads msg.obj as a String id.
                    Message msg = new Message();
                    msg.what = 196713;
                    msg.obj = bannerInfo.getBANNER_ID();
                    getHandler().sendMessage(msg);
                }
            });

        }
    }

    /**
     * Image loader the banner library calls for each page. path is the full preview URL string
     * built in bindViewHolder, and it is handed to Glide unchanged.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);
        }

    }

    /**
     * Unbinds the ButterKnife views once the hierarchy is torn down. onPause runs before this and
     * has already removed the ticker runnable.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


    /**
     * Local handler, separate from getHandler(). msg.what is the index of the ticker line to show,
     * and any index out of range is ignored, including every index while the list is empty.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = msg.what;
            if (getData().size() > position) {
                String text = getData().get(position);
                valdarelHomeBannerTextswitcher.setText(text);
            }
        }
    };

    /**
     * Creates the TextViews the TextSwitcher alternates between. The padding values are pixels: 4
     * on the left and 20 on the right.
     */
    private ViewSwitcher.ViewFactory mFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            TextView t = new TextView(mActivity);
            t.setGravity(Gravity.LEFT | Gravity.TOP);
            t.setTextAppearance(mActivity,
                    R.style.valdarel_text_medium_style);
            t.setPadding(4, 0, 20, 0);
            return t;
        }
    };
    /**
     * Posts the current index, advances it, wraps it at the list size, then reposts itself after
     * 2000 ms. Example: with six lines it shows 0 through 5 and then 0 again. With an empty list,
     * mCount goes back to 0 on every tick and nothing is shown.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            handler.sendEmptyMessage(mCount);
            mCount++;
            if (mCount >= getData().size())
                mCount = 0;
            handler.postDelayed(runnable, 2000);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The ticker starts one second after resume. onPause removes the pending runnable, so
        // ticks stop while paused and the next resume starts a single new chain.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    /**
     * Fills the ticker with six string resources in a fixed order. The server's six-action entries
     * are not read here; their arrival only triggers the refill, and clearing first keeps exactly
     * six lines.
     */
    private void refreshSixAction(){
        list.clear();
        //（一）政治引领行动；
        list.add(mActivity.getResources().getString(
                R.string.valdarel_home_political_guidance_action));
        //（二）堡垒引领行动；
        list.add(mActivity.getResources().getString(
                R.string.valdarel_home_fortress_lead_action));
        //（三）人才引领行动；
        list.add(mActivity.getResources().getString(
                R.string.valdarel_home_talent_leading_action));
        //（四）服务引领行动；
        list.add(mActivity.getResources().getString(
                R.string.valdarel_home_service_leading_action));
        //（五）组织引领行动；
        list.add(mActivity.getResources().getString(
                R.string.valdarel_home_organization_leading_action));

        //（六）信息引领行动。
        list.add(mActivity.getResources().getString(
                R.string.valdarel_home_information_leading_action));
    }

    /**
     * Returns the live list itself, not a copy, so the handler and the runnable always see the
     * latest refill.
     */
    private List<String> getData() {
        return list;
    }
}
