/*
 * Holds the views found by id under the given root: a container, its image, and a WebView, plus a
 * nested toolbar binding searched under navigation_layout. PrivacyPolicyLayoutBinding reuses it
 * unchanged, so these same lookups also run against that layout's root.
 */
package com.meldelia.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.meldelia.R;

public class ActivityLoadLinkInWebViewBinding extends SimpleBinding {
    public final LayoutToolbarBinding navigationLayout;
    public final RelativeLayout relPrivacyMain;
    public final ImageView imgPrivacyMain;
    public final WebView webViewPrivacy;

    public ActivityLoadLinkInWebViewBinding(DataBindingComponent c, View root) {
        super(c, root);
        navigationLayout = new LayoutToolbarBinding(c, root.findViewById(R.id.navigation_layout));
        relPrivacyMain = root.findViewById(R.id.rel_privacy_main);
        imgPrivacyMain = root.findViewById(R.id.img_privacy_main);
        webViewPrivacy = root.findViewById(R.id.web_view_privacy);
    }
}
