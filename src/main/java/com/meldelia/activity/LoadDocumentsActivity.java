/*
 * Shows the web address passed in the "link" extra inside a WebView and uses the "id" extra as the
 * toolbar title. onCreate applies the status bar colour, binds the layout, creates the loading
 * dialog and reads the intent before configureActionBar, setTheme and setPrivacyPolicy run,
 * because those three read the binding and the intent. The inner Callback shows the dialog when a
 * page starts and hides it when the page finishes. It sends links ending in .pdf to an external
 * app through byPassPDFDocument and wraps spreadsheet and word-processor links in the viewer
 * prefix. Back moves through WebView history before it leaves the activity.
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
import com.meldelia.constants.AppConstant;
import com.meldelia.database.DatabaseAdapter;
import com.meldelia.databinding.ActivityLoadLinkInWebViewBinding;
import com.meldelia.utility.CustomLoadingDialog;
import com.meldelia.utility.SharedPreferencesManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class LoadDocumentsActivity extends AppCompatActivity {
    ActivityLoadLinkInWebViewBinding binding;
    Context context = LoadDocumentsActivity.this;
    Intent documentIntent;
    private CustomLoadingDialog dialog;
    String googleDocs = "https://docs.google.com/viewer?embedded=true&url=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstant.setStatusBarColor(context, getWindow());
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_load_link_in_web_view);
        DatabaseAdapter.init();
        this.dialog = new CustomLoadingDialog(this);
        this.documentIntent = getIntent();
        Log.e("Values:  ", this.documentIntent.getStringExtra("id"));
        configureActionBar();
        setTheme();
        setPrivacyPolicy();
    }

    private void configureActionBar() {
        this.binding.navigationLayout.textRight.setVisibility(View.INVISIBLE);
        this.binding.navigationLayout.textTitle.setText(this.documentIntent.getStringExtra("id"));
        // The back icon and the right-hand text both call onBackPressed, so they walk WebView
        // history the same way the system back key does.
        findViewById(com.getthereferral.sharesunpower.R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LoadDocumentsActivity.this.onBackPressed();
            }
        });
        findViewById(com.getthereferral.sharesunpower.R.id.textRight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LoadDocumentsActivity.this.onBackPressed();
            }
        });
        AppConstant.addReferralFromAllScreen(this.binding.navigationLayout.ivAddReferral, this);
    }

    /**
     * The home item finishes the activity at once and skips WebView history, unlike onBackPressed.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Settings and the Callback are installed before loadUrl so they apply to the first page. That
     * first address is loaded directly, so the extension routing in Callback only applies to
     * navigations the page itself triggers.
     */
    private void setPrivacyPolicy() {
        this.binding.webViewPrivacy.getSettings().setJavaScriptEnabled(true);
        this.binding.webViewPrivacy.getSettings().setAllowFileAccess(false);
        this.binding.webViewPrivacy.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.binding.webViewPrivacy.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.binding.webViewPrivacy.getSettings().setSupportMultipleWindows(true);
        this.binding.webViewPrivacy.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.binding.webViewPrivacy.setWebViewClient(new Callback());
        this.binding.webViewPrivacy.setWebChromeClient(new WebChromeClient());
        this.binding.webViewPrivacy.loadUrl(this.documentIntent.getStringExtra("link"));
    }

    /**
     * The PDF opens in whichever app handles the "application/pdf" MIME type.
     * ActivityNotFoundException means no such app is installed; any other failure gets a generic
     * toast. The WebView stays on its current page either way.
     */
    private void byPassPDFDocument(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.context, "No PDF application found", Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            Toast.makeText(this.context, "Unknown error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before setContentView inflates the layout, lets ViewPump
        // intercept every view inflated by this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void onBackPressed() {
        // The WebView goes back through its own history first; the activity is left only when
        // there is no earlier page.
        if (this.binding.webViewPrivacy.canGoBack()) {
            this.binding.webViewPrivacy.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void setTheme() {
        // Colours and the background image come from shared preferences, with "" passed as the
        // default when a key is unset.
        AppConstant.setAppBackground(this.context, SharedPreferencesManager.getStringValue(this.context, AppConstant.APP_BACKGROUND_IMAGE, ""), this.binding.imgPrivacyMain, this.binding.relPrivacyMain);
        AppConstant.setTitlebarLogo(this.context, this.binding.navigationLayout.imgLogo, this.binding.navigationLayout.imgProgress);
        AppConstant.setBackgroungcolor(this.binding.navigationLayout.appBarLayout, SharedPreferencesManager.getStringValue(this.context, AppConstant.DesignAPIKeys.APP_TOOLBAR_COLOR.getKey(), ""));
        AppConstant.setTexColor(this.binding.navigationLayout.textTitle, SharedPreferencesManager.getStringValue(this.context, AppConstant.GetDesignAPIKeys.APP_TOOLBAR_TEXT_COLOR.getKey(), ""));
        AppConstant.setTintColor(this.context, this.binding.navigationLayout.imgBack);
    }

    private class Callback extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LoadDocumentsActivity.this.dialog.show();
        }

        /**
         * Matching uses endsWith on the whole URL and is case-sensitive. "a.PDF" or "a.pdf?x=1"
         * falls through to the last branch. Every branch returns true, so the WebView never
         * navigates on its own; the last branch loads the URL in this same view.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.endsWith(".pdf")) {
                LoadDocumentsActivity.this.byPassPDFDocument(url);
                return true;
            } else if (url.endsWith(".xlsx") || url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".rtf")) {
                // Office documents are shown through the embedded Google Docs viewer
                view.loadUrl(LoadDocumentsActivity.this.googleDocs + Uri.encode(url));
                return true;
            } else {
                view.loadUrl(url);
                return true;
            }
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadDocumentsActivity.this.dialog.hide();
        }
    }
}
