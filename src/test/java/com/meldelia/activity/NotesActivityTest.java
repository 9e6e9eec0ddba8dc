/*
 * Tests of the notes list for the selected lead, fetched for user 501 from the backend
 * replacement: a known lead lists its notes, and an unknown one shows the no-notes text.
 */
package com.meldelia.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.meldelia.AppTest;
import com.meldelia.R;
import com.meldelia.constants.AppConstant;
import com.meldelia.model.Lead;
import org.junit.Test;

public class NotesActivityTest extends AppTest {
    /**
     * The lead goes into the shared selection that the screen reads; the wait ends when the list
     * adapter or the no-notes text appears.
     */
    private NotesActivity open(String lead) throws Exception {
        pref("user_id", "501");
        AppConstant.selectLead = new Lead(lead);
        NotesActivity a = launch(NotesActivity.class);
        waitFor(() -> a.products_list.getAdapter() != null || a.binding.tvNochat.getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void leadNotesAreListed() throws Exception {
        NotesActivity a = open("9001");
        RecyclerView rv = a.products_list;
        // Measured and laid out so that view holders exist for the positions asked about.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(2, rv.getAdapter().getItemCount());
        TextView note = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_note);
        assertEquals("Site visit booked for Friday.", note.getText().toString());
        assertEquals(View.GONE, a.binding.tvNochat.getVisibility());
    }

    @Test
    public void unknownLeadShowsNoNotes() throws Exception {
        assertEquals(View.VISIBLE, open("9999").binding.tvNochat.getVisibility());
    }
}
