/*
 * pickImage launches a chooser under a request code that the caller later checks.
 * getImageFromResult decodes a Bitmap from the returned Intent, downsampled against the shared
 * minimum size. getImagePathFromResult instead copies the picture into a cache file. Both treat a
 * null data Uri as a camera result and read it from the "data" extra.
 */
package com.midador.sport360tv.ImagePicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.midador.sport360tv.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Offers gallery and camera in one chooser and turns the result into a Bitmap or a local file.
 * The camera returns its small picture in the result extras, so no file has to be shared with it.
 */
public class ImagePicker {

    /**
     * Default request code, used when only a chooser title is given.
     */
    public static final int PICK_IMAGE_ID = 234;
    /**
     * Static and shared by all callers; setMinQuality changes it for every later decode.
     */
    private static int minWidthQuality = 400;
    private static int minHeightQuality = 400;

    public static void pickImage(Activity activity, String chooserTitle) {
        pickImage(activity, chooserTitle, PICK_IMAGE_ID);
    }

    public static void pickImage(Activity activity, int requestCode) {
        pickImage(activity, activity.getResources().getString(R.string.select_img), requestCode);
    }

    private static void pickImage(Activity activity, String chooserTitle, int requestCode) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent chooserIntent = Intent.createChooser(pickIntent, chooserTitle);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
        activity.startActivityForResult(chooserIntent, requestCode);
    }

    public static void setMinQuality(int minWidth, int minHeight) {
        minWidthQuality = minWidth;
        minHeightQuality = minHeight;
    }

    public static Bitmap getImageFromResult(Context context, int requestCode, int resultCode, Intent imageReturnedIntent) {
        // A cancelled pick or a missing Intent gives null, so callers must check for it.
        if (resultCode != Activity.RESULT_OK || imageReturnedIntent == null) {
            return null;
        }
        Uri uri = imageReturnedIntent.getData();
        if (uri == null) {
            return (Bitmap) imageReturnedIntent.getExtras().get("data");
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds, only the width and height are read and no pixels are kept.
            // The stream is then spent, so it is opened again for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Halve the size while the picture stays at least the minimum quality.
            int sampleSize = 1;
            // For a 1600x1200 picture at a 400 minimum: 800x600 passes, so sampleSize becomes 2;
            // 400x300 fails on height, so it stays 2 and the decode is about 800x600. A picture
            // narrower or shorter than 800 keeps sampleSize 1.
            while (options.outWidth / (sampleSize * 2) >= minWidthQuality && options.outHeight / (sampleSize * 2) >= minHeightQuality) {
                sampleSize *= 2;
            }
            // Fresh options clear inJustDecodeBounds, so this decode returns pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the picked picture into the app's cache folder and returns that file's path, or ""
     * when nothing could be read.
     */
    public static String getImagePathFromResult(Context context, int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (resultCode != Activity.RESULT_OK || imageReturnedIntent == null) {
            return "";
        }
        // The time in the name gives each pick its own cache file; earlier files stay in the
        // cache.
        File imageFile = new File(context.getCacheDir(), "picked_image_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        InputStream in = null;
        try {
            out = new FileOutputStream(imageFile);
            Uri uri = imageReturnedIntent.getData();
            if (uri == null) {
                Bitmap bitmap = (Bitmap) imageReturnedIntent.getExtras().get("data");
                // A camera result is re-encoded as JPEG at quality 90, while a gallery pick is
                // copied byte for byte in its own format, whatever the .jpg name says.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                in = context.getContentResolver().openInputStream(uri);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
            }
            // The stream is closed before the path is returned so that all bytes are written to
            // the file.
            out.close();
            return imageFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(in);
            closeQuietly(out);
            imageFile.delete();
        }
        return "";
    }

    /**
     * Ignores close errors so cleanup can't replace the first failure. Null is accepted because
     * either stream may not have been opened yet.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
