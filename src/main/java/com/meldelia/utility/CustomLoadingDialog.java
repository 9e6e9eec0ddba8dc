/*
 * Adds nothing to LoadingDialog; it builds the same loading dialog for the given context.
 */
package com.meldelia.utility;

import android.content.Context;

public class CustomLoadingDialog extends LoadingDialog {
    public CustomLoadingDialog(Context context) {
        super(context);
    }
}
