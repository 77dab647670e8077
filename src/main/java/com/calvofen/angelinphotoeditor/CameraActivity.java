/*
 * Shows a live camera preview and, when the take button is pressed, captures a JPEG, decodes it
 * into MainActivity.currentPhoto and finishes. The camera is opened in onResume and released in
 * onPause. surfaceCreated attaches the preview, and surfaceReady lets onResume re-attach it when
 * the surface outlived a pause. isBack records that the user left with back, and pictureTaken
 * records whether decoding gave a bitmap.
 */
package com.calvofen.angelinphotoeditor;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

//CAMERA PREVIEW, THE TAKEN PICTURE GOES TO MainActivity.currentPhoto
public class CameraActivity extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback {
    private static final String TAG = CameraActivity.class.getSimpleName();
    /**
     * Static so other code can read it after this activity ends; onCreate clears it for each new
     * capture.
     */
    static boolean isBack = false;
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * True between surfaceCreated and surfaceDestroyed. If the surface survives a pause,
     * surfaceCreated is not called again, so onResume uses this flag to hook the newly opened
     * camera to it.
     */
    private boolean surfaceReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        isBack = false;
        holder = ((SurfaceView) findViewById(R.id.preview)).getHolder();
        holder.addCallback(this);
        findViewById(R.id.btn_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so repeated taps cannot start a second takePicture before the callback;
                // onResume enables it again.
                view.setEnabled(false);
                camera.takePicture(null, null, CameraActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        findViewById(R.id.btn_take).setEnabled(true);
        if (surfaceReady) surfaceCreated(holder);
    }

    @Override
    protected void onPause() {
        camera.release();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        isBack = true;
        super.onBackPressed();
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // decodeByteArray gives null for bytes it cannot decode, and pictureTaken then stays
        // false.
        MainActivity.currentPhoto = BitmapFactory.decodeByteArray(data, 0, data.length);
        MainActivity.pictureTaken = MainActivity.currentPhoto != null;
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "PREVIEW: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
