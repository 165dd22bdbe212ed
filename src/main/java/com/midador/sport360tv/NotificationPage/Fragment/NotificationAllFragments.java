/*
 * Shows a signed-in user's notifications from Firebase Realtime Database in a two-column grid, and
 * reacts to taps on them. onCreateView reads the user id and the database root, then calls
 * recyclerStuffs. recyclerStuffs builds the node path, sets up the grid and adapter, and attaches
 * a value listener. Each snapshot the listener gets is parsed into NotificationPojo objects, and
 * setadptervalues then picks between the list and the empty-state text. onItemClick either deletes
 * a notification node, which makes the listener fire again, or opens a channel or video screen.
 * onDestroyView detaches the listener from the same path.
 */
package com.midador.sport360tv.NotificationPage.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.midador.sport360tv.ChannelPage.Activity.ChannelActivity;
import com.midador.sport360tv.Interface.NotificationsInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.NotificationPage.Adapter.NotificationListAdapter;
import com.midador.sport360tv.NotificationPage.Pojo.NotificationPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerActivity;
import com.midador.sport360tv.common.SessionManager;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class NotificationAllFragments extends Fragment implements NotificationsInterface{
    public static final String ARG_PAGE = "ARG_PAGE";
    RecyclerView recyclerView;
    NotificationListAdapter adapter;
    /**
     * Cleared and refilled on every snapshot, then passed to the adapter, so it always holds only
     * the latest server state.
     */
    ArrayList<NotificationPojo> notificationPojoArrayList = new ArrayList<>();
    DatabaseReference database;
    TextView no_videos_text;
    SessionManager sessionManager;
    Context context;
    String userid = "";
    RelativeLayout progress_layout;
    SwipeRefreshLayout swipeContainer;
    /**
     * Built once in recyclerStuffs and reused by onItemClick and onDestroyView, so a dismiss and a
     * detach both hit the node the listener was attached to.
     */
    String Notificationurl = "";
    /**
     * Kept so onDestroyView can detach the listener; it is null once detached.
     */
    ValueEventListener notificationListener;
    /**
     * Stores the page label under ARG_PAGE; nothing in this class reads that argument back.
     */
    public static NotificationAllFragments newInstance(String page) {
        Bundle args = new Bundle();
        args.putString(ARG_PAGE, page);
        NotificationAllFragments fragment = new NotificationAllFragments();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_all_fragments, container, false);
        // context, userid and database must be set before recyclerStuffs runs, because it builds
        // the Firebase path from them and registers the listener.
        context = getActivity();
        sessionManager = new SessionManager(getActivity());
        userid = sessionManager.getUserDetails().get("user_id");
        database = FirebaseDatabase.getInstance().getReference();
        recyclerStuffs(view);

        return view;
    }

    public void recyclerStuffs(View view) {
        progress_layout = (RelativeLayout) view.findViewById(R.id.progress_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        no_videos_text = (TextView) view.findViewById(R.id.no_videos_text);
        // Starts in the loading state: the spinner shows and the list is hidden until the first
        // callback reaches setadptervalues.
        recyclerView.setVisibility(View.GONE);
        progress_layout.setVisibility(View.VISIBLE);
        // Two-column grid; the adapter's span lookup decides how many columns each item takes.
        GridLayoutManager glm = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        adapter = new NotificationListAdapter(getActivity().getApplicationContext(), this);
        adapter.setSpanCount(2);
        glm.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);

        // Pre-production builds read from a separate notifications branch
        if ((context.getResources().getString(R.string.domain_url)).equalsIgnoreCase("http://tv-preprod.media-portal.example")) {
            // With a language code such as en and user id 42, this gives notifications/prod/en/42
            // here, or the preprod equivalent above when domain_url matches the preprod domain.
            Notificationurl = "notifications/preprod/" + LocaleHelper.getLanguage(getActivity().getApplicationContext()) + "/" + userid;
        } else {
            Notificationurl = "notifications/prod/" + LocaleHelper.getLanguage(getActivity().getApplicationContext()) + "/" + userid;
        }
        // Firebase calls onDataChange once with the current contents and again after each change,
        // so this one listener both loads and live-updates the list.
        notificationListener = database.child(Notificationurl).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first stops a second snapshot from adding the same notifications again.
                notificationPojoArrayList.clear();
                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                    try {
                        Gson gson = new Gson();
                        // Gson turns the child's value, read as a map, into JSON text so org.json
                        // can read it. A child that is not an object makes the JSONObject
                        // constructor throw, and the catch below skips only that child.
                        String json = gson.toJson(noteDataSnapshot.getValue());
                        if (json != null && !json.equals("")) {
                            JSONObject jsnotification = new JSONObject(json);
                            NotificationPojo notificationPojo = new NotificationPojo();
                            // The child key is the only handle onItemClick has for deleting this
                            // node on dismiss.
                            notificationPojo.key_object = noteDataSnapshot.getKey();
                            // Every field is optional; a missing key leaves that field at
                            // NotificationPojo's default.
                            if (jsnotification.has("site_action"))
                                notificationPojo.site_action = jsnotification.getString("site_action");
                            if (jsnotification.has("thumb"))
                                notificationPojo.thumb = jsnotification.getString("thumb");
                            if (jsnotification.has("title"))
                                notificationPojo.title = Utils.replaceQuotinstring(jsnotification.getString("title"));
                            if (jsnotification.has("seen"))
                                notificationPojo.seen = jsnotification.getString("seen");
                            if (jsnotification.has("id"))
                                notificationPojo.id = jsnotification.getString("id");
                            if (jsnotification.has("uuid"))
                                notificationPojo.uuid = jsnotification.getString("uuid");
                            if (jsnotification.has("comment_id"))
                                notificationPojo.comment_id = jsnotification.getString("comment_id");
                            if (jsnotification.has("timestamp"))
                                notificationPojo.timestamp = jsnotification.getString("timestamp");
                            if (jsnotification.has("notification_type"))
                                notificationPojo.notification_type = jsnotification.getString("notification_type");
                            if (jsnotification.has("site_uuid"))
                                notificationPojo.site_uuid = jsnotification.getString("site_uuid");
                            if (jsnotification.has("message"))
                                notificationPojo.message = Utils.replaceQuotinstring(jsnotification.getString("message"));
                            if (jsnotification.has("channel_id"))
                                notificationPojo.channel_id = jsnotification.getString("channel_id");
                            if (jsnotification.has("video_id"))
                                notificationPojo.video_id = jsnotification.getString("video_id");
                            if (jsnotification.has("reply_id"))
                                notificationPojo.reply_id = jsnotification.getString("reply_id");
                            notificationPojoArrayList.add(notificationPojo);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs after the loop even when there are no children, so an empty node still hides
            // the spinner and shows the empty-state text.
            setadptervalues();
        }

        @Override
        public void onCancelled (DatabaseError databaseError){
            // On a cancelled read the list keeps whatever the last snapshot left, which is empty
            // before any data arrives, so the user gets either the stale list or the empty state.
            setadptervalues();
        }
    });

    // Runs right after the listener is attached, so offline users see the empty text at once. A
    // later onDataChange or onCancelled call goes through setadptervalues and resets these views.
    if(!Utils.

    checkInternetConnection(context)){
        progress_layout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        no_videos_text.setVisibility(View.VISIBLE);
    }
}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (notificationListener != null) {
            // Must use the same path string the listener was added on, or Firebase would keep
            // calling back into a destroyed view.
            database.child(Notificationurl).removeEventListener(notificationListener);
            notificationListener = null;
        }
    }

    private void setadptervalues() {
        // For example, a snapshot with 3 parsed children shows the grid, while 0 children, or only
        // children that could not be parsed, shows no_videos_text.
        if (notificationPojoArrayList.size() > 0) {
            adapter.addNotificationList(notificationPojoArrayList);
            recyclerView.setVisibility(View.VISIBLE);
            no_videos_text.setVisibility(View.GONE);
            progress_layout.setVisibility(View.GONE);
        } else {
            progress_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            no_videos_text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(NotificationPojo notificationPojo, String type) {
        if (type.equalsIgnoreCase("dismiss")) {
            // Deletes the node on the server; the value listener then fires with the reduced set
            // and rebuilds the list without this item.
            database.child(Notificationurl).child(notificationPojo.key_object).removeValue();


        } else if (type.equalsIgnoreCase("list")) {


            // new_follower opens the follower's channel using the notification's id. Six
            // video-related types open the player using the same id as the video id. Any other or
            // missing type does nothing on a list tap.
            if (notificationPojo.notification_type != null && notificationPojo.notification_type.equalsIgnoreCase("new_follower")) {
                Intent intent = new Intent(context, ChannelActivity.class);
                intent.putExtra("channeltype", "withoutvalue");
                intent.putExtra("listtype", "VideodetailsPage");
                intent.putExtra("followers_userid", notificationPojo.id);
                startActivity(intent);
            } else if (notificationPojo.notification_type != null && (notificationPojo.notification_type.equalsIgnoreCase("new_video")
                    || notificationPojo.notification_type.equalsIgnoreCase("video_liked")
                    || notificationPojo.notification_type.equalsIgnoreCase("video_comment")
                    || notificationPojo.notification_type.equalsIgnoreCase("comment_reply")
                    || notificationPojo.notification_type.equalsIgnoreCase("video_blocked")
                    || notificationPojo.notification_type.equalsIgnoreCase("comment_deleted"))) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("MyChanneltype", "FromNotifications");
                intent.putExtra("videoid", notificationPojo.id);
                intent.putExtra("comment_id", notificationPojo.comment_id);
                intent.putExtra("reply_id", notificationPojo.reply_id);
                startActivity(intent);
            }

        }
    }

}
