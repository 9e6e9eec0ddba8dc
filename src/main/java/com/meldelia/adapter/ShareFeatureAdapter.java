/*
 * Shows the name of each ShareModel in a row made of one TextView and hands taps to the
 * ShareFeatureListener, which decides what a share does.
 */
package com.meldelia.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldelia.R;
import com.meldelia.interfaces.ShareFeatureListener;
import com.meldelia.model.ShareModel;

import java.util.ArrayList;

public class ShareFeatureAdapter extends RecyclerView.Adapter<ShareFeatureAdapter.Holder> {
    private final ArrayList<ShareModel> list;
    private final ShareFeatureListener listener;

    public ShareFeatureAdapter(ArrayList<ShareModel> list, ShareFeatureListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the row layout must itself be a TextView; any other root makes this cast
        // fail with ClassCastException.
        return new Holder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.row_share_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ShareModel model = list.get(position);
        holder.name.setText(model.getName());
        // The listener gets the model captured at bind time, not a position, so each rebind of a
        // recycled row sets the listener again for its new model.
        holder.itemView.setOnClickListener(v -> listener.onShareClick(model));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView view) {
            super(view);
            name = view;
        }
    }
}
