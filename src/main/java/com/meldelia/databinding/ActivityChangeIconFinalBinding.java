/*
 * Holds the views found by id under the given root: the image img_new_updated_icon and two
 * buttons. It also holds a nested toolbar binding whose lookups search only inside the
 * navigation_layout view, not the whole screen.
 */
package com.meldelia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.meldelia.R;

public class ActivityChangeIconFinalBinding extends SimpleBinding {
    public final LayoutToolbarBinding navigationLayout;
    public final ImageView imgNewUpdatedIcon;
    /**
     * Both fields share the Button type, so bt_yes and bt_back must be Buttons in the layout or
     * the assignments throw ClassCastException.
     */
    public final Button btYes, btBack;

    public ActivityChangeIconFinalBinding(DataBindingComponent c, View root) {
        super(c, root);
        navigationLayout = new LayoutToolbarBinding(c, root.findViewById(R.id.navigation_layout));
        imgNewUpdatedIcon = root.findViewById(R.id.img_new_updated_icon);
        btYes = root.findViewById(R.id.bt_yes);
        btBack = root.findViewById(R.id.bt_back);
    }
}
