/*
 * Robolectric tests drive the card details, product list and privacy screens through their views.
 * Before each launch they seed static AppConstant fields or stored preferences, then read back
 * text, visibility, started activities and toasts. Helpers lay out a RecyclerView so its rows
 * exist, and read TextView text from either a row or a whole window. The products helper fills
 * AppConstant.productList and opens ProductActivity with a list or picker flag. The design test
 * loads images from the server whose base address is in the meldelia.server system property.
 */
package com.meldelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.meldelia.AppTest;
import com.meldelia.R;
import com.meldelia.constants.AppConstant;
import com.meldelia.model.CardItems;
import com.meldelia.model.Lead;
import com.meldelia.model.ProductTierResult;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {
    /**
     * Measures and lays out the list at an exact 1000 by 2000 pixels. A RecyclerView creates no
     * view holders before layout, so without this findViewHolderForAdapterPosition would return
     * null.
     */
    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    /**
     * Reads the text of the view with this id under the given row; the cast requires that view to
     * be a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so toolbar ids such as textTitle can be read as well as
     * content ids.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void cardDetailsListsItemsAndTabsSwapText() {
        // The screen shows the list stored under the current BrandName, here the two items put
        // under "Acme".
        AppConstant.BrandName = "Acme";
        AppConstant.CardItems.put("Acme", new ArrayList<>(Arrays.asList(new CardItems("Value", "$25"), new CardItems("Expiry", "2026"))));
        // Texts are given as HTML, and the assertions expect them shown without tags, e.g.
        // "<b>Desc</b>" as "Desc".
        AppConstant.DescriptionView = "<b>Desc</b>";
        AppConstant.DisclaimerView = "Disc";
        AppConstant.ShortDesciptionView = "Short";
        AppConstant.TermsView = "<i>Terms</i>";
        CardDetailsActivity a = launch(CardDetailsActivity.class);
        // Laid out so that row 0 has a view holder whose tv_value can be read.
        RecyclerView rv = laidOut(a, R.id.rv_card_detais);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("$25", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_value));
        assertEquals(View.GONE, a.findViewById(R.id.emptyView).getVisibility());
        assertEquals("Acme", text(a, R.id.textTitle));
        // Before any tab is clicked, the description text is shown.
        assertEquals("Desc", text(a, R.id.tv_details));
        // tabs[i] pairs with shown[i]. Ending on the description tab checks that the first text
        // comes back after the others were shown.
        int[] tabs = {R.id.tv_disclaimer, R.id.tv_short_description, R.id.tv_terms, R.id.tv_description};
        String[] shown = {"Disc", "Short", "Terms", "Desc"};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(tabs[i]).performClick();
            assertEquals(shown[i], text(a, R.id.tv_details));
        }
        // Back opens DigitalGiftActivity and also finishes this screen.
        a.findViewById(R.id.imgBack).performClick();
        assertEquals(DigitalGiftActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyCardListShowsEmptyView() {
        AppConstant.BrandName = "Acme";
        AppConstant.CardItems.put("Acme", new ArrayList<>());
        CardDetailsActivity a = launch(CardDetailsActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyView).getVisibility());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_card_detais)).getAdapter().getItemCount());
    }

    /**
     * Adds one ProductTierResult per name, with ids "200", "201" and so on ("20" + index). It then
     * launches with the int extra isProductListView: 0 opens the plain list and 1 opens the picker
     * whose Next leads to AddLeadActivity.
     */
    private static ProductActivity products(int picker, String... names) {
        for (int i = 0; i < names.length; i++) AppConstant.productList.add(new ProductTierResult("20" + i, names[i]));
        return launch(ProductActivity.class, new Intent().putExtra("isProductListView", picker));
    }

    @Test
    public void productSearchNarrowsCaseInsensitivelyAndBroadcastCloses() {
        ProductActivity a = products(0, "Roof Panel", "Home Battery", "Energy Audit");
        // In list mode the toolbar's right-hand Next text is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.textRight).getVisibility());
        ((EditText) a.findViewById(R.id.edt_search)).setText(" PAN");
        // The query " PAN" set above, in upper case with a leading space, keeps only "Roof Panel",
        // so matching ignores case.
        RecyclerView rv = laidOut(a, R.id.products_list);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Roof Panel", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_product_name));
        ((EditText) a.findViewById(R.id.edt_search)).setText("");
        // Clearing the query brings back all three products.
        assertEquals(3, rv.getAdapter().getItemCount());
        // The screen closes on the FINISH_ACTIVITY broadcast; idling the main looper delivers it
        // before isFinishing is checked.
        context.sendBroadcast(new Intent("FINISH_ACTIVITY"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickerNeedsASelectionThenNextOpensAddLead() {
        ProductActivity a = products(1, "Roof Panel", "Home Battery");
        TextView next = a.findViewById(R.id.textRight);
        assertEquals("Next", next.getText().toString());
        // Next with nothing selected shows a toast and starts nothing.
        next.performClick();
        assertEquals(a.getString(R.string.please_select_product), ShadowToast.getTextOfLatestToast());
        assertNull(started(a));
        // Tapping the second row stores that very ProductTierResult object, as assertSame checks,
        // in AppConstant.selectProduct.
        laidOut(a, R.id.products_list).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertSame(AppConstant.productList.get(1), AppConstant.selectProduct);
        next.performClick();
        assertEquals(AddLeadActivity.class.getName(), started(a));
        // Moving on to AddLeadActivity also sets AppConstant.ACTION to ADD_LEAD.
        assertEquals("ADD_LEAD", AppConstant.ACTION);
    }

    @Test
    public void pickerWithOneProductPicksItByItself() {
        ProductActivity a = products(1, "Roof Panel");
        assertSame(AppConstant.productList.get(0), AppConstant.selectProduct);
        assertEquals(AddLeadActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void addReferralFromToolbarsOpensProductPicker() {
        AppConstant.selectLead = new Lead("9001");
        // The same add-referral button is checked on three screens. The class name is the
        // assertion message, so a failure names the screen.
        for (Class<? extends Activity> c : Arrays.asList(PrivacyActivity.class, NotesActivity.class, LoadDocumentsActivity.class)) {
            Activity a = launch(c, new Intent().putExtra("id", "Doc").putExtra("link", "http://h/"));
            a.findViewById(R.id.iv_add_referral).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(c.getName(), ProductActivity.class.getName(), next.getComponent().getClassName());
            // The extra 1 opens ProductActivity as a picker; 0 is only the default used when the
            // extra is absent.
            assertEquals(1, next.getIntExtra("isProductListView", 0));
        }
    }

    @Test
    public void storedDesignIsAppliedAndEmptyKeepsTheLayout() throws Exception {
        // Logo and background are fetched over HTTP from this server, so the image keys hold full
        // URLs.
        String server = System.getProperty("meldelia.server");
        pref("app_toolbar_color", "#1E5AA8");
        pref("app_toolbar_text_color", "#FFEE00");
        pref("app_logo", server + "img/logo.png");
        pref("app_background_image", server + "img/background.png");
        PrivacyActivity a = launch(PrivacyActivity.class);
        ImageView logo = a.findViewById(R.id.imgLogo), background = a.findViewById(R.id.img_privacy_main);
        assertEquals(Color.parseColor("#1E5AA8"), ((ColorDrawable) a.findViewById(R.id.appBarLayout).getBackground()).getColor());
        assertEquals(Color.parseColor("#FFEE00"), ((TextView) a.findViewById(R.id.textTitle)).getCurrentTextColor());
        // The images load asynchronously, so the test waits for both drawables; once they are set,
        // the progress image is hidden.
        waitFor(() -> logo.getDrawable() != null && background.getDrawable() != null);
        assertNotNull(logo.getDrawable());
        assertNotNull(background.getDrawable());
        assertEquals(View.GONE, a.findViewById(R.id.imgProgress).getVisibility());

        // Every design key is set to an empty string rather than removed. The layout must then
        // keep its own look: a MaterialShapeDrawable filled with colorPrimary instead of a
        // ColorDrawable, a white title and no logo.
        for (String k : new String[] {"app_toolbar_color", "app_toolbar_text_color", "app_logo", "app_background_image"}) pref(k, "");
        a = launch(PrivacyActivity.class);
        assertEquals(a.getColor(R.color.colorPrimary), ((MaterialShapeDrawable) a.findViewById(R.id.appBarLayout).getBackground()).getFillColor().getDefaultColor());
        assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.textTitle)).getCurrentTextColor());
        assertNull(((ImageView) a.findViewById(R.id.imgLogo)).getDrawable());
    }
}
