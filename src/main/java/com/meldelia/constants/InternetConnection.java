/*
 * Declares a single callback, Retry, which receives an integer id.
 */
package com.meldelia.constants;

public interface InternetConnection {
    void Retry(int id);
}
