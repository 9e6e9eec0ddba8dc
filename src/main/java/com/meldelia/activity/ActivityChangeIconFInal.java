/*
 * Confirms and applies the launcher-icon switch. init loads the stored company code (default "0")
 * and shows the company image. The yes button stores the flow flags and then calls
 * changeMyAppIcon. That method maps the code to one launcher name from AppConstant, removes that
 * name from a fresh copy of AppConstant.AppIconList, and hands the active name and the remaining
 * names to AppIconNameChanger. Both back controls return to ActivityChangeIcon, and after a change
 * the activity closes itself 10 seconds later.
 */
package com.meldelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.meldelia.R;
import com.meldelia.constants.AppConstant;
import com.meldelia.database.DatabaseAdapter;
import com.meldelia.databinding.ActivityChangeIconFinalBinding;
import com.meldelia.utility.LoadingDialog;
import com.meldelia.utility.SharedPreferencesManager;

import in.myinnos.library.AppIconNameChanger;

import java.util.ArrayList;
import java.util.List;

public class ActivityChangeIconFInal extends AppCompatActivity {


    private ActivityChangeIconFinalBinding binding;
    private Context context;
    /**
     * The launcher name picked by the switch in changeMyAppIcon. It stays null until the yes
     * button is pressed.
     */
    private String activeName;
    /**
     * Candidates to disable. The list is rebuilt from AppConstant.AppIconList on each
     * changeMyAppIcon call and then loses the active name.
     */
    private List<String> disableNames = new ArrayList<>();
    /**
     * Starts at "0" and is overwritten in init. Any value that matches no switch case selects the
     * default launcher.
     */
    String companyCode = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_icon_final);
        context = this;
        DatabaseAdapter.init();
        // init has to run before the yes button can be pressed, so that companyCode holds the
        // stored value rather than the field's initial "0".
        init();
        setListner();
    }

    private void setListner() {

        binding.navigationLayout.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityChangeIconFInal.this, ActivityChangeIcon.class));
                finish();
            }
        });

        binding.btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityChangeIconFInal.this, ActivityChangeIcon.class));
                finish();
            }
        });

        binding.btYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three flags are written before the icon change starts, so they are stored
                // before the delayed finish closes this screen. IS_APP_ICON_CHANGE = true also
                // makes ActivityChangeIcon's "no" button route to ChangeIconDefault from then on.
                SharedPreferencesManager.setBooleanValue(context, AppConstant.getAppFlowKeys.CHANGE_ICON_SCREEN_FINAL_COMPLETE.getKey(), true);
                SharedPreferencesManager.setBooleanValue(context, AppConstant.getAppFlowKeys.RESET_COMPNAY_CODE.getKey(), false);
                SharedPreferencesManager.setBooleanValue(context,AppConstant.getAppFlowKeys.IS_APP_ICON_CHANGE.getKey(),true);
                changeMyAppIcon();
            }
        });

    }

    // change icon and app name by using library.
    private void changeMyAppIcon() {
        new LoadingDialog(this);
        // Clearing before addAll keeps repeated taps from piling up duplicate names.
        disableNames.clear();
        disableNames.addAll(AppConstant.AppIconList);
        Log.e("TAG", "changeMyAppIcon: ." + disableNames.size());
        // A String switch compares with equals, so the match is exact and case-sensitive. For
        // example, the init default "0" matches no case and falls to default, which selects
        // AppConstant.DEFAULT_LAUNCHER. A code with a stray space, such as " 427", also falls to
        // default.
        switch (companyCode) {
            case "346":
            case "1562":
            case "106":
            case "742":
            case "3138":
            case "191":
            case "1235":
            case "2376":
            case "3941":
            case "6160":
            case "6172":
            case "7851":
            case "8063":
            case "9850":
            case "472":
            case "8501":
            case "9264":
            case "3389":
            case "6922":
            case "3233":
            case "4380":
            case "2537":
            case "2287":
                // All the codes listed above share this one launcher name.
                activeName = AppConstant.SUNPOWER_LAUNCHER;
                RemoveActiveCompany(activeName);
                break;

            case "8676":
                activeName = AppConstant.POWERCO_SOLAR;
                RemoveActiveCompany(activeName);
                break;

            case "5185":
                activeName = AppConstant.VINYASUN;
                RemoveActiveCompany(activeName);
                break;

            case "6061":
                activeName = AppConstant.PELICAN_WATER_SYSTEMS;
                RemoveActiveCompany(activeName);
                break;

            case "2827":
                activeName = AppConstant.GREEN_POWER_LAUNCHER;
                RemoveActiveCompany(activeName);
                break;
            case "4545":
                activeName = AppConstant.EN_VISION_LAUNCHER;
                RemoveActiveCompany(activeName);
                break;

            case "7174":
                activeName = AppConstant.CAROLINA_ENERGY_CONSERVATION;
                RemoveActiveCompany(activeName);
                break;
            case "5021":
                activeName = AppConstant.DEMO_COMAPANY_LANUCHER;
                RemoveActiveCompany(activeName);
                break;

            case "4476":
                activeName = AppConstant.ZOETIC_SOLAR;
                RemoveActiveCompany(activeName);
                break;

            case "427":
                activeName = AppConstant.CALSOLAR_LANUCHER;
                RemoveActiveCompany(activeName);
                break;
            case "2357":
                activeName = AppConstant.SOUTH_TEXAS_SOLAR;
                RemoveActiveCompany(activeName);
                break;
            case "2692":
                activeName = AppConstant.GUARDIAN_PROTECTION_LAUNCHER;
                RemoveActiveCompany(activeName);
                break;
            case "1004":
                activeName = AppConstant.AZSUN_LAUNCHER;
                RemoveActiveCompany(activeName);
                break;

            case "4566":
                activeName = AppConstant.ALWAYS_PROTECTED;
                RemoveActiveCompany(activeName);
                break;
            case "8900":
                activeName = AppConstant.FLEX_ADVISERS_LANUCHER;
                RemoveActiveCompany(activeName);
                break;

            case "1924":
                activeName = AppConstant.USA_SOLAR_INC;
                RemoveActiveCompany(activeName);
                break;

            case "9312":
                activeName = AppConstant.BROOKLYN_SOLAR_WORK_LANUCHER;
                RemoveActiveCompany(activeName);
                break;

            case "1817":
                activeName = AppConstant.ARISE_SOLAR_LAUNCHER;
                RemoveActiveCompany(activeName);
                break;
            case "9990":
                activeName = AppConstant.OBIE_LAUNCHER;
                RemoveActiveCompany(activeName);
                break;

            case "1012":
                activeName = AppConstant.SOLAROO;
                RemoveActiveCompany(activeName);
                break;

            case "7372":
                activeName = AppConstant.VMVENTURES;
                RemoveActiveCompany(activeName);
                break;

            case "5220":
                activeName = AppConstant.UNIVERSAL_SOLAR_DIRECT;
                RemoveActiveCompany(activeName);
                break;

            case "9332":
                activeName = AppConstant.MIRA_SOL_LAUNCHER;
                RemoveActiveCompany(activeName);
                break;

            // Catches every code not listed, including the "0" default used when no company code
            // is stored.
            default:
                activeName = AppConstant.DEFAULT_LAUNCHER;
                RemoveActiveCompany(activeName);
                break;
        }

        // activeName is enabled and every name left in disableNames is disabled, in this
        // app's own package.
        new AppIconNameChanger.Builder(this)
                .activeName(activeName)
                .disableNames(disableNames)
                .packageName(getPackageName())
                .build().setNow();

        // new Handler() with no arguments posts to the current thread's looper, here the main
        // thread. finish() runs 10000 ms, that is 10 s, after the change is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 10000);

    }

    /**
     * Walks disableNames and removes each entry equal to companyName, ignoring case, so the active
     * launcher is not also disabled. Example: ["A","B","C"] with "b" becomes ["A","C"].
     */
    private void RemoveActiveCompany(String companyName) {
        for (int i = 0; i < disableNames.size(); i++) {
            if (disableNames.get(i).equalsIgnoreCase(companyName)) {
                disableNames.remove(i);
            }
        }
    }

    private void init() {
        binding.navigationLayout.textRight.setVisibility(View.INVISIBLE);
        binding.navigationLayout.textTitle.setText(R.string.str_chnge_app_icon_title);
        // Read here once; "0" is returned when no company code is stored.
        companyCode = SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.COMPANY_CODE.getKey(), "0");
        AppConstant.setCompanyImage(context, binding.imgNewUpdatedIcon);
    }

}
