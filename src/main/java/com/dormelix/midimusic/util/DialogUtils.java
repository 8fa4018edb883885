package com.dormelix.midimusic.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.dormelix.midimusic.R;

public class DialogUtils {
    /**
     * Shows a loading dialog that only the caller can close.
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
