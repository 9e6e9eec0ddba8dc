/*
 * Holds a nested toolbar binding, searched under navigation_layout, and the text view tv_nochat
 * found under the given root. ActivitySelectSalesrepBinding extends it and inherits both fields.
 */
package com.meldelia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.meldelia.R;

public class ActivityNotesBinding extends SimpleBinding {
    public final LayoutToolbarBinding navigationLayout;
    public final TextView tvNochat;

    public ActivityNotesBinding(DataBindingComponent c, View root) {
        super(c, root);
        navigationLayout = new LayoutToolbarBinding(c, root.findViewById(R.id.navigation_layout));
        tvNochat = root.findViewById(R.id.tv_nochat);
    }
}
