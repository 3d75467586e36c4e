/*
 * Lists action titles from the module's child data, which is a list of SixactionInfo, and opens a
 * detail page for the item tapped. The detail page is started through a ModuleInfo built here,
 * with code partbuilding_home_sixaction_detail, leaf flag "1", the item's title as its name and
 * the SixactionInfo as data, and it is sent with a StartBrotherEvent.
 */
package com.valdarel.partbuilding.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.bean.sixaction.SixactionInfo;
import com.valdarel.partbuilding.sdk.base.event.StartBrotherEvent;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 六大行动：首页传入的行动列表(模块数据)，点击一项打开它的详情。
 */
@Route(path = "/partbuilding/fragment/homefragment/sixaction")
public class FragmentSixaction extends BaseBackFragment {

    /**
     * Stays an empty list when no child data was given, so the page shows no rows.
     */
    private List<SixactionInfo> mSixactionInfos = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.valdarel_home_sixaction_layout, container, false);
        findBaseView(view);
        initFragmentTitle();
        if (mModuleInfo.getChildModuleData() != null) {
            // An unchecked cast: the child data must be a List of SixactionInfo.
            mSixactionInfos = (List<SixactionInfo>) mModuleInfo.getChildModuleData();
        }
        // Titles are copied in list order, so a row's position is also its index in
        // mSixactionInfos.
        List<String> titles = new ArrayList<>();
        for (SixactionInfo info : mSixactionInfos) {
            titles.add(info.getTitle());
        }
        ListView listView = (ListView) view.findViewById(R.id.valdarel_home_sixaction_list);
        listView.setAdapter(new ArrayAdapter<String>(_mActivity, R.layout.valdarel_home_sixaction_item, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                SixactionInfo sixactionInfo = mSixactionInfos.get(position);
                ModuleInfo moduleInfo = new ModuleInfo();
                moduleInfo.setCode("partbuilding_home_sixaction_detail");
                moduleInfo.setIsLeaf("1");
                moduleInfo.setModuleName(sixactionInfo.getTitle());
                // Passes the SixactionInfo along, which is the type FragmentSixactionDetail casts
                // its child data to.
                startModule(moduleInfo, _mActivity, sixactionInfo, new StartBrotherEvent());
            }
        });
        return view;
    }
}
