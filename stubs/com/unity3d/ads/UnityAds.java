// Stand-in for the Unity Ads SDK: there is no ad network here, so a video is never ready.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INTERNAL_ERROR }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
    }

    public static boolean isReady() {
        // Always false, unlike the SDK once an ad loads.
        return false;
    }

    public static void show(Activity activity) {
    }
}
