/*
 * Immutable note text paired with a created_at string. Both are set once, and the date stays
 * unparsed text.
 */
package com.meldelia.model;

public class Note {
    private final String note;
    private final String created_at;

    public Note(String note, String created_at) {
        this.note = note;
        this.created_at = created_at;
    }

    public String getNote() {
        return note;
    }

    public String getCreated_at() {
        return created_at;
    }
}
