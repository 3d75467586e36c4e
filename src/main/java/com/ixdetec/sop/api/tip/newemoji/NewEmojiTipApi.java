/*
 * Requests the new-emoji tip from the /checkpackage/new endpoint and parses its JSON body into an
 * ApiResult holding a NewEmojiTip. Each response goes to a NewEmojiTipCallback, which calls
 * parseResponse and then hasTip on this instance to choose between result and error.
 */
package com.ixdetec.sop.api.tip.newemoji;

import com.ixdetec.sop.api.client.ApiClient;
import com.ixdetec.sop.api.client.ResultCallback;
import com.ixdetec.sop.api.models.open.modelinfos.NewEmojiTip;

import org.json.JSONException;
import org.json.JSONObject;

public class NewEmojiTipApi extends ApiClient {
    public void fetchNewEmojiTip(ResultCallback<NewEmojiTip> callback) {
        request(
                "/checkpackage/new",
                new NewEmojiTipCallback(this, callback)
        );
    }

    /**
     * A null data payload counts as no tip, and the callback reports it as an error.
     */
    Boolean hasTip(com.ixdetec.sop.api.models.ApiResult<NewEmojiTip> response) {
        return response.getData() == null ? false : true;
    }


    /**
     * A body whose data key is missing or JSON null gives a result with null data. A malformed
     * body throws JSONException, and the code and message already copied are then lost with it.
     */
    com.ixdetec.sop.api.models.ApiResult<NewEmojiTip> parseResponse(com.ixdetec.sop.api.models.RawResponse response)
            throws JSONException {
        com.ixdetec.sop.api.models.ApiResult<NewEmojiTip> data = new com.ixdetec.sop.api.models.ApiResult<NewEmojiTip>();
        data.setCode(response.getCode());
        data.setMessage(response.getMessage());
        JSONObject o = new JSONObject(response.getBody());
        data.setData(parseTip((o.isNull("data")) ? null : o.getJSONObject("data")));
        return data;
    }

    private NewEmojiTip parseTip(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        NewEmojiTip tip = new NewEmojiTip();
        // Both keys are required: getInt and getString throw JSONException when a key is missing,
        // which fails the whole parse.
        tip.setNewEmojiCount(json.getInt("newEmojiCount"));
        tip.setNewEmojiCountTimestamp(json.getString("newEmojiCountTimestamp"));
        return tip;
    }
}
