/*
 * Gson target for the language response: a list of key and value pairs, filled through field
 * reflection since there are no setters.
 */
package com.meldelia.web;

import java.util.List;

// Screen titles of a company: {"data":[{"key":..,"value":..}]}.
public class LangModel {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
