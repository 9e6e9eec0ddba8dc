/*
 * Callback pair for one request: onResult gets the answer text, and onFailed gets a readable
 * error.
 */
package com.meldelia.Callback;

public interface OnResultReceived {
    void onResult(String result);

    void onFailed(String error);
}
