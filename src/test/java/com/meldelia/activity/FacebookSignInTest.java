/*
 * Tests of Facebook sign-in from the login screen, with an account placed on the login manager or
 * none at all. A known id is expected to sign in, store the user and open the main screen. An
 * unknown id should carry its profile to the sales-rep choice, and no account should leave the
 * screen as it was.
 */
package com.meldelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.facebook.login.LoginManager;
import com.meldelia.AppTest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FacebookSignInTest extends AppTest {
    @Before
    public void company() {
        companySetUp();
    }

    @After
    public void signOut() {
        // The account set on the shared login manager outlives the test, so it is cleared here to
        // keep the next test from signing in with it.
        LoginManager.getInstance().setAccount(null);
    }

    /**
     * A null id sets no account, which the tests expect to behave like a cancelled sign-in.
     */
    private LoginActivity signInAs(String id) throws Exception {
        if (id != null) {
            LoginManager.getInstance().setAccount(new JSONObject().put("id", id).put("email", "fb" + id + "@example.com")
                    .put("first_name", "Fay").put("last_name", "Book"));
        }
        LoginActivity login = launch(LoginActivity.class);
        login.binding.btnFacebook.performClick();
        // Waits until the screen finishes or starts another; peeking leaves the started intent in
        // place for the test to read.
        waitFor(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    @Test
    public void knownFacebookAccountOpensMain() throws Exception {
        LoginActivity login = signInAs("1000001");
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals("501", pref("user_id"));
        // The stored picture address is built from the Facebook id.
        assertEquals("https://graph.facebook.com/1000001/picture?type=large", pref("pic_image"));
    }

    @Test
    public void newFacebookAccountGoesToSalesRepChoiceWithItsProfile() throws Exception {
        LoginActivity login = signInAs("777");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SelectSalesRepActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Fay", next.getStringExtra("first_name"));
        assertEquals("Book", next.getStringExtra("last_name"));
        assertEquals("fb777@example.com", next.getStringExtra("email"));
        assertEquals("777", next.getStringExtra("id"));
    }

    @Test
    public void cancelledSignInLeavesTheScreen() throws Exception {
        LoginActivity login = signInAs(null);
        assertNull(started(login));
        assertFalse(login.isFinishing());
        assertEquals("", pref("user_id"));
    }
}
