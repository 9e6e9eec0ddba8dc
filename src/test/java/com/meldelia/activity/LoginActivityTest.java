package com.meldelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meldelia.AppTest;
import com.meldelia.utility.SharedPreferencesManager;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {
    @Before
    public void company() {
        pref("company_code", "5021");
        pref("app_logo", System.getProperty("meldelia.server") + "img/logo.png");
        SharedPreferencesManager.setBooleanValue(context, "is_allow_privacy", false);
    }

    @Test
    public void signInStoresTheUserAndOpensMain() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        login.binding.username.setText(" anna@example.com ");
        login.binding.password.setText("sun123");
        login.binding.btnSignIn.performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals("501", pref("user_id"));
    }
}
