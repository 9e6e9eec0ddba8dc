/*
 * Signs a user in by email and password or through Facebook, styles the screen from design values
 * saved in shared preferences, and asks for camera, media, contacts and location permissions at
 * start. onCreate inflates the binding, reads the saved push token, themes the views, may open the
 * privacy-policy screen, logs the signing-key hash, fetches language data and requests
 * permissions, then wires the buttons. Both login paths post a map to WebServices.LOGIN through
 * PostApi and react in its OnResultReceived callback. Create-account fetches sales reps first and
 * picks the next screen from how many come back. Static fields in AppConstant (ACTION,
 * SelectSalesRep, salesRepList) carry choices to later screens, and Retry reruns the step tied to
 * a status code passed to AppConstant.isConnected.
 */
package com.meldelia.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.meldelia.Callback.OnResultReceived;
import com.meldelia.PrivacyPolicyActivity;
import com.meldelia.R;
import com.meldelia.api.GetSalesRepListApi;
import com.meldelia.api.PostApi;
import com.meldelia.api.ResponseParser;
import com.meldelia.api.WebServices;
import com.meldelia.constants.AppConstant;
import com.meldelia.constants.InternetConnection;
import com.meldelia.database.DatabaseAdapter;
import com.meldelia.databinding.ActivityLoginBinding;
import com.meldelia.utility.LoadingDialog;
import com.meldelia.utility.SharedPreferencesManager;
import com.meldelia.utility.ValidationManager;
import com.meldelia.web.LangModel;
import com.meldelia.web.RetrofitHelper;
import com.meldelia.web.WebApi;
import com.facebook.login.LoginManager;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements InternetConnection so that Retry can be called with the status given to
 * AppConstant.isConnected; status 1 belongs to the email login.
 */
