/*
 * Gives each app test a running backend, a started MainActivity and helpers that act on it. The
 * Backend is made once per test JVM and shared. BACKENDBASEURL is reset before each test because a
 * test may point it elsewhere. Start logs in for real over HTTP, and each helper drains the main
 * looper after acting, so Volley answers and fragment commits have run before a test checks
 * anything.
 */
package com.mk.SeaScratcherRemastered;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mk.SeaScratcherRemastered.ui.Consts;
import com.mk.SeaScratcherRemastered.ui.User;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

// starts the app, as its launcher does, against the backend stand-in on a free port of this machine
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Backend backend;
    protected MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void StartBackend() throws IOException {
        // Port 0 lets the system pick a free port, which Port() reads back.
        if (backend == null) backend = new Backend(0);
        Consts.BACKENDBASEURL = "http://localhost:" + backend.Port() + "/";
    }

    @After
    public void StopApp() {
        // Destroying runs MainActivity.onDestroy, which stops its tick; activities built without
        // Start are not tracked here.
        if (controller != null) controller.pause().stop().destroy();
    }

    protected MainActivity Start() {
        // A second Start in one test first tears the old activity down.
        StopApp();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The fragment appears only after the login answer, so this waits for login to finish.
        WaitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) != null);
        return activity;
    }

    protected static User user() {
        return UserService.GetUser();
    }

    protected static Backend.Account account() {
        // The backend's record of the same user, keyed by ID, which tests change to steer its
        // answers.
        return backend.users.get(user().ID);
    }

    protected String Title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    protected void Tab(int item) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void Click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends View> T View(int id) {
        return activity.findViewById(id);
    }

    // clicks the button, enters the text in the dialog that opens and presses OK
    protected void AnswerDialog(int button, String text) {
        Click(button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String ToastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    // the view that a screen of the app sets as its whole content
    @SuppressWarnings("unchecked")
    protected static <T extends View> T Content(Activity screen) {
        // Child 0 of the content frame is the view passed to setContentView, such as an
        // offerwall's WebView or PayoutActivity's TextView.
        return (T) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    // runs the main thread until done, for 10 s at the most
    protected static void WaitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Volley delivers answers by posting to the main looper, which Robolectric runs only
            // when idled, so each round drains it before checking.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Polls every 20 ms, which gives the network thread time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
