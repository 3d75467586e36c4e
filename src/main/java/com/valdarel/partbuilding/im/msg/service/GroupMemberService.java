/*
 * Queries a group's members from the SDK. On success it saves each member as a contact, replaces
 * the group's stored members and stores the member count. Invite and remove call the SDK and then
 * always resync. The single static listener is told after every sync attempt. Errors are shown
 * through GroupService.isSuccess, which calls GroupService's callback, not this listener.
 */
package com.valdarel.partbuilding.im.msg.service;

import com.valdarel.partbuilding.contacts.manager.database.ContactSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupMemberSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupSqlManager;
import com.valdarel.partbuilding.im.msg.sdkcore.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

/**
 * 群组成员服务：从云端同步群组成员(存入成员表，成员记入联系人)，邀请成员、移除成员后再同步；
 * 同步完成(或失败)时在主线程回调监听者(最后登记的一个)。云端拒绝或连不上时提示原因。
 */
public class GroupMemberService {

    /**
     * The last one registered wins; while null, syncs run silently.
     */
    private static OnSynsGroupMemberListener mListener;

    public static void addListener(OnSynsGroupMemberListener listener) {
        mListener = listener;
    }

    public static void synsGroupMember(final String groupId) {
        SDKCoreHelper.getECGroupManager().queryGroupMembers(groupId, new ECGroupManager.OnQueryGroupMembersListener() {
            @Override
            public void onQueryGroupMembersComplete(ECError error, List members) {
                // On failure nothing is stored, but the listener below still runs and gets no sign
                // of whether the sync succeeded.
                if (GroupService.isSuccess(error)) {
                    @SuppressWarnings("unchecked")
                    List<ECGroupMember> list = members;
                    for (ECGroupMember member : list) {
                        ContactSqlManager.getInstance().insertContact(member.getVoipAccount(), member.getDisplayName());
                    }
                    GroupMemberSqlManager.getInstance().updateGroupMembers(groupId, list);
                    // The count is the size of the returned list, e.g. 12 members stores 12.
                    GroupSqlManager.getInstance().updateGroupCount(groupId, list.size());
                }
                if (mListener != null) {
                    mListener.onSynsGroupMember(groupId);
                }
            }
        });
    }

    public static void inviteMembers(final String groupId, String declare, ECGroupManager.InvitationMode mode, String[] members) {
        SDKCoreHelper.getECGroupManager().inviteJoinGroup(groupId, declare, members, mode, new ECGroupManager.OnGroupOperationListener() {
            @Override
            public void onComplete(ECError error) {
                // The result is not used here; the call only shows any error and tells
                // GroupService's callback. The resync runs either way, so the stored members
                // follow the server.
                GroupService.isSuccess(error);
                synsGroupMember(groupId);
            }
        });
    }

    public static void removerMember(final String groupId, String member) {
        SDKCoreHelper.getECGroupManager().deleteGroupMember(groupId, member, new ECGroupManager.OnGroupOperationListener() {
            @Override
            public void onComplete(ECError error) {
                // Same as for invites: the error is shown, then the members are resynced whatever
                // the outcome.
                GroupService.isSuccess(error);
                synsGroupMember(groupId);
            }
        });
    }

    public interface OnSynsGroupMemberListener {
        void onSynsGroupMember(String groupId);
    }
}
