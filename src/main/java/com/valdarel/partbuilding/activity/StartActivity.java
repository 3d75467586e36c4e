/*
 * Runs the splash screen and decides whether the app opens on the main screen or the login screen.
 * If another activity is already showing, it finishes at once and reposts any pending push meeting
 * id over EventBus. Otherwise it shows a loading image and countdown, and after 2.5 s it checks
 * the location, storage and phone permissions. Once all three are granted, init starts push, loads
 * asset JSON into GlobalSet and tries to log in with stored credentials. The login runs as a chain
 * of handler messages (4352 request, 1001 response, 4422 IM login, 4423 IM result) that ends in
 * MainActivity or LoginActivity.
 */
package com.valdarel.partbuilding.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.dialog.NSPermissionDialog;
import com.valdarel.partbuilding.jpush.MyPushMessageReceiver;
import com.valdarel.partbuilding.jpush.PushMessageEvent;
import com.valdarel.partbuilding.jpush.SdkPushEngine;
import com.valdarel.partbuilding.login.activity.LoginActivity;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.sdk.base.activity.BaseActivity;
import com.valdarel.partbuilding.sdk.base.app.UserInfo;
import com.valdarel.partbuilding.sdk.base.manage.ActivityManager;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.login.req.LoginReqEvent;
import com.valdarel.partbuilding.sdk.base.net.login.rsp.LoginRsp;
import com.valdarel.partbuilding.sdk.base.utils.DeviceUtils;
import com.valdarel.partbuilding.sdk.base.utils.PermissionsUtils;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;
import com.valdarel.partbuilding.sdk.base.widget.view.CountDownView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/*
 * 
 * 现在支持功能预览：启动-->登录-->主页
 * 
 * */
public class StartActivity extends BaseActivity {
    private final int RC_PHONE_PERM = 0x01;

    @BindView(R.id.start_bg)
    ImageView startBg;
    @BindView(R.id.loading_cd_view)
    CountDownView loadingCdView;

