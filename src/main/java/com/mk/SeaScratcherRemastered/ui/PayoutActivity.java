/*
 * Posts one payout request to Payout/Request with the user's ID and key, the amount from the
 * intent extra and the kept address. The result is shown in a single TextView that is the whole
 * content. On success the amount is taken off the local User; on failure the error field of the
 * answer's JSON body is shown.
 */
package com.mk.SeaScratcherRemastered.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.mk.SeaScratcherRemastered.MainActivity;
import com.mk.SeaScratcherRemastered.UserService;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// sends the payout of the extra "payout" diamonds to the kept PayPal address
public class PayoutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView resultText = new TextView(this);
        resultText.setPadding(32, 32, 32, 32);
        resultText.setTextSize(20);
        setContentView(resultText);

        // A missing extra gives 0, and a missing address is sent as an empty string.
        final int amount = getIntent().getIntExtra("payout", 0);
        final String paypalMail = getSharedPreferences(Consts.PREFERENCES, Context.MODE_PRIVATE).getString(Consts.PAYPALMAIL, "");
        final User user = UserService.GetUser();
        resultText.setText("Requesting your payout...");

        Map<String, Object> params = new HashMap<>();
        params.put("ID", user.ID);
        params.put("API_Key", user.API_Key);
        params.put("Amount", amount);
        params.put("PaypalMail", paypalMail);
        MainActivity.queue.add(new JsonObjectRequest(Request.Method.POST, Consts.BACKENDBASEURL + "Payout/Request", new JSONObject(params),
                response -> {
                    // Only the local copy changes here; the backend keeps its own count.
                    user.Diamonds -= amount;
                    // For 2000 diamonds: 2000 / 1000 / 100 = 0.02, shown as $0.02.
                    resultText.setText("Your payout of " + amount + " diamonds ($" + String.format("%.2f", ((double) amount) / 1000 / 100)
                            + ") to " + paypalMail + " was requested.");
                },
                error -> {
                    String reason = "no answer from the server";
                    try {
                        // With no HTTP answer, networkResponse is null, so this throws and is
                        // caught and the default reason stays. An answer whose body lacks an error
                        // string also keeps the default.
                        reason = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8)).getString("error");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    resultText.setText("Your payout failed: " + reason);
                }));
    }
}
