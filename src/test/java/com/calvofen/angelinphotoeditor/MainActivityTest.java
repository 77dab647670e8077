/*
 * Robolectric tests that drive MainActivity through its start, editor and share screens. They
 * click views, deliver activity results and send touch events, then check visibility, drawables,
 * toasts, files and started intents. setUp clears MainActivity's static flags because they outlive
 * each activity. Helpers build on each other: chooseSource opens the source dialog, openEditor
 * delivers a gallery photo, openShareScreen goes on to the share screen.
 */
package com.calvofen.angelinphotoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() {
        MainActivity.actionCounter = 0;
        MainActivity.isInnerAds = false;
        MainActivity.pictureTaken = false;
        // setup() runs the activity through create, start and resume, so its views are ready to
        // click.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    DialogFragment dialog(String tag) {
        // Idling the main looper commits pending fragment transactions before the lookup; a
        // missing tag gives null.
        shadowOf(getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Taps start, presses a button in the "SSD" source dialog and returns the intent MainActivity
     * launched for a result.
     */
    Intent chooseSource(int buttonId) {
        view(R.id.btn_start).performClick();
        dialog("SSD").getView().findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    byte[] jpeg() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A 40 by 20 JPEG, so onPictureTaken decodes a bitmap of known width.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", bytes);
        return bytes.toByteArray();
    }

    void openEditor() {
        Intent pick = chooseSource(R.id.btn_gallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/1");
        // Makes decoding of this uri report 40 by 20, so the tests can check the photo's size.
        ShadowBitmapFactory.provideWidthAndHeightHints(photo, 40, 20);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    void openShareScreen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openEditor();
        view(R.id.btn_angel_1).performClick();
        view(R.id.btn_next).performClick();
    }

    void touch(int action, float... xy) {
        // xy holds one x,y pair per pointer, and pointer ids run from 0. The event goes to
        // mwp_element so its touch listener handles it.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view(R.id.mwp_element).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    float[] matrix() {
        // The nine matrix values in row order; Matrix constants such as MTRANS_X index them.
        float[] values = new float[9];
        ((ImageView) view(R.id.mwp_element)).getImageMatrix().getValues(values);
        return values;
    }

    int drawableRes() {
        // The resource id the shown drawable came from, identifying which angel image is in place.
        return shadowOf(((ImageView) view(R.id.mwp_element)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchShowsStartScreenWithFont() {
        assertEquals(View.VISIBLE, view(R.id.screen_start).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.screen_editor).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.screen_share).getVisibility());
        Typeface font = ((TextView) view(R.id.btn_start)).getTypeface();
        // The buttons must use a custom typeface, and both share the same Typeface instance.
        assertNotEquals(Typeface.DEFAULT, font);
        assertSame(font, ((TextView) view(R.id.btn_share_result)).getTypeface());
    }

    @Test
    public void galleryPhotoOpensEditor() {
        openEditor();
        assertEquals(View.VISIBLE, view(R.id.screen_editor).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.screen_start).getVisibility());
        Bitmap photo = ((BitmapDrawable) ((ImageView) view(R.id.photo)).getDrawable()).getBitmap();
        assertEquals(40, photo.getWidth());
        assertEquals(20, photo.getHeight());
        View place = view(R.id.edit_place);
        // The edit area's height must be half its width, the same 2:1 ratio as the 40 by 20 photo.
        assertEquals(place.getLayoutParams().width / 2, place.getLayoutParams().height);
    }

    @Test
    public void failedPickKeepsStartScreenAlsoAfterRecreate() {
        view(R.id.btn_start).performClick();
        dialog("SSD");
        // Recreating while the dialog is open checks that the dialog survives and that its clicks
        // reach the new activity.
        activity = controller.recreate().get();
        dialog("SSD").getView().findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.image_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.screen_start).getVisibility());
        // An OK result with no photo uri must also fail: a second toast, still on the start
        // screen.
        shadowOf(activity).receiveResult(chooseSource(R.id.btn_gallery), Activity.RESULT_OK, new Intent());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, view(R.id.screen_start).getVisibility());
    }

    @Test
    public void cameraPictureOpensEditor() throws Exception {
        // Registers one camera so Camera.open in CameraActivity has a device to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Intent take = chooseSource(R.id.btn_camera);
        assertEquals(new ComponentName(activity, CameraActivity.class), take.getComponent());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, take).setup().get();
        camera.findViewById(R.id.btn_take).performClick();
        // The activity must already be finishing right after the click, so the picture callback
        // has run by then.
        assertTrue(camera.isFinishing());
        // Delivers real JPEG bytes, so MainActivity.currentPhoto holds a 40-pixel-wide bitmap.
        camera.onPictureTaken(jpeg(), null);
        // The result code is cancelled, yet the editor must open with the camera photo, so the
        // photo handed over through MainActivity decides.
        shadowOf(activity).receiveResult(take, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, view(R.id.screen_editor).getVisibility());
        assertEquals(40, ((BitmapDrawable) ((ImageView) view(R.id.photo)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void backFromCameraKeepsStartScreen() {
        Intent take = chooseSource(R.id.btn_camera);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, take).setup().get();
        // Back must set isBack and finish; the cancelled result that follows must show image_error
        // and keep the start screen.
        camera.onBackPressed();
        assertTrue(CameraActivity.isBack);
        assertTrue(camera.isFinishing());
        shadowOf(activity).receiveResult(take, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.image_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.screen_start).getVisibility());
    }

    @Test
    public void freeAngelMovesByTouchAndIsClearedOnBack() {
        openEditor();
        view(R.id.btn_angel_1).performClick();
        assertEquals(View.VISIBLE, view(R.id.mwp_element).getVisibility());
        assertEquals(R.mipmap.b_1, drawableRes());
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 30, 50);
        touch(MotionEvent.ACTION_UP, 30, 50);
        // Dragging from (10,10) to (30,50) must translate by (20,40).
        assertEquals(20, matrix()[Matrix.MTRANS_X], 0.01);
        assertEquals(40, matrix()[Matrix.MTRANS_Y], 0.01);
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        // The pointer index 1 is shifted into the action bits, as Android does when a second
        // finger lands.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 10, 0);
        touch(MotionEvent.ACTION_MOVE, 0, 0, 20, 0);
        // Fingers 10 apart then 20 apart give scale 2 around their first midpoint (5,0).
        assertEquals(2, matrix()[Matrix.MSCALE_X], 0.01);
        touch(MotionEvent.ACTION_MOVE, 0, 0, 0, 20);
        // Moving the second finger to (0,20) keeps distance 20, so scale stays 2, and turns 90
        // degrees, so MSKEW_Y is 2 times sin 90, which is 2.
        assertEquals(2, matrix()[Matrix.MSKEW_Y], 0.01);
        view(R.id.btn_angel_3).performClick();
        assertEquals(R.mipmap.b_3, drawableRes());
        // Choosing another angel must reset the transform to identity.
        assertTrue(new Matrix().equals(((ImageView) view(R.id.mwp_element)).getImageMatrix()));
        view(R.id.btn_back).performClick();
        assertEquals(R.mipmap.empty, drawableRes());
        assertEquals(View.VISIBLE, view(R.id.screen_start).getVisibility());
    }

    @Test
    public void lockedAngelUnlocksOnlyAfterFinishedVideo() {
        view(R.id.btn_angel_2).performClick();
        // A locked angel opens the "D" dialog instead of placing the image.
        DialogFragment unlock = dialog("D");
        assertNotEquals(View.VISIBLE, view(R.id.mwp_element).getVisibility());
        unlock.getView().findViewById(R.id.btn_watch).performClick();
        // With no video ready, watch must show not_download and close the dialog.
        assertEquals(activity.getString(R.string.not_download), ShadowToast.getTextOfLatestToast());
        assertNull(dialog("D"));
        ((IUnityAdsListener) activity.unityAdsListener).onUnityAdsFinish("video", UnityAds.FinishState.SKIPPED);
        // A skipped video must leave the lock in place; only COMPLETED removes it.
        assertEquals(View.VISIBLE, view(R.id.lock_2).getVisibility());
        ((IUnityAdsListener) activity.unityAdsListener).onUnityAdsFinish("video", UnityAds.FinishState.COMPLETED);
        assertEquals(View.INVISIBLE, view(R.id.lock_2).getVisibility());
        view(R.id.btn_angel_2).performClick();
        assertEquals(View.VISIBLE, view(R.id.mwp_element).getVisibility());
        activity = Robolectric.setupActivity(MainActivity.class);
        // The unlock must hold in a freshly created activity, while other locks such as lock_4
        // stay.
        assertEquals(View.INVISIBLE, view(R.id.lock_2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.lock_4).getVisibility());
    }

    @Test
    public void nextSavesResultThenSaveAndShare() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        openEditor();
        view(R.id.btn_next).performClick();
        // With storage unmounted, next must show save_error and stay in the editor.
        assertEquals(activity.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.screen_editor).getVisibility());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        view(R.id.btn_angel_1).performClick();
        view(R.id.btn_next).performClick();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Angel_in_photo_editor");
        String[] results = folder.list((dir, name) -> name.matches("\\d+_result\\.jpg"));
        // Exactly one file named digits followed by _result.jpg must be in the Pictures subfolder.
        assertEquals(1, results.length);
        // The first broadcast must ask the media scanner to index that same file.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(folder, results[0])), scan.getData());
        assertEquals(View.VISIBLE, view(R.id.screen_share).getVisibility());
        assertNotNull(((ImageView) view(R.id.result_photo)).getDrawable());
        view(R.id.btn_save_result).performClick();
        assertEquals(activity.getString(R.string.save), ShadowToast.getTextOfLatestToast());
        view(R.id.btn_share_result).performClick();
        File shared = new File(folder, "share_file.png");
        // Sharing writes share_file.png in the same folder and sends it as image/png inside a
        // chooser, together with the share text.
        assertTrue(shared.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(activity.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backWalksScreensAndAdsAlternate() {
        openShareScreen();
        // Reaching the share screen sets isInnerAds. The back press below must show a dialog
        // tagged "tag" and clear the flag, so ads alternate.
        assertTrue(MainActivity.isInnerAds);
        view(R.id.btn_save_result).performClick();
        view(R.id.btn_save_result).performClick();
        view(R.id.btn_back_1).performClick();
        assertNotNull(dialog("tag"));
        assertFalse(MainActivity.isInnerAds);
        assertEquals(View.VISIBLE, view(R.id.screen_editor).getVisibility());
        view(R.id.btn_back).performClick();
        assertEquals(View.VISIBLE, view(R.id.screen_start).getVisibility());
        // Back on the start screen must finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreGamesFallsBackToWeb() {
        view(R.id.btn_more).performClick();
        // The first click opens the market_app uri, since nothing checks whether it resolves.
        assertEquals(Uri.parse(activity.getString(R.string.market_app)), shadowOf(activity).getNextStartedActivity().getData());
        // Once activities are checked and only the web intent resolves, a second click must fall
        // back to market_web.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market_web)));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        view(R.id.btn_more).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
