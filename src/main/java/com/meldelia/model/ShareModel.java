/*
 * Immutable name of one share target. ShareFeature fills AppConstant.shareArrayList with these.
 */
package com.meldelia.model;

public class ShareModel {
    private final String name;

    public ShareModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
