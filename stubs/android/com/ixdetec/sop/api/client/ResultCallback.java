package com.ixdetec.sop.api.client;

import com.ixdetec.sop.api.models.ApiResult;

/**
 * Stand-in for the BQMM emoji service's API client (not served by any registry): the caller's
 * callback for a parsed result or an error.
 */
public interface ResultCallback<T> {
    void onResult(ApiResult<T> result);

    void onError(Throwable e);
}
