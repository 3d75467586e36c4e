/*
 * Shows a shared location's address and coordinates on a titled page with no right button. The
 * fields are read only while the view is created, so changes after that do not show.
 */
package com.valdarel.partbuilding.location.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;

/**
 * 位置详情：显示分享来的位置的地址和经纬度(由 LocationDetailActivity 在加载前给出)。
 */
public class LocationDetailFragment extends BaseBackFragment {

	@BindView(R.id.valdarel_location_detail_address)
	TextView valdarelLocationDetailAddress;
	@BindView(R.id.valdarel_location_detail_latlng)
	TextView valdarelLocationDetailLatlng;

	// 纬度、经度、地址
	public double lat = -1;
	/**
	 * Both coordinates stay at -1, and show as -1, when the caller never sets them.
	 */
	public double lng = -1;
	public String address;

	public static LocationDetailFragment newInstance() {
		return new LocationDetailFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.valdarel_location_detail_fragment, container, false);
		// Kept so onDestroyView can release the bound views.
		mUnbinder = ButterKnife.bind(this, view);
		findBaseView(view);
		initFragmentTitle();
		setTitleText(getString(R.string.valdarel_location_detail_title));
		hideRightBtnLayout();
		// A null address shows an empty line.
		valdarelLocationDetailAddress.setText(address);
		// The format string takes latitude first, then longitude.
		valdarelLocationDetailLatlng.setText(getString(R.string.valdarel_location_latlng_str, lat, lng));
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Null when the view was never bound, so the unbind is skipped.
		if (mUnbinder != null) {
			mUnbinder.unbind();
		}
	}
}
