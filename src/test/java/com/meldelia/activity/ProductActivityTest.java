/*
 * Tests of the product screen's fetch. With a company and user stored, the screen loads products,
 * finishes and reopens itself in the same list mode, and the reopened screen shows the list.
 * Without a company, it stays open and shows the server's message.
 */
package com.meldelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.meldelia.AppTest;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProductActivityTest extends AppTest {
    @Before
    public void user() {
        pref("company_id", "31");
        pref("user_id", "501");
    }

    /**
     * mode travels as the isProductListView extra; the fetch ends by finishing, and the next
     * intent must target the same class.
     */
    private Intent fetched(int mode) throws Exception {
        ProductActivity a = launch(ProductActivity.class, new Intent().putExtra("isProductListView", mode));
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void fetchedListReopensTheScreenWhichShowsIt() throws Exception {
        Intent next = fetched(0);
        assertEquals(0, next.getIntExtra("isProductListView", -1));
        // No wait follows this launch, so the three items must already be on hand from the earlier
        // fetch.
        ProductActivity b = launch(ProductActivity.class, next);
        assertEquals(3, b.products_list.getAdapter().getItemCount());
        assertEquals(View.GONE, b.binding.tvNochat.getVisibility());
    }

    @Test
    public void pickerFetchReopensAsPicker() throws Exception {
        assertEquals(1, fetched(1).getIntExtra("isProductListView", 0));
    }

    @Test
    public void fetchWithoutCompanyStaysWithTheServerMessage() throws Exception {
        pref("company_id", "");
        // With an empty company id, the server's refusal text is expected as a toast, and the
        // screen neither closes nor starts another.
        ProductActivity a = launch(ProductActivity.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("company_id is required", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(started(a));
    }
}
