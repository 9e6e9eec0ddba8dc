/*
 * Static helpers that turn server answers into app state: toasts, values in shared preferences and
 * the shared notes list. Answers are read as a JSON object with success, message and result
 * fields, and a malformed answer ends in a fixed toast instead of an exception reaching the
 * caller.
 */
package com.meldelia.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.meldelia.activity.MainActivity;
import com.meldelia.constants.AppConstant;
import com.meldelia.model.Note;
import com.meldelia.utility.SharedPreferencesManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ResponseParser {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the server's message; on success "1" stores every field of "result" in the prefs and
     * opens MainActivity on a cleared task.
     */
    public static void loginParser(Context context, String response) {
        try {
            JSONObject main = new JSONObject(response);
            // The message is shown before success is checked, so refusals and successes both show
            // it.
            showMessage(context, main.getString("message"));
            if (!main.getString("success").equals("1")) return;
            storeResult(context, main.getJSONObject("result"));
            // CLEAR_TASK together with NEW_TASK empties the task, so Back cannot return to the
            // sign-in screen; NEW_TASK also lets a context that is not an Activity start it.
            context.startActivity(new Intent(context, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            // An Activity context is finished as well; other contexts have nothing to close.
            if (context instanceof Activity) ((Activity) context).finish();
        } catch (JSONException e) {
            showMessage(context, "Unexpected answer from the server");
        }
    }

    /** Stores every field of an answer's "result" in the prefs under its own name. */
    public static void storeResult(Context context, JSONObject result) throws JSONException {
        for (Iterator<String> keys = result.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values are stored as text: a number 5 becomes "5", a nested object becomes its JSON
            // text and a JSON null becomes the string "null".
            SharedPreferencesManager.setStringValue(context, key, result.get(key).toString());
        }
    }

    public static void getNotesParser(Context context, String response) {
        // Cleared before parsing, so a failed answer leaves an empty or partly filled list instead
        // of the old notes.
        AppConstant.noteshList.clear();
        try {
            JSONArray notes = new JSONObject(response).getJSONArray("result");
            for (int i = 0; i < notes.length(); i++) {
                JSONObject note = notes.getJSONObject(i);
                AppConstant.noteshList.add(new Note(note.getString("note"), note.getString("created_at")));
            }
        } catch (JSONException e) {
            showMessage(context, "Unexpected answer from the server");
        }
    }
}
