package com.meldelia.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.meldelia.constants.AppConstant;
import com.meldelia.utility.SharedPreferencesManager;

/**
 * The start: company set-up while no company code is stored (or a reset was asked), then the
 * launcher icon prompt until it is done, then the sign-in screen.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next;
        if (SharedPreferencesManager.getStringValue(this, AppConstant.GetDesignAPIKeys.COMPANY_CODE.getKey(), "").isEmpty()
                || SharedPreferencesManager.getBooleanValue(this, AppConstant.getAppFlowKeys.RESET_COMPNAY_CODE.getKey(), false)) {
            next = FirstDialogActivity.class;
        } else if (!SharedPreferencesManager.getBooleanValue(this, AppConstant.getAppFlowKeys.CHANGE_ICON_SCREEN_COMPLETE.getKey(), false)) {
            next = ActivityChangeIcon.class;
        } else {
            next = LoginActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
