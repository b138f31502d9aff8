/*
 * The private constructor leaves showLoading as the only way to get one: it sets the hint and
 * cancelability, shows the dialog and returns it so the caller can dismiss it later.
 */
package com.obdaro.Utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinning wait dialog with a hint.
 */
public class LoadingDialog extends ProgressDialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog showLoading(Context context, String hint, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(hint);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
