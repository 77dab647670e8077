/*
 * Drives a photo editor that is mostly a single screen, with three views toggled by visibility:
 * start, editor and share. A photo comes from the gallery or from CameraActivity through
 * onActivityResult, and is scaled into the edit area. The user then places one of ten overlay
 * images, of which the even-numbered ones unlock only after a rewarded Unity ad finishes. The Next
 * button screenshots the edit area, saves it as a JPEG and shows the share screen. Clicks, touches
 * and screen changes raise the shared actionCounter, which showMixInterstitial uses to decide when
 * to show an interstitial ad.
 */
package com.calvofen.angelinphotoeditor;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appache.appacheads.AdsDialogOld;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Item and lock view remembered by addMWPElement, so that onUnityAdsFinish knows what to
     * unlock once the ad ends.
     */
    private int currentResourseId;
    private int currentLockId;

    /**
     * Walks the view tree depth first. ViewGroup is tested before TextView, so nested layouts are
     * searched rather than skipped. Subclasses of TextView, such as Button, also get the typeface.
     */
    public static void applyCustomFont(ViewGroup list, Typeface customTypeface){

        for(int i = 0; i < list.getChildCount(); i++){
            View v = list.getChildAt(i);
            if(v instanceof ViewGroup) {
                applyCustomFont((ViewGroup)v, customTypeface);
            }
            else if(v instanceof TextView){
                TextView tv = (TextView)v;
                tv.setTypeface(customTypeface);
            }
        }
    }

    /**
     * Holds the photo that onActivityResult loads and then places into the photo view. The camera
     * branch does not assign it here, so it keeps whatever value it already holds.
     */
    static Bitmap currentPhoto;

    ImageView MWPElement;
    MultiTouch MWPElementMultiTouch;
    RelativeLayout editPlace;
    Dialog dialog;
    Dialog sourceSelectionDialog;
    AdsDialogOld adsDialog;
    UnityAdsListener unityAdsListener = new UnityAdsListener();
    private class UnityAdsListener implements  IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            // Any finish state other than SKIPPED unlocks the item. The flag is stored under the
            // resource id as a string, which is the same key that initLocks and addMWPElement
            // read.
            if(result != UnityAds.FinishState.SKIPPED) {
                dataKeeper.saveText(String.valueOf(currentResourseId), "true");
                findViewById(currentLockId).setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }
    DataKeeper dataKeeper;
    GoogleAd googleAd;

    public static final int GALLERY_INTENT_REQUEST_CODE = 200;
    public static final int CAMERA_RQ = 6969;

    /**
     * Counts user actions across the whole class. showMixInterstitial shows an ad once it passes
     * 1, then resets it to 0.
     */
    static int actionCounter = 0;


    final int MAX_STREAMS=5;
    static SoundPool sp;
    static int soundIdClick;

    int fontCounter = 1;
    int currentImage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or the platform rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // dataKeeper must exist before initAd registers the Unity listener and before initLocks
        // reads the stored unlock flags.
        dataKeeper = new DataKeeper(this);


        MWPElement = (ImageView) findViewById(R.id.mwp_element);
        MWPElementMultiTouch = new MultiTouch(MWPElement);
        editPlace = (RelativeLayout)findViewById(R.id.edit_place);

        initAd();
        initDialogs();
        initFonts();
        initSound();
        initListeners();
        initLocks();
    }

    /**
     * Checks i = 2, 4, 6, 8 and 10, the five lockable items. If the flag stored under the b_i
     * resource id is "true", the matching lock_i overlay is hidden, so unlocks persist across
     * launches.
     */
    void initLocks() {
        for(int i = 2; i <= 10; i+=2) {
            if (dataKeeper.loadText(String.valueOf(getResources().getIdentifier("b_" + i, "mipmap", getPackageName()))).equals("true"))
               findViewById(getResources().getIdentifier("lock_" + i, "id", getPackageName())).setVisibility(View.INVISIBLE);
        }

    }

    private void initSound(){
        // Allows up to MAX_STREAMS sounds at once. SoundPool loads in the background, so a play
        // call made before loading ends may stay silent.
        sp = new SoundPool(MAX_STREAMS,AudioManager.STREAM_MUSIC,0);
        soundIdClick = sp.load(this, R.raw.click_2, 1);
    }

    private void initFonts() {
        // Must run after setContentView, because it searches the view tree under R.id.root.
        Typeface customTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_1));
        applyCustomFont((ViewGroup)findViewById(R.id.root), customTypeface);
    }

    private void initAd() {
        googleAd = new GoogleAd(this);
        // unityAdsListener receives the ad callbacks, including the finish event that unlocks
        // items.
        UnityAds.initialize(this, getString(R.string.unity_id), unityAdsListener);
        adsDialog = new AdsDialogOld();
        adsDialog.LoadAd("YOUR_APPACHE_AD_ID", this);
    }

    private void initDialogs() {
        dialog = new Dialog();
        sourceSelectionDialog = new Dialog();
        dialog.initDialog(this,R.layout.dialog);
        sourceSelectionDialog.initDialog(this, R.layout.sourse_selection_dialog);
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, dialog.getTheme());
        sourceSelectionDialog.setStyle(DialogFragment.STYLE_NO_FRAME, sourceSelectionDialog.getTheme());
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, dialog.getTheme());
        sourceSelectionDialog.setStyle(DialogFragment.STYLE_NO_TITLE, sourceSelectionDialog.getTheme());
    }



    //SHOW UNITY AD
    public void showUnityAd() {
        // When no ad is ready, the user gets a toast instead, and the pending item stays locked.
        if(UnityAds.isReady()) {
            UnityAds.show(this);
        }else{
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.not_download), Toast.LENGTH_SHORT);
            toast.show();
        }
    }



    //MORE GAMES ACTION
    private void moreGames(){
        // The market-app URI is tried first. If no installed activity can handle it, the web URI
        // is opened instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.market_app))));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.market_web))));
        }
    }

    //INIT ALL LISTENERS
    private void initListeners() {
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_back_1).setOnClickListener(this);

        findViewById(R.id.btn_angel_1).setOnClickListener(this);
        findViewById(R.id.btn_angel_2).setOnClickListener(this);
        findViewById(R.id.btn_angel_3).setOnClickListener(this);
        findViewById(R.id.btn_angel_4).setOnClickListener(this);
        findViewById(R.id.btn_angel_5).setOnClickListener(this);
        findViewById(R.id.btn_angel_6).setOnClickListener(this);
        findViewById(R.id.btn_angel_7).setOnClickListener(this);
        findViewById(R.id.btn_angel_8).setOnClickListener(this);
        findViewById(R.id.btn_angel_9).setOnClickListener(this);
        findViewById(R.id.btn_angel_10).setOnClickListener(this);

        findViewById(R.id.btn_share_result).setOnClickListener(this);
        findViewById(R.id.btn_save_result).setOnClickListener(this);
    }

    //INTERNAL INTERFACE SWITCH METHODS
    void switchStartToEditor(){
        findViewById(R.id.screen_editor).setVisibility(View.VISIBLE);
        findViewById(R.id.screen_start).setVisibility(View.INVISIBLE);
        findViewById(R.id.bg_start).setVisibility(View.INVISIBLE);
    }
    //INTERNAL INTERFACE SWITCH METHODS
    void switchEditorToStart(){
        findViewById(R.id.screen_editor).setVisibility(View.INVISIBLE);
        findViewById(R.id.screen_start).setVisibility(View.VISIBLE);
        findViewById(R.id.bg_start).setVisibility(View.VISIBLE);
        // Passes the empty mipmap to the MultiTouch helper so the overlay of the previous session
        // is not carried into the next photo.
        MWPElementMultiTouch.reset(MWPElement, R.mipmap.empty);

    }


    //INTERNAL INTERFACE SWITCH METHODS
    void switchEditorToShare(){
        // Called with false, so the counter can trigger only the Google interstitial here, never
        // the inner ads dialog.
        showMixInterstitial(false);
        findViewById(R.id.screen_share).setVisibility(View.VISIBLE);
        findViewById(R.id.screen_editor).setVisibility(View.INVISIBLE);
    }
    //INTERNAL INTERFACE SWITCH METHODS
    void switchShareToEditor(){
        findViewById(R.id.screen_share).setVisibility(View.INVISIBLE);
        findViewById(R.id.screen_editor).setVisibility(View.VISIBLE);
    }

    /**
     * Alternates the two ad sources: it is set after a Google interstitial and cleared once the
     * inner dialog has been shown.
     */
    static boolean isInnerAds = false;
    static boolean pictureTaken = false;


    @Override
    public void onBackPressed() {
        // The share screen is checked before the editor. Back therefore steps share to editor,
        // then editor to start, and only from the start screen does it leave the activity.
        sp.play(soundIdClick, 1, 1, 0, 0, 1);
        if(findViewById(R.id.screen_share).getVisibility()==View.VISIBLE){
            showMixInterstitial(true);
            switchShareToEditor();
        } else if(findViewById(R.id.screen_editor).getVisibility()==View.VISIBLE){
            // Clearing pictureTaken means a later camera result is accepted only if the flag is
            // set again.
            pictureTaken = false;
            showMixInterstitial(true);
            switchEditorToStart();
        }
        else {
            super.onBackPressed();
        }
    }
