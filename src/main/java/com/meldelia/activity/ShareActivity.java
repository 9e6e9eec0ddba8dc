/*
 * Runs the share screen. onCreate reads user, company, link and message values from
 * SharedPreferencesManager, themes the views, and, when online, posts to the sharing-permission
 * service. The response goes to ShareFeature.parseSharaPermission, and loadShareContain then fills
 * a three-column grid from AppConstant.shareArrayList and decides which suggested message to show.
 * A grid tap arrives at onShareClick, which either shares the referral link directly or opens a
 * dialog offering an invite and/or become-advocate share. Every path ends in loadIntent, which
 * routes the text to the ShareFeature call for that target. Permission flags are stored as strings
 * such as "true", and the MLM flag as "0" or "1".
 */
package com.meldelia.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.meldelia.Callback.OnResultReceived;
import com.meldelia.R;
import com.meldelia.adapter.ShareFeatureAdapter;
import com.meldelia.api.PostApi;
import com.meldelia.api.WebServices;
import com.meldelia.constants.AppConstant;
import com.meldelia.constants.InternetConnection;
import com.meldelia.database.DatabaseAdapter;
import com.meldelia.databinding.ShareLayoutBinding;
import com.meldelia.interfaces.ShareFeatureListener;
import com.meldelia.interfaces.ShareUrl;
import com.meldelia.model.ShareModel;
import com.meldelia.utility.ShareFeature;
import com.meldelia.utility.SharedPreferencesManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the grid's ShareFeatureListener and as the connectivity callback through Retry, so the
 * adapter and connection checks call back into this activity.
 */
public class ShareActivity extends AppCompatActivity implements ShareUrl, InternetConnection, ShareFeatureListener {
    ShareLayoutBinding binding;
    int status = 0;
    String message = "";
    String userId = "";
    String companyCode = "";
    String app_store_link = "";
    String play_store_link = "";
    String share_message = "";
    String referralMessage = "";
    String becomeAdvocateMessage = "";
    String referral_link = "";
    String twoSplitLine = System.getProperty("line.separator") + System.getProperty("line.separator");
    /**
     * Body of the sharing-permission request; built once in onCreate and reused unchanged when
     * Retry repeats the call.
     */
    Map<String, String> params;
    ProgressDialog pd;
    Context context = this;
    boolean isReferralSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstant.setStatusBarColor(context, getWindow());
        // binding must be assigned here, before setTheme and configureActionBar, because both
        // dereference its views.
        binding = DataBindingUtil.setContentView(this, R.layout.share_layout);
        // configureActionBar calls DatabaseAdapter.getInstance(), so init has to run before it.
        DatabaseAdapter.init();

        setTheme();
        configureActionBar();
        companyCode = SharedPreferencesManager.getStringValue(context, "company_code", "");
        userId = SharedPreferencesManager.getStringValue(context, "user_id", "");
        play_store_link = SharedPreferencesManager.getStringValue(context, "google_play_link", "");
        app_store_link = SharedPreferencesManager.getStringValue(context, "apple_app_link", "");
        referral_link = SharedPreferencesManager.getStringValue(context, "referenceRefink", "");
        share_message = SharedPreferencesManager.getStringValue(context, "share_message", "");
        // Empty text clears whatever was on the clipboard; setClipboardText shows its toast only
        // for non-empty text, so this step is silent.
        setClipboardText("");

        //make params for api
        params = new HashMap<>();
        params.clear();
        params.put("company_id", SharedPreferencesManager.getStringValue(context, "company_id", ""));
        params.put("user_id", SharedPreferencesManager.getStringValue(context, "user_id", ""));
        params.put("device_type", "Android");
        // Stored messages may hold the literal text "null"; mapping that to "" lets the isEmpty
        // checks in the click handlers treat it as absent.
        referralMessage = SharedPreferencesManager.getStringValue(context, AppConstant.SHARE_REFERRAL_MESSAGE, "");
        becomeAdvocateMessage = SharedPreferencesManager.getStringValue(context, AppConstant.BECOME_ADVOCATE_MESSAGE, "");
        if (referralMessage.equals("null")) {
            referralMessage = "";
        }
        if (becomeAdvocateMessage.equals("null") || becomeAdvocateMessage == null) {
            becomeAdvocateMessage = "";

        }

