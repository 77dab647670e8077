/*
 * Shows a dialog built from the layout id passed to initDialog, and hooks whichever of four known
 * buttons that layout contains. onClick forwards gallery, camera and watch presses to
 * MainActivity, then dismisses on any click, close included. The layout id is kept in the saved
 * state so a recreated dialog inflates the same layout. The activity is re-read from getActivity
 * in onCreate, so only the first showing needs initDialog.
 */
package com.calvofen.angelinphotoeditor;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

//DIALOG WITH THE GIVEN LAYOUT, ITS BUTTONS CALL THE ACTIVITY
public class Dialog extends DialogFragment implements View.OnClickListener {
    private MainActivity activity;
    private int layoutId;

    public void initDialog(MainActivity activity, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the system rebuilds the fragment without initDialog, so the host must
        // supply the activity; the cast requires a MainActivity host.
        activity = (MainActivity) getActivity();
        if (savedInstanceState != null) layoutId = savedInstanceState.getInt("layoutId");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layoutId", layoutId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        for (int id : new int[]{R.id.btn_gallery, R.id.btn_camera, R.id.btn_watch, R.id.btn_close}) {
            View button = view.findViewById(id);
            // A layout may hold only some of these buttons, so missing ones are skipped.
            if (button != null) button.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gallery:
                activity.pickPhotoFromGallery();
                break;
            case R.id.btn_camera:
                activity.takePhoto();
                break;
            case R.id.btn_watch:
                activity.showUnityAd();
                break;
        }
        // Runs after every click, which is why btn_close needs no case of its own.
        dismiss();
    }
}
