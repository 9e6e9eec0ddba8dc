/*
 * Shows linked bank accounts as rows with a radio button and lets the user pick one by tapping
 * anywhere on a row. The selection lives in each Linkbank's selected flag, not in the adapter, so
 * getSelectedItem and the bound radio buttons read the same state.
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
import com.meldelia.model.Linkbank;

import java.util.ArrayList;

public class LinkBankAdapter extends RecyclerView.Adapter<LinkBankAdapter.Holder> {
    private final Context context;
    private final ArrayList<Linkbank> list;

    public LinkBankAdapter(Context context, ArrayList<Linkbank> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns the first item flagged as selected, or null when none is flagged, for example before
     * the first tap.
     */
    public Linkbank getSelectedItem() {
        for (Linkbank item : list) {
            if (item.isSelected()) return item;
        }
        return null;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_link_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Linkbank item = list.get(position);
        holder.name.setText(item.getBeneficiaryName());
        holder.bank.setText(item.getBankName());
        holder.account.setText(item.getAccountNumber());
        // The checked state is set from the item on every bind, so a recycled row never keeps the
        // check of the row it showed before.
        holder.selected.setChecked(item.isSelected());
        // Single choice: the tapped account becomes the only selected one.
        holder.itemView.setOnClickListener(v -> {
            // Compares by reference, so a tap on the third of three rows leaves the flags false,
            // false, true even when two items hold equal data.
            for (Linkbank bank : list) bank.setSelected(bank == item);
            // Rebinds every row so that the radio button of the account picked before is cleared
            // as well.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, bank, account;
        final RadioButton selected;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_beneficiary_name);
            bank = view.findViewById(R.id.tv_bank_name);
            account = view.findViewById(R.id.tv_account_number);
            selected = view.findViewById(R.id.rb_selected);
        }
    }
}
