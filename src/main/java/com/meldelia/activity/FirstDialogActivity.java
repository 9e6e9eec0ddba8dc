/*
 * Sets up the company on first run. The typed code is trimmed and, if it is not empty, sent as a
 * form POST to the design-settings endpoint while a loading dialog shows. On success "1" the
 * fields of the answer's result are written to shared preferences, the typed code is saved, the
 * reset flag is cleared and SplashActivity is started to choose the next screen, and this screen
 * finishes. A refusal shows the server's message, a malformed answer shows a fixed message and a
 * transport failure shows PostApi's error text; in each of these cases the screen stays open for
 * another try.
 */
package com.meldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.meldelia.Callback.OnResultReceived;
import com.meldelia.R;
import com.meldelia.api.PostApi;
import com.meldelia.api.ResponseParser;
import com.meldelia.api.WebServices;
import com.meldelia.constants.AppConstant;
import com.meldelia.utility.SharedPreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the company code, stores that company's design and privacy settings with it and goes
 * on to SplashActivity.
 */
public class FirstDialogActivity extends AppCompatActivity {
    EditText edtCompanyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_dialog);
        edtCompanyCode = findViewById(R.id.edt_company_code);
        findViewById(R.id.btn_company_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edtCompanyCode.getText().toString().trim();
                // An entry of only spaces trims to empty and gets the toast, so no request goes
                // out.
                if (code.isEmpty()) {
                    Toast.makeText(FirstDialogActivity.this, R.string.setup_company_code_required, Toast.LENGTH_SHORT).show();
                } else {
                    getDesignSettings(code);
                }
            }
        });
    }

    private void getDesignSettings(final String code) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstant.GetDesignAPIKeys.COMPANY_CODE.getKey(), code);
        new PostApi(params, WebServices.DESIGN_SETTINGS, Request.Method.POST, this, new OnResultReceived() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject main = new JSONObject(response);
                    // getString throws JSONException when success or message is missing, and that
                    // ends in the catch below.
                    if (!main.getString("success").equals("1")) {
                        ResponseParser.showMessage(FirstDialogActivity.this, main.getString("message"));
                        return;
                    }
                    JSONObject result = main.getJSONObject("result");
                    // a design setting that the company lacks is cleared; every field, privacy settings too, is stored
                    for (AppConstant.GetDesignAPIKeys key : AppConstant.GetDesignAPIKeys.values()) {
                        SharedPreferencesManager.setStringValue(FirstDialogActivity.this, key.getKey(), result.optString(key.getKey()));
                    }
                    // storeResult then writes every field of result, including fields outside
                    // GetDesignAPIKeys, under its own name; keys that are in both are written
                    // again.
                    ResponseParser.storeResult(FirstDialogActivity.this, result);
                    // Saved after storeResult so the typed code wins over any company_code field
                    // in the answer; SplashActivity checks this key to decide whether set-up is
                    // needed.
                    SharedPreferencesManager.setStringValue(FirstDialogActivity.this, AppConstant.GetDesignAPIKeys.COMPANY_CODE.getKey(), code);
                    // Cleared so that SplashActivity no longer routes back to this screen.
                    SharedPreferencesManager.setBooleanValue(FirstDialogActivity.this, AppConstant.getAppFlowKeys.RESET_COMPNAY_CODE.getKey(), false);
                    startActivity(new Intent(FirstDialogActivity.this, SplashActivity.class));
                    // Finishing takes this screen off the back stack, so Back from the next screen
                    // does not return here.
                    finish();
                } catch (JSONException e) {
                    ResponseParser.showMessage(FirstDialogActivity.this, "Unexpected answer from the server");
                }
            }

            @Override
            public void onFailed(String error) {
                // Transport errors keep the user here with PostApi's text, for example "No answer
                // from the server".
                Toast.makeText(FirstDialogActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }, true);
    }
}
