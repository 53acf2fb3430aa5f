/*
 * Shows the app's two text-entry dialogs, both built by AskText, which trims the input and passes
 * on only a non-empty text. The referral code is posted to User/EnterRefCode with the user's ID
 * and key. The payout address is only saved to shared preferences under Consts.PAYPALMAIL, where
 * PayoutActivity reads it.
 */
package com.mk.SeaScratcherRemastered.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.mk.SeaScratcherRemastered.MainActivity;
import com.mk.SeaScratcherRemastered.UserService;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;

public class Dialogs {
    /**
     * The activity must be a MainActivity, since the success path casts it to refresh the toolbar.
     */
    public static void ShowEnterRefDialog(final Activity activity) {
        AskText(activity, "Enter your friend's code", "Please enter a code.", code -> {
            final User user = UserService.GetUser();
            Map<String, Object> params = new HashMap<>();
            params.put("ID", user.ID);
            params.put("API_Key", user.API_Key);
            params.put("RefCode", code);
            MainActivity.queue.add(new JsonObjectRequest(Request.Method.POST, Consts.BACKENDBASEURL + "User/EnterRefCode", new JSONObject(params),
                    response -> {
                        // A missing amount adds 0; on an error answer neither Scratches nor HasRef
                        // changes.
                        user.Scratches += response.optInt("amount");
                        user.HasRef = true;
                        ((MainActivity) activity).RefreshToolBar();
                        CustomToast.ShowToast(activity, false, "Your energy was added!");
                    },
                    error -> CustomToast.ShowToast(activity, true, "This code is not valid.")));
        });
    }

    public static void ShowEnterPaypalMailDialog(final Activity activity) {
        AskText(activity, "Enter your PayPal address", "Please enter your PayPal address.", mail -> {
            // apply writes in the background, and a later save overwrites the address.
            activity.getSharedPreferences(Consts.PREFERENCES, Context.MODE_PRIVATE).edit().putString(Consts.PAYPALMAIL, mail).apply();
            CustomToast.ShowToast(activity, false, "Your PayPal address was saved.");
        });
    }

    // asks for a text; an empty one gives the error toast, else it goes to onText
    private static void AskText(final Activity activity, String title, final String emptyError, final Consumer<String> onText) {
        final EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setPositiveButton("OK", (dialog, which) -> {
                    // Trimming makes an all-space entry count as empty, so no request or save
                    // follows it.
                    String text = input.getText().toString().trim();
                    if (text.isEmpty()) {
                        CustomToast.ShowToast(activity, true, emptyError);
                    } else {
                        onText.accept(text);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
