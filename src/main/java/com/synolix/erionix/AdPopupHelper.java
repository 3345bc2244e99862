/*
 * Shows a non-cancelable dialog holding a medium-rectangle banner whose close control unlocks only
 * after a countdown. showAdPopup inflates the dialog, adds a new AdView to its layout, sizes the
 * window and wires the listeners, then shows the dialog and only then requests the ad. Once the ad
 * loads, a CountDownTimer updates the label each second. When it finishes, the close icon becomes
 * clickable and visible and the dialog becomes cancelable. A failed load or an opened ad dismisses
 * the dialog at once, with a toast.
 */
package com.synolix.erionix;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ShowSports.Tv.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.util.AppConfig;
import io.tables.ShortTable;
import ui.notice.toast.NoticeToast;

/**
 * Utility class for building an ad popup dialog.
 * Places a medium rectangle AdMob banner in a custom ad dialog.
 */
public class AdPopupHelper {

    /**
     * Nothing is kept between calls, so each call builds its own dialog and AdView.
     */
    public static void showAdPopup(final Context context) {

        final Dialog adsDialog = new Dialog(context);

        adsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        adsDialog.setContentView(R.layout.adspopup);

        // Back presses and outside taps do nothing until the countdown's onFinish makes the dialog
        // cancelable.
        adsDialog.setCancelable(false);

        final TextView countdownText = (TextView) adsDialog.findViewById(R.id.textklkads);

        final ImageView closeIcon = (ImageView) adsDialog.findViewById(R.id.mbyllads);

        // The icon starts unclickable, so the popup cannot be closed before the ad has loaded and
        // the countdown has ended.
        closeIcon.setClickable(false);

        RelativeLayout adLayout = (RelativeLayout) adsDialog.findViewById(R.id.admainrelative);

        final AdView mAdView = new AdView(context);

        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        mAdView.setAdUnitId(AppConfig.popupAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The existing children's backgrounds are cleared before the AdView is added, so the ad
        // view itself is left untouched.
        for (int i = 0; i < adLayout.getChildCount(); i++) {

            adLayout.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);

        }

        adLayout.setBackgroundColor(Color.TRANSPARENT);

        adLayout.addView(mAdView);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        // Starting from a copy of the current window attributes keeps every field not overwritten
        // below.
        lp.copyFrom(adsDialog.getWindow().getAttributes());

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;

        } else {

            // In landscape only the height is set to wrap; the width keeps the copied value.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        }

        adsDialog.getWindow().setAttributes(lp);

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {

                ((NoticeToast) null).showError(context,

                        ShortTable.decode(212),

                        0);

                // With no ad the countdown never starts, so the close icon would stay locked;
                // dismissing here avoids a popup that cannot be closed.
                adsDialog.dismiss();

            }

            @Override
            public void onAdOpened() {

                ((NoticeToast) null).showInfo(context, ShortTable.decode(213),

                        1);

                // The ad was opened, so the popup is closed.
                adsDialog.dismiss();

            }

            @Override
            public void onAdLoaded() {

                closeIcon.setVisibility(View.INVISIBLE);

                // Ticks come every 1000 ms and the seconds shown are truncated by integer
                // division, so 3500 ms left displays 3 between the two text pieces.
                new CountDownTimer(AppConfig.adCloseDelayMillis, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        countdownText.setText(

                                ShortTable.decode(209) +

                                        (millisUntilFinished / 1000) +

                                        ShortTable.decode(210));

                        countdownText.setTextSize(13);

                    }

                    @Override
                    public void onFinish() {

                        countdownText.setText(ShortTable.decode(211));

                        countdownText.setTextSize(15);

                        // This is the only place the lock is lifted: clickable, visible and
                        // cancelable are all set together here.
                        closeIcon.setClickable(true);

                        closeIcon.setVisibility(View.VISIBLE);

                        adsDialog.setCancelable(true);

                    }

                }.start();

            }

        });

        closeIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                adsDialog.dismiss();

                // Dismissing first and then destroying the AdView releases its resources once the
                // user closes the popup.
                mAdView.destroy();

            }

        });

        adsDialog.show();

        // The load is requested after show(), so every listener callback acts on a dialog that is
        // already displayed.
        mAdView.loadAd(adRequest);

    }

}
