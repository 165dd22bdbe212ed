/*
 * Binds a list of reply comments to rows of item_comments_reply_list inside a RecyclerView. Each
 * row shows the replier's picture, a name chosen by app language, the like count, the time, the
 * message and a like or unlike label. Taps on that label and on the more icon go to the
 * Comment_Reply_Interface together with the reply, the parent comment's index and the reply's
 * index, so the host can find the reply within its parent. The list is held by reference, so the
 * host changes it and notifies the adapter.
 */
package com.midador.sport360tv.VideoPlayerPage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midador.sport360tv.Interface.Comment_Reply_Interface;
import com.midador.sport360tv.Interface.MyClickListener;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoPlayerPage.Pojo.CommentsPojo;
import com.midador.sport360tv.common.Utils;

import java.util.List;

public class CommentReplyAdapter extends RecyclerView.Adapter<CommentReplyAdapter.MyViewHolder> {
    Context context;
    public static int selectedPosition = -1;
    /**
     * Static, so every instance shares one listener and the last call to setOnItemClickListener
     * wins.
     */
    public static MyClickListener myClickListener;
    /**
     * Held by reference; getItemCount reads its size live.
     */
    private List<CommentsPojo> commentsList;

    Comment_Reply_Interface commentInterface;
    /**
     * Compared with each reply's user_id to decide whether the more menu is requested for the
     * user's own reply.
     */
    String user_id = "";
    String UserName = "";
    String user_image = "";
    String type = "";
    /**
     * Index of the parent comment owning these replies, passed back unchanged in every callback.
     */
    int parent_position ;


    public CommentReplyAdapter(Context videoPlayerPage, List<CommentsPojo> comments_list,
                               Comment_Reply_Interface callcomment_reply_interface_interface, String user_id, String user_name, String user_image, int position) {
        this.context = videoPlayerPage;
        this.commentsList = comments_list;
        this.commentInterface = callcomment_reply_interface_interface;
        this.user_id = user_id;
        this.user_image = user_image;
        this.UserName = user_name;
        this.parent_position = position;
    }

    public void setOnItemClickListener(MyClickListener listener) {

        CommentReplyAdapter.myClickListener = listener;

    }

    @Override
    public CommentReplyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row correct layout params.
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comments_reply_list, parent, false);

        CommentReplyAdapter.MyViewHolder holder = new CommentReplyAdapter.MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommentReplyAdapter.MyViewHolder holder, final int position) {

        Log.d("FavoriteAdapter", "load the items in the category_list" + position);


        final CommentsPojo commentsPojo = commentsList.get(position);


        String comment_img_path = commentsPojo.comment_user_pic;
        Utils.LoadPicassoImages(comment_img_path, holder.img_comment_userpic, R.drawable.profile_new);

        // In Arabic the Arabic channel name is used, otherwise the default one; a null or empty
        // channel name falls back to first and last name, e.g. "" with Sam and Lee shows "Sam
        // Lee", and a null part prints as the text "null".
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
            if (commentsPojo.channel_name_ar != null && !commentsPojo.channel_name_ar.equals("")) {
                holder.text_comment_username.setText(commentsPojo.channel_name_ar);
            } else {
                holder.text_comment_username.setText(commentsPojo.first_name + " " + commentsPojo.last_name);
            }
        }else {
            if (commentsPojo.channel_name != null && !commentsPojo.channel_name.equals("")) {
                holder.text_comment_username.setText(commentsPojo.channel_name);
            } else {
                holder.text_comment_username.setText(commentsPojo.first_name + " " + commentsPojo.last_name);
            }
        }


        holder.text_comment_likes.setText(commentsPojo.comment_likes);
        holder.text_comment_time.setText(commentsPojo.comment_time);
        holder.text_comment_message.setText(commentsPojo.comment_message);

        // A value of "1" means the reply is already liked, so the label offers unlike; any other
        // value offers like.
        if (commentsPojo.is_liked.equalsIgnoreCase("1")) {
            holder.text_comment_total_likes.setText(context.getResources().getString(R.string.action_unlike));
        } else {
            holder.text_comment_total_likes.setText(context.getResources().getString(R.string.action_like));
        }


        /*for like icon*/

        holder.text_comment_total_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so the captured position is the one this
                // row was last bound at, and the reply is looked up from the list at tap time.
                commentInterface.callLike(v, commentsList.get(position), parent_position, position);
            }
        });


        holder.action_comment_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Case-insensitive match on user id sends the tag "User" for the viewer's own
                // reply and "Others" for anyone else's.
                if (commentsPojo.user_id.equalsIgnoreCase(user_id)) {
                    commentInterface.callFavMore(v, commentsList.get(position), "User", parent_position, position);
                } else {
                    commentInterface.callFavMore(v, commentsList.get(position), "Others", parent_position, position);
                }
            }
        });


    }


    @Override
    public int getItemViewType(int position) {


        // Returns the default type, so every row uses the same layout.
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return commentsList.size();
    }


    /**
     * Looks up the row's views by id once per inflated row, so binding reuses them without
     * searching again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        ImageView action_comment_more;
        ImageView img_comment_userpic;
        TextView text_comment_username;
        TextView text_comment_message;
        TextView text_comment_total_likes;
        TextView text_comment_time;
        TextView text_comment_likes;

        RelativeLayout parentreply;

        public MyViewHolder(View view) {
            super(view);
            action_comment_more = (ImageView) view.findViewById(R.id.action_comment_more);
            img_comment_userpic = (ImageView) view.findViewById(R.id.img_comment_userpic);
            text_comment_username = (TextView) view.findViewById(R.id.text_comment_username);
            text_comment_time = (TextView) view.findViewById(R.id.text_comment_time);
            text_comment_likes = (TextView) view.findViewById(R.id.text_comment_likes);
            text_comment_message = (TextView) view.findViewById(R.id.text_comment_message);
            text_comment_total_likes = (TextView) view.findViewById(R.id.text_comment_total_likes);
            parentreply = (RelativeLayout) view.findViewById(R.id.parentreply);

        }


        @Override
        public void onClick(View v) {
            // Forwards the holder's position and the clicked view to the shared static listener.
            myClickListener.onItemClick(getPosition(), v);

        }
    }
}
