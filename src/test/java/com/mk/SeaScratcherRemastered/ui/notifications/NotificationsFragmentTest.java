/*
 * Checks the withdraw tab: the diamond count, its dollar value and three progress bars, asking for
 * and keeping a payout address, and starting PayoutActivity for a payout the user can afford. The
 * tests run PayoutActivity themselves from the started intent. They then compare the diamonds left
 * on the local User and in the backend's account.
 */
package com.mk.SeaScratcherRemastered.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mk.SeaScratcherRemastered.AppTestBase;
import com.mk.SeaScratcherRemastered.R;
import com.mk.SeaScratcherRemastered.ui.Consts;
import com.mk.SeaScratcherRemastered.ui.PayoutActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationsFragmentTest extends AppTestBase {
    // the app's user and the backend's have these diamonds when the withdraw tab opens
    private void OpenWithdraw(int diamonds) {
        Start();
        // Both copies are set so the tab and the backend agree until a test makes them differ.
        user().Diamonds = diamonds;
        account().Diamonds = diamonds;
        Tab(R.id.navigation_notifications);
        // Moves the main looper's clock two seconds on, so the new tab's delayed tasks have run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private SharedPreferences Preferences() {
        return activity.getSharedPreferences(Consts.PREFERENCES, Context.MODE_PRIVATE);
    }

    @Test
    public void TheWithdrawTabShowsTheDiamondsTheirDollarsAndTheProgress() {
        OpenWithdraw(3000);
        assertEquals("3000", ((TextView) View(R.id.DiamondsTextWithdraw)).getText().toString());
        // 3000 / 1000 / 100 = 0.03, the same figure PayoutActivity's formula gives for 3000
        // diamonds.
        assertEquals("0.03", ((TextView) View(R.id.DollarTextViewWithdraw)).getText().toString());
        assertEquals(100, ((ProgressBar) View(R.id.paypalpayoutprog002)).getProgress());
        assertEquals(60, ((ProgressBar) View(R.id.paypalpayoutprog005)).getProgress());
        assertEquals(30, ((ProgressBar) View(R.id.paypalpayoutprog010)).getProgress());
        assertEquals("Energy: " + user().Scratches + "   Diamonds: 3000", Title());
    }

    @Test
    public void WithNoAddressKeptAPayoutAsksForItAndKeepsOnlyAGivenOne() {
        OpenWithdraw(3000);
        AnswerDialog(R.id.paypal002, " ");
        assertEquals("Please enter your PayPal address.", ToastText());
        assertEquals("", Preferences().getString(Consts.PAYPALMAIL, ""));

        AnswerDialog(R.id.paypal002, "me@mail.test");
        assertEquals("me@mail.test", Preferences().getString(Consts.PAYPALMAIL, ""));
        // Saving the address starts no payout; another click is needed.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void APayoutTakesTheDiamondsAndTooFewDiamondsStartNone() {
        OpenWithdraw(3000);
        Preferences().edit().putString(Consts.PAYPALMAIL, "me@mail.test").apply();
        // With 3000 diamonds this larger payout is expected to start nothing.
        Click(R.id.paypalpayout005);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Click(R.id.paypal002);
        Intent payout = shadowOf(activity).getNextStartedActivity();
        assertEquals(2000, payout.getIntExtra("payout", 0));
        TextView result = StartPayout(payout);
        // 3000 minus the 2000 paid out leaves 1000 in both the app and the backend.
        WaitFor(() -> user().Diamonds == 1000);
        assertEquals(1000, account().Diamonds);
        assertEquals("Your payout of 2000 diamonds ($0.02) to me@mail.test was requested.", result.getText().toString());
    }

    @Test
    public void ARefusedPayoutShowsWhyAndKeepsTheDiamonds() {
        OpenWithdraw(3000);
        // The backend now holds fewer diamonds than the 2000 asked for, while the app still shows
        // 3000 and lets the click through.
        account().Diamonds = 1000;
        Preferences().edit().putString(Consts.PAYPALMAIL, "me@mail.test").apply();
        Click(R.id.paypal002);
        TextView result = StartPayout(shadowOf(activity).getNextStartedActivity());
        // The reason comes from the error field of the backend's refusal.
        WaitFor(() -> result.getText().toString().equals("Your payout failed: not enough diamonds"));
        assertEquals(3000, user().Diamonds);
        assertEquals(1000, account().Diamonds);
    }

    private static TextView StartPayout(Intent payout) {
        // Builds PayoutActivity from the started intent and returns the TextView that shows its
        // result.
        return Content(Robolectric.buildActivity(PayoutActivity.class, payout).setup().get());
    }
}
