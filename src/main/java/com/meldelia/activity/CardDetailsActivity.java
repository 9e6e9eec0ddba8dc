/*
 * Lists the items for one brand, taken from AppConstant.CardItems under the key
 * AppConstant.BrandName. A text panel under the list switches between description, disclaimer,
 * short description and terms HTML held in AppConstant. The background, toolbar colors, logo and
 * icon tint come from stored preferences through AppConstant helpers. Both the toolbar back icon
 * and system back go to DigitalGiftActivity and finish this screen. InternetConnection is
 * implemented with a Retry that does nothing.
 */
package com.meldelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldelia.R;
import com.meldelia.adapter.CardDetailsAdapter;
import com.meldelia.constants.AppConstant;
import com.meldelia.constants.InternetConnection;
import com.meldelia.database.DatabaseAdapter;
import com.meldelia.databinding.ActivityCardDetailsBinding;
import com.meldelia.model.CardItems;
import com.meldelia.utility.SharedPreferencesManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class CardDetailsActivity extends AppCompatActivity implements InternetConnection {

    ActivityCardDetailsBinding binding;
    private Context mContext;
    private CardDetailsAdapter cardDetailsAdapter;
    private ArrayList<CardItems> items;
    private RecyclerView rvCardDetails;
    private RelativeLayout rel_monitoring_main, emptyView;
    private TextView txtErrorMsg, txtRight, txtTitle;
    private ImageView imgBack, imgEmptyView, imgLogo;
    AppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppConstant.setStatusBarColor(CardDetailsActivity.this, getWindow());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_details);
        // The map is keyed by brand name. The same BrandName becomes the toolbar title in
        // setMyTheme.
        items = AppConstant.CardItems.get(AppConstant.BrandName);
        DatabaseAdapter.init();
        // initi must come before the size check, because it looks up rvCardDetails and emptyView
        // and gives the list its layout manager.
        initi();
        setMyTheme();
        // With items, the list is shown and the empty view hidden. With none, the RecyclerView
        // still gets an adapter over a new empty list, and the empty view is shown instead.
        if (items.size() > 0) {
            rvCardDetails.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            cardDetailsAdapter = new CardDetailsAdapter(mContext, items);
            rvCardDetails.setAdapter(cardDetailsAdapter);
        } else {
            cardDetailsAdapter = new CardDetailsAdapter(mContext, new ArrayList<>());
            rvCardDetails.setAdapter(cardDetailsAdapter);
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first, then finishToBack opens DigitalGiftActivity and
        // calls finish().
        super.onBackPressed();
        finishToBack();
    }

    private void initi() {
        rel_monitoring_main = findViewById(R.id.rel_monitoring_main);
        rvCardDetails = findViewById(R.id.rv_card_detais);
        // The shared header and empty-view ids are read from the com.getthereferral.sharesunpower
        // R class, not com.meldelia.R.
        txtRight = findViewById(com.getthereferral.sharesunpower.R.id.textRight);
        txtTitle = findViewById(com.getthereferral.sharesunpower.R.id.textTitle);
        imgLogo = findViewById(com.getthereferral.sharesunpower.R.id.imgLogo);
        imgBack = findViewById(com.getthereferral.sharesunpower.R.id.imgBack);
        appBarLayout = findViewById(R.id.appBarLayout);
        // The no-argument LinearLayoutManager stacks items vertically.
        rvCardDetails.setLayoutManager(new LinearLayoutManager(this));
        txtErrorMsg = findViewById(com.getthereferral.sharesunpower.R.id.no_lead_textview);
        txtErrorMsg.setText(getString(R.string.str_record_not_available));
        emptyView = findViewById(com.getthereferral.sharesunpower.R.id.emptyView);
        // Kept hidden until onCreate has checked whether the list is empty.
        emptyView.setVisibility(View.GONE);
        imgEmptyView = findViewById(com.getthereferral.sharesunpower.R.id.no_lead_imageview);
    }

    private void setMyTheme() {
        // An empty string is passed on to the helpers when no background or color has been stored.
        AppConstant.setAppBackground(mContext, SharedPreferencesManager.getStringValue(mContext, AppConstant.APP_BACKGROUND_IMAGE, ""), binding.imgMonitoringMain, rel_monitoring_main);
        AppConstant.setBackgroungcolor(binding.header.appBarLayout, SharedPreferencesManager.getStringValue(mContext, AppConstant.DesignAPIKeys.APP_TOOLBAR_COLOR.getKey(), ""));
        AppConstant.setTexColor(binding.header.textTitle, SharedPreferencesManager.getStringValue(mContext, AppConstant.GetDesignAPIKeys.APP_TOOLBAR_TEXT_COLOR.getKey(), ""));
        AppConstant.setTintColor(mContext, imgBack);
        AppConstant.setTitlebarLogo(mContext, binding.header.imgLogo, binding.header.imgProgress);
        AppConstant.setTintColor(mContext, binding.header.imgBack);
        AppConstant.setGifCardBorderDrawable(mContext, binding.llDescription);
        binding.header.textRight.setVisibility(View.INVISIBLE);
        binding.header.textTitle.setText(AppConstant.BrandName);
        binding.header.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishToBack();
            }
        });

        // The description is the text shown first. Each label below replaces tvDetails with its
        // own HTML string, and tapping the description label brings the first text back.
        binding.tvDetails.setText(Html.fromHtml(AppConstant.DescriptionView));
        binding.tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvDetails.setText(Html.fromHtml(AppConstant.DescriptionView));
            }
        });

        binding.tvDisclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvDetails.setText(Html.fromHtml(AppConstant.DisclaimerView));
            }
        });

        binding.tvShortDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvDetails.setText(Html.fromHtml(AppConstant.ShortDesciptionView));
            }
        });

        binding.tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvDetails.setText(Html.fromHtml(AppConstant.TermsView));
            }
        });
    }

    @Override
    public void Retry(int flag) {

    }

    /**
     * Used by both the toolbar back icon and system back. It starts DigitalGiftActivity and closes
     * this activity.
     */
    private void finishToBack() {
        Intent intent = new Intent(mContext, DigitalGiftActivity.class);
        startActivity(intent);
        finish();
    }
}
