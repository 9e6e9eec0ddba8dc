/*
 * Robolectric tests of LoadDocumentsActivity, LoadLinkInWebViewActivity and PrivacyActivity, each
 * showing content in the web_view_privacy WebView, which the tests inspect through ShadowWebView.
 * Document and link screens get id and link extras, while the privacy screen reads
 * privacy_policy_type and privacy_policy_url from preferences. Links take one of three routes.
 * PDFs leave the app as an ACTION_VIEW intent typed application/pdf. Office files load through a
 * Google Docs viewer address with the link encoded. Other links load directly.
 */
package com.meldelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.meldelia.AppTest;
import com.meldelia.R;
import com.meldelia.api.WebServices;
import com.meldelia.constants.AppConstant;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class WebScreensTest extends AppTest {
    /**
     * The privacy screen uses this gview prefix; the document screen uses docs.google.com/viewer
     * instead, as the first test expects.
     */
    private static final String GVIEW = "https://docs.google.com/gview?embedded=true&url=";

    private static WebView wv(android.app.Activity a) {
        return a.findViewById(R.id.web_view_privacy);
    }

    private static Intent link(String link) {
        return new Intent().putExtra("id", "Brochure").putExtra("link", link);
    }

    /**
     * Checks that the next started activity opens url in an app for the application/pdf type.
     */
    private static void assertPdfIntent(android.app.Activity a, String url) {
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertEquals(url, pdf.getDataString());
    }

    @Test
    public void documentShowsTitleAndRoutesPdfAndOfficeLinks() {
        LoadDocumentsActivity a = launch(LoadDocumentsActivity.class, link("http://h/doc.html"));
        ShadowWebView w = shadowOf(wv(a));
        assertEquals("Brochure", ((TextView) a.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("http://h/doc.html", w.getLastLoadedUrl());
        // shouldOverrideUrlLoading returns true for each link, so the screen handles it itself. A
        // PDF starts an intent and leaves the loaded page unchanged.
        assertTrue(w.getWebViewClient().shouldOverrideUrlLoading(wv(a), "http://h/a.pdf"));
        assertPdfIntent(a, "http://h/a.pdf");
        assertEquals("http://h/doc.html", w.getLastLoadedUrl());
        // A .docx name inside the query still counts. Uri.encode percent-encodes the whole link,
        // e.g. "?" as %3F and "&" as %26, before it is appended to the viewer address.
        assertTrue(w.getWebViewClient().shouldOverrideUrlLoading(wv(a), "http://h/get?id=7&f=b.docx"));
        assertEquals("https://docs.google.com/viewer?embedded=true&url=" + Uri.encode("http://h/get?id=7&f=b.docx"),
                w.getLastLoadedUrl());
        // Any other link is loaded as it is.
        assertTrue(w.getWebViewClient().shouldOverrideUrlLoading(wv(a), "http://h/c"));
        assertEquals("http://h/c", w.getLastLoadedUrl());
    }

    @Test
    public void pdfWithoutReaderSaysSo() {
        LoadDocumentsActivity a = launch(LoadDocumentsActivity.class, link("http://h/doc.html"));
        // checkActivities(true) makes startActivity throw when no activity handles the intent,
        // which brings out the screen's fallback toast.
        shadowOf(a.getApplication()).checkActivities(true);
        shadowOf(wv(a)).getWebViewClient().shouldOverrideUrlLoading(wv(a), "http://h/a.pdf");
        assertEquals("No PDF application found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monitoringLinkGetsHttpAndHomeButtonCloses() {
        LoadLinkInWebViewActivity a = launch(LoadLinkInWebViewActivity.class,
                link("example.com/page").putExtra(AppConstant.IS_MONITORING_LINK_PASS, 1));
        assertEquals("http://example.com/page", shadowOf(wv(a)).getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.iv_add_referral).getVisibility());
        View home = a.findViewById(R.id.img_option);
        assertEquals(View.VISIBLE, home.getVisibility());
        home.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineLinkShowsSnackbarAndRetryLoadsOnceOnline() throws Exception {
        // The current network info is kept so it can be restored, after offline(), before the
        // retry.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        offline();
        LoadLinkInWebViewActivity a = launch(LoadLinkInWebViewActivity.class, link("https://h/page"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_add_referral).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_option).getVisibility());
        // While offline nothing is loaded; the snackbar appears later, hence the wait.
        assertNull(shadowOf(wv(a)).getLastLoadedUrl());
        waitFor(() -> a.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        shadowOf(cm).setActiveNetworkInfo(online);
        // The snackbar's retry action loads the link once the network is back.
        a.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals("https://h/page", shadowOf(wv(a)).getLastLoadedUrl());
    }

    private PrivacyActivity privacy(String type, String url) {
        pref("privacy_policy_type", type);
        pref("privacy_policy_url", url);
        return launch(PrivacyActivity.class);
    }

    @Test
    public void privacyTypeOneShowsStoredHtml() {
        // Type 1 shows the stored franchisee HTML through loadDataWithBaseURL and loads no URL,
        // even though a policy URL is stored.
        pref("franchisee_privacy_policy", "<p>Ours</p>");
        PrivacyActivity a = privacy("1", "http://h/p.html");
        assertEquals("<p>Ours</p>", shadowOf(wv(a)).getLastLoadDataWithBaseURL().data);
        assertNull(shadowOf(wv(a)).getLastLoadedUrl());
    }

    @Test
    public void privacyUrlFallsBackToTheDefaultPolicy() {
        // Three cases fall out this way: type 0 with an empty URL falls back to
        // WebServices.PRIVACY_POLICY, and so does the sample policy page with an empty type. A
        // plain URL under type 0 is loaded as given.
        assertEquals(WebServices.PRIVACY_POLICY, shadowOf(wv(privacy("0", ""))).getLastLoadedUrl());
        assertEquals(WebServices.PRIVACY_POLICY, shadowOf(wv(privacy("", "http://h/Customer%20Privacy%20Policy%20Sample%20-%20Get%20The%20Referral.html"))).getLastLoadedUrl());
        assertEquals("http://h/p.html", shadowOf(wv(privacy("0", "http://h/p.html"))).getLastLoadedUrl());
    }

    @Test
    public void privacyDocumentsGoThroughViewerOrPdfApp() {
        // A .docx policy is loaded through the gview prefix with its URL encoded.
        assertEquals(GVIEW + Uri.encode("http://h/p.docx"), shadowOf(wv(privacy("0", "http://h/p.docx"))).getLastLoadedUrl());
        // A URL that names pdf only in its query still starts the PDF intent, exactly once, and
        // the web view is left with an empty URL.
        PrivacyActivity a = privacy("0", "http://h/get?type=pdf");
        assertPdfIntent(a, "http://h/get?type=pdf");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", shadowOf(wv(a)).getLastLoadedUrl());
    }
}
