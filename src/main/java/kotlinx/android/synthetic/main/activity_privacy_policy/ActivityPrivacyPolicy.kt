package kotlinx.android.synthetic.main.activity_privacy_policy

import android.app.Activity
import android.webkit.WebView
import android.widget.Button
import com.meldelia.R

// Stand-in for the Kotlin Android Extensions accessors of layout activity_privacy_policy.
val Activity.wvPrivacyPolicy: WebView get() = findViewById(R.id.wvPrivacyPolicy)
val Activity.btnAgreeAndContinue: Button get() = findViewById(R.id.btnAgreeAndContinue)
