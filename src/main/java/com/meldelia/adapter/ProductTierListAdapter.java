/*
 * Lists product tiers by name and, in picker mode, lets one of them be chosen with a tap. A choice
 * marks that product as the only selected one in the list and also stores it in the static
 * AppConstant.selectProduct, so other screens can read it without a callback.
 */
package com.meldelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldelia.R;
import com.meldelia.constants.AppConstant;
import com.meldelia.model.ProductTierResult;

import java.util.List;

public class ProductTierListAdapter extends RecyclerView.Adapter<ProductTierListAdapter.Holder> {
    private final List<ProductTierResult> list;
    private final Context context;
    /**
     * Set once in the constructor, so every row of one adapter has the same mode.
     */
    private final boolean picker;

    // isProductListView 0: plain list; any other value: tap picks the product.
    public ProductTierListAdapter(List<ProductTierResult> list, Context context, int isProductListView) {
        this.list = list;
        this.context = context;
        // For example, 1 gives picker mode and 0 gives a plain list.
        this.picker = isProductListView != 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_product_tier, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProductTierResult item = list.get(position);
        holder.name.setText(item.getProduct_name());
        holder.selected.setVisibility(picker ? View.VISIBLE : View.GONE);
        // The check comes from the item on every bind, so recycled rows show the right choice.
        holder.selected.setChecked(item.isProductSelected());
        if (picker) {
            holder.itemView.setOnClickListener(v -> {
                // Reference comparison clears every other flag; for example, tapping the second of
                // three products gives false, true, false.
                for (ProductTierResult product : list) product.setProductSelected(product == item);
                AppConstant.selectProduct = item;
                // A full rebind is needed because the product picked before can be in any visible
                // row.
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final RadioButton selected;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_product_name);
            selected = view.findViewById(R.id.rb_selected);
        }
    }
}
