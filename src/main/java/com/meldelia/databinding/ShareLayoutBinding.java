/*
 * Collects the share screen's views by id under the given root. They are a nested toolbar binding,
 * the main container and its background image, and an empty-state group made of emptyView with its
 * image and text. The rest are the RecyclerView grid_share, two message containers with their post
 * buttons, a copy-to-clipboard button and an editable message field. Every field is final and
 * assigned once in the constructor.
 */
package com.meldelia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.meldelia.R;

public class ShareLayoutBinding extends SimpleBinding {
    public final LayoutToolbarBinding navigationLayout;
    /**
     * Fields declared together share one type, so emptyView must be a RelativeLayout, and
     * noLeadImageview an ImageView, or the assignments below throw ClassCastException.
     */
    public final RelativeLayout relShareMain, emptyView;
    public final ImageView imgShareMain, noLeadImageview;
    public final TextView noLeadTextview, tvShareReferralForm, tvShareSuggested;
    public final RecyclerView gridShare;
    public final LinearLayout clReferralBecomeAdvocateMessage, clMyDownTierSuggestMessage;
    public final Button btnReferralSuggestPost, btnBecomeAdvocateSuggestPost, btnCopyToClipboard;
    public final EditText edMyDownTierSuggestMessage;

    public ShareLayoutBinding(DataBindingComponent c, View root) {
        super(c, root);
        // The toolbar views are searched only under navigation_layout and are reached as
        // navigationLayout.textTitle and similar, not as fields of this class.
        navigationLayout = new LayoutToolbarBinding(c, root.findViewById(R.id.navigation_layout));
        relShareMain = root.findViewById(R.id.rel_share_main);
        emptyView = root.findViewById(R.id.emptyView);
        imgShareMain = root.findViewById(R.id.img_share_main);
        noLeadImageview = root.findViewById(R.id.no_lead_imageview);
        noLeadTextview = root.findViewById(R.id.no_lead_textview);
        tvShareReferralForm = root.findViewById(R.id.tv_share_referral_form);
        tvShareSuggested = root.findViewById(R.id.tv_share_suggested);
        gridShare = root.findViewById(R.id.grid_share);
        clReferralBecomeAdvocateMessage = root.findViewById(R.id.cl_referral_become_advocate_message);
        clMyDownTierSuggestMessage = root.findViewById(R.id.cl_my_down_tier_suggest_message);
        btnReferralSuggestPost = root.findViewById(R.id.btn_referral_suggest_post);
        btnBecomeAdvocateSuggestPost = root.findViewById(R.id.btn_become_advocate_suggest_post);
        btnCopyToClipboard = root.findViewById(R.id.btn_copy_to_clipboard);
        edMyDownTierSuggestMessage = root.findViewById(R.id.ed_my_down_tier_suggest_message);
    }
}
