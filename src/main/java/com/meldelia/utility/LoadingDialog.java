/*
 * Wraps a non-cancelable, translucent, title-less Dialog showing dialog_loading. The dialog is
 * built once in the constructor and reused for every show. show and dismiss both check isShowing,
 * so repeated calls do nothing extra, and hide is the same as dismiss.
 */
package com.meldelia.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.meldelia.R;

public class LoadingDialog {
    private final Context context;
    private final Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_loading);
        // Back presses cannot close it, so each show needs a matching dismiss or hide.
        dialog.setCancelable(false);
    }

    public void show() {
        // A finishing activity has no window left to show a dialog on.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        if (!dialog.isShowing()) dialog.show();
    }

    public void hide() {
        dismiss();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
