/*
 * Static helpers shared across the app's screens, plus process-wide lists and flags that those
 * screens fill and read. The lists live as long as the process, and the two clear methods empty
 * them together on logout-style resets or a language change. The helpers cover several areas: text
 * formatting (relative times, durations, date conversion, HTML entity decoding), view helpers
 * (logo spans, tints, snackbars, dialogs, Picasso loading), and permission and connectivity
 * checks. They also handle files under external storage (thumbnails, 1 MB splitting, logs) and
 * post analytics events to Firebase, Google Analytics and AppsFlyer. Several helpers cast their
 * Context to Activity, so they must be called with an activity.
 */
package com.midador.sport360tv.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.CategoryPage.CategoryNameListTabPojo;
import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.ChannelPage.Pojo.SavedplaylistPojo;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.LoginPage.LoginActivity;
import com.midador.sport360tv.MyListPage.Activity.FavoritesActivity;
import com.midador.sport360tv.MyListPage.Activity.MyPlayListActivity;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.RestrictionPage.Pojo.CountryListPojo;
import com.midador.sport360tv.SignupPage.SignupActivity;
import com.midador.sport360tv.VideoPlayerPage.Pojo.CommentsPojo;
import com.midador.sport360tv.VideoPlayerPage.Pojo.ReportAbuseListPojo;
import com.squareup.picasso.Picasso;

import de.mateware.snacky.Snacky;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Utility class
 */
public class Utils {

    /**
     * Process-wide caches shared between screens. clearValues and clearValuesforLanguageChange
     * both empty every list declared from here through FilterChannels, and the upload and
     * my-channel lists below, so a screen that reads one of them after a reset sees an empty list
     * and must reload.
     */
    public static ArrayList<CategoryNameListTabPojo> CategoryNameTabList = new ArrayList<CategoryNameListTabPojo>();
    public static ArrayList<PlaylistPojo> playlistArrayList = new ArrayList<PlaylistPojo>();
    public static ArrayList<PlaylistPojo> Channelplaylist = new ArrayList<PlaylistPojo>();
    public static ArrayList<SavedplaylistPojo> ChannelSavedplaylist = new ArrayList<SavedplaylistPojo>();
    public static ArrayList<CountryListPojo> CountryArrayList = new ArrayList<CountryListPojo>();
    public static ArrayList<CommentsPojo> CommentsArrayList = new ArrayList<CommentsPojo>();

    public static ArrayList<FavoritesPojo> RelatedVideosList = new ArrayList<FavoritesPojo>();
    public static ArrayList<ChannelPojo> FilterListForLatestVideos = new ArrayList<ChannelPojo>();
    public static ArrayList<ChannelPojo> FilterChannels = new ArrayList<ChannelPojo>();

    /**
     * Plain static flags that no method in this class reads or writes; neither clear method resets
     * them, so they keep their values until other code changes them.
     */
    public static boolean RelatedVideociewcreated = false;
    public static boolean CommentsviewCreated = false;
    public static boolean MychannelVideoviewCreated = false;
    public static boolean MychannelPlaylistviewCreated = false;
    public static boolean UploadPublishviewCreated = false;
    public static boolean UploadDraftviewCreated = false;
    public static ArrayList<FavoritesPojo> MyChannelVideoArrayList = new ArrayList<FavoritesPojo>();
    public static ArrayList<FavoritesPojo> UploadVideoPublishedList = new ArrayList<FavoritesPojo>();
    public static ArrayList<FavoritesPojo> UploadVideoDraftList = new ArrayList<FavoritesPojo>();
    public static boolean unfollowrefresh = false;
    /**
     * Starts null and is never assigned in this class; whoever starts a timer here must also
     * cancel it, since nothing else releases it.
     */
    public static CountDownTimer myCountDownTimer = null;
    public static boolean flagStopService = false;
    /**
     * Millisecond sizes used by getTimeAgo's buckets; DAY_MILLIS is 86,400,000, which still fits
     * in an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * Not emptied by either clear method, unlike the other lists, so its contents survive a logout
     * or a language change.
     */
    public static ArrayList<ReportAbuseListPojo> ReportPojoList
            = new ArrayList<ReportAbuseListPojo>();

    private static String POPUP_CONSTANT = "mPopup";
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";

