package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Yuntongxun ECSDK (not served by any registry): the call manager, signalling
 * through the IM cloud ("im/call/..." of the stand-in server). The steps reach the cloud in order,
 * on one worker thread, and the device's own side of each is reported when the cloud answers: making a call gives
 * proceeding, or failed with the cloud's code; answering gives answered; rejecting and releasing
 * give released (also when the call was already over). After login a worker polls the cloud for
 * the other side's events of the user's calls; an incoming call rings (the device tells the cloud:
 * alerting). Events reach the listener on the main thread; an answered video call reports remote
 * pictures of 640x480. No voice or picture is carried.
 */
final class VoIPCallCloud implements ECVoIPCallManager {
    static final VoIPCallCloud INSTANCE = new VoIPCallCloud();

    private final Map<String, CallType> types = new ConcurrentHashMap<>();
    private final ExecutorService signalling = Executors.newSingleThreadExecutor();
    private OnVoIPListener listener;
    private OnFrameChangeListener frameListener;

    private VoIPCallCloud() {
    }

    @Override
    public void setOnVoIPCallListener(OnVoIPListener listener) {
        this.listener = listener;
    }

    @Override
    public String makeCall(CallType callType, String called) {
        if (ECCloud.session == null) {
            return null;
        }
        String callId = UUID.randomUUID().toString();
        types.put(callId, callType);
        step("im/call/make", callId, ECCloud.fields("CALLED", called, "TYPE", callType.name()),
                ECCallState.ECCALL_PROCEEDING, ECCallState.ECCALL_FAILED);
        return callId;
    }

    @Override
    public void acceptCall(String callId) {
        step("im/call/answer", callId, ECCloud.fields(), ECCallState.ECCALL_ANSWERED, ECCallState.ECCALL_RELEASED);
    }

    @Override
    public void rejectCall(String callId) {
        step("im/call/reject", callId, ECCloud.fields(), ECCallState.ECCALL_RELEASED, ECCallState.ECCALL_RELEASED);
    }

    @Override
    public void releaseCall(String callId) {
        step("im/call/release", callId, ECCloud.fields(), ECCallState.ECCALL_RELEASED, ECCallState.ECCALL_RELEASED);
    }

    @Override
    public void sendDTMF(String callId, char dtmf) {
        step("im/call/dtmf", callId, ECCloud.fields("DTMF", String.valueOf(dtmf)), null, null);
    }

    @Override
    public void setOnFrameChangeListener(OnFrameChangeListener listener) {
        frameListener = listener;
    }

    /** Posts a step of the call; reports ok or failed (when not null) for this device when the cloud answers. */
    private void step(final String path, final String callId, final Map<String, String> fields,
                      final ECCallState ok, final ECCallState failed) {
        final int gen = ECCloud.generation;
        fields.put("SESSION", ECCloud.session);
        fields.put("CALL_ID", callId);
        signalling.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = ECCloud.post(path, fields, null);
                int code = reply == null ? ECError.NETWORK : reply.optInt("code");
                ECCallState state = code == ECError.SUCCESS ? ok : failed;
                if (state != null) {
                    report(gen, call(callId, state, code == ECError.SUCCESS ? 0 : code));
                }
            }
        });
    }

    private VoIPCall call(String callId, ECCallState state, int reason) {
        VoIPCall call = new VoIPCall();
        call.callId = callId;
        call.callType = types.get(callId);
        call.callState = state;
        call.reason = reason;
        return call;
    }

    private void report(final int gen, final VoIPCall call) {
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if (gen != ECCloud.generation || listener == null) {
                    return;
                }
                listener.onCallEvents(call);
                if (call.callState == ECCallState.ECCALL_ANSWERED && call.callType == CallType.VIDEO) {
                    listener.onVideoRatioChanged(new VideoRatio(640, 480));
                }
            }
        });
    }

    /** Polls the cloud for the events of the session's calls until the session ends or is refused. */
    static void startPolling(final int gen) {
        final String session = ECCloud.session;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (gen == ECCloud.generation) {
                    JSONObject reply = ECCloud.post("im/call/poll", ECCloud.fields("SESSION", session), null);
                    if (reply != null && reply.optInt("code") != ECError.SUCCESS) {
                        return;
                    }
                    JSONArray list = reply == null ? null : reply.optJSONArray("data");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject e = list.optJSONObject(i);
                        String callId = e.optString("CALL_ID");
                        INSTANCE.types.put(callId, CallType.valueOf(e.optString("TYPE")));
                        VoIPCall call = INSTANCE.call(callId, ECCallState.valueOf("ECCALL_" + e.optString("EVENT")), e.optInt("REASON"));
                        call.caller = e.optString("CALLER");
                        call.nickname = e.optString("NICK");
                        if (call.callState == ECCallState.ECCALL_INCOMING) {
                            ECCloud.post("im/call/alerting", ECCloud.fields("SESSION", session, "CALL_ID", callId), null);
                        }
                        INSTANCE.report(gen, call);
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
}
