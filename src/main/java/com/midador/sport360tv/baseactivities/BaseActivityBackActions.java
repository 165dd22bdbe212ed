/*
 * Base screen with a custom action bar holding back, search and upload controls, plus the shared
 * locale wrapping, "ar" right-to-left layout and analytics screen view. The upload control shows
 * only when SessionManager reports a login. A tap on it leads to a gallery-or-camera dialog, after
 * a runtime request for storage and camera access on Android 6.0 and later. The returned video is
 * turned into a file path with Utils.getPath and a MIME type from the content resolver. Three
 * analytics events are posted, and UploadVideoActivity opens with type, filepath and VideoType
 * extras.
 */
package com.midador.sport360tv.baseactivities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.SearchPage.Activity.SearchActivity;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadVideoActivity;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Utils;

public class BaseActivityBackActions extends AppCompatActivity {
    Context context = this;
    String class_name = "";
    Tracker sTracker;
    BaseApplication baseApplication;
    SessionManager sessionManager;
    FirebaseAnalytics mFirebaseAnalytics;
    @SuppressLint("WrongConstant")
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Must be created before the login check below, which reads it.
        sessionManager=new SessionManager(context);
        baseApplication = (BaseApplication) getApplication();

        sTracker = baseApplication.getDefaultTracker();

        class_name = this.getClass().getSimpleName();
        class_name = class_name.replace("Activity", " Page");
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_back_action, null);
        RelativeLayout appLogo = (RelativeLayout) mCustomView.findViewById(R.id.back_layout);
        ImageView upload = (ImageView) mCustomView.findViewById(R.id.upload);
        ImageView search = (ImageView) mCustomView.findViewById(R.id.search);
        // Login state is read once, when the screen is created, so the icon does not change if the
        // session changes while the screen is open.
        if (sessionManager.isLoggedIn()) {
            upload.setVisibility(View.VISIBLE);
        } else {
            upload.setVisibility(View.GONE);
        }
        if (sTracker != null) {
            sTracker.setScreenName(class_name);
            sTracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());
        }

        appLogo.setOnClickListener(mOnNavigationClickListener);
        upload.setOnClickListener(mOnNavigationClickListener);
        search.setOnClickListener(mOnNavigationClickListener);
        getSupportActionBar().setCustomView(mCustomView);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int direction = "ar".equals(LocaleHelper.getLanguage(this)) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
            getWindow().getDecorView().setLayoutDirection(direction);
        }
    }
    /**
     * One listener serves all three controls and picks the action by view id.
     */
    private View.OnClickListener mOnNavigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.upload:
                    // Runtime permissions exist from API 23. Earlier versions grant them at
                    // install, so the dialog opens at once.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        checkPermission();
                    } else {
                        chooseoptions();
                    }
                    break;
                case R.id.back_layout:
                    onBackClick();
                    break;
                case R.id.search:
                    Intent search_intent = new Intent(context, SearchActivity.class);
                    startActivity(search_intent);
                    break;
            }
        }
    };

    /**
     * Marks camera results in onActivityResult. Gallery results use the literal 100.
     */
    private int REQUEST_VIDEO_CAPTURE = 5264;

    /**
     * Uses ACTION_GET_CONTENT filtered to video MIME types. The result arrives under request code
     * 100.
     */
    public void selectVideoFromGallery() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 100);
    }

    private void chooseoptions() {


        // The order is significant: index 0 is gallery and index 1 is camera, matching the item
        // checks in the click handler.
        final CharSequence[] options = {this.getResources().getString(R.string.string_gallery), this.getResources().getString(R.string.string_camera)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(R.string.select_video));

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    selectVideoFromGallery();
                } else if (item == 1) {
                    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // If no app can record video, the tap does nothing and shows no message.
                    if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
                    }
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // The camera and gallery branches do the same work and differ only in request code. A
        // cancelled result matches neither and is ignored.
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK) {
            if (data.getData() != null) {
                String selectedVideoPath = Utils.getPath(this, data.getData());
                // Can be null when the provider reports no type, and it is passed on unchanged.
                String VideoType = getContentResolver().getType(data.getData());
                // A null or empty path ends here silently; the toast only covers a missing Uri.
                if (selectedVideoPath != null && !selectedVideoPath.equals("")) {
                    // The same three labels go to Firebase, Google Analytics and the AppsFlyer
                    // helper.
                    Utils.postAnalyticEvents(context, "From the redirection page", "Upload video", "video_upload");
                    Utils.postGoogleAnalyticEvents(context, "From the redirection page", "Upload video", "video_upload", (BaseApplication) BaseActivityBackActions.this.getApplication());
                    Utils.postAppflyersEvents(context, "From the redirection page", "Upload video", "video_upload");
                    Intent intent = new Intent(context, UploadVideoActivity.class);
                    intent.putExtra("type", "Uploadvideo");
                    intent.putExtra("filepath", selectedVideoPath);
                    intent.putExtra("VideoType", VideoType);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Failed to select video", Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data.getData() != null) {
                String selectedVideoPath = Utils.getPath(this, data.getData());
                String VideoType = getContentResolver().getType(data.getData());
                if (selectedVideoPath != null && !selectedVideoPath.equals("")) {
                    Utils.postAnalyticEvents(context, "From the redirection page", "Upload video", "video_upload");
                    Utils.postGoogleAnalyticEvents(context, "From the redirection page", "Upload video", "video_upload", (BaseApplication) BaseActivityBackActions.this.getApplication());
                    Utils.postAppflyersEvents(context, "From the redirection page", "Upload video", "video_upload");
                    Intent intent = new Intent(context, UploadVideoActivity.class);
                    intent.putExtra("type", "Uploadvideo");
                    intent.putExtra("filepath", selectedVideoPath);
                    intent.putExtra("VideoType", VideoType);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Failed to select video", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Tags the storage-and-camera request so that onRequestPermissionsResult can recognise its
     * reply.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 11111;

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {

        int permissionReadExternalFile = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCamera = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted. For example, storage granted and camera denied gives 0 + -1 = -1, which asks
        // again.
        if ((permissionReadExternalFile + permissionCamera) != PackageManager.PERMISSION_GRANTED) {
            // The rationale check is true after an earlier refusal without "don't ask again", and
            // then the request waits behind a Snackbar's ENABLE action.
            if ((ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) || (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA))) {

                // An indefinite Snackbar stays until its action runs or it is dismissed.
                Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.help_message_upload_picture),
                        Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA},
                                PERMISSIONS_MULTIPLE_REQUEST);
                    }
                }).show();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        PERMISSIONS_MULTIPLE_REQUEST);
            }
        } else {
            chooseoptions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                // An interrupted request can return an empty array, and then nothing happens.
                if (grantResults.length > 0) {
                    // The indexes follow the order of the requested array: 0 is
                    // READ_EXTERNAL_STORAGE and 1 is CAMERA.
                    boolean cameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    // Both are required, because the dialog offers gallery and camera together.
                    if (cameraPermission && readExternalFile) {
                        chooseoptions();
                    } else {
                        // On any refusal the Snackbar offers the same request again. If the user
                        // chose "don't ask again", the system answers at once with a denial.
                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.help_message_upload_picture),
                                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.CAMERA},
                                        PERMISSIONS_MULTIPLE_REQUEST);
                            }
                        }).show();
                    }
                }
                break;
        }
    }

    /**
     * Goes straight to AppCompatActivity's back handling, skipping any onBackPressed override in a
     * subclass.
     */
    public void onBackClick() {
        super.onBackPressed();
    }
}
