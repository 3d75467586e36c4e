/*
 * Detail page for one action: it reads a SixactionInfo from the module's child data, puts its
 * content items in a grid and hands the whole info to SixactionTargetListAdapter for the list of
 * targets.
 */
package com.valdarel.partbuilding.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.home.adapter.SixactionTargetListAdapter;
import com.valdarel.partbuilding.home.adapter.ValdarelSixactionContentGridAdapter;
import com.valdarel.partbuilding.sdk.base.bean.sixaction.SixactionInfo;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;

/**
 * 六大行动之一的详情：工作内容(标题和说明)和历年目标表(年份、目标、完成情况)。
 */
@Route(path = "/partbuilding/fragment/homefragment/sixaction/detail")
public class FragmentSixactionDetail extends BaseBackFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.valdarel_home_sixaction_detail_layout, container, false);
        findBaseView(view);
        initFragmentTitle();
        // Requires a non-null SixactionInfo as child data, because the getContent call below
        // dereferences it.
        SixactionInfo sixactionInfo = (SixactionInfo) mModuleInfo.getChildModuleData();
        ValdarelSixactionContentGridAdapter contentAdapter = new ValdarelSixactionContentGridAdapter();
        // The content adapter is filled before the grid gets it, while the target adapter receives
        // the whole info and reads the targets from it itself.
        contentAdapter.addData(sixactionInfo.getContent());
        ((GridView) view.findViewById(R.id.valdarel_home_sixaction_detail_content)).setAdapter(contentAdapter);
        ((ListView) view.findViewById(R.id.valdarel_home_sixaction_detail_target))
                .setAdapter(new SixactionTargetListAdapter(_mActivity, sixactionInfo));
        return view;
    }
}
