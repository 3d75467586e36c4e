package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): group queries answered by the
 * IM cloud; the listener hears them on the main thread.
 */
public class ECGroupManager {

    public interface OnQueryGroupMembersListener {
        void onQueryGroupMembersComplete(ECError error, List members);
    }

    ECGroupManager() {
    }

    public void queryGroupMembers(final String groupId, final OnQueryGroupMembersListener listener) {
        new ECHandlerHelper().postRunnOnThead(new Runnable() {
            @Override
            public void run() {
                final JSONObject reply = ECCloud.post("im/group/members", ECCloud.fields("SESSION", ECCloud.session, "GROUP_ID", groupId), null);
                final List<ECGroupMember> members = new ArrayList<>();
                JSONArray rows = reply == null ? null : reply.optJSONArray("data");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    ECGroupMember member = new ECGroupMember();
                    member.setVoipAccount(rows.optJSONObject(i).optString("USER_ID"));
                    member.setDisplayName(rows.optJSONObject(i).optString("NICK"));
                    members.add(member);
                }
                ECHandlerHelper.postRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        int code = reply == null ? ECError.NETWORK : reply.optInt("code");
                        listener.onQueryGroupMembersComplete(new ECError(code, null), code == ECError.SUCCESS ? members : null);
                    }
                });
            }
        });
    }
}
