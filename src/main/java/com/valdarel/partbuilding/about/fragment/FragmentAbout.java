/*
 * About screen reached through the ARouter path /partbuilding/mine/me/about. It shows the
 * installed version, an underlined update link and a share button in the title bar. onCreateView
 * inflates the layout, binds the views with ButterKnife and then fills them, and onDestroyView
 * releases the bindings. The update link does no check itself; it posts a message to getHandler().
 * Sharing builds a ShareInfo from app resources and passes it to SdkShartEngine.
 */
package com.valdarel.partbuilding.about.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.SdkShartEngine;
import com.valdarel.partbuilding.sdk.ShareInfo;
import com.valdarel.partbuilding.sdk.base.app.Constants;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

@Route(path = "/partbuilding/mine/me/about")
public class FragmentAbout extends BaseBackFragment {


    /**
     * The views below are bound by ButterKnife in onCreateView. They are null before binding and
     * must not be used after unbind.
     */
    @BindView(R.id.party_about_TvVersion)
    TextView partyAboutTvVersion;
    @BindView(R.id.party_about_quick_mark_image)
    ImageView partyAboutQuickMarkImage;
    @BindView(R.id.party_about_update)
    TextView partyAboutUpdate;
    @BindView(R.id.party_about_TvDownloadMsg)
    TextView partyAboutTvDownloadMsg;
    @BindView(R.id.party_about_TvCopyright)
    TextView partyAboutTvCopyright;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static FragmentAbout newInstance() {
        Bundle args = new Bundle();
        FragmentAbout fragment = new FragmentAbout();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.party_about_fragment, container, false);
        // The unbinder is stored in the inherited mUnbinder so onDestroyView can release these
        // bindings.
        mUnbinder = ButterKnife.bind(this, mView);
        findBaseView(mView);
        // Runs after binding and findBaseView, because it writes to the bound views and the
        // title-bar views.
        initView();
        return mView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    private void initView() {
        initFragmentTitle();
        // Puts the share icon in the right-hand slot of the title bar.
        showRightBtnLayout(R.drawable.party_btn_share_selector);
        initButtonCallBack();
        /**
         * 设置当前内置版本号
         * **/
        String currentVersion = Utils.getSoftwareVersion(mActivity);
        // The installed version string is filled into the party_about_curent_version format
        // resource.
        partyAboutTvVersion.setText(getResources().getString(R.string.party_about_curent_version, currentVersion));
        /**
         * 点击检查当前是否为最新app。
         * **/
        partyAboutUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment does no update check here; it only sends an empty message to the
                // handler, which handles it elsewhere.
                getHandler().sendEmptyMessage(4386);
            }
        });

        /**
         * 给字体增加下划线
         ***/
        SpannableString spannableString = new SpannableString(mActivity.getResources().getString(R.string.party_about_update_app));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline runs from index 0 to the text's length, so it covers the whole label.
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        partyAboutUpdate.setText(spannableString);

    }


    /**
     * 分享
     */
    private void shareApp() {
        ShareInfo mInfo = new ShareInfo();
        mInfo.shareLogo = R.mipmap.ic_launcher;
        // Title and description are both the same format string filled with the app name.
        mInfo.mTitle = mActivity.getResources().getString(R.string.party_about_app_share_text, mActivity.getString(R.string.app_name));
        mInfo.mDescription = mActivity.getResources().getString(R.string.party_about_app_share_text, mActivity.getString(R.string.app_name));
        mInfo.mUrl = Constants.API_SHARE_URL;
        SdkShartEngine.onOneKeyShare(mActivity, mInfo);
    }

    @Override
    public void initButtonCallBack() {
        // Each title-bar view is null-checked before use. Tapping either one runs the same share.
        if (shopMineImgSearch != null) {
            shopMineImgSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareApp();
                }
            });
        }
        if (shopMineTopbarLayoutRight != null) {
            shopMineTopbarLayoutRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareApp();
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because mUnbinder is only set once onCreateView has bound the views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

}
