/*
 * Holds the card details screen's views, each found once by id under the given root and kept in a
 * final field, so callers never search the hierarchy again. The header include gets its own
 * LayoutToolbarBinding, so its views are read as header.textTitle and similar.
 */
package com.meldelia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.meldelia.R;

public class ActivityCardDetailsBinding extends SimpleBinding {
    public final LayoutToolbarBinding header;
    public final ImageView imgMonitoringMain;
    public final LinearLayout llDescription;
    public final TextView tvDescription, tvShortDescription, tvDisclaimer, tvTerms, tvDetails;

    public ActivityCardDetailsBinding(DataBindingComponent c, View root) {
        super(c, root);
        // The view with id header becomes the root that LayoutToolbarBinding searches, which
        // confines the toolbar lookups to that subtree.
        header = new LayoutToolbarBinding(c, root.findViewById(R.id.header));
        imgMonitoringMain = root.findViewById(R.id.img_monitoring_main);
        llDescription = root.findViewById(R.id.ll_description);
        tvDescription = root.findViewById(R.id.tv_description);
        tvShortDescription = root.findViewById(R.id.tv_short_description);
        tvDisclaimer = root.findViewById(R.id.tv_disclaimer);
        tvTerms = root.findViewById(R.id.tv_terms);
        tvDetails = root.findViewById(R.id.tv_details);
    }
}