public class LoginActivity extends AppCompatActivity implements InternetConnection {
    private static final String TAG = LoginActivity.class.getSimpleName();
    private static final int RC_SIGN_IN = 9001;
    LoadingDialog loadingDialog;
    /**
     * Holds the activity itself, so the anonymous callbacks below can use it for toasts,
     * preferences and intents without naming LoginActivity.this.
     */
    Context context = this;
    /**
     * Push token read from the fcm_id preference in onCreate, or an empty string when none is
     * saved; both login requests send it as the device token.
     */
    String refreshedToken;
    /**
     * Set by the first back press and cleared by a runnable posted 2000 ms later; a second press
     * while it is set leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    ActivityLoginBinding binding;
    private Dialog dialogPrivacyPolicy;
    /**
     * Request code passed to both requestPermissions calls in getAllPermission and matched again
     * in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_GALLERY_PERMISSIONS=127;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstant.setStatusBarLoginColor(context, getWindow());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        refreshedToken = SharedPreferencesManager.getStringValue(LoginActivity.this, "fcm_id", "");


        // setTheme and init look up views, so they can only run after setContentView has inflated
        // the layout and filled binding.
        setTheme();

        init();
        // The privacy screen opens when is_allow_privacy is true or not yet stored, since the
        // default is true. Its result comes back with request code 4 to onActivityResult, which
        // only logs it.
        if (SharedPreferencesManager.getBooleanValue(context, "is_allow_privacy", true)) {
            startActivityForResult(new Intent(LoginActivity.this, PrivacyPolicyActivity.class)
                    .putExtra("is_privacy_policy_value", "yes"), 4);
        }
        // The company-code reset link stays visible only when the package name is com.meldelia,
        // compared without case.
        if (!context.getPackageName().equalsIgnoreCase("com.meldelia")) {
            binding.tvResetCompanyCode.setVisibility(View.GONE);
        }
        getFacebookHashKey(getPackageName());

        getLanguageData();

        // Runs on every creation of the activity, so permissions still missing are asked for again
        // each time the login screen opens.
        getAllPermission();


        binding.btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is sent only when the fields pass isRequestValid and isConnected returns
                // true for status 1; Retry(1) repeats that same check before calling Login.
                if (isRequestValid()) {
                    if (AppConstant.isConnected(context, LoginActivity.this, binding.relLoginMain, 1))
                        Login();
                }
            }
        });
        // The Facebook button signs in through the SDK and hands the profile to loginWithFacebook.
        binding.btnFacebook.setOnClickListener(view -> LoginManager.getInstance().logIn(this, new LoginManager.ProfileCallback() {
            @Override
            public void onSuccess(JSONObject profile) {
                loginWithFacebook(profile);
            }

            @Override
            public void onCancel() {
            }
        }));


    }


    /**
     * Hashes each signing certificate of the package with SHA (SHA-1 in standard providers),
     * Base64-encodes the digest and writes it to the log under two tags. A missing package or
     * algorithm is caught and ignored, so the method never throws either exception.
     */
    private void getFacebookHashKey(String packageName) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                // A fresh digest per signature keeps one certificate's bytes from being mixed into
                // the hash of the next.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // digest() resets the digest, so compute the hash only once
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyHash);
                Log.e(TAG, "getFacebookHashKey: " + keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }


    /**
     * Requests the en-us language data for the saved company code and stores the reply body
     * through DatabaseAdapter under the company code. The two lookups use different defaults: with
     * no saved code, the request sends 1004 while the store key is 0000.
     */
    private void getLanguageData() {
        RetrofitHelper.getInstance().getRetrofit(this).create(WebApi.class).
                getLanguageData(SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.COMPANY_CODE.getKey(), "1004"), "en-us").enqueue(new Callback<LangModel>() {
            @Override
            public void onResponse(Call<LangModel> call, Response<LangModel> response) {
                if (response != null) {
                    LangModel object = response.body();
                    DatabaseAdapter.getInstance().updateLanguageData(object, SharedPreferencesManager.getStringValue(LoginActivity.this, AppConstant.GetDesignAPIKeys.COMPANY_CODE.getKey(), "0000"));

                }
            }

            @Override
            public void onFailure(Call<LangModel> call, Throwable t) {
                // A failed call is only logged; no retry is made, and the stored language data is
                // left as it was.
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Sends the same login map as Login, but with an empty password, provider facebook and the
     * profile id. The server message is shown first for every reply; success 1 means a known
     * account and success 2 means a new one that still needs a sales rep. Any other value only
     * shows the message and stays here.
     */
    private void loginWithFacebook(final JSONObject profile) {
        Map<String, String> mMap = new HashMap<>();
        // optString gives an empty string when the profile lacks a field, so every key is always
        // present even without an email or id.
        mMap.put(AppConstant.LoginAPIKeys.EMAIL.getKey(), profile.optString("email"));
        mMap.put(AppConstant.LoginAPIKeys.PASSWORD.getKey(), "");
        mMap.put(AppConstant.LoginAPIKeys.PROVIDER.getKey(), "facebook");
        mMap.put(AppConstant.LoginAPIKeys.PROVIDE_ID.getKey(), profile.optString("id"));
        mMap.put(AppConstant.LoginAPIKeys.DEVICETOKEN.getKey(), refreshedToken);
        mMap.put(AppConstant.LoginAPIKeys.DEVICETYPE.getKey(), "Android");
        mMap.put(AppConstant.LoginAPIKeys.COMPANY_CODE.getKey(), SharedPreferencesManager.getStringValue(context, "company_code", ""));
        Log.e(TAG, "loginWithFacebook:   Login UsRL===> " + WebServices.LOGIN);
        new PostApi(mMap, WebServices.LOGIN, 1, context, new OnResultReceived() {
            @Override
            public void onResult(String result) {
                Log.e(TAG, "onResult: " + result);
                try {
                    JSONObject mainObj = new JSONObject(result);

                    /*Login msg*/
                    ResponseParser.showMessage(context, mainObj.getString("message"));
                    // getString throws when message or success is missing, and the catch only
                    // prints the trace, so the screen then stays unchanged.
                    String success = mainObj.getString("success");
                    if (success.equals("1")) {
                        // Picture URL built from the profile id; id 42, for example, gives
                        // graph.facebook.com/42/picture?type=large.
                        String px = "https://graph.facebook.com/" + profile.optString("id") + "/picture?type=large";
                        SharedPreferencesManager.setStringValue(context, "pic_image", px);
                        JSONObject resultObj = mainObj.getJSONObject("result");
                        // Copies every key of result into preferences as text. For example,
                        // {"user_id":7} stores user_id as "7", and a nested object is stored as
                        // its JSON text.
                        for (int i = 0; i < resultObj.length(); i++) {
                            SharedPreferencesManager.setStringValue(context, resultObj.names().getString(i), resultObj.get(resultObj.names().getString(i)).toString());
                        }
                        Intent intent = new Intent(context, MainActivity.class);
                        // CLEAR_TASK with NEW_TASK empties the back stack, so Back from
                        // MainActivity cannot return to this screen; finish() then ends this
                        // instance.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                        finish();
                    } else if (success.equals("2")) {/*flag for creating account*/
                        // The static ACTION value and the cleared rep choice mark this as a
                        // Facebook sign-up with no rep picked yet. The profile fields travel as
                        // extras, and unlike success 1 this screen stays open underneath.
                        AppConstant.ACTION = "facebook";
                        String px = "https://graph.facebook.com/" + profile.optString("id") + "/picture?type=large";
                        AppConstant.SelectSalesRep = null;

                        Intent intent = new Intent(context, SelectSalesRepActivity.class);
                        intent.putExtra("first_name", profile.optString("first_name"));
                        intent.putExtra("last_name", profile.optString("last_name"));
                        intent.putExtra("email", profile.optString("email"));
                        intent.putExtra("id", profile.optString("id"));
                        intent.putExtra("image", px);
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();

            }
        }, true);
    }

    /**
     * Applies AppConstant.fontAwesomeAdd to the two labels, whose ids come from a different R
     * class than the rest of the file, and sets the create-account button text from a string
     * resource.
     */
    public void init() {
        AppConstant.fontAwesomeAdd(context, findViewById(com.getthereferral.sharesunpower.R.id.label_Password));
        AppConstant.fontAwesomeAdd(context, findViewById(com.getthereferral.sharesunpower.R.id.label_Email));
        Button tv_create_account = findViewById(R.id.tv_create_account);

        tv_create_account.setText(getResources().getString(R.string.create_account_text1));
    }

    /**
     * Clears the static rep choice and sets ACTION to SIMPLE for a plain sign-up. It then loads
     * reps for the saved company code, and getSalesRep decides which screen follows.
     */
    public void onCreateAccountClicked(View view) {
        AppConstant.SelectSalesRep = null;
        AppConstant.ACTION = "SIMPLE";

        AppConstant.hideSoftKeyboard(this, getCurrentFocus());

        getSalesRep(SharedPreferencesManager.getStringValue(context, "company_code", ""));
    }

    public void onForgetPasswordClicked(View view) {
        AppConstant.hideSoftKeyboard(this, getCurrentFocus());
        startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
    }

    /**
     * finish() only schedules the close, so the flag write and the start of FirstDialogActivity
     * below still run in this call.
     */
    public void onCompnayCodeClicked(View view) {
        finish();
        SharedPreferencesManager.setBooleanValue(context, AppConstant.getAppFlowKeys.RESET_COMPNAY_CODE.getKey(), true);
        AppConstant.hideSoftKeyboard(LoginActivity.this, getCurrentFocus());
        startActivity(new Intent(LoginActivity.this, FirstDialogActivity.class));
    }

    /**
     * The username is sent trimmed, as isRequestValid checked it. Empty provider fields mark a
     * plain email login.
     */
    private void Login() {
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put(AppConstant.LoginAPIKeys.EMAIL.getKey(), binding.username.getText().toString().trim());
        // The password goes out untrimmed, while isRequestValid tests only its trimmed form for
        // emptiness, so surrounding spaces are sent as typed.
        mMap.put(AppConstant.LoginAPIKeys.PASSWORD.getKey(), binding.password.getText().toString());
        mMap.put(AppConstant.LoginAPIKeys.PROVIDER.getKey(), "");
        mMap.put(AppConstant.LoginAPIKeys.PROVIDE_ID.getKey(), "");
        mMap.put(AppConstant.LoginAPIKeys.DEVICETOKEN.getKey(), refreshedToken);
        mMap.put(AppConstant.LoginAPIKeys.DEVICETYPE.getKey(), "Android");
        mMap.put(AppConstant.LoginAPIKeys.COMPANY_CODE.getKey(), SharedPreferencesManager.getStringValue(context, "company_code", ""));
        new PostApi(mMap, WebServices.LOGIN, 1, context, new OnResultReceived() {
            @Override
            public void onResult(String result) {
                // All handling of the reply, success or not, is left to
                // ResponseParser.loginParser.
                ResponseParser.loginParser(context, result);
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        }, true);
    }

    /**
     * onResult ignores its string and reads the static AppConstant.salesRepList instead. The
     * previous screen choice made in onCreateAccountClicked is reused by whichever activity opens.
     */
    private void getSalesRep(String Key) {
        new GetSalesRepListApi(Key, this, new OnResultReceived() {
            @Override
            public void onResult(String result) {
                // Exactly one rep is chosen automatically and CreateAccountActivity opens
                // directly. Two or more reps go to SelectSalesRepActivity, and an empty list opens
                // nothing.
                if (AppConstant.salesRepList.size() > 0) {
                    if (AppConstant.salesRepList.size() == 1) {
                        AppConstant.SelectSalesRep = AppConstant.salesRepList.get(0);
                        startActivity(new Intent(LoginActivity.this, CreateAccountActivity.class));
                    } else {
                        Intent intent = new Intent(LoginActivity.this, SelectSalesRepActivity.class);
                        startActivity(intent);
                    }
                    if (SharedPreferencesManager.getStringValue(context, "mlm", "").equals("1")) {
                    }

                }
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(LoginActivity.this, error, Toast.LENGTH_LONG).show();

            }
        }, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The first press shows a toast and sets the flag; a press within 2000 ms runs the default
        // back action. Presses at 0 and 1500 ms leave, while presses at 0 and 2500 ms only show
        // the toast twice.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.back_press_exit, Toast.LENGTH_SHORT).show();

        // The Handler is bound to the looper of the calling thread, here the main thread, so the
        // flag is reset on the same thread that reads it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    private boolean isRequestValid() {
        if (ValidationManager.isEmptyString(binding.username.getText().toString().trim())) {
            validationMessage(getResources().getString(R.string.usernameRequired));
            return false;
        } else if (!ValidationManager.isEmailValid(binding.username.getText().toString().trim())) {
            validationMessage(getResources().getString(R.string.emailInvalid));
            return false;
        } else if (ValidationManager.isEmptyString(binding.password.getText().toString().trim())) {
            validationMessage(getResources().getString(R.string.passwordRequired));
            return false;
        }


        return true;
    }

    public void validationMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads colours and images saved under design keys, each defaulting to an empty string, and
     * hands them to AppConstant helpers. How an empty value is treated is left to those helpers.
     */
    private void setTheme() {
        AppConstant.
                setAppBackground(context, SharedPreferencesManager.getStringValue(context, AppConstant.APP_BACKGROUND_IMAGE, ""),
                        binding.imgLoginMain, binding.relLoginMain);
        AppConstant.seteditTextTintLineColor(context, binding.username);
        AppConstant.seteditTextTintLineColor(context, binding.password);
        AppConstant.setButtonBorderDrawable(context, binding.btnSignIn);
        AppConstant.setButtonBorderDrawable(context, binding.tvCreateAccount);
        AppConstant.setBackgroungcolor(binding.leftLine, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_BOX_BG_COLOR.getKey(), ""));
        AppConstant.setBackgroungcolor(binding.rightLine, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_BOX_BG_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.labelEmail, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.labelPassword, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.username, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.password, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));
        AppConstant.setHintTextColor(binding.username, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));
        AppConstant.setHintTextColor(binding.password, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.tvForgetPassword, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.tvResetCompanyCode, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.labelSignIn, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.labelOr, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.btnSignIn, SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.APP_BUTTON_TEXT_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.tvCreateAccount, SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.APP_BUTTON_TEXT_COLOR.getKey(), ""));

        // The logo URL comes from preferences; Picasso refuses an empty one, so none is loaded then.
        String logo = SharedPreferencesManager.getStringValue(context, AppConstant.APP_LOGO, "");
        if (!logo.isEmpty()) Picasso.with(context).load(logo).into(binding.imgLogo);

    }

    /**
     * Status 1 repeats the connection check and logs in when it passes. Statuses 2 and 3 only
     * repeat the check with their own status, and any other value does nothing.
     */
    @Override
    public void Retry(int status) {
        if (status == 1) {
            if (AppConstant.isConnected(context, this, binding.relLoginMain, 1))
                Login();
        } else if (status == 2) {
            AppConstant.isConnected(context, this, binding.relLoginMain, 2);
        } else if (status == 3) {
            AppConstant.isConnected(context, this, binding.relLoginMain, 3);
        }
    }
    /**
     * Does nothing below API 23. Each permission not yet granted goes into permissionList, and
     * deniedPermissions gets a readable label for those addPermission reports false. When anything
     * is missing, a labelled dialog comes first if there are labels; otherwise the request is sent
     * at once.
     */
    private void getAllPermission() {
        String Camera="Camera";
        String Contact="Contact";
        String Location = "Location";
        List<String> deniedPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();

            if (!addPermission(permissionList, Manifest.permission.CAMERA)) {
                deniedPermissions.add(Camera);

            }
            // S_V2 is API 32; from API 33 on, image access is asked as READ_MEDIA_IMAGES instead
            // of external-storage read.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                if (!addPermission(permissionList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    deniedPermissions.add("Read External Storage");
                }
            } else {
                if (!addPermission(permissionList, Manifest.permission.READ_MEDIA_IMAGES)) {
                    deniedPermissions.add("Read Media Images");
                }
            }
            // P is API 28, so write access to external storage is asked only up to that level.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (!addPermission(permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    deniedPermissions.add("Write External Storage");
                }
            }

            if (!addPermission(permissionList, Manifest.permission.READ_CONTACTS)) {
                deniedPermissions.add(Contact);

            }
            if (!addPermission(permissionList, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                deniedPermissions.add(Location);

            }
            // When a missing permission was marked as denied by addPermission, the user is told
            // which ones first, and the request goes out on OK.
            if (permissionList.size() > 0) {
                if (deniedPermissions.size() > 0) {
                    // Joins the labels with commas; missing camera and contacts with no rationale,
                    // for example, gives "You need to grant access to Camera, Contact".
                    String message = "You need to grant access to " + deniedPermissions.get(0);
                    for (int i = 1; i < deniedPermissions.size(); i++) {
                        message = message + ", " + deniedPermissions.get(i);
                    }
                    // Only OK sends the request; Cancel just closes the dialog, and nothing is
                    // asked until the activity is created again.
                    showMessageOKCancel(message, (dialog, which) -> requestPermissions(
                            permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE_ASK_GALLERY_PERMISSIONS));


                } else {
                    requestPermissions(permissionList.toArray(new String[permissionList.size()]),
                            REQUEST_CODE_ASK_GALLERY_PERMISSIONS);

                }
                return;
            }
        }
    }

    /**
     * Adds the permission to the list when it is not granted, and returns false when no rationale
     * should be shown, which covers both a first request and a "don't ask again" choice. It
     * returns true when the permission is granted, when a rationale is due, or below API 23.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }

        return true;
    }


/**
 * The dialog cannot be cancelled by Back or an outside touch, so the user must press OK, which
 * runs okListener, or Cancel, which only dismisses it.
 */
