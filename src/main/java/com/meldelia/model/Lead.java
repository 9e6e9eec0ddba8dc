/*
 * Immutable holder for one string id that is set at construction.
 */
package com.meldelia.model;

public class Lead {
    private final String lead_id;

    public Lead(String lead_id) {
        this.lead_id = lead_id;
    }

    public String getLead_id() {
        return lead_id;
    }
}
