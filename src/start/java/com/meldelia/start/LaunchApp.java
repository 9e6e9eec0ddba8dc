/*
 * Launches the app inside Robolectric the way a device launcher would and records where it comes
 * to rest. It starts the backend replacement on the port of the meldelia.server property and gives
 * the package a signature. Then it keeps resolving, building and idling each activity the app
 * starts, until one starts nothing more. The resting screen's visible texts are printed, and its
 * decor view is drawn into a PNG file.
 */
package com.meldelia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.meldelia.stubs.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Not a test (surefire ignores the name): Start runs it to launch the app as Android does and take a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        BackendServer.start(URI.create(System.getProperty("meldelia.server")).getPort());
        Context ctx = RuntimeEnvironment.getApplication();
        // an installed app is signed; Robolectric's package has no signature of its own
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).signatures = new Signature[] {new Signature("0102")};
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity activity = null;
        // follow the screens the app starts by itself until it rests on one
        while (intent != null) {
            // An activity alias resolves to its target activity; a plain activity leaves
            // targetActivity null and is named by the intent's component.
            String name = ctx.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity;
            if (name == null) name = intent.getComponent().getClassName();
            // setup() runs the lifecycle up to a resumed, visible screen, so the screen gets the
            // chance to start its successor.
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            // 100 rounds of 10 ms advance both the looper clock and wall time by about one second,
            // so delayed posts and background replies can land before the check for a next screen.
            for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10); }
            // Null ends the loop, so activity keeps the screen that started nothing.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        StringBuilder texts = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        collect(root, texts);
        System.out.println("Screen: " + activity.getClass().getName() + "\nTexts:" + texts);
        // At the configured 360 by 640 dp and xhdpi's factor of two, a full-screen decor view
        // gives a 720 by 1280 bitmap.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // A relative path resolves against the working directory, as the printed absolute path
        // shows.
        File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + out.getAbsolutePath());
    }

    /**
     * Depth-first walk that appends each visible text on its own indented line; an invisible or
     * gone view skips its whole subtree.
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field reports its hint instead, so blank inputs still show what they ask
            // for.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.append("\n  ").append(s);
        }
        // Children are visited in index order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
