/*
 * Shows a dialog with a title, a message and one OK button; the button has a null listener, so it
 * only closes the dialog.
 */
package com.zalvinia.utils;

import android.app.AlertDialog;
import android.content.Context;

public class AlertMessage {

    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
