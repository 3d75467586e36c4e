/*
 * Turns a raw network response into a call on a ResultCallback. The owning CallbackApi parses the
 * response and checks it. The callback then gets the parsed result, or an error when the check
 * fails. JSON parse errors and transport failures both end at onError.
 */
package com.ixdetec.sop.api.tip.callback;

import com.ixdetec.sop.api.client.ResultCallback;

import org.json.JSONException;

class ResponseCallback implements com.ixdetec.sop.api.client.ResponseHandler {

    final CallbackApi owner;
    final ResultCallback callback;

    ResponseCallback(CallbackApi owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(com.ixdetec.sop.api.models.RawResponse response) {
        try {
            com.ixdetec.sop.api.models.ApiResult data = owner.parseResponse(response);
            if (owner.isValid(data)) {
                callback.onResult(data);
            } else {
                // A parsed result that fails owner.isValid is reported here as an error instead of
                // being passed to onResult.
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
