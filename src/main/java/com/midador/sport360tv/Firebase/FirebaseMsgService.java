/*
 * Turns each incoming push message's data map into a system notification. onMessageReceived
 * serializes the data to JSON text and starts a background task. doInBackground parses known keys
 * into the task's fields and, when a thumb URL is given, downloads it as a bitmap. onPostExecute
 * runs afterwards on the UI thread, reads those same fields, picks the screen to open from
 * notification_type and the login state, and posts the notification. The fields are written only
 * in the background step and read only after it, an order that AsyncTask guarantees.
 */
package com.midador.sport360tv.Firebase;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.HomePage.Activity.HomeActivity;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.common.SessionManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class FirebaseMsgService extends FirebaseMessagingService {
    private static final String TAG = "MyAndroidFCMService";
    /**
     * Used both when building each notification and when creating the channel on Android 8 and
     * later, so the two must stay equal or the notification has no channel to show in.
     */
    private static final String CHANNEL_ID = "notifications";

    @SuppressLint("WrongThread")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The marker "jsonobjcet" is the exact text doInBackground compares against, ignoring
        // case, before it parses; any other marker skips parsing and shows messageBody as given.
        // execute() passes no arguments, and doInBackground ignores its args.
        new sendNotification(this, new JSONObject(remoteMessage.getData()).toString(), "jsonobjcet").execute();
    }

    private class sendNotification extends AsyncTask<String, Void, Bitmap> {
        /**
         * Defaults are empty strings, so a key missing from the payload leaves "" rather than
         * null; an empty thumb means no image download.
         */
        String notification_type = "", id = "", video_id = "", reply_id = "",
                comment_id = "", title = "", messageBody = "", type = "", thumb = "";
        Context ctx;

        public sendNotification(Context context, String messageBody, String type) {
            this.ctx = context;
            this.messageBody = messageBody;
            this.type = type;
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            // The app name is the title unless the payload carries a "title" key.
            title = getResources().getString(R.string.app_name);
            if (type.equalsIgnoreCase("jsonobjcet")) {
                try {
                    // A parse failure is caught below, leaving every field not yet read at its
                    // default.
                    JSONObject jsnotification = new JSONObject(messageBody);
                    if (jsnotification.has("notification_type"))
                        notification_type = jsnotification.getString("notification_type");
                    if (jsnotification.has("id"))
                        id = jsnotification.getString("id");
                    if (jsnotification.has("video_id"))
                        video_id = jsnotification.getString("video_id");
                    if (jsnotification.has("reply_id"))
                        reply_id = jsnotification.getString("reply_id");
                    if (jsnotification.has("comment_id"))
                        comment_id = jsnotification.getString("comment_id");
                    // Without a "message" key, messageBody keeps the whole JSON text passed in by
                    // onMessageReceived, and that text becomes the notification body.
                    if (jsnotification.has("message"))
                        messageBody = jsnotification.getString("message");
                    if (jsnotification.has("title"))
                        title = jsnotification.getString("title");
                    if (jsnotification.has("thumb"))
                        thumb = jsnotification.getString("thumb");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The image is fetched only for a non-empty thumb.
            if (thumb != null && !thumb.equals("")) {
                try {
                    URL url = new URL(thumb);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try {
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream in = connection.getInputStream();
                        try {
                            // decodeStream yields null for data it cannot decode, which later
                            // selects the builder without a large icon. The nested finally blocks
                            // close the stream and disconnect even on this return.
                            return BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached when there is no thumb or the download threw; null means the notification
            // has no large icon.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                Intent i;
                // Login state decides routing: a logged-out user always lands on HomeActivity,
                // whatever the type.
                SessionManager sessionManager = new SessionManager(ctx);
                if (sessionManager.isLoggedIn()) {
                    // The six video-related types, matched ignoring case, open the player with the
                    // payload's id as the video id; for example "Video_Liked" matches
                    // "video_liked".
                    if ((notification_type != null && (notification_type.equalsIgnoreCase("new_video")))
                            || (notification_type != null && notification_type.equalsIgnoreCase("video_liked"))
                            || (notification_type != null && notification_type.equalsIgnoreCase("video_comment"))
                            || (notification_type != null && notification_type.equalsIgnoreCase("comment_reply"))
                            || (notification_type != null && notification_type.equalsIgnoreCase("video_blocked"))
                            || (notification_type != null && notification_type.equalsIgnoreCase("comment_deleted"))) {
                        i = new Intent(ctx, VideoPlayerActivity.class);
                        i.putExtra("MyChanneltype", "FromNotifications");
                        i.putExtra("videoid", id);
                        i.putExtra("comment_id", comment_id);
                        i.putExtra("reply_id", reply_id);
                    } else if (notification_type != null && notification_type.equalsIgnoreCase("new_follower")) {
                        i = new Intent(ctx, ChannelActivity.class);
                        i.putExtra("channeltype", "withoutvalue");
                        i.putExtra("listtype", "VideodetailsPage");
                        i.putExtra("followers_userid", id);
                    } else {
                        // Any other type, including the empty default, falls back to the home
                        // screen.
                        i = new Intent(ctx, HomeActivity.class);
                    }
                } else {
                    i = new Intent(ctx, HomeActivity.class);
                }
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The intent can fire only once. Request code 0 is shared by every notification
                // built here, so each new one replaces the extras of the last.
                PendingIntent resultIntent = PendingIntent.getActivity(ctx, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                // The device's default notification sound.
                Uri notificationSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder mNotificationBuilder;

                // result is non-null only when the thumb was downloaded and decoded.
                if (result != null) {

                    mNotificationBuilder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                            .setSmallIcon(R.drawable.notification_icon)
                            .setLargeIcon(result)
                            .setContentTitle(title)
                            .setColor(getResources().getColor(R.color.notification_color))
                            .setContentText(messageBody).setAutoCancel(true)
                            .setSound(notificationSoundURI)
                            .setContentIntent(resultIntent);
                } else {

                    mNotificationBuilder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                            .setSmallIcon(R.drawable.notification_icon)
                            .setColor(getResources().getColor(R.color.notification_color))
                            .setContentTitle(title)
                            .setContentText(messageBody).setAutoCancel(true)
                            .setSound(notificationSoundURI)
                            .setContentIntent(resultIntent);
                }
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // From Android 8 a notification shows only in a channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Runs on every message; creating a channel that already exists with the same
                    // values has no effect.
                    notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.footer_tab_notifications), NotificationManager.IMPORTANCE_DEFAULT));
                }
                // The fixed id 0 makes each new notification replace the one still shown.
                notificationManager.notify(0, mNotificationBuilder.build());

            } catch (Exception e) {
                // Any failure while building or posting only prints a stack trace, and no
                // notification appears.
                e.printStackTrace();
            }
        }
    }

}
