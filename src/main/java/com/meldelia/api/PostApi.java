/*
 * Each instance sends one request from its constructor. It builds a Volley StringRequest, can show
 * a LoadingDialog, and adds the request to a single shared RequestQueue. Success passes the raw
 * body to onResult, and an error passes the readable text from errorMessage to onFailed; in both
 * cases the dialog is hidden before the callback runs. The form map reaches the server through
 * getParams, which Volley encodes as the body, unless a JSON body replaces both getBody and the
 * content type.
 */
package com.meldelia.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.meldelia.Callback.OnResultReceived;
import com.meldelia.utility.LoadingDialog;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Form POST through Volley; the answer comes back on the main thread. A non-null jsonBody is sent
 * as the request body instead of the form.
 */
public class PostApi {
    private static RequestQueue queue;
    private static Context queueContext;

    public PostApi(Map<String, String> params, String url, int method, Context context, OnResultReceived listener, boolean showDialog) {
        this(params, null, url, method, context, listener, showDialog);
    }

    /**
     * Package-private so that subclasses in this package can supply jsonBody; when jsonBody is not
     * null, the params map is not used for the body.
     */
    PostApi(final Map<String, String> params, final String jsonBody, String url, int method, Context context, final OnResultReceived listener, boolean showDialog) {
        final LoadingDialog dialog = showDialog ? new LoadingDialog(context) : null;
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (dialog != null) dialog.hide();
                listener.onResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null) dialog.hide();
                listener.onFailed(errorMessage(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public String getBodyContentType() {
                // Without a JSON body, Volley's default form content type is used.
                return jsonBody == null ? super.getBodyContentType() : "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return jsonBody == null ? super.getBody() : jsonBody.getBytes(StandardCharsets.UTF_8);
            }
        };
        // Answers are never served from Volley's cache, so each call reaches the server.
        request.setShouldCache(false);
        // The dialog is shown before the request is queued, so it is already up when either
        // callback hides it.
        if (dialog != null) dialog.show();
        queue(context).add(request);
    }

    // One queue for the application (a new one when the application is new, as under tests).
    private static synchronized RequestQueue queue(Context context) {
        Context app = context.getApplicationContext();
        // Compares by identity; when the application context changes, the old queue is stopped
        // before a new one is created for the new context.
        if (queue == null || queueContext != app) {
            if (queue != null) queue.stop();
            queue = Volley.newRequestQueue(app);
            queueContext = app;
        }
        return queue;
    }

    // The server's "message" on an error status when it sends one.
    private static String errorMessage(VolleyError error) {
        // networkResponse is null when no HTTP answer arrived, for example on a timeout or with no
        // connection.
        if (error.networkResponse == null) return "No answer from the server";
        try {
            return new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).getString("message");
        } catch (Exception e) {
            // Any failure to read a message, such as an HTML body or a JSON body with no message
            // field, falls back to the status, for example "Server error 404".
            return "Server error " + error.networkResponse.statusCode;
        }
    }
}
