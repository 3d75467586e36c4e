/*
 * Tests the location screens opened by route. The detail screen shows the address and coordinates
 * passed as extras. The picker lists the device fix and the places near it, and posts the chosen
 * place on the event bus before closing. A fake fix is handed to LocationClient before the picker
 * opens, and a subscriber stands in for the chat screen so the posted event can be checked.
 */
package com.valdarel.partbuilding.mine;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.location.activity.LocationDetailActivity;
import com.valdarel.partbuilding.location.fragment.LocationDetailFragment;
import com.valdarel.partbuilding.sdk.base.bean.location.LocationInfo;
import com.valdarel.partbuilding.sdk.base.event.LocationMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LocationTest extends MineAppTest {

    /** Keeps the picked place, as the chat screen does. */
    public static class Chat {
        LocationInfo picked;

        @Subscribe
        public void onPicked(LocationMessageEvent event) {
            picked = event.getMessage();
        }
    }

    @Test
    public void aSharedLocationShowsItsDetail() {
        ARouter.getInstance().build("/partbuilding/valdarel/location/detail")
                .withDouble("locationtdetaillat", 31.2304)
                .withDouble("locationtdetaillng", 121.4737)
                .withString("locationtdetailaddress", "上海市黄浦区人民广场")
                .navigation();
        Activity detail = AppDriver.follow(5000);
        assertTrue(detail instanceof LocationDetailActivity);
        LocationDetailFragment fragment = ((LocationDetailActivity) detail).findFragment(LocationDetailFragment.class);
        assertEquals("上海市黄浦区人民广场", text(fragment.getView(), R.id.valdarel_location_detail_address));
        // Coordinates are shown with six decimals, so 31.2304 becomes 31.230400 and 121.4737
        // becomes 121.473700.
        assertEquals("纬度 31.230400，经度 121.473700", text(fragment.getView(), R.id.valdarel_location_detail_latlng));
    }

    @Test
    public void thePickerListsTheFixAndPlacesNearItAndAnswersTheChat() {
        BDLocation fix = new BDLocation();
        fix.setLatitude(39.9163);
        fix.setLongitude(116.3972);
        fix.setAddrStr("北京市东城区景山前街");
        fix.setLocationDescribe("在故宫附近");
        fix.setPoiList(Collections.singletonList(new Poi("1", "故宫博物院", 1, "", "北京市东城区景山前街4号")));
        // Set before navigating so the picker has this fix when it asks for a location.
        LocationClient.setLocation(fix);
        Chat chat = new Chat();
        EventBus.getDefault().register(chat);
        try {
            ARouter.getInstance().build("/partbuilding/valdarel/location").navigation();
            Activity picker = AppDriver.follow(5000);
            ListView places = picker.findViewById(R.id.valdarel_location_list);
            // Two rows are expected: the fix itself first, then the single Poi.
            assertTrue(AppDriver.waitFor(() -> places.getAdapter().getCount() == 2, 5000));
            // Row 0 joins the location description and the address with a newline.
            assertEquals("在故宫附近\n北京市东城区景山前街", places.getAdapter().getItem(0));
            // Position 1 is the Poi row, so the event carries type 1, the place's name and
            // address, and the fix's coordinates.
            places.performItemClick(null, 1, 1);
            assertEquals(1, chat.picked.mType);
            assertEquals("故宫博物院 北京市东城区景山前街4号 39.9163 116.3972", chat.picked.getName() + " "
                    + chat.picked.getAddress() + " " + chat.picked.mLat + " " + chat.picked.mLng);
            // Picking a place also closes the picker.
            assertTrue(picker.isFinishing());
        } finally {
            EventBus.getDefault().unregister(chat);
        }
    }
}
