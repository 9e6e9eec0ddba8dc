/*
 * Shared constants and state for the app, plus static helpers that paint views with the company
 * design. The string constants and the lower-cased enum names are the keys under which shared
 * preferences and the API hold values. Mutable static fields carry lists and choices between
 * screens and are refilled by parsers and adapters. The styling helpers read stored colours, parse
 * them and change a view only when the colour parses, so a missing or malformed setting leaves the
 * layout's own look. Image helpers load stored URLs with Picasso, and isConnected and
 * addReferralFromAllScreen attach a network check and the add-referral button to a screen.
 */
package com.meldelia.constants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.meldelia.activity.ProductActivity;
import com.meldelia.model.Lead;
import com.meldelia.model.Note;
import com.meldelia.model.ProductTierResult;
import com.meldelia.model.SalesRep;
import com.meldelia.model.ShareModel;
import com.meldelia.utility.SharedPreferencesManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AppConstant {
    /**
     * Same text as GetDesignAPIKeys.APP_LOGO.getKey(), so setTitlebarLogo reads the logo URL that
     * the design answer stored.
     */
    public static final String APP_LOGO = "app_logo";
    public static final String APP_BACKGROUND_IMAGE = "app_background_image";
    /**
     * storeResult saves each result field under its own name, so a key here finds a value only
     * when it equals a field name of that answer.
     */
    public static final String SHARE_REFERRAL_MESSAGE = "share_referral_message";
    public static final String BECOME_ADVOCATE_MESSAGE = "become_advocate_message";
    public static final String IS_ALLOW_SHARE_ADVOCATE = "is_allow_share_advocate";
    public static final String IS_ALLOW_SHARE_REFEERAL = "is_allow_share_refeeral";
    public static final String IS_MLM_ENABLE = "is_mlm_enable";
    public static final String YOUR_REFER_CODE = "your_refer_code";
    public static final String ADD_ADVOCATE = "add_advocate";
    public static final String FACEBOOK_SHARE_LINK = "facebook_share_link";
    public static final String TWITTER_SHARE_LINK = "twitter_share_link";
    public static final String EMAIL_SHARE_LINK = "email_share_link";
    public static final String WHATSAPP_SHARE_LINK = "whatsapp_share_link";
    public static final String SMS_SHARE_LINK = "sms_share_link";
    public static final String NEXTDOOR_SHARE_LINK = "nextdoor_share_link";

    public static final String NAME = "name";
    public static final String BANK_NAME = "bank_name";
    public static final String ACCOUNT_NUMBER = "account_number";
    public static final String PAYMENT_METHOD = "payment_method";
    public static final String PAYMENT_METHOD_ID = "payment_method_id";
    public static final String BENI_ID = "beni_id";
    public static final String IS_MONITORING_LINK_PASS = "is_monitoring_link_pass";

    // Launcher activity-alias names of the manifest.
    public static final String SUNPOWER_LAUNCHER = "com.meldelia.SUNPOWER_LAUNCHER";
    public static final String POWERCO_SOLAR = "com.meldelia.POWERCO_SOLAR";
    public static final String VINYASUN = "com.meldelia.VINYASUN";
    public static final String PELICAN_WATER_SYSTEMS = "com.meldelia.PELICAN_WATER_SYSTEMS";
    public static final String GREEN_POWER_LAUNCHER = "com.meldelia.GREEN_POWER_LAUNCHER";
    public static final String EN_VISION_LAUNCHER = "com.meldelia.EN_VISION_LAUNCHER";
    public static final String CAROLINA_ENERGY_CONSERVATION = "com.meldelia.CAROLINA_ENERGY_CONSERVATION";
    public static final String DEMO_COMAPANY_LANUCHER = "com.meldelia.DEMO_COMAPANY_LANUCHER";
    public static final String ZOETIC_SOLAR = "com.meldelia.ZOETIC_SOLAR";
    public static final String CALSOLAR_LANUCHER = "com.meldelia.CALSOLAR_LANUCHER";
    public static final String SOUTH_TEXAS_SOLAR = "com.meldelia.SOUTH_TEXAS_SOLAR";
    public static final String GUARDIAN_PROTECTION_LAUNCHER = "com.meldelia.GUARDIAN_PROTECTION_LAUNCHER";
    public static final String AZSUN_LAUNCHER = "com.meldelia.AZSUN_LAUNCHER";
    public static final String ALWAYS_PROTECTED = "com.meldelia.ALWAYS_PROTECTED";
    public static final String FLEX_ADVISERS_LANUCHER = "com.meldelia.FLEX_ADVISERS_LANUCHER";
    public static final String USA_SOLAR_INC = "com.meldelia.USA_SOLAR_INC";
    public static final String BROOKLYN_SOLAR_WORK_LANUCHER = "com.meldelia.BROOKLYN_SOLAR_WORK_LANUCHER";
    public static final String ARISE_SOLAR_LAUNCHER = "com.meldelia.ARISE_SOLAR_LAUNCHER";
    public static final String OBIE_LAUNCHER = "com.meldelia.OBIE_LAUNCHER";
    public static final String SOLAROO = "com.meldelia.SOLAROO";
    public static final String VMVENTURES = "com.meldelia.VMVENTURES";
    public static final String UNIVERSAL_SOLAR_DIRECT = "com.meldelia.UNIVERSAL_SOLAR_DIRECT";
    public static final String MIRA_SOL_LAUNCHER = "com.meldelia.MIRA_SOL_LAUNCHER";
    public static final String DEFAULT_LAUNCHER = "com.meldelia.DEFAULT_LAUNCHER";
    /**
     * Fixed-size list of all 24 alias names in declaration order, ending with DEFAULT_LAUNCHER;
     * calling add or remove on it throws UnsupportedOperationException.
     */
    public static final List<String> AppIconList = Arrays.asList(SUNPOWER_LAUNCHER, POWERCO_SOLAR, VINYASUN,
            PELICAN_WATER_SYSTEMS, GREEN_POWER_LAUNCHER, EN_VISION_LAUNCHER, CAROLINA_ENERGY_CONSERVATION,
            DEMO_COMAPANY_LANUCHER, ZOETIC_SOLAR, CALSOLAR_LANUCHER, SOUTH_TEXAS_SOLAR, GUARDIAN_PROTECTION_LAUNCHER,
            AZSUN_LAUNCHER, ALWAYS_PROTECTED, FLEX_ADVISERS_LANUCHER, USA_SOLAR_INC, BROOKLYN_SOLAR_WORK_LANUCHER,
            ARISE_SOLAR_LAUNCHER, OBIE_LAUNCHER, SOLAROO, VMVENTURES, UNIVERSAL_SOLAR_DIRECT, MIRA_SOL_LAUNCHER,
            DEFAULT_LAUNCHER);

    /**
     * Set to "ADD_LEAD" by addReferralFromAllScreen before the product screen starts.
     */
    public static String ACTION;
    public static SalesRep SelectSalesRep;
    /**
     * Refilled by GetSalesRepListApi on each answer, and cleared first, so it holds one company's
     * reps at a time.
     */
    public static ArrayList<SalesRep> salesRepList = new ArrayList<>();
    public static Lead selectLead;
    /**
     * Set by ProductTierListAdapter when a product row is tapped in picker mode, and kept until it
     * is overwritten.
     */
    public static ProductTierResult selectProduct;
    public static ArrayList<ProductTierResult> productList = new ArrayList<>();
    /**
     * Refilled by ResponseParser.getNotesParser each time notes arrive.
     */
    public static ArrayList<Note> noteshList = new ArrayList<>();
    public static ArrayList<ShareModel> shareArrayList = new ArrayList<>();
    public static HashMap<String, ArrayList<com.meldelia.model.CardItems>> CardItems = new HashMap<>();
    public static String BrandName = "", DescriptionView = "", DisclaimerView = "", ShortDesciptionView = "", TermsView = "";
    /**
     * Held as the text "false", not as a boolean, so comparisons must use the string.
     */
    public static String isGiftCard = "false";

    public enum DesignAPIKeys {
        COMPANY_CODE, APP_TOOLBAR_COLOR, APP_TOOLBAR_TEXT_COLOR, APP_TEXT_COLOR, APP_TEXT_BOX_BG_COLOR,
        APP_BUTTON_COLOR, APP_BUTTON_TEXT_COLOR, APP_ICON, APP_LOGO, APP_BACKGROUND_IMAGE;

        public String getKey() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Same constants as DesignAPIKeys, so both enums give identical keys: FirstDialogActivity
     * writes through this enum and the styling helpers read through DesignAPIKeys. A new setting
     * has to be added to both enums.
     */
    public enum GetDesignAPIKeys {
        COMPANY_CODE, APP_TOOLBAR_COLOR, APP_TOOLBAR_TEXT_COLOR, APP_TEXT_COLOR, APP_TEXT_BOX_BG_COLOR,
        APP_BUTTON_COLOR, APP_BUTTON_TEXT_COLOR, APP_ICON, APP_LOGO, APP_BACKGROUND_IMAGE;

        public String getKey() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Keys for boolean flow flags in shared preferences, spelled exactly as the constants; for
     * example, RESET_COMPNAY_CODE gives "reset_compnay_code", which SplashActivity reads.
     */
    public enum getAppFlowKeys {
        CHANGE_ICON_SCREEN_COMPLETE, CHANGE_ICON_SCREEN_FINAL_COMPLETE, RESET_COMPNAY_CODE, IS_APP_ICON_CHANGE;

        public String getKey() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Lower-cased names, for example LEAD_ID gives "lead_id".
     */
    public enum NotesAPIKeys {
        LEAD_ID, AFFILIATE_ID;

        public String getKey() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * Keys are given explicitly, so renaming a constant does not change what is sent; PROVIDE_ID
     * sends "provider_id".
     */
    public enum LoginAPIKeys {
        EMAIL("email"), PASSWORD("password"), PROVIDER("provider"), PROVIDE_ID("provider_id"),
        DEVICETOKEN("device_token"), DEVICETYPE("device_type"), COMPANY_CODE("company_code");

        private final String key;

        LoginAPIKeys(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    // Parsed "#RRGGBB", or null when empty or unparsable (the view then keeps the layout's look).
    private static Integer parse(String colour) {
        try {
            // Catching every RuntimeException turns null, an empty string and malformed text alike
            // into null.
            return Color.parseColor(colour);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String stored(Context context, DesignAPIKeys key) {
        // A missing setting reads as "", which parse turns into null, so the caller changes
        // nothing.
        return SharedPreferencesManager.getStringValue(context, key.getKey(), "");
    }

    /**
     * For example, "#FF0000" gives opaque red, while "" leaves the text colour unchanged.
     */
    public static void setTexColor(TextView view, String colour) {
        Integer c = parse(colour);
        if (c != null) view.setTextColor(c);
    }

    /**
     * Button text follows the same rule as other text.
     */
    public static void setButtonTexColor(TextView view, String colour) {
        setTexColor(view, colour);
    }

    public static void setHintTextColor(TextView view, String colour) {
        Integer c = parse(colour);
        if (c != null) view.setHintTextColor(c);
    }

    public static void setBackgroungcolor(View view, String colour) {
        Integer c = parse(colour);
        if (c != null) view.setBackgroundColor(c);
    }

    public static void setTintColorForIcon(Context context, ImageView view, String colour) {
        Integer c = parse(colour);
        // setColorFilter tints the whole image with the colour, in its default SRC_ATOP mode.
        if (c != null) view.setColorFilter(c);
    }

    public static void setTintColor(Context context, ImageView view) {
        // Toolbar icons take the toolbar text colour so that they match the title.
        setTintColorForIcon(context, view, stored(context, DesignAPIKeys.APP_TOOLBAR_TEXT_COLOR));
    }

    public static void setTintColorForReferralHistoryIcon(Context context, ImageView view) {
        // Uses the body text colour instead of the toolbar colour.
        setTintColorForIcon(context, view, stored(context, DesignAPIKeys.APP_TEXT_COLOR));
    }

    public static void seteditTextTintLineColor(Context context, View view) {
        Integer c = parse(stored(context, DesignAPIKeys.APP_TEXT_BOX_BG_COLOR));
        // Tints the existing background, for example an EditText's underline, instead of replacing
        // it, so the drawable's shape and states are kept.
        if (c != null) view.setBackgroundTintList(ColorStateList.valueOf(c));
    }

    // Rounded shape with a stroke of the colour, filled with fill (the colour itself when null).
    private static void setBorder(Context context, View view, String colour, Integer fill) {
        Integer c = parse(colour);
        if (c == null) return;
        // Converts dp to pixels: at density 3.0 the corners are 18 px and the stroke 3 px; at 1.5
        // the stroke rounds to 2 px.
        float dp = context.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(6 * dp);
        shape.setStroke(Math.round(dp), c);
        // A null fill gives a solid shape in the colour, WHITE gives a white shape with a coloured
        // border, and TRANSPARENT gives the border only.
        shape.setColor(fill != null ? fill : c);
        // Replaces any background from the layout, including a state-list drawable.
        view.setBackground(shape);
    }

    public static void setButtonBorderDrawable(Context context, View view) {
        // Buttons are filled with the stored button colour; nothing changes when that colour is
        // not set.
        setBorder(context, view, stored(context, DesignAPIKeys.APP_BUTTON_COLOR), null);
    }

    public static void setButtonBorderWallet(Context context, View view) {
        // Wallet buttons, like segments below, use the same filled style.
        setButtonBorderDrawable(context, view);
    }

    public static void setSegmentBackgroundDrawable(Context context, View view) {
        setButtonBorderDrawable(context, view);
    }

    public static void setSelectedButtonBorderDrawable(Context context, View view) {
        // The selected style is white inside a border in the button colour.
        setBorder(context, view, stored(context, DesignAPIKeys.APP_BUTTON_COLOR), Color.WHITE);
    }

    public static void setEditTextBorderDrawable(Context context, View view, String colour) {
        // Text fields get the border only, over a transparent fill; the colour is passed in
        // instead of being read from the prefs.
        setBorder(context, view, colour, Color.TRANSPARENT);
    }

    public static void setGifCardBorderDrawable(Context context, View view) {
        // Gift-card boxes use the stored text-box colour.
        setEditTextBorderDrawable(context, view, stored(context, DesignAPIKeys.APP_TEXT_BOX_BG_COLOR));
    }

    public static void setStatusBarColor(Context context, Window window) {
        Integer c = parse(stored(context, DesignAPIKeys.APP_TOOLBAR_COLOR));
        // The status bar follows the toolbar colour.
        if (c != null) window.setStatusBarColor(c);
    }

    public static void setStatusBarLoginColor(Context context, Window window) {
        // The sign-in screen uses the same toolbar colour.
        setStatusBarColor(context, window);
    }

    public static void setAppBackground(Context context, String url, ImageView imageView, View layout) {
        // An empty url leaves the image view as it is; Picasso loads asynchronously and fills
        // imageView when done.
        if (!url.isEmpty()) Picasso.with(context).load(url).into(imageView);
    }

    public static void setTitlebarLogo(Context context, ImageView imgLogo, final ProgressBar progressBar) {
        String logo = SharedPreferencesManager.getStringValue(context, APP_LOGO, "");
        // When no logo is stored, the spinner is hidden and the image keeps its drawable from the
        // layout.
        if (logo.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Both callbacks hide the spinner, so it does not keep turning after a failed load.
        Picasso.with(context).load(logo).into(imgLogo, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public static void setCompanyImage(Context context, ImageView imageView) {
        String icon = stored(context, DesignAPIKeys.APP_ICON);
        // Nothing happens when the stored app_icon URL is empty.
        if (!icon.isEmpty()) Picasso.with(context).load(icon).into(imageView);
    }

    public static void fontAwesomeAdd(Context context, TextView textView) {
        // Each call loads the typeface from assets again; the font file has to be at this asset
        // path, or createFromAsset throws.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf"));
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        // A null view is skipped because its window token is needed to close the keyboard.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isConnected(Context context, InternetConnection listener, View view, int id) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // When connected, returns true and shows no snackbar. Otherwise it returns false at once
        // and shows a snackbar with no timeout whose Retry passes id back, so the caller knows
        // which request to repeat.
        if (info != null && info.isConnected()) return true;
        Snackbar.make(view, "No internet connection", Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", v -> listener.Retry(id)).show();
        return false;
    }

    // Toolbar "+" of every screen: starts the add-referral flow at the product picker.
    public static void addReferralFromAllScreen(ImageView ivAddReferral, Activity activity) {
        ivAddReferral.setVisibility(View.VISIBLE);
        setTintColor(activity, ivAddReferral);
        ivAddReferral.setOnClickListener(v -> {
            // ACTION is set before startActivity, so it already holds "ADD_LEAD" when
            // ProductActivity is created; isProductListView 1 goes along as an extra.
            ACTION = "ADD_LEAD";
            activity.startActivity(new Intent(activity, ProductActivity.class).putExtra("isProductListView", 1));
        });
    }
}
