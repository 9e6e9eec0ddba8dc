/*
 * Declares a two-outcome callback: one method receives a value string, the other a message string.
 */
package com.meldelia.interfaces;

public interface ShareUrl {
    void OnSuccessfully(String value);

    void onFaild(String message);
}
