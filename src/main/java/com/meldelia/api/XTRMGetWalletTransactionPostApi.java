package com.meldelia.api;

import android.content.Context;

import com.meldelia.Callback.OnResultReceived;

import java.util.Map;

/**
 * POSTs jsonBody as application/json; the request lives in the body, so params are not sent.
 */
public class XTRMGetWalletTransactionPostApi extends PostApi {
    public XTRMGetWalletTransactionPostApi(Map<?, ?> params, String url, int method, Context context, String jsonBody, OnResultReceived listener, boolean showDialog) {
        super(null, jsonBody, url, method, context, listener, showDialog);
    }
}
