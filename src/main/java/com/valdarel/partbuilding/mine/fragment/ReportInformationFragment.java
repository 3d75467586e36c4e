/*
 * Lets the user report a location for their own department or for a region they pick, and uploads
 * it to the server. Tapping a location area clears the stored location and opens the location
 * route tagged with type 2 (department) or 3 (region). A LocationMessageEvent carrying the same
 * type stores the result and fills the matching text box. Picking a region arrives as a
 * SearchRegionMessageEvent. Each submit button checks its inputs and builds a JSON body, then
 * posts it to this fragment's own handler, where initHandler sends the POST request and turns the
 * reply into a toast.
 */
package com.valdarel.partbuilding.mine.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.home.net.UploadSiteReq;
import com.valdarel.partbuilding.home.net.UploadSiteRsp;
import com.valdarel.partbuilding.location.LocationManager;
import com.valdarel.partbuilding.sdk.base.app.UserInfo;
import com.valdarel.partbuilding.sdk.base.bean.location.LocationInfo;
import com.valdarel.partbuilding.sdk.base.event.LocationMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.LocationRefreshMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.SearchRegionMessageEvent;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.RegionInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/partbuilding/mine/me/report/information")
public class ReportInformationFragment extends BaseBackFragment implements View.OnClickListener {

    /**
     * Message code that carries the built JSON body from uploaddingSite to initHandler. It must
     * differ from the other codes handled there (1065, 90001, 90002).
     */
    protected static final int HTTP_MSGWHAT_UPLOAD_SITE = 4421;

    @BindView(R.id.valdarel_report_information_u_username_txt) TextView valdarelReportInformationUUsernameTxt;
    @BindView(R.id.valdarel_report_information_department) TextView valdarelReportInformationDepartment;
    @BindView(R.id.valdarel_report_information_department_value) TextView valdarelReportInformationDepartmentValue;
    @BindView(R.id.valdarel_report_information_content_layout) LinearLayout valdarelReportInformationContentLayout;
    @BindView(R.id.valdarel_report_information_detail_input) EditText valdarelReportInformationDetailInput;
    @BindView(R.id.valdarel_report_information_department_button) TextView valdarelReportInformationDepartmentButton;
    @BindView(R.id.valdarel_report_information_department_layout) LinearLayout valdarelReportInformationDepartmentLayout;
    @BindView(R.id.valdarel_report_information_region_edit_arrow) ImageView valdarelReportInformationRegionEditArrow;
    @BindView(R.id.valdarel_report_information_region_value) TextView valdarelReportInformationRegionValue;
    @BindView(R.id.valdarel_report_information_region_layout) LinearLayout valdarelReportInformationRegionLayout;
    @BindView(R.id.valdarel_report_information_region_detail_input) EditText valdarelReportInformationRegionDetailInput;
    @BindView(R.id.valdarel_report_information_region) TextView valdarelReportInformationRegion;
    @BindView(R.id.valdarel_report_information_region_button) TextView valdarelReportInformationRegionButton;
    @BindView(R.id.valdarel_report_information_location_layout) LinearLayout valdarelReportInformationLocationLayout;
    @BindView(R.id.valdarel_report_information_location_root) RelativeLayout valdarelReportInformationLocationRoot;
    @BindView(R.id.valdarel_report_information_again_location_layout) LinearLayout valdarelReportInformationAgainLocationLayout;
    @BindView(R.id.valdarel_report_information_layout) LinearLayout valdarelReportInformationLayout;
    @BindView(R.id.valdarel_report_information_region_location_root) RelativeLayout valdarelReportInformationRegionLocationRoot;
    @BindView(R.id.valdarel_report_information_region_location_layout) LinearLayout valdarelReportInformationRegionLocationLayout;
    @BindView(R.id.valdarel_report_information_again_region_location_layout) LinearLayout valdarelReportInformationAgainRegionLocationLayout;

    /**
     * Region picked through the search module, set by the SearchRegionMessageEvent subscriber. The
     * region submit requires it and reads its id.
     */
    RegionInfo mRegionInfo;
    /**
     * Department location from the last type 2 LocationMessageEvent. It is cleared each time the
     * department location area is tapped, so submit stays blocked until a new result arrives.
     */
    LocationInfo locationDepartmentInfo = null;
    /**
     * Region location from the last type 3 LocationMessageEvent, cleared and required in the same
     * way as the department location.
     */
    LocationInfo locationRegionInfo = null;

