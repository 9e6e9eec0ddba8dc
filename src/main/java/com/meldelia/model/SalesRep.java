/*
 * Immutable id and name pair, both strings set once in the constructor.
 */
package com.meldelia.model;

public class SalesRep {
    private final String id;
    private final String name;

    public SalesRep(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
