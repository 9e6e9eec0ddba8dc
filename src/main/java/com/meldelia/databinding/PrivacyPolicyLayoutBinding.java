package com.meldelia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** privacy_policy_layout has the same views as activity_load_link_in_web_view. */
public class PrivacyPolicyLayoutBinding extends ActivityLoadLinkInWebViewBinding {
    public PrivacyPolicyLayoutBinding(DataBindingComponent c, View root) {
        super(c, root);
    }
}
