/*
 * Opens a screen that shows one location inside a LocationDetailFragment. ARouter fills the
 * latitude, longitude and address fields, and onCreate copies them into a new fragment, but only
 * when no such fragment already exists. Screen changes use a horizontal slide animation.
 */
package com.valdarel.partbuilding.location.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.location.fragment.LocationDetailFragment;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

@Route(path = "/partbuilding/valdarel/location/detail")
public  class LocationDetailActivity extends SupportActivity {

	// 纬度
	@Autowired(name = "locationtdetaillat")
	public double mLat = -1;
	// 经度
	@Autowired(name = "locationtdetaillng")
	public double mLng = -1;
	// 地址
	@Autowired(name = "locationtdetailaddress")
	public String mAddress;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valdarel_im_location_detail_layout);
		// Injection must come before the fields are copied into the fragment; otherwise the
		// fragment gets the defaults.
		ARouter.getInstance().inject(this);
		LocationDetailFragment locationFragment = (LocationDetailFragment)findFragment(LocationDetailFragment.class);
		// When the activity is recreated and the fragment already exists, this skips a second load
		// and leaves that fragment's values unchanged.
		if (locationFragment == null) {
			locationFragment = LocationDetailFragment.newInstance();
			locationFragment.lat = mLat;
			locationFragment.lng = mLng;
			locationFragment.address = mAddress;
			loadRootFragment(R.id.valdarel_im_location_detail_container, locationFragment);
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public FragmentAnimator onCreateFragmentAnimator() {
		return new DefaultHorizontalAnimator();
	}

}