private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
    new AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("OK", okListener)
            .setNegativeButton("Cancel", null)
            .create()
            .show();
}

   /**
    * Seeds each permission with 0, the value of PERMISSION_GRANTED, then overwrites it with the
    * real results. A permission left out of the request was already granted when asked, so keeping
    * it at 0 is correct.
    */
   @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_CODE_ASK_GALLERY_PERMISSIONS) {
            Map<String, Integer> perms = new HashMap<String, Integer>();
            // Initial
            perms.put(Manifest.permission.CAMERA, 0);

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);

            } else {
                perms.put(Manifest.permission.READ_MEDIA_IMAGES, 0);

            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);

            }
            perms.put(Manifest.permission.READ_CONTACTS, 0);
            perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, 0);

            // Fill with results
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            // With empty result arrays, which the platform passes when the request is interrupted,
            // every entry keeps its seeded 0 and each flag comes out true.
            Boolean camera = perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            Boolean contact = perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            Boolean location = perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            // Picks the same storage permission by API level as getAllPermission asked for, so the
            // lookup always finds a seeded entry.
            Boolean readExternalStorage = null;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                readExternalStorage = perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            } else {
                readExternalStorage = perms.get(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            }


            // Only camera, contacts, location and the read permission decide the outcome; write
            // storage is recorded but not checked. When all pass, nothing is shown.
            if (camera  && contact && location && readExternalStorage ) {

            } else {
                Toast.makeText(LoginActivity.this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only logs the codes; the privacy screen's result, request code 4, is not otherwise acted on
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("adasdasdasdas", requestCode + " adasdas " + resultCode);

    }

}
