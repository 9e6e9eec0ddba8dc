/*
 * Tests of the login screen against the backend replacement, each starting from company 5021 set
 * up with consent given. They cover password sign-in with its field checks, a server refusal and
 * an offline retry. They also cover the create-account, forgot-password and reset-company links,
 * screen titles from the language data, and the permission prompt. On a fresh install, they cover
 * the consent pop-up that follows company set-up. Results are read from toasts, snackbars, started
 * intents and stored preferences.
 */
package com.meldelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.meldelia.AppTest;
import com.meldelia.PrivacyPolicyActivity;
import com.meldelia.R;
import com.meldelia.api.WebServices;
import com.meldelia.constants.AppConstant;
import com.meldelia.database.DatabaseAdapter;
import com.meldelia.model.Lead;
import com.meldelia.utility.SharedPreferencesManager;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class LoginActivityTest extends AppTest {
    @Before
    public void company() {
        companySetUp();
    }

    /**
     * Fills both fields, taps sign in and returns the text of the latest toast.
     */
    private static String signIn(LoginActivity login, String user, String password) {
        login.binding.username.setText(user);
        login.binding.password.setText(password);
        login.binding.btnSignIn.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signInStoresTheUserAndOpensMain() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // Surrounding spaces are expected to be trimmed before the email check and the request.
        login.binding.username.setText(" anna@example.com ");
        login.binding.password.setText("sun123");
        login.binding.btnSignIn.performClick();
        // Finishing marks success; the main screen follows and user id 501 is stored.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals("501", pref("user_id"));
    }

    @Test
    public void signInChecksFieldsInOrder() {
        pref("app_logo", "");
        LoginActivity login = launch(LoginActivity.class);
        // Checks run in order and stop at the first failure: a blank name (spaces count as blank),
        // then a name that is not an email, then a blank password.
        assertEquals(login.getString(R.string.usernameRequired), signIn(login, " ", ""));
        assertEquals(login.getString(R.string.emailInvalid), signIn(login, "anna", ""));
        assertEquals(login.getString(R.string.passwordRequired), signIn(login, "anna@example.com", " "));
    }

    @Test
    public void wrongPasswordStaysWithTheServerMessage() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        signIn(login, "anna@example.com", "moon456");
        // The refusal arrives asynchronously, so the test waits for the toast; the screen must
        // stay and start nothing.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(started(login));
    }

    @Test
    public void offlineSignInRetriesOnceOnline() throws Exception {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored after going offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        offline();
        LoginActivity login = launch(LoginActivity.class);
        signIn(login, "anna@example.com", "sun123");
        // Idling lets the offline snackbar appear; its text and retry action are found by
        // Material's own ids.
        shadowOf(Looper.getMainLooper()).idle();
        TextView bar = login.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No internet connection", bar.getText().toString());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Retrying once the network is back sends the same sign-in again, which then opens the
        // main screen.
        login.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void createAccountGoesThroughTheCompanysSalesReps() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // Create account first loads the company's sales reps into the shared list, then opens the
        // choice screen.
        login.binding.tvCreateAccount.performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SelectSalesRepActivity.class.getName(), started(login));
        assertEquals("Ben Ortiz", AppConstant.salesRepList.get(1).getName());
        // For company 7002 the shared list is expected to end up empty and no screen to open.
        pref("company_code", "7002");
        login.binding.tvCreateAccount.performClick();
        waitFor(AppConstant.salesRepList::isEmpty);
        assertNull(started(login));
    }

    @Test
    public void forgotPasswordAndResetCompanyCodeLinks() {
        LoginActivity login = launch(LoginActivity.class);
        // Forgot password opens its own screen; reset company code stores the reset flag, reopens
        // the company-code screen and closes login.
        login.binding.tvForgetPassword.performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), started(login));
        assertEquals(View.VISIBLE, login.binding.tvResetCompanyCode.getVisibility());
        login.binding.tvResetCompanyCode.performClick();
        assertTrue(SharedPreferencesManager.getBooleanValue(context, "reset_compnay_code", false));
        assertEquals(FirstDialogActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void languageDataTitlesScreensOfItsCompany() throws Exception {
        launch(LoginActivity.class);
        // Opening login stores language titles in the database; the wait ends once company 5021
        // has a notes title.
        waitFor(() -> !DatabaseAdapter.getInstance().getTitleName("scr_title_notes", "5021").isEmpty());
        // The notes screen needs a selected lead; under 5021 the stored title is expected, under
        // 7002 the plain Notes.
        AppConstant.selectLead = new Lead("9001");
        assertEquals("Lead Notes", title(launch(NotesActivity.class)));
        pref("company_code", "7002");
        assertEquals("Notes", title(launch(NotesActivity.class)));
    }

    /**
     * Reads the title from the notes screen's navigation bar.
     */
    private static String title(NotesActivity a) {
        return a.binding.navigationLayout.textTitle.getText().toString();
    }

    @Test
    public void missingPermissionsAreNamedThenAsked() {
        LoginActivity login = launch(LoginActivity.class);
        // The dialog names every missing permission, and nothing is requested until its positive
        // button is tapped.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to grant access to Camera, Read Media Images, Contact, Location",
                shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(login).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // All four permissions are then requested together.
        assertEquals(4, shadowOf(login).getLastRequestedPermission().requestedPermissions.length);
        // Request code 127 comes back with CAMERA granted (0) and READ_CONTACTS denied (-1); one
        // denial is enough for the denied toast.
        login.onRequestPermissionsResult(127, new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS},
                new int[] {0, -1});
        assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());
    }

    /** On a fresh install: the company set-up against the backend, then the sign-in screen's consent pop-up. */
    private ShadowWebView privacyPopUpAfterSetUp(String code) throws Exception {
        // commit clears synchronously, so the company-code screen starts from empty preferences.
        context.getSharedPreferences("meldelia_prefs", 0).edit().clear().commit();
        FirstDialogActivity setUp = launch(FirstDialogActivity.class);
        setUp.edtCompanyCode.setText(code);
        setUp.findViewById(R.id.btn_company_code).performClick();
        // Finishing is the sign that the set-up request completed.
        waitFor(setUp::isFinishing);
        // With no consent stored, login is expected to open the privacy screen at once.
        Intent popUp = shadowOf(launch(LoginActivity.class)).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), popUp.getComponent().getClassName());
        // Masking with the new-task flag gives zero only when that flag is absent, so the pop-up
        // stays in the same task.
        assertEquals(0, popUp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The pop-up intent itself relaunches the privacy screen, so its extras decide what the
        // web view shows.
        return shadowOf((WebView) launch(PrivacyPolicyActivity.class, popUp).findViewById(R.id.wvPrivacyPolicy));
    }

    @Test
    public void privacyPopUpShowsTheCompanysPolicyWhileNotConsented() throws Exception {
        // Company 5021 is expected to load the app's fixed policy address, and 7002 its own stored
        // HTML.
        assertEquals(WebServices.PRIVACY_POLICY, privacyPopUpAfterSetUp("5021").getLastLoadedUrl());
        assertEquals("<h1>Our privacy</h1><p>Your water test results stay with us.</p>",
                privacyPopUpAfterSetUp("7002").getLastLoadDataWithBaseURL().data);
    }
}
