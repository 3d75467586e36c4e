/*
 * Lists the places a user can pick. The first row is the device's own fix and the rest are the
 * nearby POIs Baidu returns. It creates the list adapter, calls LocationManager init and then
 * start with this screen's Handler, and fills the rows when MSG_LOCATION arrives. mPlaces and the
 * adapter's labels are kept in the same order, so a tapped row position finds its LocationInfo
 * directly.
 */
package com.valdarel.partbuilding.location.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.location.LocationManager;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.bean.location.LocationInfo;
import com.valdarel.partbuilding.sdk.base.event.LocationMessageEvent;
import com.valdarel.partbuilding.sdk.base.widget.adapter.NavigatorHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选点：定位设备当前位置，列出定位点本身和它附近的地点；点选一项后以 LocationMessageEvent 发出并关闭。
 * 结果的 mType 为打开时给的 locationtype(未给时为 1：聊天中发送位置)。
 */
@Route(path = "/partbuilding/valdarel/location")
public class LocationActivity extends SupportActivity {

	/**
	 * Copied into every built LocationInfo so the receiver knows what the place is for.
	 */
	private int mLocationType;
	/**
	 * Kept in step with the adapter's rows: index i here is row i on screen.
	 */
	private ArrayList<LocationInfo> mPlaces = new ArrayList<>();
	private ArrayAdapter<String> mAdapter;

	@Override
	public void initLayout() {
		setContentView(R.layout.valdarel_location_layout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to 1 when the opener gave no location type.
		mLocationType = getIntent().getIntExtra(NavigatorHelper.VALDAREL_LOCATION_TYPE, 1);
		setTitle(R.string.valdarel_location_title);
		ListView listView = (ListView) findViewById(R.id.valdarel_location_list);
		mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mPlaces, which the adapter was filled from in the same
				// order.
				EventBus.getDefault().post(new LocationMessageEvent(mPlaces.get(position)));
				finish();
			}
		});
		// init must come before start, or the fix would have no listener.
		LocationManager.getInstance(this).init();
		LocationManager.getInstance(this).start(getHandler(), this);
	}

	@Override
	public void initHandler(Message msg) {
		if (msg.what == LocationManager.MSG_LOCATION) {
			BDLocation location = (BDLocation) msg.obj;
			// Rebuilds the list from scratch for each fix, so rows from an earlier fix never stay.
			mPlaces.clear();
			// The fix comes first, named by its location description with its full address.
			mPlaces.add(place(location.getLocationDescribe(), location.getAddrStr(), location));
			// Baidu may return no POI list, and then only the fix itself is shown.
			if (location.getPoiList() != null) {
				for (Poi poi : location.getPoiList()) {
					mPlaces.add(place(poi.getName(), poi.getAddr(), location));
				}
			}
			mAdapter.clear();
			for (LocationInfo info : mPlaces) {
				// Each row shows the name on one line and the address on the next.
				mAdapter.add(info.getName() + "\n" + info.getAddress());
			}
		}
	}

	/**
	 * 一个可选的地点：附近的地点用定位点的经纬度
	 */
	private LocationInfo place(String name, String address, BDLocation location) {
		// Every place takes the fix's coordinates, so a nearby POI has the fix's latitude and
		// longitude, not its own.
		LocationInfo info = new LocationInfo();
		info.mType = mLocationType;
		info.mLat = location.getLatitude();
		info.mLng = location.getLongitude();
		info.mName = name;
		info.mAddress = address;
		return info;
	}
}
