/*
 * Input checks: blank means null or whitespace only, and an email must wholly match the platform's
 * email address pattern.
 */
package com.meldelia.utility;

import android.util.Patterns;

public class ValidationManager {

    public static boolean isEmptyString(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
