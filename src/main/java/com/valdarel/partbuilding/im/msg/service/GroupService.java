/*
 * Wraps the SDK group manager. Each operation's answer goes through isSuccess, which on error
 * shows a toast and calls onError. On success the result is written to GroupSqlManager before the
 * callback's matching method runs. One static Callback serves every operation, so registering a
 * new one, including through syncGroup, redirects the results of requests still in flight. Leaving
 * or dissolving a group also removes it locally and broadcasts its ID.
 */
package com.valdarel.partbuilding.im.msg.service;

import android.content.Intent;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.GroupSqlManager;
import com.valdarel.partbuilding.im.msg.sdkcore.SDKCoreHelper;
import com.valdarel.partbuilding.im.utils.ToastUtil;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import java.util.List;

/**
 * 群组服务：从云端同步自己的群组、讨论组和群组资料，修改名称公告、退出、解散、设置新消息通知；
 * 结果存入本机群组表后在主线程回调监听者(最后登记的一个)。退出或解散后删去本机群组并发广播
 * ACTION_GROUP_DEL(附 group_id)。云端拒绝或连不上时提示原因并回调 onError。
 */
public class GroupService {

    public static final String ACTION_GROUP_DEL = "com.valdarel.partbuilding.ACTION_GROUP_DEL";

    /**
     * Shared by every operation, and also by GroupMemberService through isSuccess.
     */
    private static Callback mCallback;

    public static void addListener(Callback callback) {
        mCallback = callback;
    }

    /**
     * 同步自己的群组
     */
    public static void syncGroup(Callback callback) {
        // Replaces any earlier callback before the query starts.
        addListener(callback);
        sync(false);
    }

    /**
     * 同步自己的讨论组
     */
    public static void syncDiscussionGroup(Callback callback) {
        addListener(callback);
        sync(true);
    }

    /**
     * discussion chooses groups or discussion groups for both the query and the local update.
     */
    private static void sync(final boolean discussion) {
        SDKCoreHelper.getECGroupManager().queryOwnGroups(discussion, new ECGroupManager.OnQueryOwnGroupsListener() {
            @Override
            public void onQueryGroupComplete(ECError error, List<ECGroup> groups) {
                if (isSuccess(error)) {
                    // The flag tells updateGroups which kind of group the result is for.
                    GroupSqlManager.getInstance().updateGroups(groups, discussion);
                    if (mCallback != null) {
                        mCallback.onSyncGroup();
                    }
                }
            }
        });
    }

    public static void syncGroupInfo(String groupId) {
        SDKCoreHelper.getECGroupManager().getGroupDetail(groupId, mGroupDetailListener);
    }

    /**
     * 修改群组名称和公告
     */
    public static void modifyGroup(ECGroup group) {
        SDKCoreHelper.getECGroupManager().modifyGroup(group, mGroupDetailListener);
    }

    /**
     * Shared by syncGroupInfo and modifyGroup, so both end with the returned group stored and
     * onSyncGroupInfo called.
     */
    private static final ECGroupManager.OnGroupDetailListener mGroupDetailListener = new ECGroupManager.OnGroupDetailListener() {
        @Override
        public void onGroupDetailComplete(ECError error, ECGroup group) {
            if (isSuccess(error)) {
                // The group's own isDiscuss decides which kind it is stored as.
                GroupSqlManager.getInstance().insertGroup(group, true, false, group.isDiscuss());
                if (mCallback != null) {
                    mCallback.onSyncGroupInfo(group.getGroupId());
                }
            }
        }
    };

    public static void quitGroup(final String groupId) {
        SDKCoreHelper.getECGroupManager().quitGroup(groupId, new ECGroupManager.OnGroupOperationListener() {
            @Override
            public void onComplete(ECError error) {
                onGroupDel(error, groupId);
            }
        });
    }

    /**
     * 解散群组(群主)
     */
    public static void disGroup(final String groupId) {
        SDKCoreHelper.getECGroupManager().deleteGroup(groupId, new ECGroupManager.OnGroupOperationListener() {
            @Override
            public void onComplete(ECError error) {
                onGroupDel(error, groupId);
            }
        });
    }

    /**
     * 设置新消息通知，成功后重新读取群组资料
     */
    public static void setGroupMessageOption(final ECGroupOption option) {
        SDKCoreHelper.getECGroupManager().setGroupMessageOption(option, new ECGroupManager.OnGroupOperationListener() {
            @Override
            public void onComplete(ECError error) {
                if (isSuccess(error)) {
                    // Rereads the group so the stored copy picks up the new option;
                    // IMChattingHelper uses the stored group's isNotice to decide whether to
                    // notify.
                    syncGroupInfo(option.getGroupId());
                }
            }
        });
    }

    /**
     * The local row goes first, then the broadcast, then the callback, so receivers no longer find
     * the group locally. On failure nothing is deleted.
     */
    private static void onGroupDel(ECError error, String groupId) {
        if (isSuccess(error)) {
            GroupSqlManager.getInstance().delGroup(groupId);
            Intent intent = new Intent(ACTION_GROUP_DEL);
            intent.putExtra("group_id", groupId);
            CCPAppManager.getContext().sendBroadcast(intent);
            if (mCallback != null) {
                mCallback.onGroupDel(groupId);
            }
        }
    }

    /**
     * 成功时为真；否则提示原因并回调 onError
     */
    static boolean isSuccess(ECError error) {
        if (error.errorCode == ECError.SUCCESS) {
            return true;
        }
        // Falls back to a fixed string resource when the SDK gives no message.
        if (error.errorMsg != null) {
            ToastUtil.showMessage(error.errorMsg);
        } else {
            ToastUtil.showMessage(R.string.valdarel_im_group_request_fail);
        }
        if (mCallback != null) {
            mCallback.onError(error);
        }
        return false;
    }

    public interface Callback {
        void onSyncGroup();

        void onSyncGroupInfo(String groupId);

        void onGroupDel(String groupId);

        void onError(ECError error);

        void onUpdateGroupAnonymitySuccess(String groupId, boolean isAnonymity);
    }
}
