/*
 * Sends the company code as a form POST and turns the answer's result array of id and name objects
 * into SalesRep entries in the shared list before the caller is told.
 */
package com.meldelia.api;

import android.app.Activity;

import com.android.volley.Request;
import com.meldelia.Callback.OnResultReceived;
import com.meldelia.constants.AppConstant;
import com.meldelia.model.SalesRep;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the sales reps of a company into AppConstant.salesRepList, then calls onResult; a refusal
 * (unknown company) calls onFailed with the server's message.
 */
public class GetSalesRepListApi {
    public GetSalesRepListApi(String companyCode, Activity activity, final OnResultReceived listener, boolean showDialog) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstant.LoginAPIKeys.COMPANY_CODE.getKey(), companyCode);
        new PostApi(params, WebServices.SALES_REP_LIST, Request.Method.POST, activity, new OnResultReceived() {
            @Override
            public void onResult(String result) {
                // Cleared first so the list never mixes two answers; after a refusal it is empty,
                // and if parsing fails partway it keeps the reps read before the bad entry.
                AppConstant.salesRepList.clear();
                try {
                    JSONObject main = new JSONObject(result);
                    // A missing success or message field throws JSONException and ends in the
                    // catch, which reports a fixed message.
                    if (!main.getString("success").equals("1")) {
                        listener.onFailed(main.getString("message"));
                        return;
                    }
                    JSONArray reps = main.getJSONArray("result");
                    for (int i = 0; i < reps.length(); i++) {
                        JSONObject rep = reps.getJSONObject(i);
                        AppConstant.salesRepList.add(new SalesRep(rep.getString("id"), rep.getString("name")));
                    }
                } catch (JSONException e) {
                    listener.onFailed("Unexpected answer from the server");
                    return;
                }
                // Called only after the list is filled; the raw text is passed on, but callers
                // read the reps from AppConstant.salesRepList.
                listener.onResult(result);
            }

            @Override
            public void onFailed(String error) {
                // A transport failure leaves the list as it was, because clear runs only when an
                // answer arrives.
                listener.onFailed(error);
            }
        }, showDialog);
    }
}
