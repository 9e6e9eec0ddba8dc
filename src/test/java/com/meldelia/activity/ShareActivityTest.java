/*
 * Robolectric tests of ShareActivity. open stores a company and user id, launches the screen and
 * waits until the share grid has an adapter or a toast reports a failure. Grid rows are tapped by
 * their label, which opens an alert dialog offering a referral and/or advocate message. Choosing
 * an item starts an intent that the tests read back through its action, data and extras. Share
 * permissions and links come from stored preferences, which the tests change between taps. The
 * expected links follow BackendServer's share answer: the company link plus "?ref=" and the user
 * id, plus "&via=" and the target for referrals.
 */
package com.meldelia.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.meldelia.AppTest;
import com.meldelia.constants.AppConstant;
import com.meldelia.model.ShareModel;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareActivityTest extends AppTest {
    private static final String INVITE = "Go solar with us and we both save." + System.lineSeparator() + "https://example.com/refer?ref=501&via=";

    private ShareActivity open(String companyId, String userId) throws Exception {
        pref("company_id", companyId);
        pref("user_id", userId);
        ShareActivity a = launch(ShareActivity.class);
        // The request answers off the main thread, so the test waits. The toast condition lets the
        // error test return even though the grid never gets an adapter.
        waitFor(() -> a.binding.gridShare.getAdapter() != null || ShadowToast.shownToastCount() > 0);
        return a;
    }

    private static void tap(ShareActivity a, String target) {
        RecyclerView rv = a.binding.gridShare;
        // measure(0, 0) passes UNSPECIFIED specs; the explicit layout call is what creates the
        // rows' view holders.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // Clicks every row whose label equals target, not only the first; each item view is cast
        // to TextView.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView v = (TextView) rv.findViewHolderForAdapterPosition(i).itemView;
            if (v.getText().toString().equals(target)) v.performClick();
        }
    }

    private static ShadowAlertDialog dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Returns null when the chosen item starts no activity, which the Facebook and missing-link
     * cases rely on.
     */
    private static Intent choose(ShareActivity a, String target, int item) {
        tap(a, target);
        dialog().clickOnItem(item);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void gridMessagesCopyAndTwitterShare() throws Exception {
        open("31", "501").finish();
        // the second visit reads the messages the first one stored
        ShareActivity a = open("31", "501");
        // The grid holds five targets; Nextdoor is reached in another test by calling onShareClick
        // directly.
        assertEquals(5, a.binding.gridShare.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.binding.clReferralBecomeAdvocateMessage.getVisibility());
        assertEquals("Suggested posts", a.binding.tvShareSuggested.getText().toString());
        assertEquals("Go solar with us and we both save.", a.binding.edMyDownTierSuggestMessage.getText().toString());
        a.binding.btnBecomeAdvocateSuggestPost.performClick();
        // The two trailing spaces appended here are absent from the clipboard, so the copied text
        // is trimmed.
        a.binding.edMyDownTierSuggestMessage.append("  ");
        a.binding.btnCopyToClipboard.performClick();
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Earn rewards as an advocate.", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied to clipboard", ShadowToast.getTextOfLatestToast());
        tap(a, "Twitter");
        // Both items appear while referral and advocate sharing are allowed, and item 0 is the
        // referral.
        assertArrayEquals(new CharSequence[] {"Send a Referral", "Become an Advocate"}, dialog().getItems());
        dialog().clickOnItem(0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // Twitter opens through an ACTION_VIEW link whose text query parameter carries the whole
        // invite.
        assertEquals(INVITE + "twitter", i.getData().getQueryParameter("text"));
    }

    @Test
    public void eachTargetStartsItsIntent() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering com.whatsapp lets the Whatsapp target find its app. Facebook stays
        // uninstalled for the last check.
        shadowOf(context.getPackageManager()).installPackage(whatsapp);
        ShareActivity a = open("31", "501");
        Intent i = choose(a, "Email", 0);
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertEquals("mailto:", i.getDataString());
        assertEquals(INVITE + "email", i.getStringExtra(Intent.EXTRA_TEXT));
        // Item 1 sends the advocate message. Its link is the advocate link plus "?ref=501", with
        // no via part.
        i = choose(a, "SMS", 1);
        assertEquals("smsto:", i.getDataString());
        assertEquals("Earn rewards as an advocate." + System.lineSeparator() + "https://example.com/advocate?ref=501", i.getStringExtra("sms_body"));
        i = choose(a, "Whatsapp", 0);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals("com.whatsapp", i.getPackage());
        assertEquals(INVITE + "whatsapp", i.getStringExtra(Intent.EXTRA_TEXT));
        // Nextdoor gets the same dialog. Its invite travels in the body query parameter of a
        // nextdoor.com address.
        a.onShareClick(new ShareModel("Nextdoor"));
        dialog().clickOnItem(0);
        i = shadowOf(a).getNextStartedActivity();
        assertEquals("nextdoor.com", i.getData().getHost());
        assertEquals(INVITE + "nextdoor", i.getData().getQueryParameter("body"));
        assertNull(choose(a, "Facebook", 0));
        assertEquals("Facebook App is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogFollowsPermissionsAndRefusesAMissingLink() throws Exception {
        ShareActivity a = open("31", "501");
        // Permissions are read when a row is tapped, so changing them after launch changes the
        // next dialog. With referral off only the advocate item is left, and item 0 now means
        // advocate.
        pref(AppConstant.IS_ALLOW_SHARE_REFEERAL, "false");
        tap(a, "Twitter");
        assertArrayEquals(new CharSequence[] {"Become an Advocate"}, dialog().getItems());
        dialog().clickOnItem(0);
        assertEquals("Earn rewards as an advocate." + System.lineSeparator() + "https://example.com/advocate?ref=501",
                shadowOf(a).getNextStartedActivity().getData().getQueryParameter("text"));
        pref(AppConstant.IS_ALLOW_SHARE_REFEERAL, "true");
        pref(AppConstant.IS_ALLOW_SHARE_ADVOCATE, "false");
        // With an empty email link the referral choice has nothing to send, so no activity starts
        // and the generic error toast shows.
        pref(AppConstant.EMAIL_SHARE_LINK, "");
        tap(a, "Email");
        assertArrayEquals(new CharSequence[] {"Send a Referral"}, dialog().getItems());
        dialog().clickOnItem(0);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        // With both permissions off, the tap opens no dialog and a toast says sharing is not
        // allowed.
        pref(AppConstant.IS_ALLOW_SHARE_REFEERAL, "false");
        tap(a, "Email");
        assertEquals("Not Allow to Share Feature currently", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mlmCompanySharesOnTap() throws Exception {
        // Company 32 shares on the first tap without a dialog, and the text is the link alone,
        // with no suggested message.
        ShareActivity a = open("32", "601");
        tap(a, "Email");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("https://example.com/water?ref=601&via=email", shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void serverErrorShowsInTheEmptyView() throws Exception {
        // An empty company_id fails BackendServer's need check, which answers status 400 with
        // "company_id is required". The screen puts that message in its empty view, hides the grid
        // and toasts a generic error.
        ShareActivity a = open("", "501");
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("company_id is required", a.binding.noLeadTextview.getText().toString());
        assertEquals(View.VISIBLE, a.binding.emptyView.getVisibility());
        assertEquals(View.GONE, a.binding.gridShare.getVisibility());
    }
}