    private Unbinder mUnbinder;
    /**
     * Built by login and read again when handler messages 4352 and 1001 arrive; the same object is
     * handed to the LoginRsp, and its fields are later written to preferences.
     */
    UserInfo userInfo = null;
    private NSPermissionDialog permissionDialog;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_start_layout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate because a window feature must be requested before any content
        // view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // ActivityManager drops this activity before processPush asks it for the current activity.
        ActivityManager.getScreenManager().popActivityOut(this);
        mUnbinder = ButterKnife.bind(this);
		// A current activity other than this splash means the app is already running, so only the
		// push data held in the receiver's static fields is forwarded. An empty meeting id
		// forwards nothing.
		if(processPush()){//有推送消息
            if(StringUtils.areNotEmpty(MyPushMessageReceiver.meeting_id)){
                EventBus.getDefault().post(new PushMessageEvent(MyPushMessageReceiver.type,MyPushMessageReceiver.meeting_id));
            }
        }else{
            // Cold start path: show the splash and begin the timed permission check.
            initViews();
            processPush();	
        }
    }


    /**
     * Reads the asset document_by1.json line by line into one string and passes the parsed array
     * to GlobalSet.parseModule. Each I/O step catches and prints its own IOException, and the
     * outer block catches only JSONException.
     */
    protected void initData() {
        try {
            InputStream inStream = null;
            try {
                inStream = getResources().getAssets().open(
                        "document_by1.json");

            } catch (IOException e) {
                e.printStackTrace();
            }
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Lines are joined without separators. JSON strings cannot hold raw newlines, so
            // dropping them leaves the parsed result unchanged.
            StringBuffer buffer = new StringBuffer();
            String temp = "";
            try {
                while ((temp = reader.readLine()) != null) {
                    buffer.append(temp);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            JSONArray jsonArray = new JSONArray(buffer.toString());
            GlobalSet.parseModule(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns true and finishes this activity when ActivityManager reports a current activity that
     * is not a StartActivity. A null current activity, or a StartActivity, returns false and
     * leaves this splash running.
     */
    public boolean processPush(){
        boolean handler =false;
        // 判断当前有无activity，如果有的话则不跳转(可能没有按home键直接关闭，而此时当前没有activity)
        Activity activity = ActivityManager.getScreenManager().currentActivity();
        if (activity != null && !(activity instanceof StartActivity)) {
            handler =true;
            finish();
        }
        return handler;
    }

    private void initViews() {
        Glide.with(this).load(R.drawable.loading).into(startBg);
        loadingCdView.start();
        // Posting on the view runs checkPer on the UI thread after 2500 ms, which gives the
        // loading image and countdown time to show first.
        startBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPer();
            }
        }, 2500);

    }

    /**
     * After a denial the dialog is shown again, unless a permission was permanently denied. In
     * that case checkPer is not called again from here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (!EasyPermissions.somePermissionPermanentlyDenied(StartActivity.this, perms)) {
            checkPer();
        }
    }

    /**
     * Goes to init only when all three groups are granted. Otherwise it inflates a dialog and
     * hides the row of each group already granted. For example, with only storage missing, just
     * rl_storage stays visible.
     */
    private void checkPer() {
        boolean locationP = PermissionsUtils.hasPermission(StartActivity.this, PermissionsUtils.LOCATION);
        boolean storageP = PermissionsUtils.hasPermission(StartActivity.this, PermissionsUtils.STORAGE);
        boolean phoneP = PermissionsUtils.hasPermission(StartActivity.this, PermissionsUtils.PHONE);
        if (locationP && storageP && phoneP) {
            init();
        } else {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View perView = inflater.inflate(R.layout.valdarel_dialog_permission_layout, null);
            if (locationP)
                perView.findViewById(R.id.rl_location).setVisibility(View.GONE);
            if (storageP)
                perView.findViewById(R.id.rl_storage).setVisibility(View.GONE);
            if (phoneP)
                perView.findViewById(R.id.rl_phone).setVisibility(View.GONE);
            NSPermissionDialog.Builder builder = new NSPermissionDialog.Builder(StartActivity.this);
            permissionDialog = builder.setTitleVisible(true).setTitle(R.string.valdarel_dialog_start_permission_head)
                    .setContentView(perView).setIconVisible(false)
                    .setNegativeButton(R.string.valdarel_open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (permissionDialog != null)
                                permissionDialog.dismiss();
                            // Each granted group is swapped for an empty array, so the request
                            // names only the missing permissions. The three booleans are captured
                            // by this listener as effectively final locals.
                            PermissionsUtils.requestPermission(StartActivity.this, RC_PHONE_PERM,
                                    phoneP ? new String[0] : PermissionsUtils.PHONE,
                                    storageP ? new String[0] : PermissionsUtils.STORAGE,
                                    locationP ? new String[0] : PermissionsUtils.LOCATION);

                        }
                    }).setNegativeButtonTextColor(R.color.valdarel_m_dialog_btn_color)
                    .setPositiveButton(R.string.valdarel_finish, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The exit button finishes the splash and then ends the whole process.
                            StartActivity.this.finish();
                            System.exit(0);
                        }
                    }).setPositiveButtonTextColor(R.color.valdarel_m_dialog_title_color).create();
            permissionDialog.show();
        }
    }

    /**
     * Runs once from checkPer when everything is already granted, or through EasyPermissions after
     * the RC_PHONE_PERM request succeeds. It starts push first, then loads the module data, then
     * starts the automatic login.
     */
    @AfterPermissionGranted(RC_PHONE_PERM)
    private void init() {
        initPush();
        initData();
        onViewClicked();

    }


    private void initPush() {
        SdkPushEngine.initPush(getApplicationContext());
        SdkPushEngine.setAlias(getApplicationContext());

    }

    /**
     * Falls back to manual login and finishes the splash so Back does not return to it.
     */
    private void goToNextPage() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate; the null check covers a destroy
        // before binding.
        if (null != mUnbinder)
            mUnbinder.unbind();
    }

    /**
     * Tries an automatic login only when both saved values are non-empty. For example, a saved
     * username "abc" with an empty password goes straight to LoginActivity.
     */
    public void onViewClicked() {
        String username =
                Utils.getPreference(StartActivity.this, "login_username",
                        "");
        String pwd =
                Utils.getPreference(StartActivity.this, "login_password",
                        "");
        if (StringUtils.areNotEmpty(username)
                && StringUtils.areNotEmpty(pwd)) {
            login(username, pwd);
        } else {
            goToNextPage();
        }
    }

    /**
     * Fills UserInfo with the saved credentials plus device data. The SDK version becomes a string
     * by concatenation with "". The request itself is deferred to handler message 4352, where
     * initHandler builds and sends it.
     */
    void login(String username, String pwd) {
        userInfo = new UserInfo();
        userInfo.setUserName(username);
        userInfo.setPassword(pwd);
        userInfo.setDevEsn(DeviceUtils.getEsnString(this));
        userInfo.setDevType("Android");
        userInfo.setDevBand(DeviceUtils.getPhoneBrand());
        userInfo.setVersion(DeviceUtils.getSDKVersion() + "");
        userInfo.setDevModel(DeviceUtils.getPhoneModel());
        userInfo.setChanelId(
                "");
        getHandler().sendEmptyMessage(
                4352);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 4352:
                showProgressBar();
                LoginReqEvent reqEvent = new LoginReqEvent(userInfo);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // On error or cancel the progress bar is hidden here. On a response, the bar is
                // hidden in the rejected branch of 1001 or in 4423.
                sendHttpMsg(reqEvent, new LoginRsp(userInfo) {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        StartActivity.this.hideProgressBar();
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        StartActivity.this.hideProgressBar();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
                break;
            case 1001:
                // A LoginRsp in message 1001 carries the server's answer. On success the user
                // becomes global, and the credentials and profile fields are saved so the next
                // launch can log in automatically. The chain then continues to 4422.
                if (msg.obj instanceof LoginRsp) {
                    LoginRsp oRsp = (LoginRsp) msg.obj;
                    if (oRsp.isOK()) {
                        GlobalSet.setUserInfo(userInfo);
                        Utils.savePreference(this,
                                "login_username", userInfo.getUserName());
                        Utils.savePreference(this,
                                "login_password", userInfo.getPassword());
                        Utils.savePreference(this,
                                "User_Code", userInfo.getMemberinfoId());
                        Utils.savePreference(this,
                                "user_name", userInfo.getUserId());
                        Utils.savePreference(this,
                                "user_name_me", userInfo.getResUserName());
                        Utils.savePreference(this,
                                "user_point", userInfo.getScore());
                        Utils.savePreference(this,
                                "User_Token", userInfo.getToken());
                        Utils.savePreference(this,
                                "header_pic", userInfo.mHeaderPic);
                        Utils.savePreference(this,
                                "nick_name", userInfo.getUserName());
                        getHandler().sendEmptyMessage(
                                4422);
                    } else {
                        // A rejected login shows the server's message, or a default string when
                        // that is empty, and then opens the manual login screen.
                        hideProgressBar();
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg =
                                    getResources().getString(R.string.partbuidling_login_loginfail_str);
                        }
                        showToast(errMsg);
                        goToNextPage();
                    }
                }
                break;
            case 4422:
                imLogin(this);
                break;
            case 4423:
                hideProgressBar();
                // The message object is an Integer result code, and 0 opens MainActivity. Any
                // other code picks a toast, and -1 and unlisted codes include the number in the
                // text, before falling back to LoginActivity.
                if (msg.obj != null) {
                    int error = (Integer) msg.obj;
                    if (error == 0) {
                        startMainActivity(this);
                    } else {
                        if (error == -1) {
                            showToast(Utils.getString(this,
                                    R.string.valdarel_im_login_param_check,
                                    error));
                        } else if (error == 171139) {
                            showToast(Utils.getString(this,
                                    R.string.valdarel_im_login_fail_check_network));
                        } else if (error == 520019 || error == 520021) {
                            showToast(Utils.getString(this,
                                    R.string.valdarel_im_login_fail_check_account));
                        } else {
                            showToast(Utils.getString(this,
                                    R.string.valdarel_im_login_fail_leter_tryagain,
                                    error));
                        }
                        goToNextPage();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Finds the IM engine by class name and calls its imLogin(Context, Handler) through
     * reflection. The Class object is passed as the receiver, which is ignored if the method is
     * static. The handler is passed along so the result can come back through initHandler. Any
     * exception, such as the class being absent, hides the progress bar and opens MainActivity
     * without IM.
     */
    private void imLogin(Context context) {
        try {
            String packageName = "com.valdarel.partbuilding.im.engine.SdkIMEngine";
            Class<?> localClass = Class.forName(packageName);
            Method method = localClass.getMethod("imLogin",
                    new Class[] {Context.class, Handler.class});
            method.setAccessible(true);
            method.invoke(localClass, context, getHandler());
        } catch (Exception e) {
            hideProgressBar();
            startMainActivity(this);
        }
    }


    /**
     * Casts the context to Activity to finish it; the callers pass this activity.
     */
    private void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Uses the same reflective lookup to call the engine's unRegisterReceiver(Context). Any
     * exception is swallowed, so a missing engine has no effect here.
     */
    private void unregisterReceiver(Context context) {
        try {
            String packageName = "com.valdarel.partbuilding.im.engine.SdkIMEngine";
            Class<?> localClass = Class.forName(packageName);
            Method method = localClass.getMethod("unRegisterReceiver",
                    new Class[] {Context.class});
            method.setAccessible(true);
            method.invoke(localClass, context);
        } catch (Exception e) {

        }
    }
}
