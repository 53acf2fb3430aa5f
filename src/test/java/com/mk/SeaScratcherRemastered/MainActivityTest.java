/*
 * Checks MainActivity's start-up against the running backend. The first start creates an account
 * and keeps its ID and key, and a later start logs back into it. A start with no server shows only
 * an error toast, and each tab shows its fragment and sets FragmentHelper to 1, 2 or 3.
 */
package com.mk.SeaScratcherRemastered;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.mk.SeaScratcherRemastered.ui.Consts;
import com.mk.SeaScratcherRemastered.ui.FragmentHelper;
import com.mk.SeaScratcherRemastered.ui.User;
import com.mk.SeaScratcherRemastered.ui.dashboard.DashboardFragment;
import com.mk.SeaScratcherRemastered.ui.home.HomeFragment;
import com.mk.SeaScratcherRemastered.ui.notifications.NotificationsFragment;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
    @Test
    public void FirstStartCreatesAUserAndALaterStartLogsItInAgain() {
        Start();
        User created = user();
        SharedPreferences preferences = activity.getSharedPreferences(Consts.PREFERENCES, Context.MODE_PRIVATE);
        assertEquals(created.ID, preferences.getInt("ID", -1));
        assertEquals(account().API_Key, preferences.getString("API_Key", null));
        assertEquals("Energy: " + account().Scratches + "   Diamonds: 0", Title());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);

        int users = backend.users.size();
        // Changing the backend's diamonds before the second start shows that the title comes from
        // the login answer, not from the earlier User.
        account().Diamonds = 7;
        Start();
        // Each login builds a new User object, but the kept ID brings back the same account and
        // adds no new one.
        assertNotSame(created, user());
        assertEquals(created.ID, user().ID);
        assertEquals(users, backend.users.size());
        assertEquals("Energy: " + account().Scratches + "   Diamonds: 7", Title());
    }

    @Test
    public void WithNoBackendTheStartShowsAnErrorAndNoScreen() throws IOException {
        // Binding a free port and closing it at once leaves a port that nothing listens on, so the
        // login request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            Consts.BACKENDBASEURL = "http://localhost:" + closed.getLocalPort() + "/";
        }
        // Built without Start, so the test skips the wait for a fragment that never comes.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WaitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Could not log in. Please check your connection.", ToastText());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
    }

    @Test
    public void EachTabShowsItsScreen() {
        Start();
        Tab(R.id.navigation_dashboard);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof DashboardFragment);
        // The screens are expected to record 2 for the dashboard, 3 for notifications and 1 for
        // home.
        assertEquals(2, FragmentHelper.GetCurrentFragment());
        Tab(R.id.navigation_notifications);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof NotificationsFragment);
        assertEquals(3, FragmentHelper.GetCurrentFragment());
        Tab(R.id.navigation_home);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);
        assertEquals(1, FragmentHelper.GetCurrentFragment());
    }
}
