/*
 * Shows the notes for the currently selected lead in a vertical list, with a "no notes" label when
 * there are none. onCreate binds the layout, then initView, addListener and setTheme run in that
 * order, because the later two use the view fields that initView looks up. If
 * AppConstant.isConnected passes, getProduct posts the lead and user ids to the NOTES service.
 * ResponseParser.getNotesParser handles the response, and the result is then read from the shared
 * AppConstant.noteshList. Retry, from InternetConnection, repeats the connectivity check and the
 * request.
 */
package com.meldelia.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldelia.Callback.OnResultReceived;
import com.meldelia.R;
import com.meldelia.adapter.NotesAdapter;
import com.meldelia.api.PostApi;
import com.meldelia.api.ResponseParser;
import com.meldelia.api.WebServices;
import com.meldelia.constants.AppConstant;
import com.meldelia.constants.InternetConnection;
import com.meldelia.database.DatabaseAdapter;
import com.meldelia.databinding.ActivityNotesBinding;
import com.meldelia.utility.SharedPreferencesManager;
import com.google.android.material.appbar.AppBarLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

public class NotesActivity extends AppCompatActivity implements InternetConnection {
    Context context = NotesActivity.this;
    ActivityNotesBinding binding;
    ImageView imgBack;
    TextView textTitle, textRight;
    AppBarLayout appBarLayout;
    RecyclerView products_list;
    NotesAdapter adapter;
    EditText edt_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppConstant.setStatusBarColor(context, getWindow());

        // The content view must be set before initView, because its findViewById lookups return
        // views from this layout.
        binding = DataBindingUtil.setContentView(NotesActivity.this, R.layout.activity_notes);
        DatabaseAdapter.init();
        initView();
        addListener();
        setTheme();
        // The request is only sent when the connectivity check passes, and Retry repeats this same
        // check-then-fetch step.
        if (AppConstant.isConnected(context, NotesActivity.this, findViewById(R.id.rel_product_item), 1)) {
            getProduct();
        }
        AppConstant.addReferralFromAllScreen(binding.navigationLayout.ivAddReferral, NotesActivity.this);
    }

    private void initView() {
        appBarLayout = findViewById(R.id.appBarLayout);
        imgBack = findViewById(com.getthereferral.sharesunpower.R.id.imgBack);
        textTitle = findViewById(com.getthereferral.sharesunpower.R.id.textTitle);
        textRight = findViewById(com.getthereferral.sharesunpower.R.id.textRight);
        edt_search = findViewById(com.getthereferral.sharesunpower.R.id.edt_search);
        products_list = findViewById(R.id.products_list);
        products_list.setLayoutManager(new LinearLayoutManager(NotesActivity.this));
        textRight.setVisibility(View.GONE);
        // The screen title is looked up by the key "scr_title_notes" for the stored company code,
        // which defaults to "0000" when none is saved.
        String titlename = DatabaseAdapter.getInstance().getTitleName("scr_title_notes", SharedPreferencesManager.getStringValue(context, AppConstant.GetDesignAPIKeys.COMPANY_CODE.getKey(), "0000"));
        // A stored title that is empty or the literal text "null" falls back to the bundled note
        // string.
        if (!titlename.equals("null") && !titlename.isEmpty()) {
            textTitle.setText(titlename);
        } else {
            textTitle.setText(getResources().getString(R.string.note));
        }
    }

    /**
     * Requires AppConstant.selectLead to be set before this screen opens, since its lead id is
     * read unconditionally. The affiliate id comes from the "user_id" preference, or "" when it is
     * absent.
     */
    private void getProduct() {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstant.NotesAPIKeys.LEAD_ID.getKey(), AppConstant.selectLead.getLead_id());
        params.put(AppConstant.NotesAPIKeys.AFFILIATE_ID.getKey(), SharedPreferencesManager.getStringValue(context, "user_id", ""));
        new PostApi(params, WebServices.NOTES, 1, context, new OnResultReceived() {
            @Override
            public void onResult(String result) {
                Log.e("Response", result);
                ResponseParser.getNotesParser(context, result);
                // The list is read from AppConstant.noteshList right after parsing. A non-empty
                // list hides the empty label and gets a fresh adapter on every successful
                // response.
                if (AppConstant.noteshList.size() > 0) {
                    binding.tvNochat.setVisibility(View.GONE);
                    adapter = new NotesAdapter(context, AppConstant.noteshList);
                    products_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    binding.tvNochat.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(String result) {

            }
        }, true);
    }


    private void addListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Must run after initView, since textTitle and textRight are used here. textRight is given its
     * "next" text even though initView has already hidden it.
     */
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
        // Wrapping the base context sends view inflation in this activity through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public void Retry(int id) {
        if (AppConstant.isConnected(context, NotesActivity.this, findViewById(R.id.rel_product_item), 1)) {
            getProduct();
        }
    }


}
