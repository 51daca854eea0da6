package com.quarador.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {

    /**
     * A title and message with an OK button that closes the dialog. The caller shows it.
     */
    public static AlertDialog newMessageDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
