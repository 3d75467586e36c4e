package com.valdarel.partybuilding.photoselect.photoselect.imagescale;

import java.io.File;

/**
 * Callbacks for compressing one file. onSuccess receives the output file, onError the cause.
 */
public interface OnCompressListener {
    /**
     * Fired when the compression is started, override to handle in your own code
     */
    void onStart();

    /**
     * Fired when a compression returns successfully, override to handle in your own code
     */
    void onSuccess(File file);

    /**
     * Fired when a compression fails to complete, override to handle in your own code
     */
    void onError(Throwable e);
}
