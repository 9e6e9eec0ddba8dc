/*
 * Lists the products held in the shared AppConstant.productList in one of two modes, chosen by the
 * "isProductListView" intent extra. In browse mode the list is only shown. In select mode a chosen
 * product leads on to AddLeadActivity with AppConstant.ACTION set to "ADD_LEAD". A cached
 * non-empty list is shown at once, and otherwise AppConstantFile.INSTANCE.getProductTireLevel is
 * asked to load it, with the mode passed along. A search box filters by product name and rebuilds
 * the adapter on each keystroke. A "FINISH_ACTIVITY" broadcast closes the screen, and its receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.meldelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldelia.R;
import com.meldelia.adapter.ProductTierListAdapter;
import com.meldelia.constants.AppConstant;
import com.meldelia.constants.InternetConnection;
import com.meldelia.database.DatabaseAdapter;
import com.meldelia.databinding.ActivitySelectSalesrepBinding;
import com.meldelia.model.ProductTierResult;
import com.meldelia.utility.AppConstantFile;
import com.meldelia.utility.SharedPreferencesManager;
import com.google.android.material.appbar.AppBarLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends AppCompatActivity implements InternetConnection {
    Context context = ProductActivity.this;
    ActivitySelectSalesrepBinding binding;
    ImageView imgBack;
    TextView textTitle, textRight;
    AppBarLayout appBarLayout;
    RecyclerView products_list;
    ProductTierListAdapter adapter;
    EditText edt_search;
    /**
     * True means browse mode and false means select mode. It is set in onCreate before initView,
     * which reads it.
     */
    private boolean isProductListOpen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstant.setStatusBarColor(context, getWindow());
        binding = DataBindingUtil.setContentView(ProductActivity.this, R.layout.activity_select_salesrep);
        DatabaseAdapter.init();
        // A missing extra defaults to 0, which means browse mode. Any other value, such as 1 or 2,
        // means select mode.
        if (getIntent().getIntExtra("isProductListView", 0) == 0) {
            isProductListOpen = true;
        } else {
            isProductListOpen = false;
        }
        initView();
        addListener();
        setTheme();

        SharedPreferencesManager.getStringValue(context, "user_id", "");
        SharedPreferencesManager.getStringValue(context, "company_id", "");

        // A list that is already in memory is shown without any network request. Only an empty
        // list triggers the connectivity check and the load.
        if (AppConstant.productList.size() >= 1) {
            CallAdapterFunction();
        } else {
            if (AppConstant.isConnected(context, ProductActivity.this, findViewById(R.id.rel_product_item), 1)) {
                AppConstantFile.INSTANCE.getProductTireLevel(context, false, isProductListOpen);
            }
        }

        // Any broadcast with the "FINISH_ACTIVITY" action closes this screen while it exists. It
        // is paired with the unregister call in onDestroy.
        registerReceiver(finishBroadcastReceiver, new IntentFilter("FINISH_ACTIVITY"));
    }

    private void initView() {
        appBarLayout = findViewById(R.id.appBarLayout);
        imgBack = findViewById(com.getthereferral.sharesunpower.R.id.imgBack);
        textTitle = findViewById(com.getthereferral.sharesunpower.R.id.textTitle);
        textRight = findViewById(com.getthereferral.sharesunpower.R.id.textRight);
        edt_search = findViewById(com.getthereferral.sharesunpower.R.id.edt_search);
        products_list = findViewById(R.id.products_list);
        products_list.setLayoutManager(new LinearLayoutManager(ProductActivity.this));
        // The right-hand "next" action appears only in select mode, where it moves on with the
        // chosen product.
        if (!isProductListOpen) {
            textRight.setVisibility(View.VISIBLE);
        } else {
            textRight.setVisibility(View.GONE);
        }

        // Each mode has its own title key with its own bundled fallback. A stored title that is
        // empty or "null" uses the fallback.
        if (isProductListOpen) {
            String titlename = DatabaseAdapter.getInstance().getTitleName("left_product_list", SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.COMPANY_CODE.getKey(), "0000"));
            if (!titlename.equals("null") && !titlename.isEmpty()) {
                textTitle.setText(titlename);
            } else {
                textTitle.setText(getResources().getString(R.string.product_product_list));
            }
        } else {
            String titlename = DatabaseAdapter.getInstance().getTitleName("scr_title_select_product", SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.COMPANY_CODE.getKey(), "0000"));
            if (!titlename.equals("null") && !titlename.isEmpty()) {
                textTitle.setText(titlename);
            } else {
                textTitle.setText(getResources().getString(R.string.select_product));
            }
        }


    }

    private void getProduct() {
        if (AppConstant.isConnected(context, ProductActivity.this, findViewById(R.id.rel_product_item), 1)) {
            AppConstantFile.INSTANCE.getProductTireLevel(context, false, isProductListOpen);
        }
    }

    /**
     * The search bar is shown only for a non-empty list. The value passed to the adapter is the
     * same "isProductListView" extra that chose the mode.
     */
    private void CallAdapterFunction() {
        if (AppConstant.productList.size() > 0) {
            binding.topSearchLayout.setVisibility(View.VISIBLE);
            binding.tvNochat.setVisibility(View.GONE);
            if (!isProductListOpen) {
                // A single product is selected automatically
                if (AppConstant.productList.size() == 1) {
                    AppConstant.selectProduct = AppConstant.productList.get(0);
                    // Guards against a null list entry, in which case nothing is opened and the
                    // screen stays empty.
                    if (AppConstant.selectProduct != null) {
                        AppConstant.ACTION = "ADD_LEAD";
                        startActivity(new Intent(ProductActivity.this, AddLeadActivity.class));
                        finish();
                    }
                } else {
                    adapter = new ProductTierListAdapter(AppConstant.productList, context, getIntent().getIntExtra("isProductListView", 1));
                    products_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter = new ProductTierListAdapter(AppConstant.productList, context, getIntent().getIntExtra("isProductListView", 0));
                products_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            binding.topSearchLayout.setVisibility(View.GONE);
            binding.tvNochat.setVisibility(View.VISIBLE);
        }
    }

    private void addListener() {

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is lower-cased and trimmed, and each product name is matched by
                // case-insensitive substring. An empty query keeps every product, so "Sol" matches
                // "Solar Panel" and clearing the box restores the full list.
                final String text = s.toString().toLowerCase().trim();
                List<ProductTierResult> filteredProducts = new ArrayList<>();
                for (int j = 0; j < AppConstant.productList.size(); j++) {
                    if (AppConstant.productList.get(j).getProduct_name().toLowerCase().contains(text.trim())) {
                        filteredProducts.add(AppConstant.productList.get(j));
                    }

                }
                // The filtered list holds the same objects as AppConstant.productList, so these
                // flags change the shared entries too. Every product whose name equals the
                // selected one, ignoring case, is marked. With no selection, the flags are left
                // unchanged.
                if (AppConstant.selectProduct != null) {
                    for (int j = 0; j < filteredProducts.size(); j++) {
                        if (AppConstant.selectProduct.getProduct_name().toLowerCase().equals(filteredProducts.get(j).getProduct_name().toLowerCase())) {
                            filteredProducts.get(j).setProductSelected(true);
                        } else {
                            filteredProducts.get(j).setProductSelected(false);
                        }
                    }
                }

                // A new adapter is built for each text change rather than updating the old one.
                adapter = new ProductTierListAdapter(filteredProducts, context, getIntent().getIntExtra("isProductListView", 0));
                products_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "next" action needs a selected product. Unlike the single-product case, this
                // screen is not finished, so going back returns to the list.
                if (AppConstant.selectProduct != null) {
                    AppConstant.ACTION = "ADD_LEAD";
                    startActivity(new Intent(context, AddLeadActivity.class));
                } else {
                    Toast.makeText(context, getResources().getString(R.string.please_select_product), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setTheme() {
        AppConstant.setTitlebarLogo(context, binding.navigationLayout.imgLogo, binding.navigationLayout.imgProgress);
        AppConstant.setBackgroungcolor(binding.navigationLayout.appBarLayout, SharedPreferencesManager.getStringValue(context, AppConstant.DesignAPIKeys.APP_TOOLBAR_COLOR.getKey(), ""));

        AppConstant.setTexColor(textTitle, SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.APP_TOOLBAR_TEXT_COLOR.getKey(), ""));
        AppConstant.setTexColor(textRight, SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.APP_TOOLBAR_TEXT_COLOR.getKey(), ""));

        AppConstant.setTintColor(context, binding.navigationLayout.imgBack);
        textRight.setText(getResources().getString(R.string.next));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public void Retry(int id) {
        // Retry repeats the connectivity check before getProduct, which checks again before
        // starting the load.
        if (AppConstant.isConnected(context, ProductActivity.this, findViewById(R.id.rel_product_item), 1)) {
            getProduct();
        }
    }

    BroadcastReceiver finishBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver is released when the activity
        // is destroyed.
        unregisterReceiver(finishBroadcastReceiver);
    }
}
