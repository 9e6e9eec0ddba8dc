/*
 * Holds the toolbar views found by id under the root it is given. The screen bindings pass it a
 * sub-view such as navigation_layout or header, not the whole screen, so each lookup searches only
 * that subtree. The same ids can therefore sit in every screen's toolbar.
 */
package com.meldelia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.meldelia.R;

public class LayoutToolbarBinding extends SimpleBinding {
    public final AppBarLayout appBarLayout;
    public final TextView textTitle, textRight;
    public final ImageView imgBack, imgLogo, imgOption, ivAddReferral;
    /**
     * The view with id imgProgress must be a ProgressBar, because the assignment casts to that
     * type.
     */
    public final ProgressBar imgProgress;

    public LayoutToolbarBinding(DataBindingComponent c, View root) {
        super(c, root);
        appBarLayout = root.findViewById(R.id.appBarLayout);
        textTitle = root.findViewById(R.id.textTitle);
        textRight = root.findViewById(R.id.textRight);
        imgBack = root.findViewById(R.id.imgBack);
        imgLogo = root.findViewById(R.id.imgLogo);
        imgOption = root.findViewById(R.id.img_option);
        ivAddReferral = root.findViewById(R.id.iv_add_referral);
        imgProgress = root.findViewById(R.id.imgProgress);
    }
}
