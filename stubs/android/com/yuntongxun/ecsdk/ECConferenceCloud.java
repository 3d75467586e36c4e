package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.conference.ECConferenceJoinNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceMediaControlNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceNotification;
import com.yuntongxun.ecsdk.conference.ECConferenceQuitNotification;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the conference manager (and the
 * older meeting manager's publishing of one's video), carried by the IM cloud's conference API
 * (paths "im/conference/..." of the stand-in server, see ECCloud): creating a room, joining and
 * leaving it, its member list with each member's state bits, publishing one's video and voice,
 * and the creator's control of members' speaking and listening. Replies reach the listeners on
 * the main thread. While the user is in a conference a worker polls the cloud for its
 * notifications (members joining and leaving, media control of the user) and hands them to the
 * conference listener on the main thread. Members' video pictures are the renderer's and travel
 * nowhere: asking for a member's video succeeds at once. Calls the app makes no use of do nothing.
 */
final class ECConferenceCloud implements ECConferenceManager, ECMeetingManager {
    private volatile OnConferenceListener listener;
    private volatile int pollGeneration;

    private static boolean ok(JSONObject reply) {
        return reply != null && reply.optInt("code") == ECError.SUCCESS;
    }

    private static ECAccountInfo account(String accountId, String name) {
        ECAccountInfo account = new ECAccountInfo();
        account.setAccountId(accountId);
        account.setUserName(name);
        account.setEcAccountType(ECConferenceEnums.ECAccountType.ECAccountType_AppNumber);
        return account;
    }

    /** A conference as the cloud describes it (CONF_ID, NAME, PASSWORD, CREATOR, MAX_MEMBER). */
    private static ECConferenceInfo conference(JSONObject reply) {
        JSONObject c = ok(reply) ? reply.optJSONObject("data") : null;
        if (c == null) {
            return null;
        }
        ECConferenceInfo info = new ECConferenceInfo();
        info.setConferenceId(c.optString("CONF_ID"));
        info.setConfName(c.optString("NAME"));
        info.setPassword(c.optString("PASSWORD"));
        info.setMaxMember(c.optInt("MAX_MEMBER"));
        info.setCreator(account(c.optString("CREATOR"), null));
        return info;
    }

