/*
 * Shows a privacy policy or terms page in a full-screen, untitled WebView and lets the user close
 * it with one button. onCreate configures the WebView, installs AdvocateWebViewClient and then
 * calls loadWebView, which uses stored preference flags to choose between a remote address and
 * stored HTML. Remote addresses pass through getUrlForDocuments and checkUrlContentDocument, which
 * wrap office and text documents in an embedded viewer link. The web client shows mCustomDialog
 * when a load starts and hides it when the page finishes, retrying a blank page once. The button
 * stores is_allow_privacy as false and returns RESULT_OK.
 */
package com.meldelia

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.meldelia.utility.LoadingDialog
import com.meldelia.utility.SharedPreferencesManager

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import kotlinx.android.synthetic.main.activity_privacy_policy.*

class PrivacyPolicyActivity : AppCompatActivity() {
    // Must be assigned before loadWebView runs, because every AdvocateWebViewClient callback
    // shows, hides or dismisses it; reading it earlier throws, since it is lateinit.
    lateinit var mCustomDialog: LoadingDialog
    // True selects the terms branch in loadWebView; a missing is_terms_and_condition_pop extra
    // reads as false and selects the privacy policy.
    private var isTermsAndConditionPop = false
    private val googleDocs = "https://docs.google.com/viewer?embedded=true&url="

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features are requested before super.onCreate and setContentView because a feature
        // must be requested before content is added to the window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setFinishOnTouchOutside(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        mCustomDialog = LoadingDialog(this)
        isTermsAndConditionPop = intent.getBooleanExtra("is_terms_and_condition_pop", false)
        wvPrivacyPolicy.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        wvPrivacyPolicy.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Passing true also clears disk cache entries, so each opening fetches the page again
        // instead of showing a cached copy.
        wvPrivacyPolicy.clearCache(true)
        wvPrivacyPolicy.settings.javaScriptEnabled = true
        wvPrivacyPolicy.settings.allowFileAccess = false
        wvPrivacyPolicy.settings.domStorageEnabled = true
        wvPrivacyPolicy.isSoundEffectsEnabled = true
        wvPrivacyPolicy.settings.javaScriptCanOpenWindowsAutomatically = true
        wvPrivacyPolicy.settings.pluginState = WebSettings.PluginState.ON
        wvPrivacyPolicy.settings.allowUniversalAccessFromFileURLs = false
        wvPrivacyPolicy.settings.allowFileAccessFromFileURLs = false
        wvPrivacyPolicy.settings.loadWithOverviewMode = true
        wvPrivacyPolicy.settings.useWideViewPort = true
        wvPrivacyPolicy.settings.javaScriptCanOpenWindowsAutomatically = true
        // Appends an app marker to the default agent, so "Mozilla/5.0 …" becomes "Mozilla/5.0 …
        // [App Android/1.0.8]".
        var userAgent = wvPrivacyPolicy.settings.userAgentString
        userAgent = String.format("%s [%s/%s]", userAgent, "App Android", "1.0.8")
        wvPrivacyPolicy.settings.userAgentString = userAgent
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        wvPrivacyPolicy.webViewClient = AdvocateWebViewClient()
        wvPrivacyPolicy.webChromeClient = WebChromeClient()
        loadWebView()
        // Only the exact string "yes" gives the agree label; a missing extra (null) or any other
        // value gives Close, and both labels run the same click handler.
        if (intent.getStringExtra("is_privacy_policy_value") == "yes") {
            btnAgreeAndContinue.text = "I Agree & Continue"
        } else {
            btnAgreeAndContinue.text = "Close"
        }
        btnAgreeAndContinue.setOnClickListener {
            // Any close through this button writes false under is_allow_privacy and sends an empty
            // RESULT_OK intent to the caller.
            SharedPreferencesManager.setBooleanValue(this@PrivacyPolicyActivity, "is_allow_privacy",false)
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    private fun loadWebView() {
        if (isTermsAndConditionPop) {
           val tosType = SharedPreferencesManager.getStringValue(this,"tos_type","")
           // Terms follow the privacy flag: only "0" loads tnc_url, and any other value, blank
           // included, shows stored HTML.
           if (tosType != "0") {
               // The default font size is the _12sdp dimension converted to pixels, and it applies
               // only to stored HTML, not to remote pages.
               wvPrivacyPolicy.settings.defaultFontSize  = resources.getDimensionPixelSize(R.dimen._12sdp)
               val text = SharedPreferencesManager.getStringValue(this, "franchisee_terms_and_conditions1", "")
               wvPrivacyPolicy.loadDataWithBaseURL(null, text!!, "text/html", "UTF-8", null)
            }else{
                wvPrivacyPolicy.loadUrl(getUrlForDocuments("tnc_url"))
            }

        } else {
            // The privacy branch mirrors the terms branch: only "0" in privacy_policy_type loads
            // the android_privacy_policy address, and any other value, blank included, renders
            // franchisee_privacy_policy.
            if (SharedPreferencesManager.getStringValue(this,"privacy_policy_type","") == "0") {
            Log.e("TAG", "Privacy Policy ${getUrlForDocuments("android_privacy_policy")}")
            wvPrivacyPolicy.loadUrl(getUrlForDocuments("android_privacy_policy"))
        }else{
            wvPrivacyPolicy.settings.defaultFontSize  = resources.getDimensionPixelSize(R.dimen._12sdp)
            val text = SharedPreferencesManager.getStringValue(this, "franchisee_privacy_policy", "")
            wvPrivacyPolicy.loadDataWithBaseURL(null, text!!, "text/html", "UTF-8", null)
        }
        }
    }


    // Reads the address stored under keyParam, blank if absent. An address ending in policy.html
    // or index.php is returned as is; one ending in policy.pdf becomes googleDocs followed by the
    // encoded address.
    private fun getUrlForDocuments(keyParam : String): String {
        var url = SharedPreferencesManager.getStringValue(this, keyParam, "")!!
        url = if (url.endsWith(".html") || url.endsWith(".php")) {
            url
        } else {
            checkUrlContentDocument(url)
        }
        return url
    }

    // The suffix match is case-sensitive and looks at the whole string, so "FILE.PDF" or
    // "a.pdf?x=1" is returned unchanged and loaded directly.
    private fun checkUrlContentDocument(url: String): String {
        if (url.endsWith(".pdf") ||
            url.endsWith(".xlsx") ||
            url.endsWith(".xls") ||
            url.endsWith(".ods") ||
            url.endsWith(".doc") ||
            url.endsWith(".docx") ||
            url.endsWith(".ppt") ||
            url.endsWith(".pptx") ||
            url.endsWith(".rtf") ||
            url.endsWith(".txt") ||
            url.endsWith(".csv")
        ) {
            // Only the document address passed to the viewer is encoded, not the whole link
            return googleDocs + Uri.encode(url)
        }
        return url
    }


    private inner class AdvocateWebViewClient : WebViewClient() {
        /**
         * Holds the last address that was retried, so a blank page is reloaded at most once until
         * a different blank address is retried.
         */
        private var reloadedUrl: String? = null

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The retry in onPageFinished starts a new load, which calls this again, so the dialog
            // stays visible across the reload.
            mCustomDialog.show()
        }

        /**
         * Every link tap goes through checkUrlContentDocument, so document links open in the
         * viewer, with the document address encoded. Returning true tells the WebView this load
         * has already been started.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            mCustomDialog.show()
            view.loadUrl(checkUrlContentDocument(url))
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // A finished page with zero content height is requested once more; the loading dialog
            // hides when that reload ends, with content or without.
            if (view.contentHeight == 0 && url != reloadedUrl) {
                reloadedUrl = url
                view.loadUrl(url)
            } else {
                mCustomDialog.hide()
            }
        }

        /**
         * This callback can fire for failed subresources as well as the main page; dismiss runs in
         * both cases.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            mCustomDialog.dismiss()
            Log.e("TAG", "onReceivedError: $error")
        }
    }

    // Wraps the base context with ViewPump so its interceptors apply to views this activity
    // inflates.
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    // Back opens the home screen in a new task and finishes without calling setResult, so the
    // caller gets the default canceled result and is_allow_privacy is left unchanged.
    override fun onBackPressed() {
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain)

        finish()
    }
}
