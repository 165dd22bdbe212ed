/*
 * Shows only the comment-related notifications from the user's Firebase notifications node in a
 * two-column grid, and offers a button to a comment management screen. onCreateView sets up the
 * user id and database root before recyclerStuffs builds the path, wires the views and attaches a
 * value listener. Each snapshot is parsed, filtered by notification_type, and handed to
 * setadptervalues, which switches between the list and the empty text. Tapping a dismissed item
 * deletes its node, which makes the listener rebuild the list; tapping a list item opens the video
 * player at the comment. onDestroyView detaches the listener before the view goes away.
 */
package com.midador.sport360tv.NotificationPage.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.midador.sport360tv.CommentsPage.Activity.CommentsDetailActivity;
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

public class NotificationCommentsFragment extends Fragment implements NotificationsInterface {
    public static final String ARG_PAGE = "ARG_PAGE";
    RecyclerView recyclerView;
    NotificationListAdapter adapter;
    /**
     * Rebuilt from scratch on each snapshot and holds only notifications that passed the
     * comment-type filter.
     */
    ArrayList<NotificationPojo> notificationPojoArrayList = new ArrayList<>();
    DatabaseReference database;
    TextView no_videos_text;
    SessionManager sessionManager;
    Context context;
    String userid = "";
    /**
     * Its click opens CommentsDetailActivity, but setadptervalues and the offline branch both set
     * it to GONE.
     */
    Button action_manage_comments;
    /**
     * Built once in recyclerStuffs and shared by the dismiss action and onDestroyView, so both
     * address the node being listened to.
     */
    String Notificationurl = "";
    ValueEventListener notificationListener;
    /**
     * Stores the page label under ARG_PAGE; this class never reads it back.
     */
    public static NotificationCommentsFragment newInstance(String page) {
        Bundle args = new Bundle();
        args.putString(ARG_PAGE, page);
        NotificationCommentsFragment fragment = new NotificationCommentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_comments, container, false);
        // recyclerStuffs needs context, userid and database before it can build the path and
        // attach the listener, so these must be set first.
        context = getActivity();
        sessionManager = new SessionManager(getActivity());
        userid = sessionManager.getUserDetails().get("user_id");
        database = FirebaseDatabase.getInstance().getReference();
        recyclerStuffs(view);
        return view;
    }

    public void recyclerStuffs(View view) {
        no_videos_text = (TextView) view.findViewById(R.id.no_videos_text);
        action_manage_comments = (Button) view.findViewById(R.id.action_manage_comments);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        // Two-column grid whose per-item span comes from the adapter's lookup.
        GridLayoutManager glm = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        adapter = new NotificationListAdapter(getActivity().getApplicationContext(), this);
        adapter.setSpanCount(2);
        glm.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);
        action_manage_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the hosting activity to start the comment management screen.
                Intent i = new Intent(getActivity(),CommentsDetailActivity.class);
                getActivity().startActivity(i);
            }
        });

        // Pre-production builds read from a separate notifications branch
        if ((context.getResources().getString(R.string.domain_url)).equalsIgnoreCase("http://tv-preprod.media-portal.example")) {
            // A language code of en and a user id of 42 would give notifications/preprod/en/42
            // here, or notifications/prod/en/42 in the else branch.
            Notificationurl = "notifications/preprod/" + LocaleHelper.getLanguage(getActivity().getApplicationContext()) + "/" + userid;
        } else {
            Notificationurl = "notifications/prod/" + LocaleHelper.getLanguage(getActivity().getApplicationContext()) + "/" + userid;
        }
        // The listener is created first and kept in the field, then attached below, so
        // onDestroyView can detach the exact same instance.
        notificationListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing before the loop keeps a repeated snapshot from piling up duplicates.
                notificationPojoArrayList.clear();
                for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
                    try {
                        Gson gson = new Gson();
                        // The child's value is turned into JSON text for org.json. A child that is
                        // not an object throws in the JSONObject constructor, and the catch skips
                        // just that child.
                        String json = gson.toJson(noteDataSnapshot.getValue());
                        if (json != null && !json.equals("")) {
                            JSONObject jsnotification = new JSONObject(json);
                            NotificationPojo notificationPojo = new NotificationPojo();
                            // The node key is saved so a dismiss can delete exactly this child.
                            notificationPojo.key_object = noteDataSnapshot.getKey();
                            // Each field is copied only if present; absent keys leave the
                            // NotificationPojo default.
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
                            // Only comment-related notifications belong on this tab
                            if (notificationPojo.notification_type != null && (notificationPojo.notification_type.equalsIgnoreCase("video_comment")
                                    || notificationPojo.notification_type.equalsIgnoreCase("comment_deleted")
                                    || notificationPojo.notification_type.equalsIgnoreCase("comment_reply")
                                    || notificationPojo.notification_type.equalsIgnoreCase("comment_liked"))) {
                                // The match ignores case; a notification with no type, or any
                                // other type such as new_video, is parsed but left out.
                                notificationPojoArrayList.add(notificationPojo);
                            }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs even when nothing passed the filter, so the tab can show its empty text while
            // the node still has other notifications.
            setadptervalues();
        }

        @Override
        public void onCancelled (DatabaseError databaseError){
            // A cancelled read redisplays whatever the list already holds, which is empty before
            // the first snapshot.
            setadptervalues();
        }
    };
    // Firebase delivers the current data once and then every later change to this path through the
    // listener.
    database.child(Notificationurl).addValueEventListener(notificationListener);

    // Checked right after attaching, so an offline user sees the empty text at once; any later
    // callback runs setadptervalues and replaces this state.
    if(!Utils.

    checkInternetConnection(context)){
        recyclerView.setVisibility(View.GONE);
        action_manage_comments.setVisibility(View.GONE);
        no_videos_text.setVisibility(View.VISIBLE);
    }
}

    /**
     * For example, two video_comment children give a visible two-item grid, while a node holding
     * only new_follower items gives the empty text.
     */
    private void setadptervalues() {
        if (notificationPojoArrayList.size() > 0) {
            adapter.addNotificationList(notificationPojoArrayList);
            recyclerView.setVisibility(View.VISIBLE);
            no_videos_text.setVisibility(View.GONE);
            action_manage_comments.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            action_manage_comments.setVisibility(View.GONE);
            no_videos_text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches before super.onDestroyView so no callback touches views being torn down; the
        // database check covers a fragment whose onCreateView never ran.
        if (database != null && notificationListener != null) {
            database.child(Notificationurl).removeEventListener(notificationListener);
            notificationListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(NotificationPojo notificationPojo, String type) {
        if (type.equalsIgnoreCase("dismiss")) {
            // Removing the node on the server makes the value listener fire again, and the rebuilt
            // list no longer has this item.
            database.child(Notificationurl).child(notificationPojo.key_object).removeValue();
        } else if (type.equalsIgnoreCase("list")) {
            // Every comment type opens the player with the notification's id as the video and its
            // comment and reply ids, so the player can point at that comment; other types do
            // nothing.
            if (notificationPojo.notification_type != null && (notificationPojo.notification_type.equalsIgnoreCase("video_comment")
                    || notificationPojo.notification_type.equalsIgnoreCase("comment_reply")
                    || notificationPojo.notification_type.equalsIgnoreCase("comment_liked")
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
