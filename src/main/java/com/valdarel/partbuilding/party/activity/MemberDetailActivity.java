/*
 * Loads one member's details by the "user_id" intent extra and fills the name, branch,
 * position/title, phone and joining-date fields. initLayout queues message 12338, which issues a
 * GET request. Case 1031 shows the data, or a toast when no MemberInfo came back. The chat button
 * is wired only after a successful load and starts a chat with that member's id and name.
 */
package com.valdarel.partbuilding.party.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdarel.partbuilding.R;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.valdarel.partbuilding.sdk.base.activity.SupportActivity;
import com.valdarel.partbuilding.sdk.base.bean.party.MemberInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseRequestConstant;
import com.valdarel.partbuilding.sdk.base.net.party.net.GetMemberDetailReq;
import com.valdarel.partbuilding.sdk.base.net.party.net.GetMemberDetailRsp;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;

/**
 * 人员详情：按 "user_id" 取人员信息，显示姓名、所在支部、职务/职称、电话和入党时间；“发消息”打开与其的聊天。
 */
@Route(path = "/contacts/partbuilding/activity/memberdetail")
public class MemberDetailActivity extends SupportActivity {

    /**
     * Found once in initLayout; case 1031 writes to them, so initLayout must run before a result
     * arrives.
     */
    private TextView mName, mDepart, mTitle, mPhone, mJoining;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_member_detail);
        mName = (TextView) findViewById(R.id.member_detail_name);
        mDepart = (TextView) findViewById(R.id.member_detail_depart);
        mTitle = (TextView) findViewById(R.id.member_detail_title);
        mPhone = (TextView) findViewById(R.id.member_detail_phone);
        mJoining = (TextView) findViewById(R.id.member_detail_joining);
        // The request is queued on the handler rather than sent inline, so it is handled in
        // initHandler case 12338.
        getHandler().sendEmptyMessage(12338);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.party_member_detail_title);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 12338:
                showProgressBar();
                // If the extra is absent, getStringExtra returns null and that null is passed to
                // the request.
                GetMemberDetailReq reqEvent = new GetMemberDetailReq(getIntent().getStringExtra("user_id"));
                reqEvent.setMethod(BaseRequestConstant.HttpRequestMethod.GET);
                sendHttpMsg(reqEvent, new GetMemberDetailRsp());
                break;
            case 1031:
                hideProgressBar();
                GetMemberDetailRsp rsp = (GetMemberDetailRsp) msg.obj;
                MemberInfo info = rsp.getMemberInfo();
                // A null MemberInfo is treated as a failed load.
                if (info != null) {
                    mName.setText(info.getUSER_NAME());
                    // Each field uses a format string resource, with the member value filled into
                    // its placeholder.
                    mDepart.setText(getString(R.string.party_member_detail_depart, info.getDEPARTS()));
                    mTitle.setText(getString(R.string.party_member_detail_title_str, info.getPOSITIONAL_TITLES()));
                    mPhone.setText(getString(R.string.party_member_detail_phone, info.getTEL_PHONE()));
                    mJoining.setText(getString(R.string.party_member_detail_joining, info.getJOINING_DATE()));
                    // A final copy for the anonymous click listener to capture.
                    final MemberInfo member = info;
                    // Until a load succeeds, this code attaches no click listener to the chat
                    // button.
                    findViewById(R.id.member_detail_chat).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CCPAppManager.startChattingAction(MemberDetailActivity.this, member.getUSER_ID(), member.getUSER_NAME());
                        }
                    });
                } else {
                    String errMsg = rsp.getResultMessage();
                    // An empty server message is replaced by the generic get_error string.
                    if (StringUtils.isEmpty(errMsg)) {
                        errMsg = getResources().getString(R.string.get_error);
                    }
                    showToast(errMsg);
                }
                break;
            default:
                break;
        }
    }
}
