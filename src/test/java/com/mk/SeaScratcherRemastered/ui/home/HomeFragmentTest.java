/*
 * Checks scratching on the home tab. A full scratch takes one energy and adds diamonds in both the
 * app and the account, and a refused scratch gives the energy back with an error toast. With no
 * energy, the no-energy panel shows and the card is hidden. Results are compared on the local
 * User, the backend account and the toolbar title.
 */
package com.mk.SeaScratcherRemastered.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.mk.SeaScratcherRemastered.AppTestBase;
import com.mk.SeaScratcherRemastered.R;

import org.junit.Test;

public class HomeFragmentTest extends AppTestBase {
    @Test
    public void ScratchingACardAddsTheSlotsToTheDiamondsAndTakesOneEnergy() {
        Start();
        int energy = user().Scratches;
        ScratchView card = View(R.id.scratch_view);
        Scratch(card);
        WaitFor(() -> user().Diamonds > 0);

        assertEquals(account().Diamonds, user().Diamonds);
        assertEquals("+ " + user().Diamonds + " ", ((TextView) View(R.id.CoinText)).getText().toString());
        assertNotNull(((ImageView) View(R.id.slot3image)).getDrawable());
        assertEquals(energy - 1, account().Scratches);
        assertEquals(energy - 1, user().Scratches);
        // Waits for a new card view to replace the scratched one before checking the title.
        WaitFor(() -> View(R.id.scratch_view) != card);
        assertEquals("Energy: " + (energy - 1) + "   Diamonds: " + user().Diamonds, Title());
    }

    @Test
    public void AScratchThatTheBackendRefusesGivesTheEnergyBack() {
        Start();
        int energy = user().Scratches;
        // Only the backend's count drops to 0, so the app still lets the card be scratched and the
        // backend refuses it.
        account().Scratches = 0;
        Scratch(View(R.id.scratch_view));
        WaitFor(() -> user().Scratches == energy);

        assertEquals(0, user().Diamonds);
        assertEquals("Energy: " + energy + "   Diamonds: 0", Title());
        assertEquals("Scratching failed, your energy was given back.", ToastText());
    }

    @Test
    public void WithNoEnergyTheNoEnergyPanelShowsInsteadOfTheCard() {
        Start();
        user().Scratches = 0;
        // Switching away and back builds a new home fragment, which reads the zero energy.
        Tab(R.id.navigation_dashboard);
        Tab(R.id.navigation_home);
        assertEquals(View.VISIBLE, View(R.id.NoscratchesLinearLayout).getVisibility());
        assertEquals(View.INVISIBLE, View(R.id.scratch_view).getVisibility());
        assertEquals(View.INVISIBLE, View(R.id.slotsScratchs).getVisibility());
    }

    // the finger goes over the whole card, row by row
    private static void Scratch(View card) {
        long time = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int row = 0; row < 6; row++) {
            for (int x = 0; x <= card.getWidth(); x += 10) {
                // y is the middle of each of six equal bands, so a 600 px card gets 50, 150 and on
                // up to 550; x moves in 10 px steps up to the width.
                card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, card.getHeight() * (row + 0.5f) / 6, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
