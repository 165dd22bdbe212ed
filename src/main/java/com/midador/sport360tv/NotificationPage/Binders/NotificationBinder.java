/*
 * Fills each notification row of item_notification: it builds the message text, shows how long ago
 * the notification arrived, loads the sender image and an icon for the type, and sends row and
 * dismiss taps back through NotificationsInterface. The adapter calls canBindData to pick this
 * binder, create to make a row view and bind to fill that view with one NotificationPojo.
 */
package com.midador.sport360tv.NotificationPage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.Interface.NotificationsInterface;
import com.midador.sport360tv.NotificationPage.Pojo.NotificationPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.Utils;

public class    NotificationBinder extends ItemBinder<NotificationPojo, NotificationBinder.ViewHolder> {

    public Context context;
    NotificationsInterface notificationsInterface;

    public NotificationBinder(Context context, NotificationsInterface notificationsInterface) {
        this.context = context;
        this.notificationsInterface = notificationsInterface;
    }

    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the returned view itself; parent
        // is still passed so that the layout params from the XML apply.
        View rootView = inflater.inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void bind(ViewHolder holder, final NotificationPojo Pojo) {

        // notification_type must not be null, because it is read here before the try block. Only
        // new_follower, in any letter case, joins title and message with a space: title A and
        // message B give "A B", while any other type gives "A : B".
        if (Pojo.notification_type.equalsIgnoreCase("new_follower")) {
            holder.notification_msg.setText(Pojo.title + " " + Pojo.message);
        } else {
            holder.notification_msg.setText(Pojo.title + " : " + Pojo.message);
        }

        // Pojo.timestamp goes through millisecondstoDate, which gives local time, before
        // getTimeAgo turns it into relative text.
        holder.notification_time.setText(Utils.getTimeAgo(context, Utils.millisecondstoDate(Pojo.timestamp)));
        // thumb is passed to LoadPicassoImages together with the profile_new drawable.
        String Channels_image = Pojo.thumb;

        // OutOfMemoryError is an Error rather than an Exception, so it needs its own catch. Either
        // failure is printed and bind goes on, so the click listeners below are still set.
        try {
            Utils.LoadPicassoImages(Channels_image, holder.user_img_url, R.drawable.profile_new);
            // Small icon showing the kind of notification
            switch (Pojo.notification_type) {
                // These cases match the type exactly, unlike the equalsIgnoreCase check above, so
                // "NEW_FOLLOWER" gets the space format but no icon. Types not listed here do not
                // set notification_symbol in this call.
                case "video_comment":
                    Utils.LoadPicassoImages("", holder.notification_symbol, R.drawable.ic_comment_small_grey);
                    break;
                case "video_liked":
                    Utils.LoadPicassoImages("", holder.notification_symbol, R.drawable.ic_like_small_grey);
                    break;
                case "comment_reply":
                    Utils.LoadPicassoImages("", holder.notification_symbol, R.drawable.ic_reply_small_grey);
                    break;
                case "new_follower":
                    Utils.LoadPicassoImages("", holder.notification_symbol, R.drawable.ic_follow_small_grey);
                    break;
                case "new_video":
                    Utils.LoadPicassoImages("", holder.notification_symbol, R.drawable.ic_video_small_grey);
                    break;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both listeners pass the same Pojo to onItemClick and tell the two actions apart by the
        // tag "list" or "dismiss". Pojo is final so that the anonymous classes can capture it.
        holder.rtyparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationsInterface.onItemClick(Pojo, "list");
            }
        });
        holder.tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationsInterface.onItemClick(Pojo, "dismiss");
            }
        });
    }

    @Override
    public boolean canBindData(Object item) {
        // Lets the adapter choose this binder only for NotificationPojo items.
        return item instanceof NotificationPojo;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {
        // Returning maxSpanCount makes each notification row take the full width when the adapter
        // lays items out in a grid.
        return maxSpanCount;
    }

    /**
     * Looks up the row's views by id once, when the holder is created, so that bind can reuse them
     * for each item shown in the row.
     */
    public class ViewHolder extends BaseViewHolder<NotificationPojo> {
        public ImageView user_img_url, notification_symbol;
        public TextView notification_msg, notification_time, tv_dismiss;
        RelativeLayout rtyparent;

        ViewHolder(View view) {
            super(view);
            user_img_url = (ImageView) view.findViewById(R.id.img_notifi_userpic);
            notification_msg = (TextView) view.findViewById(R.id.notification_message);
            notification_time = (TextView) view.findViewById(R.id.notification_time);
            tv_dismiss = (TextView) view.findViewById(R.id.tv_dismiss);
            notification_symbol = (ImageView) view.findViewById(R.id.notification_symbol);
            rtyparent = (RelativeLayout) view.findViewById(R.id.rtyparent);

        }
    }
}
