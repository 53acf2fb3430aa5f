/*
 * Checks the dashboard tab against the running backend: the daily and hourly reward cards, the
 * invite card and its share text, entering a friend's code, the two offerwall cards and the
 * banner. Each test starts the app and switches to the dashboard. Energy is compared on the local
 * User, in the backend's account and in the toolbar title.
 */
package com.mk.SeaScratcherRemastered.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.mk.SeaScratcherRemastered.AppTestBase;
import com.mk.SeaScratcherRemastered.OfferwallActivity;
import com.mk.SeaScratcherRemastered.R;
import com.mk.SeaScratcherRemastered.ui.Consts;
import com.mk.SeaScratcherRemastered.ui.Kiwi;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

public class DashboardFragmentTest extends AppTestBase {
    @Test
    public void TheDailyRewardAddsEnergyAndRestartsItsCountdown() {
        ClaimReward(R.id.DailyLoginCard, R.id.DailyLoginTextView, "24:00:00", "23:59:59");
    }

    @Test
    public void TheHourlyRewardAddsEnergyAndRestartsItsCountdown() {
        ClaimReward(R.id.HourlyVideoCard, R.id.HourlyVideoTextView, "01:00:00", "00:59:59");
    }

    /**
     * A new account can claim at once, so the countdown first reads Click. After a claim it is
     * expected to restart at the full cooldown, and to read one second less after one second of
     * looper time, for example 24:00:00 and then 23:59:59.
     */
    private void ClaimReward(int card, int countdown, String restarted, String aSecondLater) {
        Start();
        Tab(R.id.navigation_dashboard);
        TextView countdownText = View(countdown);
        WaitFor(() -> countdownText.getText().toString().equals("Click"));
        int energy = user().Scratches;
        Click(card);
        // The claim is answered over the network, so the test waits for the energy to rise instead
        // of checking at once.
        WaitFor(() -> user().Scratches > energy);
        assertEquals(account().Scratches, user().Scratches);
        assertEquals("Energy: " + user().Scratches + "   Diamonds: 0", Title());
        WaitFor(() -> countdownText.getText().toString().equals(restarted));
        // idleFor moves the looper's clock one second on and runs the tasks due in it, such as
        // MainActivity's one-second tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WaitFor(() -> countdownText.getText().toString().equals(aSecondLater));
    }

    @Test
    public void TheInviteCardSharesTheUsersCode() {
        Start();
        Tab(R.id.navigation_dashboard);
        // The code is the ID in hex, lower case on the card and upper case in the shared text; ID
        // 255 gives ff and FF.
        String code = Integer.toHexString(user().ID);
        assertEquals(" Code: " + code, ((TextView) View(R.id.InviteFriendsTextView)).getText().toString());
        Click(R.id.InviteFriendsCard);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("My Code is: " + code.toUpperCase()));
    }

    @Test
    public void AFriendsCodeAddsEnergyToBothAndGreysTheCard() {
        Backend.Account friend = Friend();
        Start();
        Tab(R.id.navigation_dashboard);
        int energy = user().Scratches;
        int friendsEnergy = friend.Scratches;
        // The friend's code is entered in upper case, as it is shared.
        AnswerDialog(R.id.GetScratchesEnterRefCodecard, Integer.toHexString(friend.ID).toUpperCase());
        WaitFor(() -> user().HasRef);
        assertEquals(account().Scratches, user().Scratches);
        assertTrue(user().Scratches > energy);
        assertTrue(friend.Scratches > friendsEnergy);
        assertEquals("Energy: " + user().Scratches + "   Diamonds: 0", Title());

        Tab(R.id.navigation_home);
        // Leaving and re-entering the tab builds a new fragment, which is expected to leave the
        // card without a click listener once HasRef is set.
        Tab(R.id.navigation_dashboard);
        assertFalse(View(R.id.GetScratchesEnterRefCodecard).hasOnClickListeners());
    }

    @Test
    public void AnEmptyOrRefusedCodeShowsAnErrorAndAddsNoEnergy() {
        Start();
        Tab(R.id.navigation_dashboard);
        int energy = user().Scratches;
        // An all-space code is trimmed to empty and refused before any request, so its toast shows
        // with no wait.
        AnswerDialog(R.id.GetScratchesEnterRefCodecard, "  ");
        assertEquals("Please enter a code.", ToastText());

        // The user's own code is sent, the backend refuses it, and nothing changes on either side.
        AnswerDialog(R.id.GetScratchesEnterRefCodecard, Integer.toHexString(user().ID));
        WaitFor(() -> "This code is not valid.".equals(ToastText()));
        assertFalse(user().HasRef);
        assertFalse(account().HasRef);
        assertEquals(energy, account().Scratches);
        assertEquals(energy, user().Scratches);
    }

    @Test
    public void TheOfferwallCardsOpenTheUsersOfferwallPages() {
        Start();
        Tab(R.id.navigation_dashboard);
        AssertOpensWall(R.id.KiwiCard, Kiwi.class, Consts.KIWIURL);
        AssertOpensWall(R.id.OfferWallButton, OfferwallActivity.class, Consts.OFFERWALLURL);
    }

    @Test
    public void TheBannerIsAddedBelowTheCards() {
        Start();
        Tab(R.id.navigation_dashboard);
        LinearLayout banner = View(R.id.banner_containerGetCoins);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    private void AssertOpensWall(int card, Class<? extends Activity> screen, String url) {
        Click(card);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The wall is built from the very intent the card started, and its WebView's last URL must
        // be the base followed by the decimal ID.
        Activity wall = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(url + user().ID, shadowOf((WebView) Content(wall)).getLastLoadedUrl());
    }

    // another user of the backend, whose code is entered
    private static Backend.Account Friend() {
        Backend.Account friend = new Backend.Account();
        // A fixed ID put straight into the backend's users, so its code is known before the app
        // starts.
        friend.ID = 0x7777;
        friend.API_Key = "friend";
        backend.users.put(friend.ID, friend);
        return friend;
    }
}
