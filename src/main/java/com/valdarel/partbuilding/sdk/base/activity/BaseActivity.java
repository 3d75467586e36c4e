/*
 * Base screen for the SDK's activities: onCreate runs a fixed sequence (no-title setting, handler
 * creation, the subclass's initLayout, top-bar view lookup, click wiring), then registers the
 * activity with ActivityManager, and onDestroy removes it again. The top-bar views are found by
 * fixed ids, so the layout a subclass sets in initLayout must contain them or those fields stay
 * null. Messages posted to mHandler reach the overridable initHandler(Message), which is also
 * where sendHttpMsg delivers responses by default. The class also offers a lazily created progress
 * dialog, centered toasts, EasyPermissions result handling, and forwarding of activity results to
 * listeners registered by request code.
 */
package com.valdarel.partbuilding.sdk.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdarel.partbuilding.sdk.R;
import com.valdarel.partbuilding.sdk.base.dialog.CustomDialog;
import com.valdarel.partbuilding.sdk.base.listener.OnActivityResultListener;
import com.valdarel.partbuilding.sdk.base.manage.ActivityManager;
import com.valdarel.partbuilding.sdk.base.model.ModuleInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequest;
import com.valdarel.partbuilding.sdk.base.net.HttpHandler;
import com.valdarel.partbuilding.sdk.base.net.ResponseMsg;
import com.valdarel.partbuilding.sdk.base.utils.ActivityUtil;
import com.valdarel.partbuilding.sdk.base.utils.PermissionsUtils;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Filled by findAllButton from the content view; null when the layout lacks the matching id,
     * which the click wiring checks but the show/hide helpers do not.
     */
    public LinearLayout backImageLayout;
    public ImageView backImage;
    public TextView mCenterTitleText;
    public ArrayList<ModuleInfo> mModuleInfoList;
    public ModuleInfo mModuleInfo;
    /**
     * Created by initHandler in onCreate, before initLayout, so a subclass can already send
     * requests while building its layout; onCreate runs on the main thread, so messages are
     * handled there.
     */
    protected Handler mHandler;
    protected RelativeLayout mShopSearchImageLayout;
    protected ImageView mShopSearchImage;
    protected TextView mShopRightTitle;
    /**
     * Created on the first showProgressBar call and reused afterwards; dismissed in onDestroy.
     */
    protected CustomDialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before initLayout, so whatever window setting it applies comes before the subclass
        // sets its content view.
        ActivityUtil.setNoTitle(BaseActivity.this);
        initHandler();
        initLayout();
        // Must follow initLayout because the lookups search the content view set there; the two
        // callback setups after it depend on the fields it fills.
        findAllButton();
        initButtonCallBack();
        initRightButtonCallBack();
        // activity前进动画
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        // Pushed on the shared activity stack here and popped in onDestroy, so each created
        // instance is tracked for its lifetime.
        ActivityManager.getScreenManager().pushActivity(BaseActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Must set the content view; onCreate calls it before the top-bar views are looked up.
     */
    public abstract void initLayout();

    /**
     * 设置标题
     *
     * @param titleName
     */
    protected void setTitle(String titleName) {
        // Silently ignored when the layout has no center title view.
        if (mCenterTitleText != null) {
            mCenterTitleText.setText(titleName);
        }
    }

    /*
     * 设置标题
     *
     */
    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and shows it in the top-bar title view; super is not
        // called, so the window title is left unchanged.
        setTitle(getResources().getString(titleId));
    }

    /**
     * 显示返回按钮
     */
    protected void showLeftBtnLayout() {
        // No null check, so this throws if the layout has no back image view; the other show/hide
        // helpers below have the same requirement.
        backImage.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏返回按钮
     */
    protected void hideLeftBtnLayout() {
        backImage.setVisibility(View.GONE);
    }

    /**
     * 隐藏右边的按钮
     */
    protected void hideRightBtnLayout() {
        mShopSearchImage.setVisibility(View.GONE);
    }

    /**
     * 显示右边的按钮
     */
    protected void showRightBtnLayout() {
        mShopSearchImage.setVisibility(View.VISIBLE);
    }

    /**
     * @param txt
     * @Description: 显示右侧的文字
     */
    protected void showRightTxt(String txt) {
        mShopRightTitle.setVisibility(View.VISIBLE);
        mShopRightTitle.setText(txt);
    }

    /**
     * @Description: 隐藏右侧的文字
     */
    protected void hideRightTxt() {
        mShopRightTitle.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * <p>
     * Title: findAllButton
     * </p>
     * <p>
     * Description: 查找所有的按钮
     * </p>
     */
    public void findAllButton() {
        backImage = (ImageView) findViewById(R.id.shop_mine_img_backmenu);
        backImageLayout = (LinearLayout) findViewById(R.id.shop_mine_img_backmenu_layout);
        mCenterTitleText = (TextView) findViewById(R.id.shop_mine_topbar_centertitle);
        /**
         * 右边的图标
         */
        mShopSearchImage = (ImageView) findViewById(R.id.shop_mine_img_search);
        // 右边
        mShopSearchImageLayout = (RelativeLayout) findViewById(R.id.shop_mine_topbar_layout_right);

        mShopRightTitle = (TextView) findViewById(R.id.shop_mine_righttitle);
    }

    protected void showRightBtnLayout(int mId) {
        // Sets the icon before making it visible, so the button never shows the previous image.
        mShopSearchImage.setImageResource(mId);
        mShopSearchImage.setVisibility(View.VISIBLE);
    }

    /**
     * <p>
     * Title: initRightButtonCallBack
     * </p>
     * <p>
     * Description:设定右侧按钮的回调方法
     * </p>
     */
    public void initRightButtonCallBack() {
        // Both listeners are empty, so clicks do nothing; a subclass gives the right button
        // behaviour by overriding this method, which onCreate calls after findAllButton.
        if (null != mShopSearchImage) {
            mShopSearchImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }
        if (null != mShopSearchImageLayout) {
            mShopSearchImageLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * @Title: initButtonCallBack
     * @Description:设定左侧按钮的回调方法
     */
    public void initButtonCallBack() {
        // The back image and its surrounding layout both close the screen, so a tap anywhere in
        // the larger area works.
        if (null != backImage) {
            backImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (null != backImageLayout) {
            backImageLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the activity stack, then dismisses any dialog still attached to this
        // window so it does not outlive the activity.
        ActivityManager.getScreenManager().popActivityOut(BaseActivity.this);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard from the focused view's window before closing; with no focused
        // view there is nothing to hide.
        if (null != getCurrentFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
        super.finish();
        // Called after super.finish so the right-slide exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.party_slide_right_in, R.anim.party_slide_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 按请求码查找已登记的OnActivityResultListener，存在则回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up a listener registered in ActivityManager under this request code; when none is
        // found, only the default handling above runs.
        OnActivityResultListener object =
                (OnActivityResultListener) ActivityManager.getScreenManager().getRequestCodeOutsideMap()
                        .get(requestCode);
        if (object != null)
            object.handleActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    public void hideProgressBar() {
        // Exceptions raised while dismissing are printed and swallowed so hiding never crashes the
        // screen.
        try {
            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isProgressDialogShow() {
        // Returns false when the dialog was never created.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Description:显示加载框
     *
     */
    public void showProgressBar() {
        // The dialog is built once and reused; the isShowing check keeps repeated calls from
        // showing it twice.
        if (null == mProgressDialog) {
            mProgressDialog = new CustomDialog(BaseActivity.this);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Description: 初始化Handler
     */
    public void initHandler() {
        // Forwards every message to initHandler(Message), whose default body does nothing, so
        // subclasses override that method to handle results.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                initHandler(msg);
            }
        };
    }

    /**
     * <p>
     * Title: getHandler
     * </p>
     * <p>
     * Description: 获取当前的Handler
     * </p>
     *
     * @return
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * <p>
     * Title: initHandler
     * </p>
     * <p>
     * Description: 处理信息请求
     * </p>
     *
     * @param msg
     */
    public void initHandler(Message msg) {
    }

    /*
     * 获取网络信息
     */
    public Callback.Cancelable sendHttpMsg(BaseRequest request, ResponseMsg response) {
        // Uses this activity's handler, so responses arrive in initHandler(Message).
        return sendHttpMsg(request, response, mHandler);
    }

    public Callback.Cancelable sendHttpMsg(BaseRequest request,
                                           ResponseMsg response, Handler handler) {
        // Delegates to the shared HttpHandler; the returned Cancelable lets the caller cancel the
        // request, for example when leaving the screen.
        return HttpHandler.getInstance().sendMessage(request, response,
                handler);
    }

    /**
     * 显示提示消息
     */
    protected void showToast(String msg) {
        // Null or empty text, as judged by StringUtils.isNotEmpty, shows nothing; otherwise a
        // short toast is centered on screen.
        if (StringUtils.isNotEmpty(msg)) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 显示提示消息
     */
    public void showToast(Context context, int resourceId) {
        // The text is resolved through the given context, but the toast is shown on this activity;
        // an unknown id throws from getString.
        String msg = context.getResources().getString(resourceId);
        if (StringUtils.isNotEmpty(msg)) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限申请的回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 同意的回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * 拒绝的回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Acts only when a permission is permanently denied; a plain denial does nothing here. The
        // dialog text comes from the first denied permission: element 0 of the prompt array is the
        // title and element 1 the rationale.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String[] permissionPrompt = PermissionsUtils.getPermissionPrompt(BaseActivity.this, perms.get(0));
            new AppSettingsDialog.Builder(this)
                    .setTitle(permissionPrompt[0])
                    .setRationale(permissionPrompt[1])
                    .build()
                    .show();
        }
    }

}
