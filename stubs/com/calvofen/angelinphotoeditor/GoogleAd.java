// Stand-in for the Google interstitial ads (no ad service here): showInterstitial only logs.
package com.calvofen.angelinphotoeditor;

import android.app.Activity;
import android.util.Log;

public class GoogleAd {
    public GoogleAd(Activity activity) {
    }

    public void showInterstitial(int id) {
        Log.i("GoogleAd", "interstitial " + id);
    }
}
