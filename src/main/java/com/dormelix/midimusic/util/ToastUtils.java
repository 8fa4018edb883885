/*
 * A single static Toast is created on first use and reused by every call after that; each call
 * sets its text, centres it and shows it for the short duration. showResource resolves the string
 * id and then goes through showMessage, which builds the toast from MidiApplication's context.
 */
package com.dormelix.midimusic.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.dormelix.midimusic.MidiApplication;

public class ToastUtils {
    private static Toast toast;
    public static void showResource(Context context, int messageId) {
        String message = context.getString(messageId);
        showMessage(message);
    }

    public static void showText(Context context, String message) {
        // Only the application context of the first call is kept; later calls reuse that toast.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showMessage(String message) {
        if (toast == null) {
            toast = Toast.makeText(MidiApplication.appContext, message, Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
