/*
 * Loads the address from the "link" extra into a WebView once a connectivity check passes, and
 * uses the "id" extra as the title. The class implements InternetConnection so that Retry with
 * request id 1 repeats that load. The toolbar depends on the IS_MONITORING_LINK_PASS extra: 0 or
 * absent attaches the referral button, and any other value shows a tinted home icon that closes
 * the screen. The inner Callback keeps every navigation inside the WebView and shows or hides the
 * loading dialog only for URLs starting with "http". Back walks WebView history, then finishes.
 */
package com.meldelia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.meldelia.R;
import com.meldelia.constants.AppConstant;
import com.meldelia.constants.InternetConnection;
import com.meldelia.database.DatabaseAdapter;
import com.meldelia.databinding.ActivityLoadLinkInWebViewBinding;
import com.meldelia.utility.CustomLoadingDialog;
import com.meldelia.utility.SharedPreferencesManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class LoadLinkInWebViewActivity extends AppCompatActivity implements InternetConnection {
    ActivityLoadLinkInWebViewBinding binding;
    Context context = LoadLinkInWebViewActivity.this;
    private CustomLoadingDialog dialog;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstant.setStatusBarColor(context, getWindow());
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_load_link_in_web_view);
        DatabaseAdapter.init();
        this.dialog = new CustomLoadingDialog(this);
        this.intent = getIntent();
        Log.e("Values:  ", this.intent.getStringExtra("id"));
        configureActionBar();
        setTheme();
        setPrivacyPolicy();
    }

    private void configureActionBar() {
        this.binding.navigationLayout.textRight.setVisibility(View.INVISIBLE);
        this.binding.navigationLayout.textTitle.setText(this.intent.getStringExtra("id"));

        findViewById(com.getthereferral.sharesunpower.R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LoadLinkInWebViewActivity.this.onBackPressed();
            }
        });

        // getIntExtra returns 0 when the extra is missing, so callers that never set it get the
        // referral button.
        if (getIntent().getIntExtra(AppConstant.IS_MONITORING_LINK_PASS, 0) == 0) {
            AppConstant.addReferralFromAllScreen(this.binding.navigationLayout.ivAddReferral, this);
        } else {
            binding.navigationLayout.imgOption.setVisibility(View.VISIBLE);
            binding.navigationLayout.imgOption.setImageResource(R.drawable.ic_home);
            AppConstant.setTintColor(this, binding.navigationLayout.imgOption);
            binding.navigationLayout.imgOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadLinkInWebViewActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * DOM storage is enabled here in addition to the settings used for documents, so pages can use
     * localStorage and sessionStorage.
     */
    private void setPrivacyPolicy() {
        this.binding.webViewPrivacy.getSettings().setJavaScriptEnabled(true);
        this.binding.webViewPrivacy.getSettings().setAllowFileAccess(false);
        this.binding.webViewPrivacy.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.binding.webViewPrivacy.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.binding.webViewPrivacy.getSettings().setDomStorageEnabled(true);
        this.binding.webViewPrivacy.getSettings().setSupportMultipleWindows(true);
        this.binding.webViewPrivacy.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.binding.webViewPrivacy.setWebViewClient(new Callback());
        this.binding.webViewPrivacy.setWebChromeClient(new WebChromeClient());
        loadWebView();
    }

    private void loadWebView() {
        // The last argument, 1, is the same request id that Retry accepts, so a retry with that id
        // runs this method again. When the check fails, nothing is loaded.
        if (AppConstant.isConnected(this.context, this, this.binding.relPrivacyMain, 1)) {
            String link = this.intent.getStringExtra("link");
            // Links without a scheme are opened over plain http
            if (!link.startsWith("http://") && !link.startsWith("https://")) {
                link = "http://" + link;
            }
            binding.webViewPrivacy.loadUrl(link);
        }
    }

    @Override
    public void Retry(int request_id) {
        if (request_id == 1) {
            loadWebView();
        }
    }

    private class Callback extends WebViewClient {
        /**
         * The URL is loaded by hand and true is returned, so every link stays in this view,
         * whatever its scheme. The "http" prefix check also matches "https", so the dialog appears
         * for both schemes but not for other schemes.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            if (LoadLinkInWebViewActivity.this.dialog != null && url.startsWith("http")) {
                LoadLinkInWebViewActivity.this.dialog.show();
            }
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This can call show a second time right after shouldOverrideUrlLoading has shown the
            // dialog for the same URL.
            if (LoadLinkInWebViewActivity.this.dialog != null && url.startsWith("http")) {
                LoadLinkInWebViewActivity.this.dialog.show();
            }
        }

        public void onPageFinished(WebView view, String url) throws NullPointerException {
            super.onPageFinished(view, url);
            Log.e("TAG", "onPageFinished: " + url);
            // This uses the same prefix test as the show calls, so the dialog is hidden only for
            // the page loads that showed it.
            if (LoadLinkInWebViewActivity.this.dialog != null && url.startsWith("http")) {
                LoadLinkInWebViewActivity.this.dialog.hide();
            }
        }
    }

    /**
     * With no history left, this calls finish directly instead of the superclass back handling.
     */
    public void onBackPressed() {
        if (this.binding.webViewPrivacy.canGoBack()) {
            this.binding.webViewPrivacy.goBack();
        } else {
            finish();
        }
    }

    private void setTheme() {
        // Applies the same preference-driven background, logo, toolbar colours and back-icon tint
        // as the document screen.
        AppConstant.setAppBackground(this.context, SharedPreferencesManager.getStringValue(this.context, AppConstant.APP_BACKGROUND_IMAGE, ""), this.binding.imgPrivacyMain, this.binding.relPrivacyMain);
        AppConstant.setTitlebarLogo(this.context, this.binding.navigationLayout.imgLogo, this.binding.navigationLayout.imgProgress);
        AppConstant.setBackgroungcolor(this.binding.navigationLayout.appBarLayout, SharedPreferencesManager.getStringValue(this.context, AppConstant.DesignAPIKeys.APP_TOOLBAR_COLOR.getKey(), ""));
        AppConstant.setTexColor(this.binding.navigationLayout.textTitle, SharedPreferencesManager.getStringValue(this.context, AppConstant.GetDesignAPIKeys.APP_TOOLBAR_TEXT_COLOR.getKey(), ""));
        AppConstant.setTintColor(this.context, this.binding.navigationLayout.imgBack);
    }
}
