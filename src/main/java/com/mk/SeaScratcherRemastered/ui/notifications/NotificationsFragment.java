/*
 * Runs the withdraw screen. It shows the user's diamonds, their dollar value (diamonds / 100000)
 * and progress toward three payout levels of 2000, 5000 and 10000 diamonds. Each payout button
 * first shows the Facebook interstitial if it has loaded. With enough diamonds, it then opens
 * PayoutActivity with that amount, or the mail-entry dialog when no payout mail is saved. Both
 * numbers count up from zero when the view is created and on each resume.
 */
package com.mk.SeaScratcherRemastered.ui.notifications;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.ads.InterstitialAd;
import com.mk.SeaScratcherRemastered.MainActivity;
import com.mk.SeaScratcherRemastered.R;
import com.mk.SeaScratcherRemastered.UserService;
import com.mk.SeaScratcherRemastered.ui.Consts;
import com.mk.SeaScratcherRemastered.ui.Dialogs;
import com.mk.SeaScratcherRemastered.ui.FragmentHelper;
import com.mk.SeaScratcherRemastered.ui.PayoutActivity;
import com.mk.SeaScratcherRemastered.ui.User;

public class NotificationsFragment extends Fragment {
    private InterstitialAd interstitialAd;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Marks screen 3 as current, which makes HomeFragment skip its pending reload.
        FragmentHelper.SetCurrentFragment(3);
        // A new interstitial is created and loaded for each view and destroyed in onDestroyView.
        interstitialAd = new InterstitialAd(getContext(), Consts.FACEBOOKSCRATCH);
        interstitialAd.loadAd();
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);


        final TextView diatext = root.findViewById(R.id.DiamondsTextWithdraw);
        final TextView doltext = root.findViewById(R.id.DollarTextViewWithdraw);
        int dia = UserService.GetUser().Diamonds;
        diatext.setText(Integer.toString(dia));
        // Dollars are diamonds divided by 100000, shown with two decimals; 12345 diamonds gives
        // "0.12". The format uses the default locale.
        doltext.setText(String.format("%.2f", ((double) dia) / 1000 / 100));
        User user = UserService.GetUser();

        ProgressBar payoutProgress = root.findViewById(R.id.paypalpayoutprog002);
        // Progress is a percentage of the level; 1500 diamonds gives 75 on the 2000 bar. Values
        // past the bar's max are clamped by ProgressBar.
        if (payoutProgress != null) payoutProgress.setProgress((int) (user.Diamonds * 1.0 / 2000 * 100));
        payoutProgress = root.findViewById(R.id.paypalpayoutprog005);
        if (payoutProgress != null) payoutProgress.setProgress((int) (user.Diamonds * 1.0 / 5000 * 100));
        payoutProgress = root.findViewById(R.id.paypalpayoutprog010);
        if (payoutProgress != null) payoutProgress.setProgress((int) (user.Diamonds * 1.0 / 10000 * 100));

        // The three button handlers differ only in the threshold and the payout extra. The ad
        // shows before the threshold check, so it appears even when the user has too few diamonds.
        root.findViewById(R.id.paypal002).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                if (user.Diamonds < 2000)
                    return;
                // An empty string, the default when no mail is saved, opens the mail dialog
                // instead of the payout screen.
                String paypalMail = getActivity().getSharedPreferences(Consts.PREFERENCES, Context.MODE_PRIVATE).getString(Consts.PAYPALMAIL, "");
                if (paypalMail.equals("")) {
                    Dialogs.ShowEnterPaypalMailDialog(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), PayoutActivity.class);
                    intent.putExtra("payout", 2000);
                    startActivity(intent);
                }
            }
        });
        root.findViewById(R.id.paypalpayout005).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                if (user.Diamonds < 5000)
                    return;
                String paypalMail = getActivity().getSharedPreferences(Consts.PREFERENCES, Context.MODE_PRIVATE).getString(Consts.PAYPALMAIL, "");
                if (paypalMail.equals("")) {
                    Dialogs.ShowEnterPaypalMailDialog(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), PayoutActivity.class);
                    intent.putExtra("payout", 5000);
                    startActivity(intent);
                }
            }
        });
        root.findViewById(R.id.paypalpayout010).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the ad if it's ready
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                if (user.Diamonds < 10000)
                    return;

                String paypalMail = getActivity().getSharedPreferences(Consts.PREFERENCES, Context.MODE_PRIVATE).getString(Consts.PAYPALMAIL, "");
                if (paypalMail.equals("")) {
                    Dialogs.ShowEnterPaypalMailDialog(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), PayoutActivity.class);
                    intent.putExtra("payout", 10000);
                    startActivity(intent);
                }
            }
        });

        ((MainActivity) getActivity()).RefreshToolBar();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Destroyed with the view, which matches the new instance created in each onCreateView.
        interstitialAd.destroy();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Replays the count-up each time the screen comes back into view.
        StartCountUpAnimation();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StartCountUpAnimation();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Finds the two text views through the activity's view tree and animates both from 0 to the
     * current diamonds over 1000 ms, overwriting the values set in onCreateView.
     */
    private void StartCountUpAnimation() {
        int dia = UserService.GetUser().Diamonds;

        final TextView tDia = getActivity().findViewById(R.id.DiamondsTextWithdraw);
        final TextView tDollar = getActivity().findViewById(R.id.DollarTextViewWithdraw);

        ValueAnimator varDia = new ValueAnimator();
        varDia.setObjectValues(0, dia);
        varDia.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tDia.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        // Object values need an evaluator; this one interpolates integers linearly. With dia 2000
        // at fraction 0.5, it gives 1000.
        varDia.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });
        varDia.setDuration(1000);
        varDia.start();

        ValueAnimator varDollar = new ValueAnimator();
        varDollar.setObjectValues(0, dia);
        varDollar.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Parses the animated integer and divides it by 100000; an animated 50000 shows
                // "0.50".
                Double dollars = (Double.valueOf(String.valueOf(animation.getAnimatedValue())) / 1000 / 100);
                tDollar.setText(String.format("%.2f", dollars));
            }
        });

        varDollar.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });
        varDollar.setDuration(1000);
        varDollar.start();
    }
}
