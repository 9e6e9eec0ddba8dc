/*
 * Immutable pair of strings, name and value, both fixed at construction and exposed only through
 * getters.
 */
package com.meldelia.model;

public class CardItems {
    private final String name;
    private final String value;

    public CardItems(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
