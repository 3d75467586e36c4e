/*
 * Collects an account and password, checks the input and permissions, and logs in through a chain
 * of handler messages. login() fills a UserInfo and posts 4352, which sends a POST LoginReqEvent;
 * a LoginRsp arriving as 1001 either stores the user and posts 4422 or shows an error. 4422 starts
 * the IM login by reflection, passing this fragment's handler, and 4423 carries an Integer result,
 * after which MainActivity replaces the login activity. The userInfo field is shared by these
 * steps, so login() must fill it before 4352 and 1001 are handled. The progress bar shown at 4352
 * stays up until a failure path or 4423 hides it.
 */
package com.valdarel.partbuilding.login.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.main.activity.MainActivity;
import com.valdarel.partbuilding.sdk.base.app.UserInfo;
import com.valdarel.partbuilding.sdk.base.fragment.BaseBackFragment;
import com.valdarel.partbuilding.sdk.base.model.GlobalSet;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.login.req.LoginReqEvent;
import com.valdarel.partbuilding.sdk.base.net.login.rsp.LoginRsp;
import com.valdarel.partbuilding.sdk.base.utils.DeviceUtils;
import com.valdarel.partbuilding.sdk.base.utils.PermissionsUtils;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.lang.reflect.Method;

public class LoginFragment extends BaseBackFragment {

    /**
     * Preference keys under which the user name and password are saved after a successful login.
     */
    public static final String LOGIN_USERNAME = "login_username";
    public static final String LOGIN_PWD = "login_password";
    @BindView(R.id.partbuilding_login_et_account)
    EditText partbuildingLoginEtAccount;
    @BindView(R.id.partbuilding_login_et_password)
    EditText partbuildingLoginEtPassword;
    @BindView(R.id.partbuilding_login_button)
    TextView partbuildingLoginButton;
    Unbinder unbinder;
    /**
     * Filled by login() and read again by the 4352 and 1001 cases; it is null until the first
     * login attempt.
     */
    UserInfo userInfo = null;

    /**
     * Creates the fragment with an empty arguments bundle, so no state is passed in.
     */
    public static LoginFragment newInstance() {

        Bundle args = new Bundle();

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.partbuilding_fragment_login, container,
                false);
        // Binds the annotated views and the click handler before initView reads the account field.
        mUnbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Prefills the account with the "nick_name" preference, which the 1001 success branch
        // writes from the user name, so the last successful account reappears; on first use the
        // field is empty.
        String user_code = Utils.getPreference(mActivity,"nick_name","");
        partbuildingLoginEtAccount.setText(user_code);
        // Posts 4353 instead of calling initData directly, so initData runs from the handler queue
        // rather than inside onCreateView.
        getHandler().sendEmptyMessage(4353);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, then asks the IM engine to unregister its receiver
        // for the host activity.
        if (mUnbinder != null)
            mUnbinder.unbind();

