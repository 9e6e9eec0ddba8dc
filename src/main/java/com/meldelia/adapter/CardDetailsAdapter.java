/*
 * RecyclerView adapter that shows each CardItems entry as a name and value row inflated from
 * row_card_details.
 */
package com.meldelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldelia.R;
import com.meldelia.model.CardItems;

import java.util.ArrayList;

public class CardDetailsAdapter extends RecyclerView.Adapter<CardDetailsAdapter.Holder> {
    private final Context context;
    private final ArrayList<CardItems> list;

    /**
     * The caller's list is kept as is, not copied, so later changes to it show only after the
     * owner calls a notify method.
     */
    public CardDetailsAdapter(Context context, ArrayList<CardItems> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_card_details, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(list.get(position).getName());
        holder.value.setText(list.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two TextViews once for each inflated row, so binding only has to set text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, value;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            value = view.findViewById(R.id.tv_value);
        }
    }
}
