/*
 * Turns the server's share-permission answer into the list of share targets and the stored share
 * settings, and launches a share for each target. Each share method builds one Intent carrying the
 * text and passes it to start, which turns a missing handler into a toast. The Facebook and
 * WhatsApp paths first check that the app's package is installed, because their intents are pinned
 * to that package.
 */
package com.meldelia.utility

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import com.meldelia.constants.AppConstant
import com.meldelia.model.ShareModel
import org.json.JSONException
import org.json.JSONObject

object ShareFeature {
    /**
     * Each name is also a JSON key after lowercasing, so Whatsapp is looked up as whatsapp. Their
     * order here is the order of shareArrayList.
     */
    private val targets = listOf("Facebook", "Twitter", "Email", "Whatsapp", "SMS", "Nextdoor")

    /**
     * Fills AppConstant.shareArrayList with the targets the answer enables ("1") and stores the
     * share settings; a refusal or a bad answer clears both.
     */
    fun parseSharaPermission(context: Context, response: String) {
        AppConstant.shareArrayList.clear()
        // JSONObject throws for text that is not JSON, and optJSONObject gives null when result is
        // absent or not an object. Both cases end in an empty object.
        val result = try {
            JSONObject(response).optJSONObject("result")
        } catch (e: JSONException) {
            null
        } ?: JSONObject()
        // A target is kept only when optString yields exactly "1". A numeric 1 also counts because
        // it is rendered as "1", while any other value or a missing key leaves the target out.
        targets.filter { result.optString(it.lowercase()) == "1" }.forEach { AppConstant.shareArrayList.add(ShareModel(it)) }
        // Each constant is both the JSON key read from result and the preference key written. A
        // setting absent from the answer therefore overwrites the stored value with an empty
        // string.
        listOf(
            AppConstant.IS_ALLOW_SHARE_ADVOCATE, AppConstant.IS_ALLOW_SHARE_REFEERAL, AppConstant.IS_MLM_ENABLE,
            AppConstant.SHARE_REFERRAL_MESSAGE, AppConstant.BECOME_ADVOCATE_MESSAGE, AppConstant.ADD_ADVOCATE,
            AppConstant.YOUR_REFER_CODE, AppConstant.FACEBOOK_SHARE_LINK, AppConstant.TWITTER_SHARE_LINK,
            AppConstant.EMAIL_SHARE_LINK, AppConstant.WHATSAPP_SHARE_LINK, AppConstant.SMS_SHARE_LINK,
            AppConstant.NEXTDOOR_SHARE_LINK
        ).forEach { SharedPreferencesManager.setStringValue(context, it, result.optString(it)) }
    }

    // False when the Facebook app is not installed.
    fun sendFaceBookPost(activity: Activity, text: String): Boolean {
        // A true result means the intent reached start, not that sharing succeeded, because start
        // may still only show its toast.
        if (!isInstalled(activity, "com.facebook.katana")) return false
        start(activity, Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.facebook.katana")
            .putExtra(Intent.EXTRA_TEXT, text))
        return true
    }

    fun sharePostOnTwitter(activity: Activity, text: String) =
        start(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text))))

    fun sharePostOnEmail(activity: Activity, text: String) =
        start(activity, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, text))

    fun sharePostOnWhatsApp(activity: Activity, text: String) {
        // Unlike sendFaceBookPost, a missing app is reported here with a toast, and the caller
        // gets no result.
        if (!isInstalled(activity, "com.whatsapp")) {
            Toast.makeText(activity, "WhatsApp is not installed", Toast.LENGTH_SHORT).show()
            return
        }
        start(activity, Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp")
            .putExtra(Intent.EXTRA_TEXT, text))
    }

    fun sharePostOnSMS(activity: Activity, text: String) =
        start(activity, Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text))

    fun sharePostOnNextDoor(activity: Activity, text: String) =
        start(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://nextdoor.com/sharekit/?body=" + Uri.encode(text))))

    private fun isInstalled(context: Context, packageName: String) = try {
        // Only success or NameNotFoundException decides the answer; the returned package info is
        // ignored.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun start(activity: Activity, intent: Intent) {
        try {
            // Every share method launches through here, so a device with no matching handler gets
            // a toast instead of an uncaught ActivityNotFoundException.
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "No app can share this", Toast.LENGTH_SHORT).show()
        }
    }
}
