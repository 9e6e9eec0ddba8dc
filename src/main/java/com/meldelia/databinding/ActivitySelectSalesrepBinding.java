package com.meldelia.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.meldelia.R;

/** activity_select_salesrep: the views of activity_notes plus the search bar. */
public class ActivitySelectSalesrepBinding extends ActivityNotesBinding {
    public final LinearLayout topSearchLayout;

    public ActivitySelectSalesrepBinding(DataBindingComponent c, View root) {
        // Calling super first fills the inherited navigationLayout and tvNochat from this same
        // root before the search-bar field is set.
        super(c, root);
        topSearchLayout = root.findViewById(R.id.top_search_layout);
    }
}
