// A stand-in for the Facebook SDK's sign-in, a sign-in service that is not rebuilt here: it answers "cancelled"
// unless a test's own call has set the profile of the account that signs in.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private JSONObject account;

    public interface ProfileCallback {
        void onSuccess(JSONObject profile);

        void onCancel();
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: the profile (id, email, first_name, last_name) of the account that signs in, or null. */
    public void setAccount(JSONObject profile) {
        account = profile;
    }

    /** Answers later on the main thread, as the sign-in screen would. */
    public void logIn(Activity activity, final ProfileCallback callback) {
        final JSONObject profile = account;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (profile == null) callback.onCancel();
            else callback.onSuccess(profile);
        });
    }
}
