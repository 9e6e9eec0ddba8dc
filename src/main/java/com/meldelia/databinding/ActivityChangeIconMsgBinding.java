/*
 * Holds the views found by id under the given root: two images, two buttons, and a nested toolbar
 * binding. That binding's views are searched only inside navigation_layout and are read through
 * navigationLayout rather than as fields here.
 */
package com.meldelia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.meldelia.R;

public class ActivityChangeIconMsgBinding extends SimpleBinding {
    public final LayoutToolbarBinding navigationLayout;
    public final ImageView imgOriginalIcon, imgNewIcon;
    public final Button btnYesIWant, btnNoIWant;

    public ActivityChangeIconMsgBinding(DataBindingComponent c, View root) {
        super(c, root);
        navigationLayout = new LayoutToolbarBinding(c, root.findViewById(R.id.navigation_layout));
        imgOriginalIcon = root.findViewById(R.id.img_original_icon);
        imgNewIcon = root.findViewById(R.id.img_new_icon);
        btnYesIWant = root.findViewById(R.id.btn_yes_i_want);
        btnNoIWant = root.findViewById(R.id.btn_no_i_want);
    }
}
