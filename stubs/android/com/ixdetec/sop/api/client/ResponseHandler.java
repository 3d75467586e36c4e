package com.ixdetec.sop.api.client;

import com.ixdetec.sop.api.models.RawResponse;

/**
 * Stand-in for the BQMM emoji service's API client (not served by any registry): receives a raw
 * reply or the failure to get one.
 */
public interface ResponseHandler {
    void onResponse(RawResponse response);

    void onFailure(Throwable e);
}