        // Request code 1 ties this check to Retry, which repeats the same check and call for
        // request 1.
        if (AppConstant.isConnected(context, this, binding.relShareMain, 1)) {
            getSharePermission();
        }
        // Trimmed text is copied; whitespace-only text copies nothing and shows no toast.
        binding.btnCopyToClipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!binding.edMyDownTierSuggestMessage.getText().toString().trim().isEmpty()) {
                    setClipboardText(binding.edMyDownTierSuggestMessage.getText().toString().trim());
                }
            }
        });
        // Shows the advocate message and styles this button as the selected segment, with the
        // referral button unselected.
        binding.btnBecomeAdvocateSuggestPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!referralMessage.isEmpty()) {
                    binding.edMyDownTierSuggestMessage.setText(becomeAdvocateMessage);

                    setTransparentButton(binding.btnReferralSuggestPost, binding.btnBecomeAdvocateSuggestPost);
                }

            }
        });
        // Shows the referral message and styles this button as the selected segment, with the
        // advocate button unselected.
        binding.btnReferralSuggestPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!becomeAdvocateMessage.isEmpty()) {
                    binding.edMyDownTierSuggestMessage.setText(referralMessage);
                    setTransparentButton(binding.btnBecomeAdvocateSuggestPost, binding.btnReferralSuggestPost);

                }

            }
        });
    }

    /**
     * isMessageEmpty returns true when a message is absent, so the second branch needs both
     * messages present and both permissions. The third branch shows the advocate message when only
     * that exists, and the fourth shows the referral message when only that exists. Any other mix
     * hides the message area.
     */
    private void setShareMessageContentDetail() {
        // With both permission flags false, the whole screen switches to the error view, which
        // also hides the share grid.
        if (!isReferralSharePermission(AppConstant.IS_ALLOW_SHARE_ADVOCATE) && !isReferralSharePermission(AppConstant.IS_ALLOW_SHARE_REFEERAL)
        ) {
            setPermissionErrorMessage(getResources().getString(R.string.share_permission_error_message));
        } else if (!isMessageEmpty(referralMessage) && !isMessageEmpty(becomeAdvocateMessage) &&
                isReferralSharePermission(AppConstant.IS_ALLOW_SHARE_ADVOCATE) && isReferralSharePermission(AppConstant.IS_ALLOW_SHARE_REFEERAL)) {
            binding.tvShareSuggested.setVisibility(View.VISIBLE);
            binding.tvShareSuggested.setText(getResources().getString(R.string.share_post));
            binding.clReferralBecomeAdvocateMessage.setVisibility(View.VISIBLE);
            binding.clMyDownTierSuggestMessage.setVisibility(View.VISIBLE);
            // The referral segment starts selected, matching the referral text put into the
            // message box on the next line.
            setTransparentButton(binding.btnBecomeAdvocateSuggestPost, binding.btnReferralSuggestPost);
            binding.edMyDownTierSuggestMessage.setText(referralMessage);
        } else if (isMessageEmpty(referralMessage) && !isMessageEmpty(becomeAdvocateMessage) && isReferralSharePermission(AppConstant.IS_ALLOW_SHARE_ADVOCATE)
        ) {
            binding.clMyDownTierSuggestMessage.setVisibility(View.VISIBLE);
            binding.tvShareSuggested.setVisibility(View.VISIBLE);
            binding.edMyDownTierSuggestMessage.setText(becomeAdvocateMessage);
            // One specific application package gets its own wording for the advocate-only heading.
            if (getPackageName().equals("com.PosiGen.posigen")) {
                binding.tvShareSuggested.setText(getResources().getString(R.string.share_become_advocate_form_suggested_post_posigen));

            } else {
                binding.tvShareSuggested.setText(getResources().getString(R.string.share_become_advocate_form_suggested_post));

            }

            // The segment toggle is hidden because only one message exists to show.
            binding.clReferralBecomeAdvocateMessage.setVisibility(View.GONE);
        } else if (isMessageEmpty(becomeAdvocateMessage) && !isMessageEmpty(referralMessage) && isReferralSharePermission(AppConstant.IS_ALLOW_SHARE_REFEERAL)
        ) {
            binding.clMyDownTierSuggestMessage.setVisibility(View.VISIBLE);
            binding.tvShareSuggested.setVisibility(View.VISIBLE);
            binding.edMyDownTierSuggestMessage.setText(referralMessage);
            binding.tvShareSuggested.setText(getResources().getString(R.string.share_referral_from_suggested_post));
            binding.clReferralBecomeAdvocateMessage.setVisibility(View.GONE);
        } else {
            binding.clReferralBecomeAdvocateMessage.setVisibility(View.GONE);
            binding.clMyDownTierSuggestMessage.setVisibility(View.GONE);
            binding.tvShareSuggested.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty view with the given text and hides the grid, segments and message area; used
     * both for missing permissions and for a failed permission request, where the text is the
     * error string.
     */
    private void setPermissionErrorMessage(String message) {
        binding.noLeadTextview.setText(message);

        binding.emptyView.setVisibility(View.VISIBLE);
        binding.clReferralBecomeAdvocateMessage.setVisibility(View.GONE);
        binding.clMyDownTierSuggestMessage.setVisibility(View.GONE);
        binding.tvShareSuggested.setVisibility(View.GONE);
        binding.tvShareReferralForm.setVisibility(View.GONE);
        binding.gridShare.setVisibility(View.GONE);
    }

    // Styles fromButton as unselected and toButton as the selected segment.
    void setTransparentButton(Button fromButton, Button toButton) {

        // Either button may be null; each side is styled only when present, so one call can style
        // a single button.
        if (fromButton != null) {
            fromButton.setVisibility(View.VISIBLE);
            fromButton.setBackgroundColor(Color.TRANSPARENT);
            fromButton.setTypeface(null, Typeface.NORMAL);
            // The unselected button gets the button-text color on a transparent background, while
            // the selected one below gets the button color as its text over a border drawable.
            AppConstant.setButtonTexColor(fromButton, SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.APP_BUTTON_TEXT_COLOR.getKey(), ""));
        }
        if (toButton != null) {
            toButton.setVisibility(View.VISIBLE);
            toButton.setTypeface(null, Typeface.BOLD);
            AppConstant.setSelectedButtonBorderDrawable(this, toButton);
            AppConstant.setButtonTexColor(toButton, SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.APP_BUTTON_COLOR.getKey(), ""));
        }

    }

    /**
     * With no stored refer code, the segment area is shown and setShareMessageContentDetail makes
     * the full choice. With a refer code, only the referral message is considered: it is shown
     * with the generic suggested-post heading when the referral permission is set and the message
     * exists. If the permission is set but the message is missing, no view is changed here.
     */
    void isMlmEnable() {
        if (SharedPreferencesManager.getStringValue(context, AppConstant.YOUR_REFER_CODE, "").isEmpty()
                || SharedPreferencesManager.getStringValue(context, AppConstant.YOUR_REFER_CODE, "") == null) {
            binding.clReferralBecomeAdvocateMessage.setVisibility(View.VISIBLE);
            setShareMessageContentDetail();

        } else {
            if (isReferralSharePermission(AppConstant.IS_ALLOW_SHARE_REFEERAL)) {
                if (!isMessageEmpty(referralMessage)) {
                    binding.tvShareSuggested.setVisibility(View.VISIBLE);
                    binding.clMyDownTierSuggestMessage.setVisibility(View.VISIBLE);
                    binding.edMyDownTierSuggestMessage.setText(referralMessage);

                    binding.tvShareSuggested.setText(getResources().getString(R.string.share_suggested_post));
                    binding.clReferralBecomeAdvocateMessage.setVisibility(View.GONE);
                }
            } else {
                // A refer code without the referral permission shows the permission error, which
                // also hides the grid.
                setPermissionErrorMessage(getResources().getString(R.string.share_permission_error_message));
            }


        }

    }

    // True when the message is empty or the literal "null".
    private boolean isMessageEmpty(String message) {
        // Treats "" and the literal "null" alike, because stored values may hold either for a
        // missing message.
        if (message.isEmpty() || message.equals("null")) {
            return true;
        }
        return false;
    }

    private boolean isReferralSharePermission(String allowShareAdvocate) {
        // Boolean.parseBoolean is true only for "true" in any letter case; a missing key falls
        // back to "false", and values such as "1" or "yes" also give false.
        return Boolean.parseBoolean(SharedPreferencesManager.getStringValue(context, allowShareAdvocate, "false"));
    }

    private void setClipboardText(String text) {
        // Below Honeycomb only the older text clipboard exists; newer versions store a labeled
        // plain-text ClipData instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("text label", text);
            clipboard.setPrimaryClip(clip);
        }
        if (!text.isEmpty()) {
            Toast.makeText(this, "Link copied to clipboard", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the event is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void configureActionBar() {
        TextView headerTitle = findViewById(R.id.textTitle);
        // The title comes from the local database by the "left_share" key and the company code,
        // with "0000" when no code is stored; a result of "" or "null" falls back to the string
        // resource.
        String actionBarTitle = DatabaseAdapter.getInstance().getTitleName("left_share",
                SharedPreferencesManager.getStringValue(context,
                        AppConstant.GetDesignAPIKeys.COMPANY_CODE.getKey(), "0000"));
        if (actionBarTitle.equals("null") || actionBarTitle.isEmpty()) {
            headerTitle.setText(getString(R.string.share_title));
        } else {
            headerTitle.setText(actionBarTitle);
        }

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        AppConstant.addReferralFromAllScreen(binding.navigationLayout.ivAddReferral, this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void setTheme() {
        AppConstant.setAppBackground(context, SharedPreferencesManager.getStringValue(context, AppConstant.APP_BACKGROUND_IMAGE, ""), binding.imgShareMain, binding.relShareMain);
        AppConstant.setTitlebarLogo(context, binding.navigationLayout.imgLogo, binding.navigationLayout.imgProgress);

        AppConstant.setBackgroungcolor(binding.navigationLayout.appBarLayout, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TOOLBAR_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.navigationLayout.textTitle, SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.APP_TOOLBAR_TEXT_COLOR.getKey(), ""));
        AppConstant.setTintColor(context, binding.navigationLayout.imgBack);
        binding.navigationLayout.textRight.setVisibility(View.INVISIBLE);
        AppConstant.setTintColorForIcon(context, binding.noLeadImageview, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.noLeadTextview, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.tvShareReferralForm, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.tvShareSuggested, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));


        AppConstant.setButtonTexColor(binding.btnCopyToClipboard, SharedPreferencesManager.getStringValue(this, AppConstant.GetDesignAPIKeys.APP_BUTTON_TEXT_COLOR.getKey(), ""));
        AppConstant.setButtonBorderDrawable(this, binding.btnCopyToClipboard);
        AppConstant.setEditTextBorderDrawable(this, binding.edMyDownTierSuggestMessage, SharedPreferencesManager.getStringValue(this, AppConstant.GetDesignAPIKeys.APP_TEXT_BOX_BG_COLOR.getKey(), ""));
        AppConstant.setSegmentBackgroundDrawable(context, binding.clReferralBecomeAdvocateMessage);
        AppConstant.setTexColor(binding.edMyDownTierSuggestMessage, SharedPreferencesManager.getStringValue(this, AppConstant.DesignAPIKeys.APP_TEXT_COLOR.getKey(), ""));

        // Not focusable, so the message cannot be typed into, while ScrollingMovementMethod keeps
        // long text scrollable.
        binding.edMyDownTierSuggestMessage.setFocusable(false);
        binding.edMyDownTierSuggestMessage.setVerticalScrollBarEnabled(true);
        binding.edMyDownTierSuggestMessage.setMovementMethod(new ScrollingMovementMethod());


    }


    /**
     * List rows are added conditionally, so a row's index depends on which rows exist. Row 0 is
     * the invite when the referral permission is true, otherwise it is the advocate row; row 1
     * exists only when both rows were added. Example: referral false, MLM "0", advocate true gives
     * one advocate row at index 0, which the handler sends to isAllowToShareBeComeAdvocate.
     */
    private void openNewAlertDialog(final String title, final String sharingType, final String inviteLink) {
        if (isReferralSharePermission(AppConstant.IS_ALLOW_SHARE_ADVOCATE) || isReferralSharePermission(AppConstant.IS_ALLOW_SHARE_REFEERAL)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            ArrayAdapter adapter;
            adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
            if (isReferralSharePermission(AppConstant.IS_ALLOW_SHARE_REFEERAL)) {
                adapter.add(getResources().getString(R.string.new_invite_text));
            }
            // The advocate row needs the MLM flag to be exactly "0"; a missing key defaults to
            // "0", so it counts as non-MLM here.
            if (SharedPreferencesManager.getStringValue(context, AppConstant.IS_MLM_ENABLE, "0").equals("0") && isReferralSharePermission(AppConstant.IS_ALLOW_SHARE_ADVOCATE)) {
                if (getPackageName().equals("com.PosiGen.posigen")) {
                    adapter.add(getResources().getString(R.string.become_meldelia_text_posigen));
                } else {
                    adapter.add(getResources().getString(R.string.become_meldelia_text));
                }

            }


            builder.setNegativeButton(getResources().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The index is mapped back to an action by checking the referral permission
                    // again, mirroring how the rows were added above.
                    if (which == 0) {
                        if (isReferralSharePermission(AppConstant.IS_ALLOW_SHARE_REFEERAL)) {
                            // An empty invite link shows the generic error toast instead of
                            // opening a share.
                            if (inviteLink.isEmpty()) {
                                Toast.makeText(context, getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                            } else {
                                loadIntent(sharingType, getShareLinkWithSuggestMessage(inviteLink));
                            }
                        } else {
                            isAllowToShareBeComeAdvocate(sharingType);
                        }
                    } else if (which == 1) {
                        isAllowToShareBeComeAdvocate(sharingType);
                    }
                }
            });

            builder.show();
        } else {
            Toast.makeText(context, "Not Allow to Share Feature currently", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Reads the advocate message fresh from preferences, shadowing the field. Unlike
     * isReferralSharePermission, the flag must equal "true" exactly, and any other value returns
     * without feedback. Example: message "Join us" and link "L" give "Join us", a line separator,
     * then "L"; an empty or "null" message gives just "L".
     */
    private void isAllowToShareBeComeAdvocate(final String sharingType) {
        final String becomeAdvocateMessage = SharedPreferencesManager.getStringValue(context, AppConstant.BECOME_ADVOCATE_MESSAGE, "");
        final String becomeAdvocateLink = SharedPreferencesManager.getStringValue(context, AppConstant.ADD_ADVOCATE, "");
        if (SharedPreferencesManager.getStringValue(context, AppConstant.IS_ALLOW_SHARE_ADVOCATE, "").equals("true")) {
            String shareLink;
            if (!becomeAdvocateMessage.isEmpty() && !becomeAdvocateMessage.equals("null") && becomeAdvocateMessage != null) {
                shareLink = becomeAdvocateMessage + System.getProperty("line.separator") + becomeAdvocateLink;
            } else {
                shareLink = becomeAdvocateLink;
            }
            // An empty advocate link shows the error toast even when a message exists, since the
            // share would carry no link.
            if (becomeAdvocateLink.isEmpty()) {
                Toast.makeText(context, getString(R.string.error_message), Toast.LENGTH_SHORT).show();

            } else {
                loadIntent(sharingType, shareLink);
            }
        }
    }

    private void loadIntent(String type, String shareLink) {
        // Dispatches on the exact target name; a name outside these six cases shares nothing.
        switch (type) {

            case "Facebook":
                // Only this target reports failure: a false result means the app could not post,
                // and a toast says it is not installed.
                if (!ShareFeature.INSTANCE.sendFaceBookPost(this, shareLink)) {
                    Toast.makeText(this, "Facebook App is not installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case "Twitter":
                ShareFeature.INSTANCE.sharePostOnTwitter(this, shareLink);
                break;

            case "Email":
                ShareFeature.INSTANCE.sharePostOnEmail(this, shareLink);
                break;
            case "Whatsapp":
                ShareFeature.INSTANCE.sharePostOnWhatsApp(this, shareLink);
                break;
            case "SMS":
                ShareFeature.INSTANCE.sharePostOnSMS(this, shareLink);
                break;
            case "Nextdoor":
                ShareFeature.INSTANCE.sharePostOnNextDoor(this, shareLink);
                break;
        }

    }

    @Override
    public void OnSuccessfully(String value) {


    }

    @Override
    public void onFaild(String message) {
        Log.e("TAG", "onFailed: " + message);
    }


    /**
     * Runs right after the permission response is parsed and reads the shared static
     * AppConstant.shareArrayList. A non-empty list fills a three-column grid whose adapter reports
     * taps to onShareClick, then isMlmEnable sets the message area. An empty list shows only the
     * empty view and leaves the message widgets untouched.
     */
    private void loadShareContain() {
        if (AppConstant.shareArrayList.size() != 0) {
            binding.gridShare.setLayoutManager(new GridLayoutManager(this, 3));
            ShareFeatureAdapter adapter = new ShareFeatureAdapter(AppConstant.shareArrayList, this);
            binding.gridShare.setAdapter(adapter);
            binding.gridShare.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            isMlmEnable();
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.gridShare.setVisibility(View.GONE);
        }
    }

    private void getSharePermission() {
        // Request code 1 and the shared params match the Retry path. Success parses the
        // permissions before loadShareContain reads the list; failure shows a toast and puts the
        // error text into the empty view.
        new PostApi(params, WebServices.SHARING_PERMISSION, 1, context, new OnResultReceived() {
            @Override
            public void onResult(String response) {
                ShareFeature.INSTANCE.parseSharaPermission(ShareActivity.this, response);
                loadShareContain();
            }

            @Override
            public void onFailed(String error) {
                Toast.makeText(context, getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                setPermissionErrorMessage(error);
            }
        }, true);
    }

    @Override
    public void Retry(int request) {
        // Only request code 1, the permission call, is repeated; other codes are ignored.
        if (request == 1) {
            if (AppConstant.isConnected(context, this, binding.relShareMain, 1)) {
                getSharePermission();
            }
        }
    }


    @Override
    public void onShareClick(ShareModel model) {
        // With the MLM flag exactly "1", the dialog is skipped and the referral link for this
        // target is shared directly, but only when the referral flag is exactly "true"; otherwise
        // the error toast is shown.
        if (SharedPreferencesManager.getStringValue(context, AppConstant.IS_MLM_ENABLE, "").equals("1")) {
            if (SharedPreferencesManager.getStringValue(context, AppConstant.IS_ALLOW_SHARE_REFEERAL, "").equals("true")) {
                String shareReferralLink = getShareReferralLink(model);
                Log.e("Share Activity", "Type: " + model.getName() + " Link: " + shareReferralLink);
                loadIntent(model.getName(), shareReferralLink);
            } else {
                Toast.makeText(context, getString(R.string.error_message), Toast.LENGTH_SHORT).show();
            }
        } else if (model.getName().equals("Facebook")) {
            openNewAlertDialog(getResources().getString(R.string.txt_facebook), "Facebook", SharedPreferencesManager.getStringValue(context, AppConstant.FACEBOOK_SHARE_LINK, ""));
        } else if (model.getName().equals("Twitter")) {
            openNewAlertDialog(getResources().getString(R.string.txt_twitter), "Twitter", SharedPreferencesManager.getStringValue(context, AppConstant.TWITTER_SHARE_LINK, ""));

        } else if (model.getName().equals("Email")) {
            openNewAlertDialog(getResources().getString(R.string.txt_email), "Email", SharedPreferencesManager.getStringValue(context, AppConstant.EMAIL_SHARE_LINK, ""));

        } else if (model.getName().equals("Whatsapp")) {
            openNewAlertDialog(getResources().getString(R.string.txt_whatsapp), "Whatsapp", SharedPreferencesManager.getStringValue(context, AppConstant.WHATSAPP_SHARE_LINK, ""));

        } else if (model.getName().equals("SMS")) {
            openNewAlertDialog(getResources().getString(R.string.txt_sms), "SMS", SharedPreferencesManager.getStringValue(context, AppConstant.SMS_SHARE_LINK, ""));

        } else if (model.getName().equals("Nextdoor")) {
            openNewAlertDialog(getResources().getString(R.string.txt_nextdoor), "Nextdoor", SharedPreferencesManager.getStringValue(context, AppConstant.NEXTDOOR_SHARE_LINK, ""));

        }


    }

    /**
     * Maps the target name to its stored share link. An unknown name keeps "", which still gets
     * the suggested-message prefix, so the result can be the message alone.
     */
    private String getShareReferralLink(ShareModel model) {
        String urlLink = "";
        switch (model.getName()) {
            case "Facebook":
                urlLink = SharedPreferencesManager.getStringValue(context, AppConstant.FACEBOOK_SHARE_LINK, "");

                break;
            case "Twitter":
                urlLink = SharedPreferencesManager.getStringValue(context, AppConstant.TWITTER_SHARE_LINK, "");
                break;

            case "Email":
                urlLink = SharedPreferencesManager.getStringValue(context, AppConstant.EMAIL_SHARE_LINK, "");

                break;
            case "Whatsapp":
                urlLink = SharedPreferencesManager.getStringValue(context, AppConstant.WHATSAPP_SHARE_LINK, "");

                break;
            case "SMS":
                urlLink = SharedPreferencesManager.getStringValue(context, AppConstant.SMS_SHARE_LINK, "");

                break;
            case "Nextdoor":
                urlLink = SharedPreferencesManager.getStringValue(context, AppConstant.NEXTDOOR_SHARE_LINK, "");

                break;

        }
        return getShareLinkWithSuggestMessage(urlLink);

    }

    /**
     * Reads the referral message fresh from preferences and prefixes it to the link on its own
     * line when it is neither empty nor "null". Example: message "Hi" and link "L" give "Hi", a
     * line separator, then "L"; no message gives "L".
     */
    private String getShareLinkWithSuggestMessage(String referenceLink) {
        String suggestedMessage = SharedPreferencesManager.getStringValue(context, AppConstant.SHARE_REFERRAL_MESSAGE, "");
        String shareLink;
        if (!suggestedMessage.isEmpty() && !suggestedMessage.equals("null") && suggestedMessage != null) {
            shareLink = suggestedMessage + System.getProperty("line.separator") + referenceLink;
        } else {
            shareLink = referenceLink;
        }
        return shareLink;
    }
}
