/*
 * Base activity for the picker screens that sets up a shared title bar. onCreate removes the title
 * and creates mHandler, then calls the subclass's initLayout before looking up the title-bar views
 * by id and wiring their clicks. The lookups therefore find only views that initLayout has put on
 * screen. Messages sent to mHandler are forwarded to initHandler(Message) for subclasses to
 * handle.
 */
package com.valdarel.partybuilding.photoselect.photoselect.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdarel.partybuilding.photoselect.R;
import com.valdarel.partybuilding.photoselect.photoselect.util.ActivityUtil;
import com.valdarel.partybuilding.photoselect.photoselect.util.StringUtils;

public abstract class BaseActivity extends Activity {

    protected Handler mHandler;
    public ImageView backImage;// 返回按钮
    public TextView mobark_cancle;

    public ImageView titleImage;// 标题
    public TextView titleText;// 标题

    protected ImageView mobark_img_first;
    protected ImageView mobark_img_third;
    protected ImageView mobark_right_second;

    public TextView imUserState;

    protected TextView mobark_img_num;// 照片数目,用于标记多张照片的张数

    protected TextView contact_num;// 联系人数目,用于标记联系人多选的数目

    protected TextView mobark_righttitle;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: mHandler exists before initLayout runs, the view fields stay null
        // until findAllButton, and the click callbacks need those fields.
        ActivityUtil.setNoTitle(this);

        initHandler();
        initLayout();
        findAllButton();
        initButtonCallBack();
        initRightButtonCallBack();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Only updates the title-bar text, and does nothing when the layout has no title view.
     */
    protected void setTitle(final String title) {
        if (null != titleText) {
            titleText.setText(title);
        }
    }

    /**
     * Overrides Activity.setTitle(int) without calling super, so the window's own title is
     * unchanged; the id is resolved to text and passed to setTitle(String).
     */
    @Override
    public void setTitle(final int titleId) {
        setTitle(getResources().getString(titleId));
    }

    /**
     * The show and hide helpers assume findAllButton found their view; if the layout lacks it, the
     * field is null and the call throws NullPointerException.
     */
    protected void showLeftBtnLayout() {
        backImage.setVisibility(View.VISIBLE);
    }

    protected void hideLeftBtnLayout() {
        backImage.setVisibility(View.GONE);
    }

    protected void hideRightBtnLayout() {
        mobark_img_first.setVisibility(View.GONE);
    }

    protected void showRightBtnLayout() {
        mobark_img_first.setVisibility(View.VISIBLE);
    }

    protected void showRightTxt(final String txt) {
        mobark_righttitle.setVisibility(View.VISIBLE);
        mobark_righttitle.setText(txt);
    }

    protected void hideRightTxt() {
        mobark_righttitle.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public abstract void initLayout();

    /**
     * 获取所有按钮
     */
    public void findAllButton() {
        // findViewById returns null for ids missing from the current layout, so any of these
        // fields may be null on a given screen.
        backImage = $(R.id.fhsprite_photoselector_img_backmenu);
        titleText = $(R.id.fhsprite_photoselector_maintitle);
        titleImage = $(R.id.fhsprite_photoselector_maintitle_image);

        imUserState = $(R.id.fhsprite_photoselector_titlestate);

        mobark_img_first = $(R.id.fhsprite_photoselector_img_first);
        mobark_img_third = $(R.id.fhsprite_photoselector_img_third);
        mobark_right_second = $(R.id.fhsprite_photoselector_right_second);

        mobark_img_num = $(R.id.fhsprite_photoselector_img_num);

        contact_num = $(R.id.fhsprite_photoselector_contact_num);

        mobark_righttitle = $(R.id.fhsprite_photoselector_righttitle);
        mobark_cancle = $(R.id.fhsprite_photoselector_cancle);
    }

    /**
     * 显示右边 图片按钮
     */
    protected void showRightBtnLayout(int mId) {
        mobark_img_first.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化 右边按钮事件回调
     */
    public void initRightButtonCallBack() {
    }

    /**
     * 初始化 返回按钮事件回调
     */
    public void initButtonCallBack() {
        // The back button finishes the activity; screens without it simply skip the listener.
        if (null != backImage) {
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    public <T extends View> T $(final int id) {
        return (T) findViewById(id);
    }

    public void hideProgressBar() {
    }

    /**
     * The base progress methods show nothing, so this always reports false unless a subclass
     * overrides them.
     */
    public boolean isProgressDialogShow() {
        return false;
    }

    public void showProgressBar() {
    }

    /**
     * The handler binds to the looper of the calling thread, which is the main thread when
     * onCreate runs it.
     */
    public void initHandler() {
        // 初始化　mHandler
        mHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                initHandler(msg);
            }
        };
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Empty hook; subclasses override it to handle every message sent to mHandler.
     */
    public void initHandler(final Message msg) {

    }
    protected void showToast(String tip) {
        // The toast is shown centered, and only when StringUtils.isNotEmpty accepts the text.
        if (StringUtils.isNotEmpty(tip)) {
            Toast toast = Toast.makeText(this, tip, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    public void showToast(final Context context, int resId) {
        // The text comes from the given context's resources, but the toast is built with this
        // activity.
        String tip = context.getResources().getString(resId);
        if (StringUtils.isNotEmpty(tip)) {
            Toast toast = Toast.makeText(this, tip, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