    /**
     * Builds the two-colour logo: the first 5 characters of app_name_first turn white, then the
     * first 3 of app_name_second take logoTextRed. setSpan throws IndexOutOfBoundsException if
     * either string is shorter than its span, so both resources must keep at least that many
     * characters.
     */
    public static CharSequence appLogString(Context context) {

        Spannable wordtoSpan1 = new SpannableString(context.getResources().getString(R.string.app_name_first));
        wordtoSpan1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable wordtoSpan = new SpannableString(context.getResources().getString(R.string.app_name_second));
        wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.logoTextRed)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return TextUtils.concat("", wordtoSpan1, wordtoSpan);
    }

    //    hidekeyboard
    public static void hideKeyboard(Context context, View view) {
        // Hiding the keyboard needs the window token of a view attached to the focused window; a
        // detached view gives a null token and the keyboard stays up.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Prepends three placeholder characters to string_back so an ImageSpan can draw the back icon
     * over them. The white colour span runs from 0 to 7, covering the placeholders plus the first
     * 4 characters of the label, so string_back needs at least 4 characters or setSpan throws.
     */
    public static CharSequence appBackString(Context context) {

        Spannable wordtoSpan1 = new SpannableString("abc" + context.getResources().getString(R.string.string_back));
        wordtoSpan1.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // the first three placeholder characters are replaced by the back icon
        Drawable d = ContextCompat.getDrawable(context, R.drawable.back);
        // An ImageSpan draws its drawable at the drawable's bounds, so without these bounds the
        // icon would have zero size and be invisible.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
        wordtoSpan1.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return wordtoSpan1;
    }

    /**
     * Name validation
     * length less than or equal to 2 for all languages
     *
     * @param name
     * @return
     */
    public static boolean isNameLength(String name) {
        // True only for three or more characters, e.g. "Al" fails and "Ali" passes; name must be
        // non-null.
        return name.length() > 2;
    }

    /**
     * Password length validation
     * less than 8 char confict
     *
     * @param password
     * @return true if password is longer than 7 characters otherwise false
     */
    public static boolean isPasswordValid(String password) {
        // True for eight or more characters, so "abcdefg" (7) fails and "abcdefgh" passes.
        return password.length() > 7;
    }

    /**
     * empty validation for edittext
     *
     * @param target
     * @return
     */
    public static boolean isRequired(EditText target) {
        // An EditText containing only spaces still counts as filled in, because the text is not
        // trimmed before the empty check.
        boolean b = !TextUtils.isEmpty(target.getText().toString());
        return b;
    }


    public static boolean isValidEmail(CharSequence target) {
        // The empty check comes first because Pattern.matcher throws on null; null and "" both
        // give false without touching the regex.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Same span layout as appLogString but with the first part in logoTextBlack, for light
     * backgrounds, and two leading spaces instead of none.
     */
    public static CharSequence appLogDarkString(Context context) {
        Spannable wordtoSpan1 = new SpannableString(context.getResources().getString(R.string.app_name_first));
        wordtoSpan1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.logoTextBlack)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable wordtoSpan = new SpannableString(context.getResources().getString(R.string.app_name_second));
        wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.logoTextRed)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return TextUtils.concat("  ", wordtoSpan1, wordtoSpan);
    }

    /**
     * DrawableCompat.wrap returns a drawable that accepts setTint on every API level; the tint is
     * applied to that wrapper.
     */
    public static void tintDrawable(Drawable drawable, int tintColor) {
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapDrawable, tintColor);
    }

    public static void tintImageView(ImageView view, int tintColor) {
        // MULTIPLY scales each pixel's colour by the tint, so white areas take the tint fully and
        // dark areas stay dark.
        view.setColorFilter(tintColor, android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    /**
     * getCompoundDrawables always returns four slots (left, top, right, bottom); empty slots are
     * null and skipped. SRC_ATOP repaints each icon in the solid tint while keeping its
     * transparency.
     */
    public static void tintButton(TextView view, int tintColor) {
        Drawable[] drawables = view.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Identical to tintButton but typed for Button; changeFooter calls this one.
     */
    public static void tintViewDrawable(Button view, int color) {
        Drawable[] drawables = view.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Colours both the footer button's icons and its label, so a selected tab's icon and text
     * match.
     */
    public static void changeFooter(Button btn, int color) {

        tintViewDrawable(btn, color);
        btn.setTextColor(color);
    }


    /**
     * Method to get the resourse ID
     *
     * @param context Application context
     * @param toStr   Resourse type like string /anim/drawable/
     * @param idStr   Resourse Value of the string
     * @return
     */
    public static int getresId(Context context, String toStr, String idStr) {
        // getIdentifier looks the resource up by name at runtime and returns 0 when nothing
        // matches, so callers must check for 0 before using the id.
        int resId = context.getResources().getIdentifier(idStr, toStr, context.getPackageName());
        return resId;
    }

    /**
     * Shortcut for getresId with the "drawable" type; returns 0 when the name is unknown.
     */
    public static int getresIdDrawable(Context context, String idStr) {
        int resId = context.getResources().getIdentifier(idStr, "drawable", context.getPackageName());
        return resId;
    }

    /**
     * Shortcut for getresId with the "string" type; returns 0 when the name is unknown.
     */
    public static int getresIDStr(Context context, String idStr) {
        int resId = context.getResources().getIdentifier(idStr, "string", context.getPackageName());
        return resId;
    }

    /**
     * Method to insert a media store entry for a captured image
     *
     * @param inContext
     * @param inImage   Bitmap value of captured Image
     * @return Output image uri
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        Uri path = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Title");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
            // The resolver assigns the new row a content Uri, which is what this method returns.
            path = inContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("URI", path.toString());
        return path;
    }

    /**
     * Method for the intent
     *
     * @param context       Application context
     * @param toClassname   Classname of pointing Activity
     */
    public static void goIntent(Context context, Class toClassname) {
        // The cast means context must be an Activity; any other Context throws ClassCastException.
        Intent intent = new Intent(context, toClassname);
        ((Activity) context).startActivity(intent);

    }

    public static void goLoginIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        ((Activity) context).startActivity(intent);

    }

    /**
     * Opens sign-up for a plain account: every social-media extra is sent as "" and type is
     * "withoutsocialmedia", so SignupActivity receives the same keys as in the social-login path
     * but with no values. The Activity cast applies here too.
     */
    public static void goSignupIntent(Context context) {
        Intent intent = new Intent(context, SignupActivity.class);
        intent.putExtra("socialmediaemail", "");
        intent.putExtra("socialmediafirstname", "");
        intent.putExtra("socialmedialastname", "");
        intent.putExtra("socialmediaprofilepath", "");
        intent.putExtra("socialmediaidentifier", "");
        intent.putExtra("socialmediaprovider", "");
        intent.putExtra("type", "withoutsocialmedia");
        ((Activity) context).startActivity(intent);

    }

    /**
     * Converts a day/month/two-digit-year date to year-month-day. SimpleDateFormat resolves "yy"
     * relative to the current date, so "05/03/21" becomes a four-digit year chosen by that rule.
     * Blank input or a parse failure returns ""; date must be non-null.
     */
    public static String doDOBDate(String date) {
        String dateStr = "";
        if (!date.trim().isEmpty()) {
            SimpleDateFormat input = new SimpleDateFormat("dd/MM/yy");
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
            try {
                dateStr = output.format(input.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dateStr;
    }

    /**
     * Turns a count of seconds into a clock string. For "3725": hours = 3725/3600 = 1, minutes =
     * 125/60 = 2, seconds = 5, giving "01:02:05". For "125" hours is 0, so the result is "02:05".
     * Fractions are dropped by the int casts. Null or "" gives "00:00", and text that fails to
     * parse is passed through as is.
     */
    public static String convertMins(String secStr) {
        String timeString;
        try {
            if (secStr != null && !secStr.equals("")) {
                double totalSecs = Double.parseDouble(secStr);
                int hours = (int) totalSecs / 3600;
                int minutes = (int) (totalSecs % 3600) / 60;
                int seconds = (int) totalSecs % 60;
                if (hours == 0) {
                    timeString = twoDigitString(minutes) + ":" + twoDigitString(seconds);
                } else {
                    timeString = twoDigitString(hours) + ":" + twoDigitString(minutes) + ":" + twoDigitString(seconds);
                }
            } else {
                timeString = "00:00";
            }
        } catch (Exception e) {
            e.printStackTrace();
            timeString = secStr;
        }

        // Post-processing mainly for pass-through input: a three-part value whose hour field is
        // "00" loses it, so "00:04:10" becomes "04:10", matching the hours == 0 case above.
        String words[] = timeString.split(":");
        //to get the hh mm ss format
        if (words != null && words.length == 3) {
            if (words[0].equalsIgnoreCase("00")) {
                //if hours value is 00 show like mm:ss
                timeString = words[1] + ":" + words[2];
            }
        }

        return timeString;
    }

    /**
     * Left-pads single digits, e.g. 0 → "00", 7 → "07", 12 → "12"; values of 10 and up are
     * returned unchanged.
     */
    private static String twoDigitString(int number) {
        if (number == 0) {
            return "00";
        }
        if (number / 10 == 0) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp, read in the device time zone, into a localized
     * "time ago" phrase. finalvalue holds the number to show, and it stays 0 for phrases with no
     * number. Null or "" returns "".
     */
    public static String getTimeAgo(Context context, String dateStr) {
        long time = 0;
        String returndate = "";
        int finalvalue = 0;

        if (dateStr != null && !dateStr.equals("")) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date parsedDate = dateFormat.parse(dateStr);
                time = parsedDate.getTime();
            } catch (Exception e) {
            }
            // A parse failure leaves time at 0, and 0 × 1000 is still 0, so the check below falls
            // through to just_now. Any value under 10^12 is taken to be seconds and scaled to
            // milliseconds.
            if (time < 1000000000000L) {
                // if timestamp given in seconds, convert to millis
                time *= 1000;
            }

            long now = System.currentTimeMillis();
            // Times in the future, and a failed parse (time 0), both report just_now instead of a
            // negative or meaningless difference.
            if (time <= now && time > 0) {

                final long diff = now - time;

                // Buckets by age: under 1 minute is just_now and under 2 minutes is a_minute_ago.
                // From 2 up to 50 minutes the number of minutes is shown, e.g. 15 minutes gives
                // finalvalue 15. From 50 to 90 minutes the text is an_hour_ago with no number.
                // Below 24 hours the whole number of hours is shown, e.g. 5 hours gives 5, and
                // below 48 hours the text is yesterday.
                if (diff < MINUTE_MILLIS) {
                    returndate = context.getResources().getString(R.string.just_now);
                } else if (diff < 2 * MINUTE_MILLIS) {
                    returndate = context.getResources().getString(R.string.a_minute_ago);
                } else if (diff < 50 * MINUTE_MILLIS) {
                    finalvalue = (int) (diff / MINUTE_MILLIS);
                    returndate = context.getResources().getString(R.string.minutes_ago);
                } else if (diff < 90 * MINUTE_MILLIS) {
                    returndate = context.getResources().getString(R.string.an_hour_ago);
                } else if (diff < 24 * HOUR_MILLIS) {
                    finalvalue = (int) (diff / HOUR_MILLIS);
                    returndate = context.getResources().getString(R.string.hours_ago);
                } else if (diff < 48 * HOUR_MILLIS) {
                    returndate = context.getResources().getString(R.string.yesterday);
                } else {
                    // From 2 days on, whole days are converted to the largest fitting unit. For
                    // example, 400 days → 1 → year_ago, 45 days → 1 → month_ago, 20 days → 2 →
                    // weeks_ago, and 4 days stay 4 with days_ago.
                    finalvalue = (int) (diff / DAY_MILLIS);

                    if (finalvalue >= 365) {
                        finalvalue = (finalvalue / 365);
                        if (finalvalue == 1) {
                            returndate = context.getResources().getString(R.string.year_ago);
                        } else {
                            returndate = context.getResources().getString(R.string.years_ago);
                        }
                    } else if (finalvalue >= 30) {
                        finalvalue = (finalvalue / 30);
                        if (finalvalue == 1) {
                            returndate = context.getResources().getString(R.string.month_ago);
                        } else {
                            returndate = context.getResources().getString(R.string.months_ago);
                        }
                    } else if (finalvalue >= 7) {
                        finalvalue = (finalvalue / 7);
                        if (finalvalue == 1) {
                            returndate = context.getResources().getString(R.string.week_ago);
                        } else {
                            returndate = context.getResources().getString(R.string.weeks_ago);
                        }
                    } else {
                        finalvalue = (int) (diff / DAY_MILLIS);
                        returndate = context.getResources().getString(R.string.days_ago);
                    }
                }
            } else {
                returndate = context.getResources().getString(R.string.just_now);
            }
            //for arabic the value is placed inside the localized text
            if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
                if (returndate.contains("replace")) {
                    returndate = returndate.replace("replace", String.valueOf(finalvalue));
                }
            } else {
                //for other than arabic like 15 minutes ago
                if (finalvalue != 0) {
                    returndate = String.valueOf(finalvalue) + " " + returndate;
                }
            }
        }
        return returndate;

    }


    /**
     * Method to get the STatus bar Height
     *
     * @param context
     * @return StatusBar height
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the platform's own status_bar_height dimension by name; returns 0 on devices that
        // do not define it.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Converting dp to pixel for the image adjust
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 85 dp is 127.5
        // + 0.5 = 128 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * permission for higher end android versoins
     *
     * @param context
     * @return
     */
    public static boolean isStoragePermissionGranted(Activity context) {
        // Below API 23 permissions are granted at install, so true is returned at once. On newer
        // devices a missing grant starts the system prompt with request code 1 and returns false;
        // the user's answer arrives later in the activity's onRequestPermissionsResult.
        int READ_EXTERNAL_STORAGE = 1;
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }

    }

    /**
     * permission for higher end android versoins
     *
     * @param context
     * @return
     */
    public static boolean isCameraPermissionGranted(Activity context) {
        // Below API 23 this returns true. When the camera permission is already held, a
        // "Permission Granted" toast is shown and true is returned. Otherwise the prompt is
        // started with request code 2, and the result depends on the permission state when the
        // method checks again right after the request.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Permission Granted", Toast.LENGTH_SHORT).show();
                return true;

            } else {
                // requestPermissions only starts the prompt and returns before the user answers;
                // the answer reaches onRequestPermissionsResult with request code 2.
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 2);
                if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "Permission Granted", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    return false;
                }

            }
        } else {
            return true;
        }

    }

    /**
     * Method for to check deivce network connection
     *
     * @param ctx
     * @return true if network is available otherwise false
     */
    public static boolean checkInternetConnection(Context ctx) {
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // comes first. A network that exists but is not connected also gives false.
        ConnectivityManager ConnectionManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() == true) {
            return true;
        } else {
            return false;

        }
    }

    /**
     * Method for Sancky boatbar
     *
     * @param ctx
     * @param msg
     */
    public static void showSanckyMessage(Activity ctx, String msg) {
        // Each branch shows the message for 1000 ms. Only the exact text "File Size is too large!"
        // (ignoring case) uses Snacky's error style; every other message, including the two
        // resource strings matched first, uses the default style.
        if (msg.equalsIgnoreCase(ctx.getResources().getString(R.string.error_logged_out)) || msg.equalsIgnoreCase(ctx.getResources().getString(R.string.enter_playlist_name))) {
            Snacky.builder()
                    .setActivty(ctx)
                    .setText(msg)
                    .setDuration(1000)
                    .build()
                    .show();
        } else if (msg.equalsIgnoreCase("File Size is too large!")) {
            Snacky.builder()
                    .setActivty(ctx)
                    .setText(msg)
                    .setDuration(1000)
                    .error()
                    .show();

        } else {
            Snacky.builder()
                    .setActivty(ctx)
                    .setText(msg)
                    .setDuration(1000)
                    .build()
                    .show();
        }

    }

    /**
     * Show Alert Dialog Box
     *
     * @param ctx Application context
     * @param msg Message which to show
     */
    public static void showAlertMessage(final Activity ctx, String msg, String positive, String negative) {


        // Modal two-button dialog titled with the app name. setCancelable(false) stops the back
        // key and outside taps from closing it, so the user must choose a button.
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(msg)
                .setTitle(ctx.getResources().getString(R.string.app_name))
                .setCancelable(false)
                .setNegativeButton(negative,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        }
                )
                .setPositiveButton(positive,
                        new DialogInterface.OnClickListener() {
                            // The positive button closes the dialog and then finishes the calling
                            // activity, so positive is the button that leaves the screen.
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                                ctx.finish();
                            }
                        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    //show alert message to add video to playlist
    public static void showMessagewithPlaylistAction(final Activity ctx, String actionname, String msg, final PlaylistPojo playlistpojo) {
        // Snackbar whose action opens MyPlayListActivity with listtype "Withvalue" and the whole
        // PlaylistPojo, so that screen can show the playlist without fetching it.
        Snacky.builder()
                .setActivty(ctx)
                .setActionText(actionname)
                .setActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myplaylist_Intent = new Intent(ctx, MyPlayListActivity.class);
                        myplaylist_Intent.putExtra("listtype", "Withvalue");
                        myplaylist_Intent.putExtra("myplaylist", playlistpojo);
                        ctx.startActivity(myplaylist_Intent);

                    }
                })
                .setText(msg)
                .setDuration(1000)
                .build()
                .show();

    }

    //show alert message to add video to playlist
    public static void showMessagewithPlaylistActionwithNewVideo(final Activity ctx, String actionname, String msg, final String playlistid) {
        // Same snackbar as above, but it passes only the playlist id with listtype "withoutvalue",
        // so MyPlayListActivity has to load the playlist by id.
        Snacky.builder()
                .setActivty(ctx)
                .setActionText(actionname)
                .setActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myplaylist_Intent = new Intent(ctx, MyPlayListActivity.class);
                        myplaylist_Intent.putExtra("listtype", "withoutvalue");
                        myplaylist_Intent.putExtra("playlistid", playlistid);
                        ctx.startActivity(myplaylist_Intent);

                    }
                })
                .setText(msg)
                .setDuration(1000)
                .build()
                .show();

    }

    //show alert message to add video to watch later
    public static void showMessagewithWatchLater(final Activity ctx, String actionname, String msg, final String type) {
        // The action opens FavoritesActivity with the caller-supplied calledView and type
        // "listwithoutvalue"; the same screen serves more than one list, chosen by calledView.
        Snacky.builder()
                .setActivty(ctx)
                .setActionText(actionname)
                .setActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myplaylist_Intent = new Intent(ctx, FavoritesActivity.class);
                        myplaylist_Intent.putExtra("calledView", type);
                        myplaylist_Intent.putExtra("type", "listwithoutvalue");
                        ctx.startActivity(myplaylist_Intent);

                    }
                })
                .setText(msg)
                .setDuration(1000)
                .build()
                .show();

    }

    /**
     * Get absolute path from Gallery data or uri
     *
     * @param ctx Application context
     * @param uri Data from Gallery
     * @return absolute path of the selected video
     */
    public static String getPath(Context ctx, Uri uri) {

        // Tries up to three ways to get a file path. On API 19 and up it first tries the documents
        // lookup in generateFromKitkat. If that gives null, it reads the DATA column through the
        // resolver. If that also gives null, it falls back to the Uri's own path, so the result
        // can be a Uri path rather than a real file.
        boolean isKitKat;
        String filePath = null;

        if (Build.VERSION.SDK_INT >= 19) {
            isKitKat = true;
        } else {
            isKitKat = false;
        }
        if (isKitKat) {
            filePath = generateFromKitkat(uri, ctx);
        }

        // Reached on API below 19, or when the documents lookup found nothing. A missing cursor or
        // empty result leaves filePath null for the last fallback.
        if (filePath == null) {
            Cursor cursor = ctx.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            if (filePath == null) {
                filePath = uri.getPath();
            }
        }
        return filePath;
    }

    public static String generateFromKitkat(Uri uri, Context context) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String wholeID = DocumentsContract.getDocumentId(uri);
            // Document ids have the form "type:id", e.g. "video:42" → id "42". Ids without a colon
            // return null so getPath can try its other routes. The id is always looked up in the
            // video table, so only video documents resolve here.
            String[] idParts = wholeID.split(":");
            if (idParts.length < 2) {
                return filePath;
            }
            String id = idParts[1];
            String[] column = {MediaStore.Video.Media.DATA};
            String sel = MediaStore.Video.Media._ID + "=?";

            Cursor cursor = context.getContentResolver().
                    query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            column, sel, new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return filePath;

    }


    /**
     * Full reset: empties every shared list, wipes the whole preferences file named app_name +
     * "String" (mode 0 is private), and then sets isFirst to true. commit writes to disk before
     * returning. isFirst is written after the clear, so the clear cannot remove it.
     */
    public static void clearValues(Context ctx) {

        CategoryNameTabList.clear();
        playlistArrayList.clear();
        CountryArrayList.clear();
        Channelplaylist.clear();
        ChannelSavedplaylist.clear();
        CommentsArrayList.clear();
        RelatedVideosList.clear();
        FilterListForLatestVideos.clear();
        MyChannelVideoArrayList.clear();
        UploadVideoPublishedList.clear();
        UploadVideoDraftList.clear();
        FilterChannels.clear();
        String appname = ctx.getResources().getString(R.string.app_name) + "String";
        SharedPreferences settings = ctx.getSharedPreferences(appname, 0);
        settings.edit().clear().commit();

        Sharedpref.setPrefBoolean(ctx, "isFirst", true);//to check first time it should be true not check from session

    }

    //clears cached lists and stored responses for a language change
    public static void clearValuesforLanguageChange(Context ctx) {

        // Empties the same lists as clearValues but does not wipe the preferences file. It only
        // blanks the cached home, trending and my-list responses and the selected category and
        // date, so they are loaded again, while all other stored values stay.
        CategoryNameTabList.clear();
        playlistArrayList.clear();
        CountryArrayList.clear();
        Channelplaylist.clear();
        ChannelSavedplaylist.clear();
        CommentsArrayList.clear();
        RelatedVideosList.clear();
        FilterListForLatestVideos.clear();
        MyChannelVideoArrayList.clear();
        UploadVideoPublishedList.clear();
        UploadVideoDraftList.clear();
        FilterChannels.clear();

        Sharedpref.SetPrefString(ctx, AppConstants.response_editors_pick, "");
        Sharedpref.SetPrefString(ctx, AppConstants.response_most_viewed, "");
        Sharedpref.SetPrefString(ctx, AppConstants.response_recommended, "");
        Sharedpref.SetPrefString(ctx, AppConstants.response_recently_uploaded, "");
        Sharedpref.SetPrefString(ctx, AppConstants.response_featured_channel, "");
        Sharedpref.SetPrefString(ctx, "TrendingCategory", "");
        Sharedpref.SetPrefString(ctx, "TrendingCategoryAll", "");
        Sharedpref.SetPrefString(ctx, "FollowedLatestVideo", "");
        Sharedpref.SetPrefString(ctx, "Mylist_playlists", "");
        Sharedpref.SetPrefString(ctx, "Mylist_watch_later", "");
        Sharedpref.SetPrefString(ctx, "Mylist_favorites", "");
        Sharedpref.SetPrefString(ctx, "SelectedCategory", "");
        Sharedpref.SetPrefString(ctx, "Currentdate", "");

    }


    /**
     * Method to share a link
     * @param context
     * @param title   subject of the shared text
     * @param url     Url to share
     */
    public static void ShareLink(Context context, String title, String url) {
        // Sends the url as plain text through the system chooser, whose title is share_video. The
        // title goes in the subject, which email apps use and most chat apps ignore.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, title);
        i.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(i, context.getResources().getString(R.string.share_video)));
    }

    /**
     * Method to convert UTC date to LocalTime like
     *
     * @param datefromserver date from server in UTC format like yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String converttoCurrenttime(String datefromserver) {
        // Reads the server time as UTC and re-formats the same instant with the same pattern in
        // the device's default zone. For example, "… 10:00:00" becomes "… 15:30:00" on a UTC+5:30
        // device. Null or "" gives "", and a parse failure also returns "".
        String outputdate = "";
        try {
            if (datefromserver != null && !datefromserver.equals("")) {

                // Format of the date defined in the input String
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = df.parse(datefromserver);
                System.out.println("Before--" + df.format(date));

                // Changing the zone on the same formatter is safe because parse has already
                // produced an absolute Date; only the output is affected.
                df.setTimeZone(TimeZone.getDefault());

                outputdate = df.format(date);
                System.out.println("after--" + outputdate);
            } else {
                outputdate = "";
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return outputdate;
    }

    /**
     * To get selected video duration while upload
     *
     * @param context
     * @param videoFile Selected Video File
     * @return milliseconds for the video duration
     */
    public static long getvideoduration(Context context, File videoFile) {
        // Returns the duration in milliseconds as reported by MediaMetadataRetriever. The
        // retriever is released before parsing, since only the extracted string is still needed.
        // If the file has no duration tag, time is null and Long.parseLong throws
        // NumberFormatException, which is not caught here.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, Uri.fromFile(videoFile));
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try { retriever.release(); } catch (Exception e) { e.printStackTrace(); }
        long timeInMillisec = Long.parseLong(time);
        return timeInMillisec;

    }

    /**
     * Selected video Thumbnail
     *
     * @param filefrom       Selected Video til absolute path
     * @param timeInSeconds  video duration
     * @param outputpath     where to store the thumbnail in local storage
     * @param context
     * @param selectedOption selection of thumbnail position
     * @return absolute location of the created thumbnail
     */
    public static String createThumbnailAtTime(String filefrom, long timeInSeconds, String outputpath, Context context, String selectedOption) {
        File myDirectory = new File(Environment.getExternalStorageDirectory(), ".sports360/upload");
        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        }
        Bitmap bmp = null;
        MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
        mMMR.setDataSource(filefrom);

        // getFrameAtTime takes microseconds, and a negative time lets the retriever pick a
        // representative frame (option 1). If the value passed is milliseconds, such as
        // getvideoduration's result of 10000, then × 1000 gives 10,000,000 µs. Option 2 then asks
        // for the end, 3 for 40% (4 s), 4 for 60%, 5 for 80% and 6 for 20%. Any other option
        // leaves bmp null.
        if (selectedOption.equalsIgnoreCase("1")) {
            bmp = mMMR.getFrameAtTime(-1);
        } else if (selectedOption.equalsIgnoreCase("2")) {
            bmp = mMMR.getFrameAtTime(timeInSeconds * 1000); //unit in microsecond
        } else if (selectedOption.equalsIgnoreCase("3")) {
            bmp = mMMR.getFrameAtTime((timeInSeconds * 1000) * 2 / 5); //unit in microsecond
        } else if (selectedOption.equalsIgnoreCase("4")) {
            bmp = mMMR.getFrameAtTime((timeInSeconds * 1000) * 3 / 5); //unit in microsecond
        } else if (selectedOption.equalsIgnoreCase("5")) {
            bmp = mMMR.getFrameAtTime((timeInSeconds * 1000) * 4 / 5); //unit in microsecond
        } else if (selectedOption.equalsIgnoreCase("6")) {
            bmp = mMMR.getFrameAtTime((timeInSeconds * 1000) * 1 / 5); //unit in microsecond
        }

        if (bmp != null) {
            FileOutputStream out = null;
            try {
                // Every thumbnail is scaled to 134 × 85 dp in device pixels before being saved as
                // PNG, so the stored file's size depends on screen density.
                bmp = Bitmap.createScaledBitmap(bmp, dip2px(context, 134), dip2px(context, 85), true);
                // The path is built by plain string concatenation of the directory and outputpath,
                // so outputpath must start with a separator, e.g. "/thumb.png", or the file lands
                // beside the directory with a merged name.
                out = new FileOutputStream(myDirectory + outputpath);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (mMMR != null) {
                        mMMR.release();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                mMMR.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no frame, outputpath becomes "", so the method returns just the upload
            // directory path. A write failure above returns "" instead. Callers therefore get
            // three kinds of result: a file path, the directory path, or "".
            outputpath = "";
        }
        System.out.println("Upload outputpath--:" + outputpath);
        return (myDirectory + outputpath);

    }

    /**
     * delete the files from local storage
     *
     * @param name absolute path of the files location
     */
    public static void deleteFilefrompath(String name) {
        // The name is relative to external storage. Only the directory's direct children are
        // deleted; File.delete returns false for non-empty subfolders, and those failures are
        // ignored. A path that is not a directory does nothing.
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();

                }
            }
        }
    }


    /**
     * Method splits the file into 1MB parts
     *
     * @param f converting file
     * @return list of the created part files
     * @throws IOException
     */
    public static List<File> splitFile(File f) throws IOException {
        // Splits f into part files in the .sports360 folder under external storage and returns
        // them in order. Each loop iteration reads up to one buffer and writes it as the next
        // part, so every part is 1 MB except where the buffer is resized below.
        List<File> result = new ArrayList<File>();
        byte[] buffer;
        int sizeOfFiles = 1024 * 1024;// 1MB
        int partCounter = 1;

        InputStream inputStream = new FileInputStream(f);
        // The whole-MB count of the file, taken from available() on a fresh stream, e.g. 3.5 MB
        // gives 3. It is only used to decide when to resize the buffer.
        int totalPartsToSplit = inputStream.available() / (1024 * 1024);
        buffer = new byte[sizeOfFiles];
        FileInputStream stream = new FileInputStream(f);
        BufferedInputStream bis = new BufferedInputStream(stream);

        String name = f.getName();

        int tmp = 0;
        try {
            while ((tmp = bis.read(buffer)) > 0) {
                //save to App directory
                File myDirectory = new File(Environment.getExternalStorageDirectory(), ".sports360");
                if (!myDirectory.exists()) {
                    myDirectory.mkdirs();
                }
                // Parts are hidden files named "." + a three-digit counter + the original name,
                // e.g. ".001clip.mp4", ".002clip.mp4", so they sort in write order. A thousandth
                // part would get four digits.
                File newFile = new File(myDirectory.getAbsolutePath(), "."
                        + String.format("%03d", partCounter++)
                        + name);

                newFile.createNewFile();
                FileOutputStream out = new FileOutputStream(newFile);
                try {
                    out.write(buffer, 0, tmp);
                } finally {
                    out.close();
                }
                result.add(newFile);
                //to check the size for last two parts
                if (result.size() == totalPartsToSplit - 1) {
                    buffer = new byte[inputStream.available() - ((result.size()) * (1024 * 1024))];
                }
            }
        } finally {
            bis.close();
            inputStream.close();
        }

        return result;
    }

    /**
     * Fire-base Analytics posting
     *
     * @param context
     * @param Pagename
     * @param Actionclick
     * @param Eventpostname
     */
    public static void postAnalyticEvents(Context context, String Pagename, String Actionclick, String Eventpostname) {
        //Firebase Analytics
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Every event carries page_name and action_click. The language user property is set again
        // on each call, so events logged after a language change are attributed to the new
        // language.
        Bundle params = new Bundle();
        params.putString("page_name", Pagename);
        params.putString("action_click", Actionclick);
        mFirebaseAnalytics.setUserProperty("language", LocaleHelper.getLanguage(context));

        mFirebaseAnalytics.logEvent(Eventpostname, params);
    }

    /**
     * Firebase Analytics
     * current screen to post firebase
     *
     * @param activity
     * @param screenname
     * @param activityname
     */
    public static void postFirebaseScreenName(Context activity, String screenname, String activityname) {
        // setCurrentScreen needs a real Activity, so activity must be one or the cast throws
        // ClassCastException.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.setCurrentScreen((Activity) activity, screenname, activityname);

    }

    /**
     * append values to log file
     *
     * @param text     log to write
     * @param filename log name
     */
    public static void appendLog(String text, String filename) {
        // The log file sits at filename under external storage. It is created if missing, and each
        // call adds text plus a line break at the end, because the FileWriter is opened in append
        // mode. A failure to create the file is only printed, and the write then fails and is
        // printed too.
        File logFile = new File(Environment.getExternalStorageDirectory(), filename);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            //BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns true when any character falls outside the allowed ranges for the language; empty
     * text returns false. A null name or language throws inside the try and also returns false.
     * Characters outside the Basic Multilingual Plane, such as emoji, are above every range and so
     * return true.
     */
    public static boolean checktitlename(Context context, String name, String language) {
        boolean tagnotpresent = false;
        try {
            if (name.length() > 0) {
                for (int i = 0; i < name.length(); i++) {
                    int c = (int) name.codePointAt(i);
                    /*UTF-8 characters range
                0000–007F
                Block: Arabic (0600–06FF)
    * */

                    //Currency Symbols (20A0–20CF)
                    if (language.equalsIgnoreCase("ar")) {
                        // For "ar" the allowed set is the Arabic block, ASCII except letters
                        // (0–64, 91–96, 123–127), 128–563 and the currency symbols. Latin letters
                        // A–Z and a–z are therefore rejected, e.g. "Goal" returns true.
                        if (!(((c >= 0x0600 && c <= 0x06FF)
                                || (c >= 0 && c <= 64)
                                || (c >= 91 && c <= 96)
                                || (c >= 123 && c <= 127)
                                || (c >= 128 && c <= 255)
                                || (c >= 8352 && c <= 8382)
                                || (c >= 162 && c <= 165)
                                || (c >= 256 && c <= 383)
                                || (c >= 384 && c <= 563)))) {
                            tagnotpresent = true;//This character is not an Arabic character
                        }
                    } else {
                        // For other languages the allowed set is 0–563 plus the currency symbols,
                        // so Latin text and accented letters like é pass, while Arabic letters
                        // (0x0600 and up) return true.
                        if (!(((c >= 0 && c <= 127)
                                || (c >= 0 && c <= 64)
                                || (c >= 91 && c <= 96)
                                || (c >= 123 && c <= 127)
                                || (c >= 128 && c <= 255)
                                || (c >= 8352 && c <= 8382)
                                || (c >= 162 && c <= 165)
                                || (c >= 256 && c <= 383)
                                || (c >= 384 && c <= 563)))) {
                            tagnotpresent = true;//This character is not an english character
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagnotpresent;
    }

    //convert milliseconds to date and time
    public static String millisecondstoDate(String time) {
        // Formats epoch milliseconds in the device's default time zone. Non-numeric text makes
        // Long.parseLong throw NumberFormatException, which is not caught.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long milliSeconds = Long.parseLong(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }


    public static void postGoogleAnalyticEvents(Context context, String Pagename, String Actionclick, String Eventpostname, BaseApplication baseApplication) {
        // The tracker comes from the application, and nothing is sent while it is null. Note the
        // field mapping: Pagename becomes the category, Eventpostname the action and Actionclick
        // the label.
        Tracker mTracker = baseApplication.getDefaultTracker();
        if (mTracker != null) {
            // Build and send an Event.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(Pagename)
                    .setAction(Eventpostname)
                    .setLabel(Actionclick)
                    .build());
        }
    }

    /**
     * Method for Applucation update to Store
     *
     * @param context
     */
    public static void StoreNavigations(Context context) {
        // The market: scheme opens the installed store app on this package's page. The flags keep
        // the store out of this app's back stack and let it open in its own task.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Used when no app handles market: links; opens the store's web page for the same
            // package in a browser instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }


    public static String replaceQuotinstring(String input) {
        // Undoes HTML escaping in server text. Null and "" are returned unchanged. Each entity is
        // replaced everywhere in one pass; none of the patterns contain regex metacharacters, so
        // replaceAll matches them literally. For example, "&amp;lt;b&amp;gt;" becomes "<b>".
        String output = input;
        if (output != null && !output.equals("")) {
            // Single-escaped &quot; is handled first, and the double-escaped &amp;… forms follow.
            // Each double-escaped form must appear before the final plain &amp; step.
            if (output.contains("&quot;")) {
                output = output.replaceAll("&quot;", "\"");
            }
            if (output.contains("&amp;quot;")) {
                output = output.replaceAll("&amp;quot;", "\"");
            }
            if (output.contains("&amp;amp;")) {
                output = output.replaceAll("&amp;amp;", "&");
            }
            if (output.contains("&amp;bull;")) {
                output = output.replaceAll("&amp;bull;", "\u2022");
            }

            if (output.contains("&amp;radic;")) {
                output = output.replaceAll("&amp;radic;", "\u221a");
            }
            if (output.contains("&amp;pi;")) {
                output = output.replaceAll("&amp;pi;", "\u03C0");
            }
            if (output.contains("&amp;divide;")) {
                output = output.replaceAll("&amp;divide;", "\u00F7");
            }
            if (output.contains("&amp;times;")) {
                output = output.replaceAll("&amp;times;", "\u00D7");
            }
            if (output.contains("&amp;para;")) {
                output = output.replaceAll("&amp;para;", "\u00B6");
            }
            if (output.contains("&amp;deg;")) {
                output = output.replaceAll("&amp;deg;", "\u00B0");
            }
            if (output.contains("&amp;cent;")) {
                output = output.replaceAll("&amp;cent;", "\u00A2");
            }
            if (output.contains("&amp;euro;")) {
                output = output.replaceAll("&amp;euro;", "\u20AC");
            }
            if (output.contains("&amp;pound;")) {
                output = output.replaceAll("&amp;pound;", "\u00A3");
            }
            if (output.contains("&amp;copy;")) {
                output = output.replaceAll("&amp;copy;", "\u00A9");
            }
            if (output.contains("&amp;reg;")) {
                output = output.replaceAll("&amp;reg;", "\u00AE");
            }
            if (output.contains("&amp;trade;")) {
                output = output.replaceAll("&amp;trade;", "\u2122");
            }
            if (output.contains("&amp;gt;")) {
                output = output.replaceAll("&amp;gt;", ">");
            }
            if (output.contains("&amp;lt;")) {
                output = output.replaceAll("&amp;lt;", "<");
            }
            if (output.contains("&#039;")) {
                output = output.replaceAll("&#039;", "'");
            }

            // From here on the entities are single-escaped letters and symbols; a double-escaped
            // form of these is only partly decoded, to "&ecirc;" and so on, by the final step.
            if (output.contains("&rsquo;")) {
                output = output.replaceAll("&rsquo;", "’");
            }

            if (output.contains("&ecirc;")) {
                output = output.replaceAll("&ecirc;", "ê");
            }
            if (output.contains("&eacute;")) {
                output = output.replaceAll("&eacute;", "é");
            }
            if (output.contains("&egrave;")) {
                output = output.replaceAll("&egrave;", "è");
            }
            if (output.contains("&euml;")) {
                output = output.replaceAll("&euml;", "ë");
            }
            if (output.contains("&aelig;")) {
                output = output.replaceAll("&aelig;", "æ");
            }
            if (output.contains("&agrave;")) {
                output = output.replaceAll("&agrave;", "à");
            }
            if (output.contains("&atilde;")) {
                output = output.replaceAll("&atilde;", "ã");
            }
            if (output.contains("&aring;")) {
                output = output.replaceAll("&aring;", "å");
            }
            if (output.contains("&aacute;")) {
                output = output.replaceAll("&aacute;", "á");
            }
            if (output.contains("&times;")) {
                output = output.replaceAll("&times;", "×");
            }

            // The plain &amp; must be decoded last. Doing it earlier would turn the double-escaped
            // forms above (such as &amp;quot;) into single-escaped text that the earlier steps
            // have already passed, so those forms are listed explicitly instead. For example, "Tom
            // &amp;amp; Jerry" becomes "Tom & Jerry".
            if (output.contains("&amp;")) {
                output = output.replaceAll("&amp;", "&");
            }
        }
        return output;
    }


    /**
     * LoadPicasso images to image views
     *
     * @param imageurl   Image url to pasre
     * @param imageview  imageview to display loaded image
     * @param errorimage placeholder image and error image
     */
    public static void LoadPicassoImages(String imageurl, ImageView imageview, int errorimage) {
        // Normalizes the URL before loading. Spaces become %20, and a server-relative "/uploads"
        // path gets App_Base_URL in front. Null, "" and the literal text "null" all show the
        // errorimage drawable. errorimage also serves as the placeholder, and fit plus centerCrop
        // size the image to the view.
        try {
            if (imageurl != null && !imageurl.equals("") && !imageurl.equals("null")) {
                if (imageurl.contains(" ")) {
                    imageurl = imageurl.replaceAll(" ", "%20");
                }
                if (imageurl.startsWith("/uploads")) {
                    imageurl = AppConstants.App_Base_URL + imageurl;
                }
                Log.e("imageurl--", imageurl);
                Picasso.get()
                        .load(imageurl)
                        .error(errorimage)
                        .fit()
                        .centerCrop()
                        .placeholder(errorimage)
                        .into(imageview);
            } else {
                Log.e("notValidUrl--", "true");
                // Loading the fallback drawable through Picasso, rather than setting it directly,
                // cancels any earlier request still pending for this view, which would otherwise
                // replace the image later.
                Picasso.get()
                        .load(errorimage)
                        .error(errorimage)
                        .fit()
                        .centerCrop()
                        .placeholder(errorimage)
                        .into(imageview);
            }
        } catch (OutOfMemoryError ae) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to keep a
            // huge image from crashing the screen.
            ae.printStackTrace();
        } catch (Exception ae) {
            ae.printStackTrace();
        }
    }

    /**
     * Picasso loading and handling content type of the url
     *
     * @param imageurl   Image url to pasre
     * @param imageview  imageview to display loaded image
     * @param errorimage placeholder image and error image
     */
    public static void LoadPicassoImagesWithCheckURL(final Activity context, String imageurl, ImageView imageview, final int errorimage) {
        // Like LoadPicassoImages, but it first asks the server for the Content-Type and loads only
        // when it begins with "image". For any other type, or an IOException, nothing is loaded
        // and the view keeps whatever it already showed; there is no placeholder here.
        try {
            if (imageurl != null && !imageurl.equals("") && !imageurl.equals("null")) {
                if (imageurl.contains(" ")) {
                    imageurl = imageurl.replaceAll(" ", "%20");
                }
                if (imageurl.startsWith("/uploads")) {
                    imageurl = AppConstants.App_Base_URL + imageurl;
                }
                Log.e("imageurl--", imageurl);
                final String finalImageurl = imageurl;
                // The Content-Type request is network I/O, which Android does not allow on the
                // main thread, so it runs on a new thread per call.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String mime = new URL(finalImageurl).openConnection().getContentType();
                            Log.e("ImagesWithCheckURL--", mime + "  finalImageurl--" + finalImageurl);
                            // Picasso's into must run on the main thread, so the result goes back
                            // through runOnUiThread; context must therefore be a live Activity.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mime != null && mime.startsWith("image")) {
                                        Picasso.get()
                                                .load(finalImageurl)
                                                .error(errorimage)
                                                .fit()
                                                .centerCrop()
                                                .into(imageview);
                                    }
                                }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            } else {
                Log.e("notValidUrl--", "true");
                Picasso.get()
                        .load(errorimage)
                        .error(errorimage)
                        .fit()
                        .centerCrop()
                        .into(imageview);
            }
        } catch (OutOfMemoryError ae) {
            ae.printStackTrace();
        } catch (Exception ae) {
            ae.printStackTrace();
        }
    }

    /**
     * AppsFlyer events posting
     *
     * @param context
     * @param Pagename      Activity title
     * @param Actionclick   Page title
     * @param Eventpostname Action title
     */
    public static void postAppflyersEvents(Context context, String Pagename, String Actionclick, String Eventpostname) {
        new SessionManager(context);
        // AppsFlyer receives a one-entry map with Pagename as the key and Actionclick as the
        // value, under the event name Eventpostname.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(Pagename, Actionclick);
        AppsFlyerLib.getInstance().trackEvent(context, Eventpostname, eventValue);
    }

    /**
     * START activity animation
     * @param context
     */
    public static void StartActivityAnimation(Activity context) {
        // Must be called right after startActivity, because overridePendingTransition only affects
        // the transition that has just been requested.
        context.overridePendingTransition(R.anim.enter_animation, R.anim.exit_animation);
    }

    /**
     * END activity animation
     * @param context
     */
    public static void EndActivityAnimation(Activity context) {
        // Must be called right after finish, to replace the default closing animation with the
        // slide animations.
        context.overridePendingTransition(R.anim.slide_to_right, R.anim.slide_to_left);
    }

}