    public static ReportInformationFragment newInstance() {
        Bundle args = new Bundle();
        ReportInformationFragment fragment = new ReportInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.valdarel_report_information_fragment, container, false);
        // Views must be bound before findBaseView, initView and initViewData run, since those
        // touch the bound fields.
        mUnbinder = ButterKnife.bind(this, mView);
        findBaseView(mView);
        initView();
        initViewData();
        // Registration here is paired with the unregister in onDestroyView, so location and region
        // events reach only a live view.
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    /**
     * 初始化界面
     */
    private void initView() {
        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();
        valdarelReportInformationDepartmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Department submit needs a picked location and non-empty text in the detail box.
                // Only the coordinates, the department ids from the global user info and type 0
                // are sent; the typed text is not part of the body.
                if(locationDepartmentInfo!=null&&!StringUtils.isEmpty(valdarelReportInformationDetailInput.getText().toString())){
                    uploaddingSite(GlobalSet.getUserInfo().mDepartIds,0,locationDepartmentInfo);
                }else{
                    showToast(mActivity.getResources().getString(R.string.party_report_search_department_address_empty_str));
                }
            }
        });
        valdarelReportInformationRegionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Region submit also needs a selected region, and sends that region's id with type
                // 1 and the region location's coordinates.
                if(mRegionInfo!=null&&locationRegionInfo!=null&&!StringUtils.isEmpty(valdarelReportInformationRegionDetailInput.getText().toString())){
                    uploaddingSite(mRegionInfo.getRegion_id(),1,locationRegionInfo);
                }else{
                    showToast(mActivity.getResources().getString(R.string.party_report_search_department_address_empty_str));
                }
            }
        });
        valdarelReportInformationRegionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a module descriptor for the region search screen and starts it as a
                // sibling fragment. The chosen region comes back through SearchRegionMessageEvent.
                ModuleInfo info=new ModuleInfo();
                info.setModuleName(_mActivity.getResources().getString(R.string.party_report_search_region_str));
                info.setCode("partbuilding_mine_me_search_region");
                info.setIsLeaf("1");
                startModule(info,ReportInformationFragment.this._mActivity,null,new StartBrotherEvent());
            }
        });
        // Sets up the location singleton once per view creation, before any location tap or
        // startLocatioin call can use it.
        LocationManager.getInstance(getContext()).init();
        valdarelReportInformationLocationRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing unless the permission check passes. The value 2 is sent both in the
                // refresh event and as the "locationtype" route extra, so the reply can be routed
                // back to the department fields.
                if(Utils.checkpermission(mActivity)){
                    locationDepartmentInfo = null;
                    EventBus.getDefault().post(new LocationRefreshMessageEvent(mActivity.getResources().getString(R.string.shop_chart_selectdate_ok_str),
                            2));
                    ARouter.getInstance().build("/partbuilding/valdarel/location").withInt("locationtype",2).navigation();
                }
            }
        });
        valdarelReportInformationRegionLocationRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the department area, but with type 3, which the
                // LocationMessageEvent subscriber routes to the region fields.
                if(Utils.checkpermission(mActivity)){
                    locationRegionInfo = null;
                    EventBus.getDefault().post(new LocationRefreshMessageEvent(mActivity.getResources().getString(R.string.shop_chart_selectdate_ok_str),
                           3));
                    ARouter.getInstance().build("/partbuilding/valdarel/location").withInt("locationtype",3).navigation();
                }
            }
        });
    }

    /**
     * Runs on the main thread because it writes to views. A null location, or any type other than
     * 2 or 3, is ignored. The box text is the name, a newline, then the address, skipping
     * whichever part is empty; for example, name "A" and address "B" give "A\nB", and only an
     * address gives "B". Any exception is caught and printed, leaving earlier state in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onMessageEventMainThread(LocationMessageEvent messageEvent){
        LocationInfo locationInfo = messageEvent.getMessage();
        try {
            if (locationInfo != null && locationInfo.mType == 2 ) {
               locationDepartmentInfo = locationInfo;
                double mLat = locationInfo.mLat;
                double mLng = locationInfo.mLng;
                String address = locationInfo.getAddress();
                String name = locationInfo.getName();
                StringBuffer buffer = new StringBuffer();
                if (StringUtils.areNotEmpty(name)) {
                    buffer.append(name + "\n");
                }
                if (StringUtils.areNotEmpty(address)) {
                    buffer.append(address);
                }
                valdarelReportInformationDetailInput.setText(buffer.toString());
            } else if (locationInfo != null && locationInfo.mType == 3) {
                double mLat = locationInfo.mLat;
                double mLng = locationInfo.mLng;
                locationRegionInfo = locationInfo;
                String address = locationInfo.getAddress();
                String name = locationInfo.getName();
                StringBuffer buffer = new StringBuffer();
                if (StringUtils.areNotEmpty(name)) {
                    buffer.append(name + "\n");
                }
                if (StringUtils.areNotEmpty(address)) {
                    buffer.append(address);
                }
                valdarelReportInformationRegionDetailInput.setText(buffer.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the upload body with "type" and "type_id". Coordinates are added as strings only when
     * strictly positive, so zero or negative values are left out; for example, lng 116.4 and lat
     * -33.9 yield only "lng". The body is not sent here: its JSON text goes to initHandler as a
     * HTTP_MSGWHAT_UPLOAD_SITE message.
     */
    private void uploaddingSite(String type_id,int type,LocationInfo mLocation){
        JSONObject jsonObject = JsonUtil.string2JsonObject("");
        JsonUtil.putInt(jsonObject,"type",type);
        JsonUtil.putString(jsonObject,"type_id",type_id);
        if (mLocation.mLng>0) {
            JsonUtil.putString(jsonObject, "lng", String.valueOf(mLocation.mLng));
        }
        if(mLocation.mLat>0) {
            JsonUtil.putString(jsonObject, "lat", String.valueOf(mLocation.mLat));
        }
        if(StringUtils.areNotEmpty(jsonObject.toString())) {
            Message msg = new Message();
            msg.what = HTTP_MSGWHAT_UPLOAD_SITE;
            msg.obj = jsonObject.toString();
            getHandler().sendMessage(msg);
        }else{
            showToast(mActivity.getResources().getString(R.string.party_report_search_department_address_empty_str));
        }
    }



    /**
     * Shows a waiting hint in the department box, then starts locating with this fragment's
     * handler, but only when the permission check passes. It is triggered by message 90002.
     */
    private void startLocatioin() {
        valdarelReportInformationDetailInput.setHint("正在获取位置...");
        if (Utils.checkpermission(mActivity)) {
            LocationManager.getInstance(getContext()).start(getHandler(),mActivity);
        }
    }



    /**
     * 初始化button
     */
    @Override
    protected  void initButtonCallBack(){
        // The back views come from the base class and may be absent from this layout, hence the
        // null checks. Both views close the fragment.
        if (shopMineImgBackmenu != null) {
            shopMineImgBackmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFragment();
                }
            });
        }
        if (shopMineImgBackmenuLayout != null) {
            shopMineImgBackmenuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFragment();
                }
            });
        }
    }

    /**
     * Fills the user name and department name from the global user info. Each label keeps its
     * layout default when the user info is null or the value is empty.
     */
    protected void initViewData(){
        UserInfo userInfo = GlobalSet.getUserInfo();
        if(userInfo!=null&&StringUtils.areNotEmpty(userInfo.mResUserName)){
            valdarelReportInformationUUsernameTxt.setText(userInfo.mResUserName);
        }
        if(userInfo!=null&&StringUtils.areNotEmpty(userInfo.mDeparts)){
            valdarelReportInformationDepartmentValue.setText(userInfo.mDeparts);
        }
    }

    @Override
    public void onClick(View view) {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 1065:
                // The progress bar is hidden before the type check, so a reply whose object is not
                // an UploadSiteRsp still clears it, but shows no toast.
                hideProgressBar();
                if(msg.obj instanceof  UploadSiteRsp){
                    UploadSiteRsp oRsp = (UploadSiteRsp) msg.obj;
                    if (oRsp.isOK()) {
                        showToast(getResources().getString(R.string.valdarel_home_me_uploading_site_sucess_str));
                    }  else {
                        String errMsg =oRsp.getResultMessage();
                        // A failed reply with an empty server message falls back to the generic
                        // failure text, so the user always sees a toast.
                        if(StringUtils.isEmpty(errMsg)){
                            errMsg = getResources().getString(R.string.valdarel_home_me_uploading_site_fail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
             case HTTP_MSGWHAT_UPLOAD_SITE:
                 // The progress bar is shown before the request and hidden in the error, cancel
                 // and finish callbacks, which covers every way the request can end.
                 showProgressBar();
                 String bodyContent = (String) msg.obj;
                 UploadSiteReq reqEvent = new UploadSiteReq(bodyContent);
                 // The JSON text from msg.obj becomes the request body, sent as a POST.
                 reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                 sendHttpMsg(reqEvent, new UploadSiteRsp(){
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
                         hideProgressBar();
                     }
                 });
                 break;
            case 90001:
                BDLocation obj = (BDLocation) msg.obj;
                break;
            case 90002:
                // Locating is started through a handler message, so it runs on the handler's
                // thread rather than inside the caller.
                startLocatioin();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onMessageEventMainThread(SearchRegionMessageEvent messageEvent){
        if(messageEvent!=null){
            mRegionInfo = messageEvent.getMessage();
            if(StringUtils.areNotEmpty(mRegionInfo.getRegion_name())){
                valdarelReportInformationRegionValue.setText(mRegionInfo.getRegion_name());
            }
        }
    }

}
