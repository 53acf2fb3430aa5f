/*
 * Shows a long toast whose view is a padded TextView with white text. Tests read the message back
 * by casting the toast's view to TextView.
 */
package com.mk.SeaScratcherRemastered.ui;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class CustomToast {
    // a toast in red for an error, else in green
    public static void ShowToast(Activity activity, boolean isError, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // Padding is in pixels: 32 at the sides, 16 above and below.
        view.setPadding(32, 16, 32, 16);
        view.setBackgroundColor(Color.parseColor(isError ? "#C0392B" : "#27AE60"));
        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
