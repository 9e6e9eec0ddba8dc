/*
 * Tests of the bank-account list opened for a payment method, run against the backend replacement.
 * Each test stores a funding account and a wallet id, opens the screen and waits for the list or
 * its empty view. It then checks where a chosen account leads: the bank payment screen by default,
 * gift-card transfer when that flag is set, and bank search from the empty state. No log line may
 * carry the account or wallet identifiers.
 */
package com.meldelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.meldelia.AppTest;
import com.meldelia.R;
import com.meldelia.constants.AppConstant;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class BankListActivityTest extends AppTest {
    /**
     * The wallet id selects the backend's answer: the tests expect two accounts for W-501 and a
     * refusal for W-502.
     */
    private BankListActivity open(String wallet) throws Exception {
        pref("spn_acc_no", "FLOAT-31");
        pref("xtrm_pat_user_id", wallet);
        BankListActivity a = launch(BankListActivity.class, new Intent().putExtra(AppConstant.PAYMENT_METHOD_ID, "PM-7"));
        // Either outcome ends the wait; after ten seconds without one, the wait gives up and the
        // assertions that follow fail.
        waitFor(() -> a.recylerView.getAdapter() != null || a.emptyView.getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Rows exist only after a layout pass, so the list is measured and laid out in a 1000 by 2000
     * box before the holder at position i is requested.
     */
    private static View row(BankListActivity a, int i) {
        RecyclerView rv = a.recylerView;
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void chosenAccountGoesToPaymentWithItsDetails() throws Exception {
        BankListActivity a = open("W-501");
        assertEquals(2, a.recylerView.getAdapter().getItemCount());
        // Neither the identifiers from preferences nor the returned account number may appear in
        // any log message.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("FLOAT-31") || l.msg.contains("W-501")
                || l.msg.contains("000987654321")));
        assertEquals("First Valley Bank", ((TextView) row(a, 0).findViewById(R.id.tv_bank_name)).getText().toString());
        // Pressing next with no account chosen only warns and starts nothing.
        a.btnNext.performClick();
        assertEquals("Please select bank account", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));
        // Choosing the second row and pressing next must pass all of that account's fields, plus
        // the payment method id from the launching intent, to the payment screen and close the
        // list.
        row(a, 1).performClick();
        a.btnNext.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BankPaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Anna Lind", next.getStringExtra(AppConstant.NAME));
        assertEquals("Harbor Credit Union", next.getStringExtra(AppConstant.BANK_NAME));
        assertEquals("000987654321", next.getStringExtra(AppConstant.ACCOUNT_NUMBER));
        assertEquals("Wire", next.getStringExtra(AppConstant.PAYMENT_METHOD));
        assertEquals("PM-7", next.getStringExtra(AppConstant.PAYMENT_METHOD_ID));
        assertEquals("B-2", next.getStringExtra(AppConstant.BENI_ID));
        assertTrue(a.isFinishing());
    }

    @Test
    public void giftCardFlowSendsTheAccountToGiftTransfer() throws Exception {
        // Set as the string true; the shared setup resets it to false before each test.
        AppConstant.isGiftCard = "true";
        BankListActivity a = open("W-501");
        row(a, 0).performClick();
        a.btnNext.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GiftCardTransferActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("000123456789", next.getStringExtra(AppConstant.ACCOUNT_NUMBER));
    }

    @Test
    public void refusedLookupShowsEmptyViewAndPlusOpensSearch() throws Exception {
        // A refused lookup hides the list and the next button and leaves only the empty view,
        // whose plus option opens bank search.
        BankListActivity a = open("W-502");
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals(View.GONE, a.recylerView.getVisibility());
        assertEquals(View.GONE, a.btnNext.getVisibility());
        a.imgOption.performClick();
        assertEquals(SearchBankActivity.class.getName(), started(a));
    }
}
