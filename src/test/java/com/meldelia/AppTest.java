package com.meldelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.meldelia.constants.AppConstant;
import com.meldelia.stubs.BackendServer;
import com.meldelia.utility.SharedPreferencesManager;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Common ground of the tests: the backend replacement on the configured port, a clean shared state, waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Context context;

    @Before
    public void setUpApp() {
        BackendServer.start(URI.create(System.getProperty("meldelia.server")).getPort());
        context = RuntimeEnvironment.getApplication();
        // an installed app is signed; Robolectric's package has no signature of its own
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        AppConstant.productList.clear();
        AppConstant.noteshList.clear();
        AppConstant.shareArrayList.clear();
        AppConstant.salesRepList.clear();
        AppConstant.CardItems.clear();
        AppConstant.selectProduct = null;
        AppConstant.selectLead = null;
        AppConstant.SelectSalesRep = null;
        AppConstant.isGiftCard = "false";
    }

    /** Runs the main looper (and Robolectric's clock) until done, or 10 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The activity that a started, or null. */
    protected static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    protected void pref(String key, String value) {
        SharedPreferencesManager.setStringValue(context, key, value);
    }

    protected String pref(String key) {
        return SharedPreferencesManager.getStringValue(context, key, "");
    }

    /** Company 5021 set up (code and logo, as the company-code screen stores them) and the privacy consent given. */
    protected void companySetUp() {
        pref("company_code", "5021");
        pref("app_logo", System.getProperty("meldelia.server") + "img/logo.png");
        SharedPreferencesManager.setBooleanValue(context, "is_allow_privacy", false);
    }

    protected void offline() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
