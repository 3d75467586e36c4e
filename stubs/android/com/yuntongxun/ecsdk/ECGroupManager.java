package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): groups and discussions kept by
 * the IM cloud ("im/group/..."): create, the user's own groups of one kind, detail, change of name
 * and notice, quit, dismiss (owner), the user's message option, invite, remove members, members'
 * roles and speech ban, and the members. Every call is made on a worker thread; its listener hears
 * the cloud's answer on the main thread (ECError.NETWORK when the cloud can't be reached).
 */
public class ECGroupManager {

    /** How invited users join: pulled in at once, or asked first (the cloud adds them at once either way). */
    public enum InvitationMode {
        FORCE_PULL, NEED_CONFIRM
    }

    public interface OnCreateGroupListener {
        void onCreateGroupComplete(ECError error, ECGroup group);
    }

    public interface OnQueryOwnGroupsListener {
        void onQueryGroupComplete(ECError error, List<ECGroup> groups);
    }

    public interface OnGroupDetailListener {
        void onGroupDetailComplete(ECError error, ECGroup group);
    }

    public interface OnQueryGroupMembersListener {
        void onQueryGroupMembersComplete(ECError error, List members);
    }

    /** An operation whose answer is only its result. */
    public interface OnGroupOperationListener {
        void onComplete(ECError error);
    }

    private interface Answer {
        void on(ECError error, JSONObject reply);
    }

    ECGroupManager() {
    }

    public void createGroup(ECGroup group, final OnCreateGroupListener listener) {
        call("im/group/create", ECCloud.fields("NAME", group.getName(), "DECLARE", group.getDeclare(),
                "SCOPE", group.getScope().name(), "PERMISSION", group.getPermission().name(),
                "IS_DISCUSS", group.isDiscuss() ? "1" : "0"), new Answer() {
            @Override
            public void on(ECError error, JSONObject reply) {
                listener.onCreateGroupComplete(error, reply == null ? null : toGroup(reply.optJSONObject("data")));
            }
        });
    }

    /** The groups (or, with discussion, the discussions) the user is a member of. */
    public void queryOwnGroups(boolean discussion, final OnQueryOwnGroupsListener listener) {
        call("im/group/own", ECCloud.fields("IS_DISCUSS", discussion ? "1" : "0"), new Answer() {
            @Override
            public void on(ECError error, JSONObject reply) {
                List<ECGroup> groups = new ArrayList<>();
                JSONArray rows = reply == null ? null : reply.optJSONArray("data");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    groups.add(toGroup(rows.optJSONObject(i)));
                }
                listener.onQueryGroupComplete(error, groups);
            }
        });
    }

    public void getGroupDetail(String groupId, OnGroupDetailListener listener) {
        callDetail("im/group/detail", ECCloud.fields("GROUP_ID", groupId), listener);
    }

    /** Sets the group's name and notice (owner or manager). */
    public void modifyGroup(ECGroup group, OnGroupDetailListener listener) {
        callDetail("im/group/modify", ECCloud.fields("GROUP_ID", group.getGroupId(), "NAME", group.getName(),
                "DECLARE", group.getDeclare()), listener);
    }

    public void quitGroup(String groupId, OnGroupOperationListener listener) {
        call("im/group/quit", ECCloud.fields("GROUP_ID", groupId), listener);
    }

    /** Dismisses the group (owner). */
    public void deleteGroup(String groupId, OnGroupOperationListener listener) {
        call("im/group/dismiss", ECCloud.fields("GROUP_ID", groupId), listener);
    }

    public void setGroupMessageOption(ECGroupOption option, OnGroupOperationListener listener) {
        call("im/group/option", ECCloud.fields("GROUP_ID", option.getGroupId(), "RULE", option.getRule().name()), listener);
    }

    public void inviteJoinGroup(String groupId, String declare, String[] members, InvitationMode mode,
                                OnGroupOperationListener listener) {
        call("im/group/invite", ECCloud.fields("GROUP_ID", groupId, "DECLARE", declare,
                "MEMBERS", android.text.TextUtils.join(",", members), "MODE", mode.name()), listener);
    }

    /** Removes a member (owner or manager). */
    public void deleteGroupMember(String groupId, String member, OnGroupOperationListener listener) {
        call("im/group/remove", ECCloud.fields("GROUP_ID", groupId, "MEMBER", member), listener);
    }

    /** Makes a member a manager or a plain member again (owner). */
    public void setGroupMemberRole(String groupId, String member, ECGroupMember.Role role, OnGroupOperationListener listener) {
        call("im/group/role", ECCloud.fields("GROUP_ID", groupId, "MEMBER", member, "ROLE", role.name()), listener);
    }

    /** Forbids a member to speak in the group, or allows it again (owner or manager). */
    public void forbidMemberSpeech(String groupId, String member, boolean ban, OnGroupOperationListener listener) {
        call("im/group/ban", ECCloud.fields("GROUP_ID", groupId, "MEMBER", member, "BAN", ban ? "1" : "0"), listener);
    }

    public void queryGroupMembers(String groupId, final OnQueryGroupMembersListener listener) {
        call("im/group/members", ECCloud.fields("GROUP_ID", groupId), new Answer() {
            @Override
            public void on(ECError error, JSONObject reply) {
                List<ECGroupMember> members = new ArrayList<>();
                JSONArray rows = reply == null ? null : reply.optJSONArray("data");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    ECGroupMember member = new ECGroupMember();
                    member.setVoipAccount(row.optString("USER_ID"));
                    member.setDisplayName(row.optString("NICK"));
                    member.setMemberRole(ECGroupMember.Role.valueOf(row.optString("ROLE", "MEMBER")));
                    member.setBan("1".equals(row.optString("BAN")));
                    members.add(member);
                }
                listener.onQueryGroupMembersComplete(error, error.errorCode == ECError.SUCCESS ? members : null);
            }
        });
    }

    private static ECGroup toGroup(JSONObject o) {
        if (o == null) {
            return null;
        }
        ECGroup group = new ECGroup();
        group.setGroupId(o.optString("GROUP_ID"));
        group.setName(o.optString("NAME"));
        group.setDeclare(o.optString("DECLARE"));
        group.setScope(ECGroup.Scope.valueOf(o.optString("SCOPE", "NONE")));
        group.setPermission(ECGroup.Permission.valueOf(o.optString("PERMISSION", "NONE")));
        group.setIsDiscuss("1".equals(o.optString("IS_DISCUSS")));
        group.setOwner(o.optString("OWNER"));
        group.setIsNotice(!ECGroupOption.Rule.SILENCE.name().equals(o.optString("RULE")));
        group.setCount(o.optInt("COUNT"));
        return group;
    }

    private static void callDetail(String path, Map<String, String> fields, final OnGroupDetailListener listener) {
        call(path, fields, new Answer() {
            @Override
            public void on(ECError error, JSONObject reply) {
                listener.onGroupDetailComplete(error, reply == null ? null : toGroup(reply.optJSONObject("data")));
            }
        });
    }

    private static void call(String path, Map<String, String> fields, final OnGroupOperationListener listener) {
        call(path, fields, new Answer() {
            @Override
            public void on(ECError error, JSONObject reply) {
                if (listener != null) {
                    listener.onComplete(error);
                }
            }
        });
    }

    /** Posts to the cloud with the session; the answer comes on the main thread. */
    private static void call(String path, Map<String, String> fields, final Answer answer) {
        ECCloud.call(path, fields, new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                answer.on(ECCloud.error(reply), reply);
            }
        });
    }
}
