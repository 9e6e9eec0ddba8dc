/*
 * Holds the server endpoint URLs, each built by appending a path to BASE_URL.
 */
package com.meldelia.api;

public class WebServices {
    // The server address is a setting: the system property meldelia.server.
    public static final String BASE_URL = System.getProperty("meldelia.server", "http://localhost:18089/");
    public static final String LOGIN = BASE_URL + "api/login";
    public static final String NOTES = BASE_URL + "api/notes";
    public static final String SHARING_PERMISSION = BASE_URL + "api/share_permission";
    public static final String XTRM_GETLINKEDBANKACCOUNTS = BASE_URL + "api/xtrm/linked_bank_accounts";
    public static final String PRIVACY_POLICY = BASE_URL + "privacy_policy.html";
    public static final String DESIGN_SETTINGS = BASE_URL + "api/design_settings";
    public static final String SALES_REP_LIST = BASE_URL + "api/sales_reps";
    public static final String PRODUCT_LIST = BASE_URL + "api/products";
}