        unregisterReceiver(mActivity);
    }

    @OnClick(R.id.partbuilding_login_button)
    public void onViewClicked() {

        // The checks run in order and stop at the first failure: empty account, empty password,
        // missing READ_PHONE_STATE, then storage permission; login() runs only when all of them
        // pass on the same tap.
        if (StringUtils.isEmpty(partbuildingLoginEtAccount.getText().toString())) {
            showToast(mActivity.getString(R.string.partbuidling_login_usernamenull_str));
            partbuildingLoginEtAccount.requestFocus();
        } else if (StringUtils.isEmpty(partbuildingLoginEtPassword.getText().toString())) {
            showToast(mActivity.getString(R.string.partbuidling_login_pwdnull_str));
            partbuildingLoginEtPassword.requestFocus();
        } else if(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            // Requests the phone-state permission with request code 10012; a tap that reaches this
            // branch does not log in.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, 10012);
            ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_PHONE_STATE);

        } else if (PermissionsUtils.hasStoragePermission(this, 10013)) {
            login();
        }
    }

    void login() {
        // Each attempt builds a fresh UserInfo, so values from an earlier attempt are not reused.
        userInfo = new UserInfo();
        userInfo.setUserName(partbuildingLoginEtAccount.getText().toString());
        userInfo.setPassword(partbuildingLoginEtPassword.getText().toString());
        userInfo.setDevEsn(DeviceUtils.getEsnString(mActivity));
        userInfo.setDevType("Android");
        userInfo.setDevBand(DeviceUtils.getPhoneBrand());
        // The SDK version number becomes text through string concatenation; for example, 28
        // becomes "28".
        userInfo.setVersion(DeviceUtils.getSDKVersion() + "");
        userInfo.setDevModel(DeviceUtils.getPhoneModel());
        userInfo.setChanelId("");
        // The request itself is sent from the 4352 case of initHandler, not from here.
        getHandler().sendEmptyMessage(4352);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        hideSoftInput();
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 1001:
                // A 1001 message whose obj is not a LoginRsp is ignored.
                if (msg.obj instanceof LoginRsp) {
                    LoginRsp oRsp = (LoginRsp) msg.obj;
                    if (oRsp.isOK()) {
                        // On success, the user is published to GlobalSet and its fields are stored
                        // in preferences before the IM login step is posted. The fields are read
                        // from the same userInfo that was passed into LoginRsp.
                        GlobalSet.setUserInfo(userInfo);
                        Utils.savePreference(mActivity, LOGIN_USERNAME, userInfo.getUserName());
                        Utils.savePreference(mActivity, LOGIN_PWD, userInfo.getPassword());
                        Utils.savePreference(mActivity, "User_Code", userInfo.getMemberinfoId());
                        Utils.savePreference(mActivity, "user_name", userInfo.getUserId());
                        Utils.savePreference(mActivity, "user_name_me", userInfo.getResUserName());
                        Utils.savePreference(mActivity, "user_point", userInfo.getScore());
                        Utils.savePreference(mActivity, "User_Token", userInfo.getToken());
                        Utils.savePreference(mActivity, "header_pic", userInfo.mHeaderPic);
                        Utils.savePreference(mActivity, "nick_name", userInfo.getUserName());
                        getHandler().sendEmptyMessage(4422);
                    } else {
                        // On failure, the server's message is shown, or a default login-failed
                        // string when it is empty, and the fragment stays on the login screen.
                        hideProgressBar();
                        String errMsg = oRsp.getResultMessage();
                        if (StringUtils.isEmpty(errMsg)) {
                            errMsg = getResources().getString(R.string.partbuidling_login_loginfail_str);
                        }
                        showToast(errMsg);
                    }
                }
                break;
            case 4352:
                showProgressBar();
                LoginReqEvent reqEvent = new LoginReqEvent(userInfo);
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.POST);
                // The error and cancel callbacks hide the progress bar; on success it stays
                // visible into the IM login step.
                sendHttpMsg(reqEvent, new LoginRsp(userInfo) {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        hideProgressBar();
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        hideProgressBar();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
                break;
            case 4353:
                initData();
                break;
            case 4422:
                imLogin(mActivity);
                break;
            case 4423:
                hideProgressBar();
                // A null obj or a null activity leaves the screen as it is, with only the progress
                // bar hidden.
                if (msg.obj != null && mActivity != null) {
                    int error = (Integer) msg.obj;
                    // Error 0 goes straight to MainActivity. Every other code shows a toast chosen
                    // by value (-1, 171139, 520019 or 520021, or any other code) and then still
                    // opens MainActivity; -1 and unmatched codes are formatted into their strings.
                    if (error == 0) {
                        startMainActivity(mActivity);
                    } else {
                        if (error == -1) {
                            showToast(mActivity, Utils.getString(mActivity, R.string.valdarel_im_login_param_check, error));
                        } else if (error == 171139) {
                            showToast(mActivity, Utils.getString(mActivity, R.string.valdarel_im_login_fail_check_network));
                        } else if (error == 520019 || error == 520021) {
                            showToast(mActivity, Utils.getString(mActivity, R.string.valdarel_im_login_fail_check_account));
                        } else {
                            showToast(mActivity, Utils.getString(mActivity, R.string.valdarel_im_login_fail_leter_tryagain, error));
                        }
                        startMainActivity(mActivity);
                    }
                }

                break;
        }
    }

    private void imLogin(Context context) {
        // Looks up SdkIMEngine.imLogin(Context, Handler) by name and calls it with this fragment's
        // handler. If the class or method is absent or the call throws, the progress bar is hidden
        // and MainActivity opens directly.
        try {
            String packageName = "com.valdarel.partbuilding.im.engine.SdkIMEngine";
            Class<?> localClass = Class.forName(packageName);
            Method method = localClass.getMethod("imLogin", Context.class, Handler.class);
            method.setAccessible(true);
            method.invoke(localClass, context, getHandler());
        } catch (Exception e) {
            hideProgressBar();
            startMainActivity(mActivity);
        }
    }


    private void startMainActivity(Context context) {
        // Starts MainActivity and finishes the calling activity; the context must be an Activity,
        // or the cast throws ClassCastException.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    private void unregisterReceiver(Context context) {
        // Calls SdkIMEngine.unRegisterReceiver(Context) by reflection; any failure, including the
        // class being absent, is ignored.
        try {
            String packageName = "com.valdarel.partbuilding.im.engine.SdkIMEngine";
            Class<?> localClass = Class.forName(packageName);
            Method method = localClass.getMethod("unRegisterReceiver", Context.class);
            method.setAccessible(true);
            method.invoke(localClass, context);
        } catch (Exception e) {

        }
    }

}
