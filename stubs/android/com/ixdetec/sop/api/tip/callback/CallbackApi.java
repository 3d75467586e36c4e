package com.ixdetec.sop.api.tip.callback;

import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.RawResponse;

import org.json.JSONException;

/**
 * Stand-in for the BQMM emoji service's API client (not served by any registry): an API that
 * parses its raw reply and says whether the result is usable.
 */
interface CallbackApi {
    ApiResult parseResponse(RawResponse response) throws JSONException;

    boolean isValid(ApiResult result);
}
