/*
 * Shows the privacy policy in a WebView from one of two sources chosen by the
 * "privacy_policy_type" preference. Type "1" renders HTML stored in preferences. Any other type
 * loads a stored URL, falling back to WebServices.PRIVACY_POLICY for an empty or sample policy.
 * Before loading, checkURLContentDocument routes document URLs through a document viewer and hands
 * other "pdf" URLs to an external app. In the URL path, the inner Callback shows the shared
 * loading dialog while pages load, routes clicked links through checkUrlContentDocument, and
 * reloads once when the first page finishes empty.
 */
package com.meldelia.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.meldelia.R;
import com.meldelia.api.WebServices;
import com.meldelia.constants.AppConstant;
import com.meldelia.database.DatabaseAdapter;
import com.meldelia.databinding.PrivacyPolicyLayoutBinding;
import com.meldelia.utility.CustomLoadingDialog;
import com.meldelia.utility.SharedPreferencesManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PrivacyActivity extends AppCompatActivity {
    Context context = PrivacyActivity.this;
    PrivacyPolicyLayoutBinding binding;
    CustomLoadingDialog mLoadingDialog;
    /**
     * The target document URL is URI-encoded and appended to this prefix, so the viewer page
     * receives it as its url parameter.
     */
    private final String googleDocs = "https://docs.google.com/gview?embedded=true&url=";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstant.setStatusBarColor(context, getWindow());

        binding = DataBindingUtil.setContentView(PrivacyActivity.this, R.layout.privacy_policy_layout);
        DatabaseAdapter.init();

        configureActionBar();

        setTheme();

        // Loading starts before mLoadingDialog is created below. Callback only uses the dialog in
        // page callbacks, which run on the main thread after onCreate has returned.
        setPrivacyPolicy();

        mLoadingDialog = new CustomLoadingDialog(PrivacyActivity.this);

    }


    private void configureActionBar() {

        binding.navigationLayout.textRight.setVisibility(View.INVISIBLE);

        // A title that is empty or the literal text "null" falls back to the bundled
        // privacy_policy string.
        String titlename = DatabaseAdapter.getInstance().getTitleName("left_privacy_policy", SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.COMPANY_CODE.getKey(), "0000"));
        if (!titlename.equals("null") && !titlename.isEmpty()) {
            binding.navigationLayout.textTitle.setText(titlename);
        } else {
            binding.navigationLayout.textTitle.setText(getString(R.string.privacy_policy));
        }

        findViewById(com.getthereferral.sharesunpower.R.id.imgBack).setOnClickListener(view -> onBackPressed());
        // textRight is made invisible above, but it still gets a back action.
        findViewById(com.getthereferral.sharesunpower.R.id.textRight).setOnClickListener(view -> onBackPressed());

        AppConstant.addReferralFromAllScreen(binding.navigationLayout.ivAddReferral, PrivacyActivity.this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item finishes the activity, and the event is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void setPrivacyPolicy() {
        // File and content access are turned off while JavaScript is on, so pages may run scripts
        // but cannot read local files or content providers.
        binding.webViewPrivacy.getSettings().setAllowFileAccess(false);
        binding.webViewPrivacy.getSettings().setLoadsImagesAutomatically(true);
        binding.webViewPrivacy.getSettings().setAllowContentAccess(false);
        binding.webViewPrivacy.getSettings().setJavaScriptEnabled(true);
        binding.webViewPrivacy.getSettings().setPluginState(WebSettings.PluginState.ON);
        String privacyisAffiliateDefined = SharedPreferencesManager.getStringValue(this, "privacy_policy_type", "");

        // Only the exact value "1" selects the inline HTML. Any other value, including the default
        // "", takes the URL path.
        if (privacyisAffiliateDefined.equals("1")) {
            String privacyContent = SharedPreferencesManager.getStringValue(this, "franchisee_privacy_policy", "");
            // A null base URL means the HTML has no origin for relative links. No Callback is
            // installed in this branch, so no loading dialog appears.
            binding.webViewPrivacy.loadDataWithBaseURL(null, privacyContent, "text/html", "UTF-8", null);
        } else {


            // Callback and the chrome client are installed only on this path, before loadUrl, so
            // the first page load already shows the loading dialog.
            binding.webViewPrivacy.setWebViewClient(new Callback());
            binding.webViewPrivacy.setWebChromeClient(new WebChromeClient());


            String url = SharedPreferencesManager.getStringValue(this, "privacy_policy_url", "");

            // Fall back to the default policy when none is set or the sample one is configured
            if (url.isEmpty()
                    || url.contains("Customer%20Privacy%20Policy%20Sample%20-%20Get%20The%20Referral")
                    || url.contains("Customer Privacy Policy Sample - Get The Referral")) {
                url = WebServices.PRIVACY_POLICY;
            }

            // When the URL was handed to an external PDF app, the result is "" and that empty
            // string is what gets loaded.
            String redirectUrl = checkURLContentDocument(url);

            binding.webViewPrivacy.loadUrl(redirectUrl);
        }

    }


    /**
     * Returns the URL to load. URLs ending in a listed extension are prefixed with the document
     * viewer, so ".../policy.docx" becomes googleDocs + the encoded ".../policy.docx". Other URLs that contain
     * "pdf", such as ".../a.pdf?v=2", are opened outside the app and return "". Everything else is
     * returned unchanged. Both checks are case-sensitive, so ".../A.PDF" is returned unchanged.
     */
    private String checkURLContentDocument(String url) {
        if (url.endsWith(".pdf")
                || url.endsWith(".xlsx")
                || url.endsWith(".xls")
                || url.endsWith(".ods")
                || url.endsWith(".doc")
                || url.endsWith(".docx")
                || url.endsWith(".ppt")
                || url.endsWith(".pptx")
                || url.endsWith(".rtf")
                || url.endsWith(".txt")
                || url.endsWith(".csv")) {
            url = googleDocs + Uri.encode(url);
        } else if (url.contains("pdf")) {
            // Hand the PDF to an external viewer and load nothing in the WebView
            Uri path = Uri.parse(url);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            // setFlags replaces any existing flags on the intent with FLAG_ACTIVITY_CLEAR_TOP
            // alone.
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(PrivacyActivity.this, "No PDF application found", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(PrivacyActivity.this, "Unknown error", Toast.LENGTH_SHORT).show();
            }
            // Set even when startActivity succeeded, so the WebView never loads the PDF itself.
            url = "";
        }
        return url;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Used only for links clicked inside the page. Links ending in a listed extension go to the
     * viewer, and all others load unchanged, with no external-app branch.
     */
    private String checkUrlContentDocument(String url) {
        if (url.endsWith(".pdf")
                || url.endsWith(".xlsx")
                || url.endsWith(".xls")
                || url.endsWith(".ods")
                || url.endsWith(".doc")
                || url.endsWith(".docx")
                || url.endsWith(".ppt")
                || url.endsWith(".pptx")
                || url.endsWith(".rtf")
                || url.endsWith(".txt")
                || url.endsWith(".csv")) {
            url = googleDocs + Uri.encode(url);
        }
        return url;
    }

    private void setTheme() {
        AppConstant.setAppBackground(context, SharedPreferencesManager.getStringValue(context, AppConstant.APP_BACKGROUND_IMAGE, ""), binding.imgPrivacyMain, binding.relPrivacyMain);

        AppConstant.setTitlebarLogo(context, binding.navigationLayout.imgLogo, binding.navigationLayout.imgProgress);
        AppConstant.setBackgroungcolor(binding.navigationLayout.appBarLayout, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TOOLBAR_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.navigationLayout.textTitle, SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.APP_TOOLBAR_TEXT_COLOR.getKey(), ""));

        AppConstant.setTintColor(context, binding.navigationLayout.imgBack);
    }

    private class Callback extends WebViewClient {
        /**
         * Becomes true after any overridden navigation or after the one retry, so an empty page
         * later no longer triggers a reload.
         */
        private boolean mLoaded = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoadingDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The WebView loads the rewritten URL itself and returns true, so the original
            // navigation is cancelled. Setting mLoaded here also turns off the empty-page retry.
            mLoadingDialog.show();
            view.loadUrl(checkUrlContentDocument(url));
            mLoaded = true;
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Retry once when the first load came back empty
            if (view.getContentHeight() == 0 && !mLoaded) {
                Log.e("OnPageFinish   Empty", url);
                view.loadUrl(url);
                mLoaded = true;
            } else {
                // This is the only place the dialog is hidden, so it stays visible while a retry
                // is in progress.
                mLoadingDialog.hide();
                Log.e("OnPageFinish", url);
            }

        }
    }
}
