package com.valdarel.partbuilding.mine;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valdarel.partbuilding.AppDriver;
import com.valdarel.partbuilding.AppTest;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.main.fragment.MainFragment;
import com.valdarel.partbuilding.mine.fragment.FragmentMine;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/**
 * The mine area's way through the app: log in, open the mine tab, tap one of its rows, pull a
 * list up for its next page.
 */
public abstract class MineAppTest extends AppTest {

    /** The server's version equals the app's, so no update offer covers the screens. */
    @Before
    public void sameVersion() {
        server.store.single("appinfo").put("VERSION", "1.0.0");
    }

    /** From the start through the login screen with the account to the main screen. */
    protected static MainActivity logInAs(String account) {
        typeLogin(start(), account, "123456");
        MainActivity main = AppDriver.follow(10000);
        assertNotNull(main);
        return main;
    }

    /** Taps the mine tab in the bottom bar. */
    public static FragmentMine mineTab(Activity main) {
        MainFragment mainFragment = ((MainActivity) main).findFragment(MainFragment.class);
        ViewGroup bar = mainFragment.getView().findViewById(R.id.partbuilding_main_bottomBar);
        for (int i = 0; i < GlobalSet.getModuleInfoList().size(); i++) {
            if ("partbuilding_mine".equals(GlobalSet.getModuleInfoList().get(i).getCode())) {
                bar.getChildAt(i).performClick();
            }
        }
        AppDriver.waitFor(() -> true, 0);
        return mainFragment.findChildFragment(FragmentMine.class);
    }

    /** The rows of the mine tab as shown: the avatar row's texts, then each module's name. */
    protected static List<String> rows(FragmentMine mine) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = mine.getView().findViewById(R.id.part_mine_recy);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = bind(list, i).itemView;
            texts.add(i == 0 ? text(row, R.id.mine_avatar_user_name) + " " + text(row, R.id.mine_avatar_user_point)
                    : text(row, R.id.mine_my_name));
        }
        return texts;
    }

    /**
     * Taps the mine tab's row with the name; returns the screen it opens inside the main screen
     * (null when the row opens an activity).
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T openRow(Activity main, String name, Class<T> screen) {
        RecyclerView list = mineTab(main).getView().findViewById(R.id.part_mine_recy);
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = bind(list, i);
            if (name.equals(text(holder.itemView, R.id.mine_my_name))) {
                holder.itemView.performClick();
            }
        }
        AppDriver.waitFor(() -> true, 0);
        return screen == null ? null : (T) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag(screen.getName());
    }

    /** Scrolls the list of the refresh layout to its end and pulls it up, as for the next page. */
    protected static void pullUp(ViewGroup refresh, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.advance(100);
        long t = SystemClock.uptimeMillis();
        int[] ys = {400, 300, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The row at the position as the list's adapter shows it. */
    @SuppressWarnings("unchecked")
    protected static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
