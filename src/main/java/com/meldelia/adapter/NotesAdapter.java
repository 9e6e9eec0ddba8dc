/*
 * Binds each Note to a row_note row that shows its text and its creation date exactly as the
 * server sent them, with no reformatting.
 */
package com.meldelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldelia.R;
import com.meldelia.model.Note;

import java.util.ArrayList;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.Holder> {
    private final Context context;
    private final ArrayList<Note> list;

    /**
     * The caller's list is held as is, so refilling it shows only after a notify call on this
     * adapter.
     */
    public NotesAdapter(Context context, ArrayList<Note> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_note, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.note.setText(list.get(position).getNote());
        holder.date.setText(list.get(position).getCreated_at());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the two TextViews once for each inflated row, so binding only has to set text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView note, date;

        Holder(View view) {
            super(view);
            note = view.findViewById(R.id.tv_note);
            date = view.findViewById(R.id.tv_date);
        }
    }
}