//________________________________________________________________________RESULT______________________------------
    Bitmap shareImage;

    File shareFile;

    private boolean saveResult(String currentPath){
        // Drops the last four characters, the ".jpg" from generateFileUri, and appends
        // "_result.jpg". For example, ".../123.jpg" becomes ".../123_result.jpg".
        shareFile = new File(currentPath.substring(0, currentPath.length() - 4) + "_result.jpg");
        Log.e(TAG, currentPath + " " +currentPath.substring(0, currentPath.length() - 4));
        FileOutputStream fileOutputStream = null;
        try{
            // The inner finally closes the stream even when compress fails. The outer catch turns
            // any failure, including one on close, into a false result.
            try{
                fileOutputStream = new FileOutputStream(shareFile);
                shareImage.compress(Bitmap.CompressFormat.JPEG,100, fileOutputStream);
            }
            finally {
                if(fileOutputStream != null){
                    fileOutputStream.close();
                }
            }
        }
        catch (Exception e){
            Log.e(TAG,"SAVE RESULT: "+ e.getMessage());
            return false;
        }
        return true;
    }


    private Bitmap takeScreenShot(View v1) {
        // The drawing cache is built, copied through Bitmap.createBitmap at full width and height,
        // and then destroyed.
        v1.setDrawingCacheEnabled(true);
        v1.buildDrawingCache();
        Bitmap b = v1.getDrawingCache();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int w = b.getWidth();
        int h = b.getHeight();
        Bitmap bmp = Bitmap.createBitmap(b, 0, 0, w, h);
        v1.destroyDrawingCache();
        return bmp;
    }

    /**
     * Asks the media scanner to index shareFile, so the saved result appears in gallery apps.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(shareFile);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }



    File path;
    String currentPath;
    Uri uri;

    /**
     * Returns null if external storage is not mounted or the folder cannot be created. On success
     * it also sets path and currentPath, which saveResult and shareResultPhoto rely on. The file
     * name is the current time in milliseconds.
     */
    Uri generateFileUri() {
        Uri uri = null;
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)){
            path = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "Angel_in_photo_editor");
            if(path.exists() || path.mkdirs()){
                String file = String.valueOf(System.currentTimeMillis());
                File newFile = new File(path.getPath()
                        + File.separator + file + ".jpg");
                currentPath= newFile.getPath();
                uri = Uri.fromFile(newFile);
            }
        }
        return uri;
    }

    /**
     * The order matters: generateFileUri must set currentPath before saveResult uses it. Any false
     * return makes onClick show the save_error toast and stay in the editor.
     */
    private boolean confirm(){

        if (generateFileUri() == null) return false;
        shareImage = takeScreenShot(findViewById(R.id.edit_place));

        ((ImageView)findViewById(R.id.result_photo)).setImageBitmap(shareImage);
        if (!saveResult(currentPath)) return false;
        galleryAddPic();
        return true;
    }

    /**
     * Uses path, which confirm set before the share screen could appear. The same share_file.png
     * is reused each time, and FileOutputStream truncates any earlier contents.
     */
    private void shareResultPhoto(){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        shareImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File f = new File(path + File.separator + "share_file.png");
        try {
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                fo.flush();
            } finally {
                fo.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.save_error), Toast.LENGTH_SHORT).show();
            return;
        }


        f.setReadable(true, false);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
        share.setType("image/png");
        Log.e(TAG,f.getPath());
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_photo)));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the static SoundPool that initSound created. Any sp.play call after this would
        // use a released pool.
        sp.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG , "requestCode = " + requestCode);
        Log.e(TAG, "resultCOde = " + resultCode );
        // CameraActivity.isBack decides whether the inner ads dialog may be shown here.
        showMixInterstitial(CameraActivity.isBack);

        // A result is accepted when it is RESULT_OK, or when it comes from the camera request and
        // the static pictureTaken flag is set.
        if(resultCode == RESULT_OK || (requestCode == CAMERA_RQ && pictureTaken)) {
            switch (requestCode) {

                case GALLERY_INTENT_REQUEST_CODE:
                    try {
                        // If data or its URI is missing, the exception is caught and the null
                        // check below shows the error toast. The early return then skips
                        // super.onActivityResult.
                        currentPhoto = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());

                    } catch (Exception e) {
                        currentPhoto = null;
                        Log.e(TAG, "Ошибка при загрузке изображения из галереи");
                    }
                    if (currentPhoto == null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.image_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;

                case CAMERA_RQ:
                    Log.e(TAG, "requestCode = CAMERA_RQ");
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(0, info);
                    break;
            }
            // Sizes the edit area to the photo before it is shown, so the screenshot taken later
            // matches the photo's aspect ratio.
            fitPhotoSize(currentPhoto, R.id.edit_place);
            switchStartToEditor();
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(currentPhoto);
        }
        else{
            switchEditorToStart();
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.image_error), Toast.LENGTH_SHORT);
            toast.show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    boolean isStandartInit = false;
    int standartWidth;
    int standartHeight;

    void fitPhotoSize(Bitmap bitmap, int ImageHolderId){
        // The edit area's original size is captured only on the first call, because the code below
        // resizes editPlace. Later calls would otherwise scale from the previous photo's size.
        if(!isStandartInit) {
            isStandartInit = true;
            standartWidth = editPlace.getWidth();
            standartHeight = editPlace.getHeight();
        }
        RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) findViewById(ImageHolderId).getLayoutParams();
        params.height = standartHeight;
        params.width = standartWidth;
        // For a 1080x1440 area, a 4000x3000 landscape bitmap gets height 1080 * 0.75 = 810 at
        // width 1080. A 3000x4000 portrait bitmap gets width 1440 * 0.75 = 1080 at height 1440.
        // Adding .0f forces float division, so the ratio is not truncated to 0.
        if(bitmap.getWidth() > bitmap.getHeight()){
            params.height = (int)(standartWidth*(bitmap.getHeight()/(bitmap.getWidth()+.0f)));

        }
        else if(bitmap.getWidth() <= bitmap.getHeight()){
            params.width = (int)(standartHeight*(bitmap.getWidth()/(bitmap.getHeight()+.0f)));
        }

        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The layout params come from ImageHolderId's view but are applied to editPlace. Callers
        // pass R.id.edit_place, so the two are the same view.
        editPlace.setLayoutParams(params);
    }

    void pickPhotoFromGallery(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
        startActivityForResult(intent, GALLERY_INTENT_REQUEST_CODE);
    }

    void takePhoto(){
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, CAMERA_RQ);
    }

    /**
     * Records the item and lock before checking, for use by the Unity listener. The odd-numbered
     * items b_1 to b_9 are always free, so their callers pass 0 as lockId. Locked items open the
     * dialog instead of placing the overlay.
     */
    void addMWPElement(int resourseId, int lockId){
        currentResourseId = resourseId;
        currentLockId = lockId;
        if (!dataKeeper.loadText(String.valueOf(resourseId)).equals("true")&&
                resourseId != R.mipmap.b_1      &&
                resourseId != R.mipmap.b_3      &&
                resourseId != R.mipmap.b_5      &&
                resourseId != R.mipmap.b_7      &&
                resourseId != R.mipmap.b_9) {
            dialog.show(getFragmentManager(), "D");
        }
        else {
            findViewById(R.id.mwp_element).setVisibility(View.VISIBLE);
            MWPElementMultiTouch.resetImage(MWPElement, resourseId);
            MWPElementMultiTouch.start();
        }
    }


    void showMixInterstitial(boolean isOnBack){
        // Needs at least two counted actions. For example, with the counter at 2 it resets to 0,
        // and the inner dialog is shown only on a back action while isInnerAds is set and the
        // dialog has loaded. Otherwise the Google interstitial is shown with argument 0.
        if(actionCounter > 1) {
                actionCounter = 0;
            if(isOnBack && isInnerAds && adsDialog.isLoaded()){
                adsDialog.show(getFragmentManager(), "tag");
                isInnerAds = false;
                Log.e(TAG ,"show inner");
            } else{
                googleAd.showInterstitial(0);
                isInnerAds = true;
                Log.e(TAG ,"show google");
            }
        }

    }

    /**
     * Offset between the raw pointer position and the view's margins, recorded on ACTION_DOWN, so
     * the view keeps the same grip point while it is dragged.
     */
    private int _xDelta;
    private int _yDelta;


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        // Masking removes the pointer-index bits, so secondary-pointer events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                actionCounter++;
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();
                // Raw screen coordinates minus the stored offset give new margins that keep the
                // grabbed point under the finger.
                layoutParams.leftMargin = X - _xDelta;
                layoutParams.topMargin = Y - _yDelta;
                layoutParams.rightMargin = -250;
                layoutParams.bottomMargin = -250;
                view.setLayoutParams(layoutParams);
                break;
        }
        findViewById(R.id.edit_place).invalidate();
        // Returns false, so the event is not consumed here and other handlers can still see it.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_start:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                sourceSelectionDialog.show(getFragmentManager(), "SSD");
            break;

            case R.id.btn_more:
                actionCounter++;
                sp.play(soundIdClick, 1,1,0,0,1);
                moreGames();
            break;

            // Both back buttons reuse onBackPressed, which plays the click sound itself, so no
            // sound or counter increment is added here.
            case R.id.btn_back:
            case R.id.btn_back_1:
                onBackPressed();
            break;

            // The share screen opens only after the result has been captured and saved.
            case R.id.btn_next:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                if (confirm()) switchEditorToShare();
                else Toast.makeText(getApplicationContext(), getString(R.string.save_error), Toast.LENGTH_SHORT).show();
            break;

            case R.id.btn_angel_1:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                addMWPElement(R.mipmap.b_1, 0);
            break;

            case R.id.btn_angel_2:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                addMWPElement(R.mipmap.b_2,R.id.lock_2);
            break;
            case R.id.btn_angel_3:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                addMWPElement(R.mipmap.b_3, 0);
            break;
            case R.id.btn_angel_4:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                addMWPElement(R.mipmap.b_4, R.id.lock_4);
            break;
            case R.id.btn_angel_5:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                addMWPElement(R.mipmap.b_5, 0);
            break;
            case R.id.btn_angel_6:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                addMWPElement(R.mipmap.b_6,R.id.lock_6);
            break;
            case R.id.btn_angel_7:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                addMWPElement(R.mipmap.b_7,0);
            break;
            case R.id.btn_angel_8:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                addMWPElement(R.mipmap.b_8,R.id.lock_8);
            break;
            case R.id.btn_angel_9:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                addMWPElement(R.mipmap.b_9,0);
            break;
            case R.id.btn_angel_10:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                addMWPElement(R.mipmap.b_10,R.id.lock_10);
            break;

            // Only shows a toast, because confirm already saved the result when Next was pressed.
            case R.id.btn_save_result:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                Toast.makeText(getApplicationContext(), getString(R.string.save), Toast.LENGTH_SHORT).show();
            break;

            case R.id.btn_share_result:
                actionCounter++;
                sp.play(soundIdClick, 1, 1, 0, 0, 1);
                shareResultPhoto();
            break;
        }
    }
}
