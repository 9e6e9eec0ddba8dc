/*
 * Robolectric tests of the start-up flow: splash routing, the company code dialog and the two icon
 * screens. Flags are boolean preferences written and read through SharedPreferencesManager under
 * each getAppFlowKeys key. Tests set flags before a launch and check them after a click. Flags and
 * preferences stay set for the rest of a test, so each step builds on the ones before it and their
 * order matters. The company code check waits for a server answer, so those tests wait for the
 * screen to finish or for a toast.
 */
package com.meldelia.activity;

import static com.meldelia.constants.AppConstant.getAppFlowKeys.CHANGE_ICON_SCREEN_COMPLETE;
import static com.meldelia.constants.AppConstant.getAppFlowKeys.CHANGE_ICON_SCREEN_FINAL_COMPLETE;
import static com.meldelia.constants.AppConstant.getAppFlowKeys.IS_APP_ICON_CHANGE;
import static com.meldelia.constants.AppConstant.getAppFlowKeys.RESET_COMPNAY_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import com.meldelia.AppTest;
import com.meldelia.R;
import com.meldelia.constants.AppConstant;
import com.meldelia.utility.SharedPreferencesManager;
import java.time.Duration;
import java.util.function.Function;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartFlowTest extends AppTest {
    private void flag(AppConstant.getAppFlowKeys key, boolean value) {
        SharedPreferencesManager.setBooleanValue(context, key.getKey(), value);
    }

    /**
     * A flag never written reads as false.
     */
    private boolean flag(AppConstant.getAppFlowKeys key) {
        return SharedPreferencesManager.getBooleanValue(context, key.getKey(), false);
    }

    /**
     * Each call launches a new SplashActivity, so it routes by the flags as they stand at that
     * moment.
     */
    private static String splash() {
        return started(launch(SplashActivity.class));
    }

    @Test
    public void splashRoutesByTheStoredFlags() {
        // With no company code stored, the splash opens the code dialog.
        assertEquals(FirstDialogActivity.class.getName(), splash());
        pref("company_code", "5021");
        // A stored code is not enough while the reset flag is on.
        flag(RESET_COMPNAY_CODE, true);
        assertEquals(FirstDialogActivity.class.getName(), splash());
        flag(RESET_COMPNAY_CODE, false);
        // With a code stored, no reset and the icon prompt not yet done, the splash opens the icon
        // prompt; once that prompt is marked complete, it opens login.
        assertEquals(ActivityChangeIcon.class.getName(), splash());
        flag(CHANGE_ICON_SCREEN_COMPLETE, true);
        assertEquals(LoginActivity.class.getName(), splash());
    }

    private static FirstDialogActivity enter(FirstDialogActivity a, String code) {
        a.edtCompanyCode.setText(code);
        a.findViewById(R.id.btn_company_code).performClick();
        return a;
    }

    @Test
    public void companyCodeStoresItsDesignAndGoesOn() throws Exception {
        flag(RESET_COMPNAY_CODE, true);
        FirstDialogActivity a = enter(launch(FirstDialogActivity.class), "5021");
        // The dialog finishes only after the server answers. The stored logo gets the server's own
        // address in front, e.g. meldelia.server plus "img/logo.png", as BackendServer's design
        // answer builds it.
        waitFor(a::isFinishing);
        assertEquals(SplashActivity.class.getName(), started(a));
        assertEquals("5021", pref("company_code"));
        assertEquals("#1E5AA8", pref("app_toolbar_color"));
        assertEquals(System.getProperty("meldelia.server") + "img/logo.png", pref("app_logo"));
        assertFalse(flag(RESET_COMPNAY_CODE));
    }

    @Test
    public void emptyOrUnknownCompanyCodeStays() throws Exception {
        // A code of one space counts as empty and is refused with a toast at once, without
        // waiting.
        FirstDialogActivity a = enter(launch(FirstDialogActivity.class), " ");
        assertEquals(a.getString(R.string.setup_company_code_required), ShadowToast.getTextOfLatestToast());
        // "1234" is not a known company, so the answer is "Invalid company code 1234". The test
        // waits for this second toast, then checks that nothing was stored or started.
        enter(a, "1234");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Invalid company code 1234", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(started(a));
        assertEquals("", pref("company_code"));
    }

    /**
     * Opens the icon prompt, clicks the view the function picks, asserts the prompt finishes and
     * returns what it started.
     */
    private static String prompt(Function<ActivityChangeIcon, View> button) {
        ActivityChangeIcon a = launch(ActivityChangeIcon.class);
        button.apply(a).performClick();
        assertTrue(a.isFinishing());
        return started(a);
    }

    @Test
    public void iconPromptYesNoAndBack() {
        flag(RESET_COMPNAY_CODE, true);
        // No, while a reset is pending, returns to splash, marks both icon screens complete and
        // clears the reset flag.
        assertEquals(SplashActivity.class.getName(), prompt(a -> a.binding.btnNoIWant));
        assertTrue(flag(CHANGE_ICON_SCREEN_COMPLETE) && flag(CHANGE_ICON_SCREEN_FINAL_COMPLETE));
        assertFalse(flag(RESET_COMPNAY_CODE));
        // Clearing only the first flag lets Yes be tried. Yes opens the final icon screen and sets
        // the flag again.
        flag(CHANGE_ICON_SCREEN_COMPLETE, false);
        assertEquals(ActivityChangeIconFInal.class.getName(), prompt(a -> a.binding.btnYesIWant));
        assertTrue(flag(CHANGE_ICON_SCREEN_COMPLETE));
        // Once the icon has been changed, No opens ChangeIconDefault instead of the splash. Back
        // in the toolbar returns to the code dialog.
        flag(IS_APP_ICON_CHANGE, true);
        assertEquals(ChangeIconDefault.class.getName(), prompt(a -> a.binding.btnNoIWant));
        assertEquals(FirstDialogActivity.class.getName(), prompt(a -> a.binding.navigationLayout.imgBack));
    }

    /**
     * Stores the code, confirms on the final icon screen, then checks every alias in AppIconList.
     * Only DEMO_COMAPANY_LANUCHER is enabled for code 5021, and only DEFAULT_LAUNCHER for any
     * other code; the alias name is the assertion message.
     */
    private ActivityChangeIconFInal switchIcon(String code) {
        pref("company_code", code);
        ActivityChangeIconFInal a = launch(ActivityChangeIconFInal.class);
        a.findViewById(R.id.bt_yes).performClick();
        PackageManager pm = context.getPackageManager();
        for (String name : AppConstant.AppIconList) {
            int expected = name.equals(code.equals("5021") ? AppConstant.DEMO_COMAPANY_LANUCHER : AppConstant.DEFAULT_LAUNCHER)
                    ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            assertEquals(name, expected, pm.getComponentEnabledSetting(new ComponentName(context, name)));
        }
        return a;
    }

    @Test
    public void iconSwitchEnablesOnlyTheCompanysAliasAndCloses() {
        flag(RESET_COMPNAY_CODE, true);
        ActivityChangeIconFInal a = switchIcon("5021");
        assertTrue(flag(CHANGE_ICON_SCREEN_FINAL_COMPLETE) && flag(IS_APP_ICON_CHANGE));
        assertFalse(flag(RESET_COMPNAY_CODE));
        // The screen closes on a delay: it is still open after 9 seconds of main-looper time and
        // finished after 10, so the delay is over 9 and at most 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
        // A second run with another code checks that the alias enabled for 5021 is switched off
        // and the default one switched on.
        switchIcon("4242");
    }
}
