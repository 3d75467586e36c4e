/*
 * Takes the response to NewEmojiTipApi.fetchNewEmojiTip and passes the outcome to the caller's
 * ResultCallback. Parsing and the tip check are left to the owning NewEmojiTipApi. A result
 * without a tip, a JSON error or a transport failure all go to onError.
 */
package com.ixdetec.sop.api.tip.newemoji;

import com.ixdetec.sop.api.client.ResponseHandler;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.open.modelinfos.NewEmojiTip;

import org.json.JSONException;

class NewEmojiTipCallback implements ResponseHandler {

    final NewEmojiTipApi owner;
    final ResultCallback callback;

    NewEmojiTipCallback(NewEmojiTipApi owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(com.ixdetec.sop.api.models.RawResponse response) {
        try {
            com.ixdetec.sop.api.models.ApiResult<NewEmojiTip> data = owner.parseResponse(response);
            if (owner.hasTip(data)) {
                callback.onResult(data);
            } else {
                // Reaching this branch means the response's data payload was missing or null.
                callback.onError(new Exception("response is empty or not right"));
            }
        } catch (JSONException e) {
            callback.onError(e);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        callback.onError(e);
    }
}
