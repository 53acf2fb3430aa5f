/*
 * Hosts the app's three tab screens and an action bar that shows energy and diamonds. onCreate
 * builds the shared Volley queue and then logs in through UserService. The tab listener, the first
 * HomeFragment and the one-second tick are set up only in the login callback, so a failed login
 * leaves no screen. The tick and the toolbar both read the User that UserService keeps, and
 * onDestroy stops the tick.
 */
package com.mk.SeaScratcherRemastered;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.adcolony.sdk.AdColony;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mk.SeaScratcherRemastered.ui.Consts;
import com.mk.SeaScratcherRemastered.ui.User;
import com.mk.SeaScratcherRemastered.ui.dashboard.DashboardFragment;
import com.mk.SeaScratcherRemastered.ui.home.HomeFragment;
import com.mk.SeaScratcherRemastered.ui.notifications.NotificationsFragment;

public class MainActivity extends AppCompatActivity {
    /**
     * Static so that it outlives this activity and is reused when the activity is created again.
     * UserService, Dialogs and PayoutActivity post their requests here, so onCreate must run
     * before any of them.
     */
    public static RequestQueue queue;

    // the one-second clock of the daily and the hourly reward
    private final Handler clock = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main thread and reposts itself each second until onDestroy removes it, so both
     * counters grow by one per second. It is first posted only after login, when GetUser no longer
     * returns null.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            User user = UserService.GetUser();
            user.LastLogin++;
            user.LastVideo++;
            clock.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (queue == null) {
            // The application context keeps the queue from holding on to an activity that is later
            // destroyed.
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        AdColony.configure(this, Consts.ADCOLONYAPPID);
        UserService.Login(this, () -> {
            BottomNavigationView navView = findViewById(R.id.nav_view);
            navView.setOnNavigationItemSelectedListener(item -> {
                int id = item.getItemId();
                // Any item other than the dashboard and notifications ids falls through to
                // HomeFragment, and each selection builds a new fragment.
                ShowFragment(id == R.id.navigation_dashboard ? new DashboardFragment()
                        : id == R.id.navigation_notifications ? new NotificationsFragment() : new HomeFragment());
                return true;
            });
            ShowFragment(new HomeFragment());
            RefreshToolBar();
            // The first tick comes one second after the login answer.
            clock.postDelayed(tick, 1000);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped before the first login answer, when there is no User to show.
        if (UserService.GetUser() != null) {
            RefreshToolBar();
        }
    }

    @Override
    protected void onDestroy() {
        clock.removeCallbacks(tick);
        super.onDestroy();
    }

    private void ShowFragment(Fragment fragment) {
        // replace removes whatever fragment the host held before.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }

    // the bar shows the user's energy and diamonds
    public void RefreshToolBar() {
        User user = UserService.GetUser();
        getSupportActionBar().setTitle("Energy: " + user.Scratches + "   Diamonds: " + user.Diamonds);
    }
}
