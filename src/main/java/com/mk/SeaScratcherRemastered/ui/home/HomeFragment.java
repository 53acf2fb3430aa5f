/*
 * Runs the scratch-card screen, where the user scratches to reveal three slot images that are
 * worth points. The first scratch gesture sends a POST to the backend's Scratch/StartScratching
 * endpoint, takes one scratch from the local user at once, and gives it back if the request fails.
 * A success response sets the slot images and adds their sum to the user's diamonds. Once half the
 * card is scratched, the card is fully revealed and animated, and on timers an interstitial ad may
 * show before the fragment reloads. The reload rebuilds the view from the new scratch count. The
 * static scratchAmount counter, kept across instances, decides when ads are loaded or shown.
 */
package com.mk.SeaScratcherRemastered.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.anupkumarpanwar.scratchview.ScratchView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mk.SeaScratcherRemastered.MainActivity;
import com.mk.SeaScratcherRemastered.R;
import com.mk.SeaScratcherRemastered.UserService;
import com.mk.SeaScratcherRemastered.ui.Consts;
import com.mk.SeaScratcherRemastered.ui.CustomToast;
import com.mk.SeaScratcherRemastered.ui.FragmentHelper;
import com.mk.SeaScratcherRemastered.ui.HashHelper;
import com.mk.SeaScratcherRemastered.ui.ImageHelper;
import com.mk.SeaScratcherRemastered.ui.User;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private ScratchView scratchView;
    private ImageView slot1Image;
    private ImageView slot2Image;
    private ImageView slot3Image;
    private TextView coinText;
    private View TableRowPoints;
    private ImageView DiamondImgCard;
    /**
     * Makes sure only the first reveal-percent callback of a card sends the backend request;
     * onCreateView clears it again, and it runs anew after each reload.
     */
    private boolean scratchRequested;
    /**
     * Static so the count survives the detach/attach reload and new fragment instances;
     * CheckForFullScreenAd reads it.
     */
    private static int scratchAmount = 0;
    /**
     * Static so an AdColony interstitial filled after a Facebook load error stays available for
     * the next ad turn, even in a new instance.
     */
    private static AdColonyInterstitial interstitialAdColony;
    private InterstitialAd interstitialAdFB;


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Marks screen 1 as current; ReloadHomeFragment skips the reload once another screen has
        // set a different number.
        FragmentHelper.SetCurrentFragment(1);
        User user = UserService.GetUser();
        scratchRequested = false;

        View root = inflater.inflate(R.layout.fragment_home, container, false);
        slot1Image = root.findViewById(R.id.slot1image);
        slot2Image = root.findViewById(R.id.slot2image);
        slot3Image = root.findViewById(R.id.slot3image);
        coinText = root.findViewById(R.id.CoinText);
        TableRowPoints = root.findViewById(R.id.TableRowPoints);
        DiamondImgCard = root.findViewById(R.id.DiamondImgCard);

        // With no scratches left, the card and slots are hidden and the no-scratches layout shows
        // instead.
        if (user.Scratches > 0) {
            root.findViewById(R.id.NoscratchesLinearLayout).setVisibility(View.INVISIBLE);
            root.findViewById(R.id.slotsScratchs).setVisibility(View.VISIBLE);
            root.findViewById(R.id.scratch_view).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.NoscratchesLinearLayout).setVisibility(View.VISIBLE);
            root.findViewById(R.id.slotsScratchs).setVisibility(View.INVISIBLE);
            root.findViewById(R.id.scratch_view).setVisibility(View.INVISIBLE);
        }

        scratchView = root.findViewById(R.id.scratch_view);

        try {
            SetupScratchView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    private void SetupScratchView() {
        scratchView.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {
            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
                // The percent callback fires repeatedly while scratching, so the flag makes it
                // send one request per card.
                if (!scratchRequested) {
                    scratchRequested = true;
                    GetBackendScratchdata();
                }
                // At a reveal fraction of 0.5 or more the card counts as scratched, and the
                // remaining overlay is cleared by reveal().
                if (percent >= 0.5) {
                    try {
                        slot1Image.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scaleupdownanim));
                        slot2Image.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scaleupdownanim));
                        slot3Image.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scaleupdownanim));
                        coinText.setVisibility(View.VISIBLE);
                        TableRowPoints.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scaleupdownanim));
                        TableRowPoints.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    scratchView.reveal();
                    try {
                        // TimerTask runs on a background thread, so all view work inside is handed
                        // to a main-looper Handler. First step fires 2000 ms after the
                        // half-scratch.
                        final Timer revealTimer = new Timer();
                        revealTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The anonymous Handler's handleMessage runs on the main thread
                                // once sendEmptyMessage queues a message to it.
                                new Handler(Looper.getMainLooper()) {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        try {
                                            slot1Image.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
                                            slot2Image.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
                                            slot3Image.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
                                            ((MainActivity) getActivity()).RefreshToolBar();
                                            CheckForFullScreenAd();

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }

                                    }
                                }.sendEmptyMessage(1);
                                // Second step, 600 ms after the first (about 2.6 s after the
                                // half-scratch), hides the points row and rebuilds the screen.
                                final Timer hideTimer = new Timer();
                                hideTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            public void run() {
                                                TableRowPoints.setVisibility(View.INVISIBLE);
                                                try {
                                                    ReloadHomeFragment();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        // Each Timer serves one task, so it is cancelled after
                                        // running to end its thread.
                                        hideTimer.cancel();
                                    }
                                }, 600);
                                revealTimer.cancel();
                            }
                        }, 2000);
                    } catch (Exception e) {
                        // If the timers can't be scheduled, the screen reloads and the toolbar
                        // refreshes at once, skipping the animation delay.
                        ReloadHomeFragment();
                        ((MainActivity) getActivity()).RefreshToolBar();
                    }
                }
            }
        });
    }

    /**
     * Uses scratchAmount, which was already incremented when the request was sent. On multiples of
     * 4 an ad is shown; on other even counts a Facebook interstitial is preloaded; odd counts do
     * nothing. Example: scratch 2 loads, scratch 4 shows, scratches 1 and 3 skip.
     */
    private void CheckForFullScreenAd() {
        if (scratchAmount % 4 == 0) {
            try {
                // The show order is the loaded Facebook ad first, then a stored AdColony fallback,
                // then a StartApp ad.
                if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
                    interstitialAdFB.show();
                } else if (interstitialAdColony != null) {
                    interstitialAdColony.show();
                    // Cleared after showing so the same AdColony interstitial is not shown twice.
                    interstitialAdColony = null;

                } else {
                    StartAppAd.showAd(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (scratchAmount % 2 == 0) {
            // The instance is reused across loads and destroyed in onDestroy.
            if (interstitialAdFB == null) {
                interstitialAdFB = new InterstitialAd(getContext(), Consts.FACEBOOKSCRATCH);
            }
            InterstitialAd.InterstitialLoadAdConfig config = interstitialAdFB.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                // When the Facebook load fails, an AdColony interstitial is requested. A filled
                // request is stored in the static field for the next multiple-of-4 turn.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to an AdColony interstitial when the Facebook ad fails
                    AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", new AdColonyInterstitialListener() {
                        @Override
                        public void onRequestFilled(AdColonyInterstitial adInterstitial) {
                            interstitialAdColony = adInterstitial;
                        }

                        @Override
                        public void onRequestNotFilled(AdColonyZone zone) {
                            super.onRequestNotFilled(zone);
                        }
                    });
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            }).build();

            interstitialAdFB.loadAd(config);
        }
    }

    @Override
    public void onDestroy() {
        // Frees the Facebook interstitial that was created during preloading, if any.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        super.onDestroy();
    }

    /**
     * Detaching and attaching in one transaction destroys and recreates the view. This reruns
     * onCreateView, so visibility follows the updated Scratches count and scratchRequested resets.
     */
    private void ReloadHomeFragment() {
        if (FragmentHelper.GetCurrentFragment() != 1)
            return;

        FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
        // Reordering is turned off so the detach/attach pair runs in order instead of being merged
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fragTransaction.setReorderingAllowed(false);
        }
        fragTransaction.detach(this).attach(this).commit();
    }

    /**
     * Sends the request that decides the slots. scratchAmount is incremented before the request is
     * built, so the ad check later in the same scratch sees the new count.
     */
    private void GetBackendScratchdata() {
        scratchAmount += 1;
        final User user = UserService.GetUser();
        final Map<String, Object> jsonValues = new HashMap<>();
        jsonValues.put("ID", user.ID);
        jsonValues.put("API_Key", user.API_Key);
        try {
            // Hashes the decimal string of Diamonds + ID + 10. For example, Diamonds 500 and ID 7
            // give "517". If md5 throws, neither validation key is sent; if only md6 throws, just
            // Validation is sent.
            jsonValues.put("Validation", HashHelper.md5(Integer.toString(user.Diamonds + user.ID + 10)));
            jsonValues.put("Validation2", HashHelper.md6(user.Diamonds));
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, Consts.BACKENDBASEURL + "Scratch/StartScratching", new JSONObject(jsonValues), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // All three slot values are read before any view changes, so a missing key
                        // leaves the images, the text and the diamonds untouched.
                        if (response == null)
                            return;
                        try {
                            int slot1 = response.getInt("slot1");
                            int slot2 = response.getInt("slot2");
                            int slot3 = response.getInt("slot3");

                            slot1Image.setImageResource(ImageHelper.GetSlotImage(slot1));
                            slot2Image.setImageResource(ImageHelper.GetSlotImage(slot2));
                            slot3Image.setImageResource(ImageHelper.GetSlotImage(slot3));
                            // The points are the sum of the slot values. For example, slots 5, 0
                            // and 20 show "+ 25 " and add 25 diamonds to the user.
                            int points = slot1 + slot2 + slot3;
                            coinText.setText("+ " + Integer.toString(points) + " ");
                            user.Diamonds += points;

                        } catch (JSONException e) {
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Gives back the scratch that was taken when the request was queued.
                        user.Scratches += 1;
                        MainActivity activity = (MainActivity) getActivity();
                        if (activity != null) {
                            activity.RefreshToolBar();
                            CustomToast.ShowToast(activity, true, "Scratching failed, your energy was given back.");
                        }
                    }
                });
        try {
            // 30000 ms timeout per attempt, with Volley's default retry count and backoff.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(retryPolicy);
            MainActivity.queue.add(jsonObjectRequest);
            // The scratch is taken as soon as the request is queued, before any reply arrives;
            // only the error listener gives it back.
            UserService.GetUser().Scratches = UserService.GetUser().Scratches - 1;
            ((MainActivity) getActivity()).RefreshToolBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
