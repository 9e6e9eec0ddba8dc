/*
 * Tests of the privacy-policy screen, driven by stored preferences and the two intent extras that
 * open it. They check which document the web view loads for each policy and terms type, and that a
 * tapped document link goes through the embedded viewer. They also check that an empty page is
 * retried once, and what agreeing or going back leaves in the stored consent flag and the activity
 * result.
 */
package com.meldelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import com.meldelia.utility.SharedPreferencesManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class PrivacyPolicyActivityTest extends AppTest {
    /**
     * Prefix the tests expect in front of an Uri.encode'd document address when that document is
     * shown through the embedded viewer.
     */
    private static final String VIEWER = "https://docs.google.com/viewer?embedded=true&url=";

    /**
     * terms switches to the terms-and-conditions document; value goes through as the
     * is_privacy_policy_value extra, null included.
     */
    private PrivacyPolicyActivity open(boolean terms, String value) {
        return launch(PrivacyPolicyActivity.class, new Intent()
                .putExtra("is_terms_and_condition_pop", terms).putExtra("is_privacy_policy_value", value));
    }

    /**
     * Shadow of the page's web view, which exposes the last URL and the last HTML it was given.
     */
    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.wvPrivacyPolicy));
    }

    @Test
    public void agreeingStoresFalseAndReturnsOk() {
        // Stored as true first, so the click must actively overwrite it with false.
        SharedPreferencesManager.setBooleanValue(context, "is_allow_privacy", true);
        pref("privacy_policy_type", "0");
        pref("android_privacy_policy", "http://h/policy.pdf");
        PrivacyPolicyActivity a = open(false, "yes");
        // Type 0 with a pdf address: the stored address is shown through the viewer, encoded as a
        // query parameter.
        assertEquals(VIEWER + Uri.encode("http://h/policy.pdf"), web(a).getLastLoadedUrl());
        Button agree = a.findViewById(R.id.btnAgreeAndContinue);
        assertEquals("I Agree & Continue", agree.getText().toString());
        agree.performClick();
        // A default of true makes a missing key fail this check; only a stored false passes.
        assertFalse(SharedPreferencesManager.getBooleanValue(context, "is_allow_privacy", true));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherPolicyTypeShowsStoredHtmlAndPagesLoadDirectly() {
        pref("privacy_policy_type", "1");
        pref("franchisee_privacy_policy", "<p style=\"color:#333\">100% ours</p>");
        PrivacyPolicyActivity a = open(false, null);
        // Type 1 loads the stored HTML as data, unchanged, quotes and percent sign included, and
        // the button reads Close instead of the agree label.
        assertEquals("<p style=\"color:#333\">100% ours</p>", web(a).getLastLoadDataWithBaseURL().data);
        assertEquals("Close", ((Button) a.findViewById(R.id.btnAgreeAndContinue)).getText().toString());
        // Reopened with type 0 and a page address, which must load as is, with no viewer prefix.
        pref("privacy_policy_type", "0");
        pref("android_privacy_policy", "http://h/policy.php");
        assertEquals("http://h/policy.php", web(open(false, "no")).getLastLoadedUrl());
    }

    @Test
    public void termsFollowThePrivacyRule() {
        pref("tos_type", "0");
        pref("tnc_url", "http://h/terms.docx");
        pref("franchisee_terms_and_conditions1", "<p>Terms</p>");
        // Terms use tos_type and tnc_url the way privacy uses its own keys: type 0 with a docx
        // address goes through the viewer.
        assertEquals(VIEWER + Uri.encode("http://h/terms.docx"), web(open(true, "yes")).getLastLoadedUrl());
        pref("tos_type", "1");
        // A new screen with type 1 shows the stored HTML; a null last URL shows that nothing was
        // also loaded by address.
        ShadowWebView w = web(open(true, "yes"));
        assertEquals("<p>Terms</p>", w.getLastLoadDataWithBaseURL().data);
        assertEquals(null, w.getLastLoadedUrl());
    }

    @Test
    public void tappedDocumentLinkOpensInTheViewer() {
        pref("privacy_policy_type", "0");
        PrivacyPolicyActivity a = open(false, "yes");
        WebView wv = a.findViewById(R.id.wvPrivacyPolicy);
        // The client claims the link by returning true and loads it through the viewer itself.
        assertTrue(web(a).getWebViewClient().shouldOverrideUrlLoading(wv, "http://h/a.xlsx"));
        assertEquals(VIEWER + Uri.encode("http://h/a.xlsx"), web(a).getLastLoadedUrl());
    }

    @Test
    public void emptyPageIsReloadedOnceThenTheDialogHides() {
        pref("privacy_policy_type", "0");
        PrivacyPolicyActivity a = open(false, "yes");
        WebView wv = a.findViewById(R.id.wvPrivacyPolicy);
        WebViewClient client = web(a).getWebViewClient();
        // After one start, the first finish must reload the same address; the second finish, with
        // the retry spent, must hide the progress dialog.
        client.onPageStarted(wv, "http://h/empty.html", null);
        client.onPageFinished(wv, "http://h/empty.html");
        assertEquals("http://h/empty.html", web(a).getLastLoadedUrl());
        client.onPageFinished(wv, "http://h/empty.html");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backGoesHomeWithoutConsent() {
        // Going back must leave the stored flag as it was, unlike agreeing.
        SharedPreferencesManager.setBooleanValue(context, "is_allow_privacy", true);
        PrivacyPolicyActivity a = open(false, "yes");
        a.onBackPressed();
        Intent home = shadowOf(a).getNextStartedActivity();
        // Back sends the user to the home screen with a cancelled result, instead of returning to
        // the caller.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(SharedPreferencesManager.getBooleanValue(context, "is_allow_privacy", false));
    }
}
