/*
 * Shows one module's news categories as tabs over a ViewPager. On view creation it takes the
 * module id from mModuleInfo and requests that tag's category list with the token stored in
 * preferences. It turns each returned entry into a ModuleInfo in mModuleInfoList. Only after a
 * successful response does initView attach the pager adapter, the tab strip and the publish
 * button. The raw category array is kept in classFiy and passed to the publish screen.
 */
package com.valdarel.partbuilding.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.moments.MomentsPublishActivity;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.news.adapter.NewsFragmentAdapter;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.tablayout.SlidingTabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@Route(path = "/partbuilding/news/newslable")
public class NewsClassFragment extends BaseBackFragment {
    public TextView mTitleView;
    @BindView(R.id.news_layout_viewPager)
    ViewPager mNewsViewPager;
    @BindView(R.id.news_video_full_container)
    FrameLayout newsVideoFullContainer;
    @BindView(R.id.party_layout_tab_layout)
    SlidingTabLayout partyLayoutTabLayout;

    /**
     * Replaced by the data array of the last successful response; it is sent as JSON text in the
     * CLASSFIY extra when publishing.
     */
    JSONArray classFiy = new JSONArray();

    String mModuleInfoId = "";

    public static NewsClassFragment newInstance() {
        NewsClassFragment fragment = new NewsClassFragment();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_layout, container, false);
        // The binding is kept in mUnbinder so onDestroyView can release it.
        mUnbinder = ButterKnife.bind(this, view);

        findBaseView(view);
        showRightBtnLayout(R.drawable.news_publish);
        initFragmentTitle();

        // This id becomes the POSTTAG_ID query value of the category request.
        mModuleInfoId = mModuleInfo.getId();
        getNewsLable(view);
        return view;
    }

    private void initView(View view) {

        //初始化
        if (view.findViewById(R.id.shop_mine_topbar_centertitle) != null) {
            mTitleView = (TextView) view.findViewById(R.id.shop_mine_topbar_centertitle);
        }

        // The adapter gets the shared mModuleInfoList and the full-screen container; the tab strip
        // is shown only for more than one category, and with one or none it stays hidden.
        mNewsViewPager.setAdapter(new NewsFragmentAdapter(_mActivity,
                getChildFragmentManager(),
                mModuleInfoList,
                newsVideoFullContainer));
        if (mModuleInfoList != null && mModuleInfoList.size() > 1) {
            partyLayoutTabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mModuleInfoList.size(); i++) {
                ModuleInfo info1 = mModuleInfoList.get(i);
            }
            partyLayoutTabLayout.setViewPager(mNewsViewPager);
        } else {
            partyLayoutTabLayout.setVisibility(View.GONE);
        }

        // The top-right button opens MomentsPublishActivity with an empty imagePath and the
        // current category array.
        shopMineImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("imagePath", "");
                intent.putExtra("CLASSFIY", classFiy.toString());
                intent.setClass(_mActivity, MomentsPublishActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getNewsLable(View view) {
        // Clearing first stops a second view creation from appending duplicate categories to the
        // shared list.
        mModuleInfoList.clear();


        final String token = Utils.getPreference(_mActivity, "User_Token", "");
        final String url = Constants.ApiBaseUrl + "app/auth/post/listAllPostItem?POSTTAG_ID=" + mModuleInfoId;


        RequestParams params = new RequestParams(url);
        params.addHeader("token", token);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String responseInfo) {
                try {
                    JSONObject info = new JSONObject(responseInfo);
                    // ret is read as a number here; any value other than 1 only shows the server's
                    // msg.
                    if ((int) info.get("ret") != 1) {
                        Toast.makeText(_mActivity, info.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray classFy = info.getJSONArray("data");
                        classFiy = classFy;
                        for (int i = 0; i < classFy.length(); i++) {
                            JSONObject jinfo = classFy.getJSONObject(i);
                            ModuleInfo moduleInfo = new ModuleInfo();
                            // Each category becomes a leaf ModuleInfo with a fixed code; ITEM_NAME
                            // serves as both module name and tab title, and the entry's raw JSON
                            // is kept as child data.
                            moduleInfo.setIsLeaf("1");
                            moduleInfo.setModuleName(jinfo.getString("ITEM_NAME"));
                            moduleInfo.setTitle(jinfo.getString("ITEM_NAME"));
                            moduleInfo.setCode("partbuilding_module_home_news_frament");
                            moduleInfo.setChildModuleData(jinfo.toString());
                            mModuleInfoList.add(moduleInfo);
                        }

                        // The response can arrive after the view is destroyed; then the list is
                        // filled but no views are touched.
                        if (getView() != null) {
                            initView(view);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors and cancellation are ignored, so the pager keeps no adapter and the publish
            // button gets no listener.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

}
