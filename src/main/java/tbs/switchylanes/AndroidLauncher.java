/*
 * Hosts the game full-screen inside a LinearLayout and manages a single interstitial ad. loadAd
 * and showAd only post the load or show runnable to that layout's UI-thread queue, where the ad
 * calls run. Showing falls back to loading when no ad is ready, and opening an ad starts loading
 * the next one. onCreate must run before either static method, because it assigns layout and
 * interstitialAd.
 */
package tbs.switchylanes;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication {

    /**
     * Static so the static loadAd and showAd can post to it; it is the game view's parent.
     */
    static LinearLayout layout;
    private static InterstitialAd interstitialAd;

    private static final String adID = "ca-app-pub-0000000000000000/0000000000";

    public static void showAd() {
        layout.post(show);
    }

    private static final Runnable load = new Runnable() {
        @Override
        public void run() {
            // Skips a new request while one is in flight or an ad is already waiting, so repeated
            // calls never stack requests.
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest request = new AdRequest.Builder().build();
                interstitialAd.loadAd(request);
            }
        }
    };

    private static final Runnable show = new Runnable() {
        @Override
        public void run() {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                loadAd();
            }
        }
    };

    private static AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // Reloads as soon as an ad is shown, so the next showAd is likely to find one loaded.
            loadAd();
        }
    };

    public static void loadAd() {
        layout.post(load);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(adListener);
        interstitialAd.setAdUnitId(adID);
        loadAd();

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Requests 4-sample multisampling for the GL surface.
        config.numSamples = 4;
        layout.addView(initializeForView(new Game(), config));

    }
}
