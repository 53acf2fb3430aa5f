/*
 * Shows the dashboard, where the user claims a daily and an hourly reward by watching ads, shares
 * an invite code, enters a referral code, or opens other screens. onCreateView wires the card
 * clicks and starts loading two Facebook rewarded videos. If either fails, its error callback
 * requests an AdColony interstitial as a fallback and stores it in a field that the matching click
 * handler checks. A finished ad sets the user's LastLogin or LastVideo to 0 and calls
 * GetVideoCoins, which posts to the backend and adds the returned amount to Scratches.
 * onViewCreated starts a one-second timer that renders both countdowns, and onDestroy cancels it
 * and destroys the ad objects.
 */
package com.mk.SeaScratcherRemastered.ui.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.material.card.MaterialCardView;
import com.mk.SeaScratcherRemastered.MainActivity;
import com.mk.SeaScratcherRemastered.OfferwallActivity;
import com.mk.SeaScratcherRemastered.R;
import com.mk.SeaScratcherRemastered.UserService;
import com.mk.SeaScratcherRemastered.ui.Consts;
import com.mk.SeaScratcherRemastered.ui.CustomToast;
import com.mk.SeaScratcherRemastered.ui.Dialogs;
import com.mk.SeaScratcherRemastered.ui.FragmentHelper;
import com.mk.SeaScratcherRemastered.ui.HashHelper;
import com.mk.SeaScratcherRemastered.ui.Kiwi;
import com.mk.SeaScratcherRemastered.ui.User;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment{

    /**
     * Created by StartTimer in onViewCreated and cancelled in onDestroy; it ticks once a second on
     * its own background thread.
     */
    private Timer myTimer;
    /**
     * Its LastLogin and LastVideo values drive both the click checks and the countdown text, and
     * its Scratches grows when the backend confirms a reward.
     */
    private User _currentUser;
    /**
     * Fallback daily ad, non-null only after an AdColony request was filled; the click handler
     * nulls it after showing so the same interstitial is not shown twice.
     */
    private  AdColonyInterstitial interstitialDailyAdColony;
    /**
     * Hourly counterpart of interstitialDailyAdColony, filled by the hourly load error path and
     * cleared after it is shown.
     */
    private  AdColonyInterstitial interstitialHourlyAdColony;
    /**
     * True while the pulse animation runs on the ready daily label, so Timer_Tick starts it once
     * instead of restarting it every second.
     */
    private Boolean startedDailyLoginAnimation;
    /**
     * Same guard as startedDailyLoginAnimation, for the hourly label.
     */
    private Boolean startedHourlyVideoAnimation;
    /**
     * Shown, when already loaded, before the share sheet or the offer wall opens; it is never
     * required for either action to proceed.
     */
    private InterstitialAd _interstitialAd;
    private  RewardedVideoAd rewardedVideoAdHourly;
    private  RewardedVideoAd rewardedVideoAdDaily;
    private  AdView adView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // Loading starts here so the ad has time to become ready before the user taps a card that
        // shows it.
        _interstitialAd = new InterstitialAd(getContext(), Consts.FACEBOOKSCRATCH);
        _interstitialAd.loadAd();

        try {

            // Both rewarded videos begin loading before any click handler exists; a failed load
            // leaves an AdColony fallback in the interstitial fields instead.
            LoadVideoDaily();
            LoadVideoHourly();
            FragmentHelper.SetCurrentFragment(2);
            // The animation flags are Boolean objects, so they must be set before the first timer
            // tick, because unboxing a null in Timer_Tick would throw.
            this.startedDailyLoginAnimation = false;
            this.startedHourlyVideoAnimation = false;

            _currentUser = UserService.GetUser();

            TextView inviteFriendsTextView = root.findViewById(R.id.InviteFriendsTextView);
            // The invite code is the user ID in base 16; for example ID 255 shows as "ff" here and
            // as "FF" in the shared text.
            inviteFriendsTextView.setText(" Code: " + Integer.toString(_currentUser.ID, 16));

            View inviteFriendsCard = root.findViewById(R.id.InviteFriendsCard);
            View kiwiCard = root.findViewById(R.id.KiwiCard);

            kiwiCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent myIntent = new Intent(getActivity(), Kiwi.class);
                    DashboardFragment.this.startActivity(myIntent);
                }
            });


            inviteFriendsCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The share sheet opens whether or not the interstitial was shown.
                    if(_interstitialAd.isAdLoaded())
                        _interstitialAd.show();

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Enter my code on SEA SCRATCHER and get free Energy. My Code is: " + Integer.toString(DashboardFragment.this._currentUser.ID, 16).toUpperCase() + " . Download Now for free and get real cash! https://play.google.com/store/apps/details?id=com.mk.SeaScratcherRemastered");
                    sendIntent.setType("text/plain");

                    DashboardFragment.this.startActivity(sendIntent);
                }
            });


            View dailyLoginCard = root.findViewById(R.id.DailyLoginCard);

            dailyLoginCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Remaining cooldown is Consts.LAST_LOGIN minus LastLogin; a positive value
                    // means the reward is not ready yet and the tap is ignored.
                    double diff = Consts.LAST_LOGIN - DashboardFragment.this._currentUser.LastLogin;

                    if(diff > 0){
                        return;
                    }

                    // For the daily reward an AdColony fallback, when present, takes precedence
                    // over the Facebook video.
                    if(interstitialDailyAdColony != null)
                    {
                        interstitialDailyAdColony.show();
                        interstitialDailyAdColony = null;
                        return;
                    }

                    // Without a loaded video or fallback the user gets an error toast and nothing
                    // is granted.
                    if(rewardedVideoAdDaily != null && rewardedVideoAdDaily.isAdLoaded()){
                        rewardedVideoAdDaily.show();
                    }else{
                        CustomToast.ShowToast(getActivity(), true, "Video is not ready please try it in 10seconds again.");
                    }
                }
            });

            View hourlyCard = root.findViewById(R.id.HourlyVideoCard);
            hourlyCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same readiness rule as the daily card, using Consts.LAST_VIDEO and
                    // LastVideo.
                    double diff = Consts.LAST_VIDEO - DashboardFragment.this._currentUser.LastVideo;
                    if(diff > 0){
                        return;
                    }

                    // The hourly card prefers the Facebook video when it is loaded and uses the
                    // AdColony fallback otherwise.
                    if((rewardedVideoAdHourly != null  && rewardedVideoAdHourly.isAdLoaded()) || interstitialHourlyAdColony != null){
                        if(rewardedVideoAdHourly.isAdLoaded()){
                            rewardedVideoAdHourly.show();
                        }else if(interstitialHourlyAdColony != null) {
                            interstitialHourlyAdColony.show();
                            interstitialHourlyAdColony = null;
                        }

                    }else{
                        CustomToast.ShowToast(getActivity(), true, "Ouh.. Facebook don't have ads for you... have installed fb app?");
                    }
                }
            });

            MaterialCardView enterReferralCard = root.findViewById(R.id.GetScratchesEnterRefCodecard);

            // Users who already have a referral get a grey card with no click listener, so the
            // referral dialog can't be opened again.
            if(_currentUser.HasRef){
                enterReferralCard.setBackgroundColor(Color.parseColor("#95a5a6"));
            }else{
                enterReferralCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialogs.ShowEnterRefDialog(getActivity());
                    }
                });
            }

            MaterialCardView offerWall = root.findViewById(R.id.OfferWallButton);
            offerWall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same optional interstitial as the invite card; the offer wall opens
                    // regardless.
                    if(_interstitialAd.isAdLoaded())
                        _interstitialAd.show();

                    Intent myIntent = new Intent(getActivity(), OfferwallActivity.class);
                    DashboardFragment.this.startActivity(myIntent);
                }
            });


        }catch(Exception e){
            // Any failure while wiring the view is only logged, so the fragment still returns its
            // layout, possibly with some cards unwired.
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Builds and loads the daily Facebook rewarded video; its listener grants the daily reward on
     * completion, and a load error requests an AdColony interstitial instead.
     */
    private void LoadVideoDaily(){
        rewardedVideoAdDaily = new RewardedVideoAd(getActivity(), Consts.FACEBOOKDAILY);
        RewardedVideoAd.RewardedVideoLoadAdConfig rewardedVideoAdConfig = rewardedVideoAdDaily
                .buildLoadAdConfig()
                .withAdListener(new RewardedVideoAdListener() {
                    // Only a load error triggers the AdColony request; a successful Facebook load
                    // only logs.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Fall back to an AdColony interstitial
                        AdColony.requestInterstitial(
                                "ADCOLONY_DAILY_ZONE_ID",
                                new AdColonyInterstitialListener() {
                                    // Ad passed back in request filled callback, ad can now be shown
                                    @Override
                                    public void onRequestFilled(AdColonyInterstitial ad) {
                                        // Storing the filled ad is what makes it available to the
                                        // daily card's click handler.
                                        DashboardFragment.this.interstitialDailyAdColony = ad;
                                    }

                                    @Override
                                    public void onOpened(AdColonyInterstitial ad){
                                        try{
                                            // The reward is granted when the AdColony ad opens,
                                            // not when it finishes; setting LastLogin to 0 makes
                                            // the remaining time equal Consts.LAST_LOGIN,
                                            // restarting the countdown.
                                            _currentUser.LastLogin = 0;
                                            GetVideoCoins("Video/DailyLoginVideo");
                                            TextView textView = getActivity().findViewById(R.id.DailyLoginTextView);
                                            Animation startAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.stopscale);
                                            textView.startAnimation(startAnimation);
                                            CustomToast.ShowToast(getActivity(), false, "Your energy was added!");
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }

                                    // Refreshes the toolbar after the ad closes, so any scratches
                                    // already credited by GetVideoCoins are displayed; the null
                                    // check covers a fragment detached in the meantime.
                                    @Override
                                    public void onClosed(AdColonyInterstitial ad) {
                                        // Ad closed, refresh the toolbar
                                        MainActivity activity = (MainActivity) getActivity();
                                        if(activity != null){
                                            activity.RefreshToolBar();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d("DashboardFragment", "Rewarded video ad is loaded and ready to be displayed!");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.d("DashboardFragment", "Rewarded video ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.d("DashboardFragment", "Rewarded video ad impression logged!");
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        try{
                            // Called after the user has successfully watched the whole rewarded video.
                            // A good time to actually reward the user.
                            _currentUser.LastLogin = 0;
                            // LastLogin is reset locally before the backend answers, so the
                            // countdown restarts even if the request later fails.
                            GetVideoCoins("Video/DailyLoginVideo");
                            TextView textView = getActivity().findViewById(R.id.DailyLoginTextView);
                            Animation startAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.stopscale);
                            textView.startAnimation(startAnimation);
                            CustomToast.ShowToast(getActivity(), false, "Your energy was added!");
                        }catch(Exception e){

                        }
                    }

                    @Override
                    public void onRewardedVideoClosed() {
                        // Rewarded video is closed.
                    }
                })
                .build();
        // Loading is asynchronous; isAdLoaded stays false until onAdLoaded fires, which is why the
        // click handlers check it.
        rewardedVideoAdDaily.loadAd(rewardedVideoAdConfig);
    }

    /**
     * Hourly twin of LoadVideoDaily, writing LastVideo and the hourly endpoint instead; any
     * exception during setup is swallowed, which leaves no hourly video ready.
     */
    private void LoadVideoHourly(){
        try {

            rewardedVideoAdHourly = new RewardedVideoAd(getActivity(), Consts.FacebookHourly);
            RewardedVideoAd.RewardedVideoLoadAdConfig rewardedVideoAdConfig = rewardedVideoAdHourly
                    .buildLoadAdConfig()
                    .withAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Fall back to an AdColony interstitial
                            AdColony.requestInterstitial(
                                    "ADCOLONY_HOURLY_ZONE_ID",
                                    new AdColonyInterstitialListener() {
                                        // Ad passed back in request filled callback, ad can now be shown
                                        @Override
                                        public void onRequestFilled(AdColonyInterstitial ad) {
                                            // Makes the fallback visible to the hourly card's
                                            // click handler.
                                            DashboardFragment.this.interstitialHourlyAdColony = ad;
                                        }

                                        @Override
                                        public void onOpened(AdColonyInterstitial ad){
                                            try{
                                                Log.d("DashboardFragment", "Rewarded video completed!");
                                                // As in the daily path, opening the AdColony ad
                                                // grants the reward and restarts the hourly
                                                // countdown from Consts.LAST_VIDEO.
                                                _currentUser.LastVideo = 0;
                                                GetVideoCoins("Video/HourlyVideo");

                                                TextView textView = getActivity().findViewById(R.id.HourlyVideoTextView);
                                                Animation startAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.stopscale);
                                                textView.startAnimation(startAnimation);
                                                CustomToast.ShowToast(getActivity(), false, "Your energy was added!");
                                            }catch(Exception e){
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onClosed(AdColonyInterstitial ad) {
                                            // Ad closed, refresh the toolbar
                                            MainActivity activity = (MainActivity) getActivity();
                                            if(activity != null){
                                                activity.RefreshToolBar();
                                            }
                                        }

                                        @Override
                                        public void onRequestNotFilled(AdColonyZone zone) {
                                            // Ad request was not filled
                                        }
                                    });
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.d("DashboardFragment", "Rewarded video ad is loaded and ready to be displayed!");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.d("DashboardFragment", "Rewarded video ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.d("DashboardFragment", "Rewarded video ad impression logged!");
                        }

                        @Override
                        public void onRewardedVideoCompleted() {
                            try {
                                Log.d("DashboardFragment", "Rewarded video completed!");
                                // Called after the user has successfully watched the whole rewarded video.
                                // A good time to actually reward the user.
                                _currentUser.LastVideo = 0;
                                // The endpoint passed here selects which reward the backend
                                // grants.
                                GetVideoCoins("Video/HourlyVideo");

                                TextView textView = getActivity().findViewById(R.id.HourlyVideoTextView);
                                Animation startAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.stopscale);
                                textView.startAnimation(startAnimation);
                                CustomToast.ShowToast(getActivity(), false, "Your energy was added!");
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onRewardedVideoClosed() {
                            // Rewarded video is closed.
                        }
                    })
                    .build();
            // The user can only watch the hourly video after this asynchronous load succeeds or
            // its fallback is filled.
            rewardedVideoAdHourly.loadAd(rewardedVideoAdConfig);
        }catch (Exception e){

        }
    }

    /**
     * Adds a Facebook banner to the activity's banner container, then loads it; on a load error an
     * AdColony banner is requested and appended to the same container instead.
     */
    private void LoadBanner(){
        adView = new AdView(getActivity(), Consts.FACEBOOKBANNER, AdSize.BANNER_HEIGHT_50);
        AdView.AdViewLoadConfig adViewloadAdConfig = adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdColony banner
                AdColony.requestAdView("ADCOLONY_BANNER_ZONE_ID", new AdColonyAdViewListener() {
                    @Override
                    public void onRequestFilled(AdColonyAdView ad) {
                        try {
                            // The container is looked up again because the AdColony callback can
                            // arrive later, when the view may be gone; a missing container skips
                            // the banner.
                            LinearLayout adContainerImages = getActivity().findViewById(R.id.banner_containerGetCoins);
                            if(adContainerImages != null)
                                adContainerImages.addView(ad);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        super.onRequestNotFilled(zone);
                    }
                }, AdColonyAdSize.BANNER);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        }).build();

        // Find the Ad Container
        LinearLayout adContainer = getActivity().findViewById(R.id.banner_containerGetCoins);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd(adViewloadAdConfig);
    }

    /**
     * Runs after onCreateView, so the countdown flags and _currentUser are already set when the
     * first tick fires.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Start the countdown timer and load the banner

        StartTimer();

        LoadBanner();
    }

    /**
     * Posts the reward claim for the given endpoint path, appended to Consts.BACKENDBASEURL, and
     * on success adds the response's "amount" to the user's Scratches and refreshes the toolbar.
     */
    public void GetVideoCoins(String endpoint){

        Map<String, Object> params = new HashMap<>();
        // The body carries the user's ID and API key; the Validation field is added below only if
        // computing it succeeds.
        params.put("ID", this._currentUser.ID);
        params.put("API_Key", this._currentUser.API_Key);

        try {

            User user = UserService.GetUser();
            // Validation is the MD5 of the decimal sum Diamonds + ID + 5, read from a fresh
            // UserService user; for Diamonds 10 and ID 255 the hashed string is "270".
            params.put("Validation", HashHelper.md5(Integer.toString(user.Diamonds + user.ID + 5)));

        }catch(Exception e){
            e.printStackTrace();
        }


        // Volley delivers both listeners on the main thread, so the UI calls inside them need no
        // thread switch.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.POST, Consts.BACKENDBASEURL + endpoint, new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A null body is ignored and credits nothing.
                        if(response == null)
                            return;

                        try{
                            // A response without an integer "amount" throws JSONException, which
                            // is swallowed, so nothing is credited and no error is shown.
                            int coins = response.getInt("amount");
                            DashboardFragment.this._currentUser.Scratches += coins;
                            MainActivity activity = (MainActivity) getActivity();
                            if(activity != null) {
                                activity.RefreshToolBar();
                            }
                        }catch(JSONException e){

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast is skipped when the fragment is no longer attached, since there is no
                // activity to show it on.
                if(getActivity() != null)
                    CustomToast.ShowToast(getActivity(), true, "Your energy could not be added, please try again later.");
            }
        });

        // Allows 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int)TimeUnit.SECONDS.toMillis(30),
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The shared queue on MainActivity executes the request asynchronously.
        MainActivity.queue.add(jsObjRequest);

    }
    /**
     * Tears down the timer and every ad object this fragment created, so no ticks or ad callbacks
     * keep using it after destruction.
     */
    @Override
    public void onDestroy(){
        // Cancelling first stops further posts of Timer_Tick to the UI thread.
        myTimer.cancel();

        if(this.adView != null) {
            this.adView.destroy();
        }
        if(this._interstitialAd != null) {
            this._interstitialAd.destroy();
        }
        if(this.rewardedVideoAdDaily != null) {
            this.rewardedVideoAdDaily.destroy();
        }
        if(this.rewardedVideoAdHourly != null) {
            this.rewardedVideoAdHourly.destroy();
        }
        if(this.interstitialDailyAdColony != null) {
            this.interstitialDailyAdColony.destroy();
        }
        if(this.interstitialHourlyAdColony != null) {
            this.interstitialHourlyAdColony.destroy();
        }

        super.onDestroy();

    }

    /**
     * Starts the one-second countdown, replacing any timer already running so two never tick at
     * once.
     */
    private void StartTimer(){
            if(myTimer != null)
                myTimer.cancel();
            myTimer = new Timer();
        try {
            // The first tick fires immediately (delay 0), so the labels are filled without waiting
            // a second.
            myTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    TimerMethod();
                }

            }, 0, 1000);
             }catch(Exception e){

        }
    }

    /**
     * Runs on the Timer's background thread and only posts Timer_Tick to the UI thread, because
     * views can't be touched from here.
     */
    private void TimerMethod() {
        //This method is called directly by the timer
        //and runs in the same thread as the timer.

        //We call the method that will work with the UI
        //through the runOnUiThread method, while the fragment has its activity.
        Activity activity = getActivity();
        // After the fragment detaches there is no activity, so the tick is dropped.
        if(activity != null)
            activity.runOnUiThread(Timer_Tick);
    }

    /**
     * Recomputes both remaining times every second and shows either "Click" with a one-time pulse
     * animation, or an HH:MM:SS countdown.
     */
    private Runnable Timer_Tick = new Runnable() {
        @Override
        public void run() {
            //This method runs in the same thread as the UI.
            int dailySecondsLeft = Consts.LAST_LOGIN - (int)DashboardFragment.this._currentUser.LastLogin;
            // The long fields are cast to int before subtracting, so values beyond the int range
            // would wrap.
            int hourlySecondsLeft = Consts.LAST_VIDEO - (int)DashboardFragment.this._currentUser.LastVideo;

            try {
                TextView dailyLoginTextView = getActivity().findViewById(R.id.DailyLoginTextView);
                TextView hourlyVideoTextView = getActivity().findViewById(R.id.HourlyVideoTextView);

                if (dailyLoginTextView != null) {
                    // Only a strictly negative remainder shows "Click"; at exactly 0 the label
                    // still reads 00:00:00, though a tap is already accepted.
                    if(dailySecondsLeft < 0) {
                        dailyLoginTextView.setText("Click");
                        // The flag limits the pulse to one start each time the reward becomes
                        // ready.
                        if(!startedDailyLoginAnimation) {
                            Animation startAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scaleupdownanim);
                            dailyLoginTextView.startAnimation(startAnimation);
                            startedDailyLoginAnimation = true;
                        }
                    }
                    else {
                        // Clearing the flag here lets the pulse start again the next time the
                        // countdown runs out.
                        startedDailyLoginAnimation = false;
                        // Splits seconds into fields; for example 3725 seconds left gives 1 hour,
                        // 2 minutes, 5 seconds, shown as "01:02:05".
                        int Hours = dailySecondsLeft / 3600;
                        int Minutes = dailySecondsLeft % 3600 / 60;
                        int Seconds = dailySecondsLeft % 60;
                        String timerCountText = String.format("%02d:%02d:%02d", Hours,
                                Minutes, Seconds);
                        dailyLoginTextView.setText(timerCountText);
                    }
                }

                // Same rendering as the daily label, driven by hourlySecondsLeft and its own
                // animation flag.
                if (hourlyVideoTextView != null) {
                    if(hourlySecondsLeft < 0) {
                        hourlyVideoTextView.setText("Click");
                        if(!startedHourlyVideoAnimation) {
                            Animation startAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scaleupdownanim);
                            hourlyVideoTextView.startAnimation(startAnimation);
                            startedHourlyVideoAnimation = true;
                        }
                    }
                    else {
                        startedHourlyVideoAnimation = false;
                        int Hours = hourlySecondsLeft / 3600;
                        int Minutes = hourlySecondsLeft % 3600 / 60;
                        int Seconds = hourlySecondsLeft % 60;
                        String timerCountText = String.format("%02d:%02d:%02d", Hours,
                                Minutes, Seconds);
                        hourlyVideoTextView.setText(timerCountText);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };
}
