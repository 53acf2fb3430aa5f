/*
 * Keeps the single logged-in User for the whole app and fills it from the backend's User/Login
 * answer. The ID and API key saved in shared preferences are sent when present, and the pair in
 * the answer is saved back, so the next start logs into the same account. The User is set before
 * the callback runs, so callers may use GetUser inside it.
 */
package com.mk.SeaScratcherRemastered;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.mk.SeaScratcherRemastered.ui.Consts;
import com.mk.SeaScratcherRemastered.ui.CustomToast;
import com.mk.SeaScratcherRemastered.ui.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserService {
    private static User user;

    /**
     * Null until the first login answer arrives; after a failed login it stays as it was.
     */
    public static User GetUser() {
        return user;
    }

    // logs the kept user in, or has the backend create one when none is kept
    public static void Login(final Activity activity, final Runnable onLoggedIn) {
        final SharedPreferences preferences = activity.getSharedPreferences(Consts.PREFERENCES, Context.MODE_PRIVATE);
        Map<String, Object> params = new HashMap<>();
        // With nothing kept, the body is an empty JSON object.
        if (preferences.contains("ID")) {
            params.put("ID", preferences.getInt("ID", 0));
            params.put("API_Key", preferences.getString("API_Key", ""));
        }
        MainActivity.queue.add(new JsonObjectRequest(Request.Method.POST, Consts.BACKENDBASEURL + "User/Login", new JSONObject(params),
                response -> {
                    User loggedIn = new User();
                    // optInt and the like give 0, an empty string or false for a field the answer
                    // lacks.
                    loggedIn.ID = response.optInt("ID");
                    loggedIn.API_Key = response.optString("API_Key");
                    loggedIn.Diamonds = response.optInt("Diamonds");
                    loggedIn.Scratches = response.optInt("Scratches");
                    loggedIn.LastLogin = response.optLong("LastLogin");
                    loggedIn.LastVideo = response.optLong("LastVideo");
                    loggedIn.HasRef = response.optBoolean("HasRef");
                    preferences.edit().putInt("ID", loggedIn.ID).putString("API_Key", loggedIn.API_Key).apply();
                    user = loggedIn;
                    onLoggedIn.run();
                },
                error -> CustomToast.ShowToast(activity, true, "Could not log in. Please check your connection.")));
    }
}
