// Stand-in for the in-house Appache ads dialog: an empty DialogFragment that LoadAd marks loaded.
package com.appache.appacheads;

import android.app.Activity;
import android.app.DialogFragment;

public class AdsDialogOld extends DialogFragment {
    private boolean loaded;

    public void LoadAd(String adId, Activity activity) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