    /** Members as the cloud lists them (USER_ID, NICK, STATE). */
    private static List<ECConferenceMemberInfo> members(JSONArray rows) {
        List<ECConferenceMemberInfo> members = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            ECConferenceMemberInfo member = new ECConferenceMemberInfo();
            member.setMember(account(row.optString("USER_ID"), row.optString("NICK")));
            member.setUserName(row.optString("NICK"));
            member.setState(row.optInt("STATE"));
            members.add(member);
        }
        return members;
    }

    private static ECConferenceNotification notification(JSONObject n) {
        ECConferenceNotification notification;
        String type = n.optString("TYPE");
        if ("JOIN".equals(type)) {
            ECConferenceJoinNotification join = new ECConferenceJoinNotification();
            join.setMembersList(members(n.optJSONArray("MEMBERS")));
            join.type = ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_Join;
            notification = join;
        } else if ("QUIT".equals(type)) {
            ECConferenceQuitNotification quit = new ECConferenceQuitNotification();
            quit.member = members(n.optJSONArray("MEMBERS")).get(0).getMember();
            quit.type = ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_Quit;
            notification = quit;
        } else {
            ECConferenceMediaControlNotification control = new ECConferenceMediaControlNotification();
            for (ECConferenceEnums.ECControlMediaAction action : ECConferenceEnums.ECControlMediaAction.values()) {
                if (action.getValue() == n.optInt("ACTION")) {
                    control.action = action;
                }
            }
            control.operator = n.optString("OPERATOR");
            control.type = ECConferenceEnums.ECConferenceNotificationType.ECConferenceNotificationType_MediaControl;
            notification = control;
        }
        notification.conferenceId = n.optString("CONF_ID");
        return notification;
    }

    /** Polls the conference's notifications for the user until the user leaves it or the IM session ends. */
    private void startPolling(final String confId) {
        final int gen = ++pollGeneration;
        final int imGeneration = ECCloud.generation;
        final String session = ECCloud.session;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (gen == pollGeneration && imGeneration == ECCloud.generation) {
                    JSONObject reply = ECCloud.post("im/conference/poll", ECCloud.fields("SESSION", session, "CONF_ID", confId), null);
                    if (reply != null && !ok(reply)) {
                        return;
                    }
                    JSONArray list = reply == null ? null : reply.optJSONArray("data");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        final ECConferenceNotification n = notification(list.optJSONObject(i));
                        ECHandlerHelper.postRunnOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (gen == pollGeneration && listener != null) {
                                    listener.onReceivedConferenceNotification(n);
                                }
                            }
                        });
                    }
                    try {
                        Thread.sleep(ECCloud.POLL_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }).start();
    }

    private static void media(String roomNo, String action, ECCloud.Reply reply) {
        ECCloud.call("im/conference/media", ECCloud.fields("CONF_ID", roomNo, "ACTION", action), reply);
    }

    @Override
    public void setConferenceListener(OnConferenceListener listener) {
        this.listener = listener;
    }

    @Override
    public void createConference(ECConferenceInfo confInfo, int actualMaxMemberCnt, int maxMemberCnt, String confSubject, String accessPwd,
            String adminPwd, int confType, int duration, int media_type, int join_mode, int speaker_mode, int record_mode,
            int auto_close_mode, final OnCreateConferenceListener callback) {
        ECCloud.call("im/conference/create", ECCloud.fields("NAME", confSubject, "PASSWORD", accessPwd, "ADMIN_PASSWORD", adminPwd,
                "MAX_MEMBER", String.valueOf(maxMemberCnt)), new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                callback.onCreateConference(ECCloud.error(reply), conference(reply));
            }
        });
    }

    @Override
    public void joinConference(final ECConferenceJoinInfo joinInfo, int joinMode, int callType, final OnJoinOrQuitConferenceListener callback) {
        ECCloud.call("im/conference/join", ECCloud.fields("CONF_ID", joinInfo.getConferenceId(), "PASSWORD", joinInfo.getPassword()), new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                if (ok(reply)) {
                    startPolling(joinInfo.getConferenceId());
                }
                callback.onJoinOrQuitConference(ECCloud.error(reply), conference(reply));
            }
        });
    }

    @Override
    public void quitConference(String roomNo, final OnJoinOrQuitConferenceListener callback) {
        ECCloud.call("im/conference/quit", ECCloud.fields("CONF_ID", roomNo), new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                if (ok(reply)) {
                    pollGeneration++;
                }
                callback.onJoinOrQuitConference(ECCloud.error(reply), null);
            }
        });
    }

    @Override
    public void getMemberListOfConference(String conferenceId, ECConferenceFilterInfo filter, final OnGetMembersListener callBack) {
        ECCloud.call("im/conference/members", ECCloud.fields("CONF_ID", conferenceId), new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                callBack.onGetMember(ECCloud.error(reply), ok(reply) ? members(reply.optJSONArray("data")) : null);
            }
        });
    }

    @Override
    public void publishVoiceInConference(String roomNo, int type, final OnPublishVoiceInConferenceListener callback) {
        media(roomNo, "PUBLISH_VOICE", new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                callback.onPublishVoiceInConference(ECCloud.error(reply));
            }
        });
    }

    @Override
    public void cancelVoiceInConference(String roomNo, int type, final OnCancelPublishVoiceInConferenceListener callback) {
        media(roomNo, "CANCEL_VOICE", new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                callback.onCancelPublishVoiceInConference(ECCloud.error(reply));
            }
        });
    }

    @Override
    public void publishVideoInConference(String roomNo, final OnPublishVideoInConferenceListener callback) {
        media(roomNo, "PUBLISH_VIDEO", new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                callback.onOnPublishVideoInConference(ECCloud.error(reply));
            }
        });
    }

    @Override
    public void cancelVideoInConference(String roomNo, final OnCancelPublishVideoInConferenceListener callback) {
        media(roomNo, "CANCEL_VIDEO", new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                callback.onCancelPublishVideoInConference(ECCloud.error(reply));
            }
        });
    }

    @Override
    public void publishSelfVideoFrameInVideoMeeting(String meetingNo, final OnSelfVideoFrameChangedListener listener) {
        media(meetingNo, "PUBLISH_VIDEO", new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                listener.onSelfVideoFrameChanged(true, ECCloud.error(reply));
            }
        });
    }

    @Override
    public void cancelPublishSelfVideoFrameInVideoMeeting(String meetingNo, final OnSelfVideoFrameChangedListener listener) {
        media(meetingNo, "CANCEL_VIDEO", new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                listener.onSelfVideoFrameChanged(false, ECCloud.error(reply));
            }
        });
    }

    @Override
    public void conferenceMediaControl(ECConferenceEnums.ECControlMediaAction media_action, String confNo, int media_require_hard_ssrc,
            int media_require_soft_ssrc, List<ECConferenceMemberInfo> member, final OnConferenceMediaControlListener callBack) {
        StringBuilder ids = new StringBuilder();
        for (ECConferenceMemberInfo m : member) {
            ids.append(ids.length() > 0 ? "," : "").append(m.getMember().getAccountId());
        }
        ECCloud.call("im/conference/control", ECCloud.fields("CONF_ID", confNo, "ACTION", String.valueOf(media_action.getValue()),
                "MEMBERS", ids.toString()), new ECCloud.Reply() {
            @Override
            public void onReply(JSONObject reply) {
                callBack.onConferenceMediaControl(ECCloud.error(reply));
            }
        });
    }

    @Override
    public int resetMemberVideoSSRC(ECConferenceVideoInfo videoInfo) {
        return 0;
    }

    @Override
    public int requestMemberVideoSSRC(ECConferenceVideoInfo videoInfo) {
        return 0;
    }

    @Override
    public int stopRequestMemberVideoSSRC(ECConferenceVideoInfo videoInfo) {
        return 0;
    }

    // What follows is not used by the app.

    @Override
    public void deleteConference(ECConferenceInfo confInfo, OnDeleteConferenceListener callBack) {
    }

    @Override
    public void updateConference(ECConferenceInfo confInfo, int actualMaxMemberCnt, int maxMemberCnt, String confSubject, String accessPwd,
            String adminPwd, int confType, int duration, int media_type, int join_mode, int speaker_mode, int record_mode,
            OnUpdateConferenceListener callBack) {
    }

    @Override
    public void getConference(String confId, OnGetConferenceListener callBack) {
    }

    @Override
    public void updateHistoryConference(ECConferenceInfo confInfo, OnUpdateiHistoryConferenceListener callBack) {
    }

    @Override
    public void conferenceGetAppSetting(OnConferenceGetAppSettingListener callBack) {
    }

    @Override
    public void getConferenceListWithCondition(ECConferenceCondition condition, ECConferenceFilterInfo filter, OnGetConferenceListWithCondition callBack) {
    }

    @Override
    public void getHistoryConferenceListWithCondition(String filterStartTime, String filterEndTime, int pageSize, int pageNo,
            ECConferenceFilterInfo filter, String conference, OnGetConferenceListWithCondition callBack) {
    }

    @Override
    public void getConferenceRoomList(ECAccountInfo accountInfo, String startTime, OnGetConferenceRoomListListener callBack) {
    }

    @Override
    public void getHistoryMemberListOfConference(String confId, String accountInfo, int pageNo, ECConferenceFilterInfo filter, OnGetMembersListener callBack) {
    }

    @Override
    public void getMember(ECAccountInfo accountInfo, String memberNumber, OnGetMembersListener callBack) {
    }

    @Override
    public void updateMember(ECConferenceMemberInfo members, String conferenceId, OnUpdateMemberListener callBack) {
    }

    @Override
    public void inviteMembers(List<ECConferenceMemberInfo> members, String confId, int media_type, String reason, OnInviteMemberListener callBack) {
    }

    @Override
    public void kickMembers(List<ECConferenceMemberInfo> member, String confId, String reason, OnKickMemberListener callBack) {
    }

    @Override
    public void kickMembers(List<ECConferenceMemberInfo> member, String confId, String reason, String groupId, OnKickMemberListener callBack) {
    }

    @Override
    public void conferenceRecord(String confNo, List<ECConferenceMemberInfo> requestInfo, ECConferenceEnums.ECRecordAction action,
            OnConferenceRecordListener callBack) {
    }

    @Override
    public void conferenceAudioPlay(String conferenceNo, String sendBy, int playType, String audioPath, OnConferenceAudioPlayListener callBack) {
    }

    @Override
    public void confserenceSendCmd(String confNo, boolean isAll, String notify, String cmdBody, OnConferenceSendCmdListener callBack) {
    }

    @Override
    public void lockConference(String roomNo, int mode, OnLockConferenceListener callback) {
    }

    @Override
    public void shareScreenInConference(String roomNo, OnShareScreenInConferenceListener callback) {
    }

    @Override
    public void stopScreenInConference(String roomNo, OnStopShareScreenInConferenceListener callback) {
    }

    @Override
    public void requestMemberVideo(ECConferenceVideoInfo videoInfo, OnRequestMemberVideoListener callback) {
    }

    @Override
    public void stopRequestMemberVideo(ECConferenceVideoInfo videoInfo, OnStopMemberVideoListener callback) {
    }

    @Override
    public void resetMemberVideo(ECConferenceVideoInfo videoInfo) {
    }

    @Override
    public int startMemberRtpDump(ECConferenceVideoInfo videoInfo, String dumpPath) {
        return 0;
    }

    @Override
    public int stopMemberRtpDump(ECConferenceVideoInfo videoInfo) {
        return 0;
    }

    @Override
    public void startWhiteboardSharing(String confNo, String meetingname, OnStartOrStopWhiteboardListener callBack) {
    }

    @Override
    public void stopWhiteboardSharing(String confNo, String meetingname, OnStartOrStopWhiteboardListener callBack) {
    }

    @Override
    public void updateConferenceAbstract(String confId, boolean isHistory, ECConfAbstract confAbstract, OnUpdateConferenceAbstractListener callBack) {
    }

    @Override
    public void getConferenceAbstractList(String confId, boolean isHistory, ECConferenceFilterInfo filter, OnGetConferenceAbstractListListener callBack) {
    }

    @Override
    public void deleteConferenceAbstract(String confId, boolean isHistory, List<String> abstractIdList, OnDeleteConferenceAbstractListener callBack) {
    }

    @Override
    public void rejectConferenceInvitation(String confId, String inviter, OnRejectInvitationListener callBack) {
    }

    @Override
    public void rejectConferenceInvitation(String confId, String inviter, String reason, OnRejectInvitationListener callBack) {
    }
}
