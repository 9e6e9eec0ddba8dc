/*
 * Offers to swap the launcher icon for the company icon, showing the current launcher image next
 * to the company image. The toolbar back arrow returns to FirstDialogActivity. The "yes" button
 * marks the first icon step done and moves to ActivityChangeIconFInal. The "no" button opens
 * ChangeIconDefault if a company icon was already applied; otherwise it records the icon flow as
 * finished and restarts at SplashActivity. Every path calls finish(), so this screen never stays
 * on the back stack.
 */
package com.meldelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.meldelia.R;
import com.meldelia.constants.AppConstant;
import com.meldelia.database.DatabaseAdapter;
import com.meldelia.databinding.ActivityChangeIconMsgBinding;
import com.meldelia.utility.SharedPreferencesManager;

public class ActivityChangeIcon extends AppCompatActivity {

    ActivityChangeIconMsgBinding binding;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before setTheme and setListiner, because both read views through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_icon_msg);
        context = this;
        DatabaseAdapter.init();
        setTheme();
        setListiner();
    }

    private void setTheme() {
        // The left image is always the app's own launcher mipmap. The right one is filled by
        // AppConstant.setCompanyImage from the stored company data.
        binding.imgOriginalIcon.setImageResource(R.mipmap.ic_launcher_meldelia);
        SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.COMPANY_CODE.getKey(), "0");
        AppConstant.setCompanyImage(context, binding.imgNewIcon);
        binding.navigationLayout.textRight.setVisibility(View.INVISIBLE);
        binding.navigationLayout.textTitle.setText(R.string.str_chnge_app_icon_title);
    }

    private void setListiner() {
        binding.navigationLayout.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityChangeIcon.this,FirstDialogActivity.class));
                finish();
            }
        });

        binding.btnNoIWant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // IS_APP_ICON_CHANGE is only set true by the yes button in
                // ActivityChangeIconFInal. A true value here means a company icon is already
                // active, so "no" leads to the screen that restores the default icon.
                if (SharedPreferencesManager.getBooleanValue(context,AppConstant.getAppFlowKeys.IS_APP_ICON_CHANGE.getKey(),false)) {
                    Intent intent = new Intent(ActivityChangeIcon.this, ChangeIconDefault.class);
                    // Sends false under the "isFromFirstDialog" extra, so ChangeIconDefault can
                    // tell this entry path apart from the others.
                    intent.putExtra("isFromFirstDialog", false);
                    startActivity(intent);
                } else {
                    // These are the same flag writes the confirm step makes: both completion flags
                    // true and RESET_COMPNAY_CODE false. The difference is that IS_APP_ICON_CHANGE
                    // is left untouched, so the launcher icon stays as it is.
                    SharedPreferencesManager.setBooleanValue(context,AppConstant.getAppFlowKeys.CHANGE_ICON_SCREEN_FINAL_COMPLETE.getKey(), true);
                    SharedPreferencesManager.setBooleanValue(context, AppConstant.getAppFlowKeys.CHANGE_ICON_SCREEN_COMPLETE.getKey(), true);
                    SharedPreferencesManager.setBooleanValue(context, AppConstant.getAppFlowKeys.RESET_COMPNAY_CODE.getKey(), false);
                    Intent intent = new Intent(ActivityChangeIcon.this, SplashActivity.class);
                    startActivity(intent);
                }
                // This runs after either branch, so this screen is closed whichever activity was
                // started.
                finish();
            }
        });

        binding.btnYesIWant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first-step flag is set here. CHANGE_ICON_SCREEN_FINAL_COMPLETE waits
                // until the user confirms in ActivityChangeIconFInal.
                SharedPreferencesManager.setBooleanValue(context, AppConstant.getAppFlowKeys.CHANGE_ICON_SCREEN_COMPLETE.getKey(), true);
                Intent intent = new Intent(ActivityChangeIcon.this, ActivityChangeIconFInal.class);
                startActivity(intent);
                finish();
            }
        });

    }
}
