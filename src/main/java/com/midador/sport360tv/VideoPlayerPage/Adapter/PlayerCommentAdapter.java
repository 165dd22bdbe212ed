/*
 * Shows a list of video comments in a RecyclerView, each row with its author, like state, an
 * inline reply editor and a nested list of replies. Each row's buttons pass the tapped comment and
 * its position to the Comment_Reply_Interface given at construction, with -1 as the child position
 * for top-level comments. The row whose editor is open is held in the static selectedPosition, so
 * every instance shares it. Replies are bound by a CommentReplyAdapter that gets this adapter as
 * its listener, so their like and menu taps come back through the overrides here and on to the
 * outer listener.
 */
package com.midador.sport360tv.VideoPlayerPage.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midador.sport360tv.Interface.Comment_Reply_Interface;
import com.midador.sport360tv.Interface.MyClickListener;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoPlayerPage.Pojo.CommentsPojo;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the comment list adapter and as the listener handed to each nested reply adapter.
 */
public class PlayerCommentAdapter extends RecyclerView.Adapter<PlayerCommentAdapter.MyViewHolder> implements Comment_Reply_Interface {
    private List<CommentsPojo> commentsList;
    Context context;
    /**
     * Receives like, reply and menu actions from top-level rows directly, and reply like and menu
     * taps through the forwarding overrides below.
     */
    Comment_Reply_Interface commentInterface;
    /**
     * The signed-in user's id, name and image are used to pick the owner menu, to gate replying
     * and to fill the reply editor header; an empty user_id counts as signed out.
     */
    String user_id="";
    String UserName="";
    String user_image="";
    /**
     * Set only through UpdateList; the value "search", ignoring case, hides the reply action.
     */
    String type="";


    public PlayerCommentAdapter(Context context, List<CommentsPojo> commentsList,Comment_Reply_Interface commentInterface,String user_id,String UserName,String user_image) {
        this.context = context;
        this.commentsList = commentsList;
        this.commentInterface = commentInterface;
        this.user_id =user_id;
        this.UserName =UserName;
        this.user_image =user_image;
    }

    @Override
    public void replycomment(View v, CommentsPojo commentPojo, String msg, int parentposition, int childposition) {

    }

    /**
     * Passes a reply's menu tap through unchanged, keeping the parent and child positions the
     * reply adapter supplied.
     */
    @Override
    public void callFavMore(View v, CommentsPojo commentPojo, String type, int parentposition, int childposition) {
        commentInterface.callFavMore(v,commentPojo,type,parentposition,childposition);

    }

    @Override
    public void callLike(View v, CommentsPojo commentsVideoPojo, int parentposition, int childposition) {
        commentInterface.callLike(v,commentsVideoPojo,parentposition,childposition);
    }

    /**
     * Static, so a listener set on one adapter instance is seen by all of them.
     */
    public static MyClickListener myClickListener;

    public void setOnItemClickListener(MyClickListener myClickListener) {
        PlayerCommentAdapter.myClickListener = myClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView action_comment_more,img_comment_userpic,imgreplyuserimg;
        TextView text_comment_username,text_comment_likes,text_comment_time,text_comment_message,text_comment_total_likes,action_reply,txtreplyusername;
        LinearLayout comment_editor_layout;
        Button btn_cancel, btn_submit;
        EditText edt_txt_Comments;
        RecyclerView rcy_reply;


        /**
         * Looks up every view of the item_comments_list layout once, so binding does not search
         * the view tree again.
         */
        public MyViewHolder(View view) {
            super(view);
            action_comment_more = (ImageView) view.findViewById(R.id.action_comment_more);
            img_comment_userpic = (ImageView) view.findViewById(R.id.img_comment_userpic);
            imgreplyuserimg = (ImageView) view.findViewById(R.id.imgreplyuserimg);
            text_comment_username = (TextView) view.findViewById(R.id.text_comment_username);
            text_comment_time = (TextView) view.findViewById(R.id.text_comment_time);
            text_comment_likes = (TextView) view.findViewById(R.id.text_comment_likes);
            text_comment_message = (TextView) view.findViewById(R.id.text_comment_message);
            text_comment_total_likes = (TextView) view.findViewById(R.id.text_comment_total_likes);
            action_reply = (TextView) view.findViewById(R.id.action_reply);
            txtreplyusername = (TextView) view.findViewById(R.id.txtreplyusername);
            comment_editor_layout = (LinearLayout) view.findViewById(R.id.comment_editor_layout);
            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            btn_submit = (Button) view.findViewById(R.id.btn_submit);
            edt_txt_Comments = (EditText) view.findViewById(R.id.edt_txt_Comments);
            rcy_reply = (RecyclerView) view.findViewById(R.id.rcy_reply);


        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getPosition(), v);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comments_list, parent, false);

        return new MyViewHolder(itemView);
    }

    // Position of the item whose reply editor is open
    public static int selectedPosition = -1;

    /**
     * Fills a recycled row from the comment at position; visibilities are set on both branches so
     * state left by a previous comment does not linger.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.d("FavoriteAdapter", "load the items in the category_list" + position);
        final CommentsPojo commentsPojo = commentsList.get(position);

        String comment_img_path=commentsPojo.comment_user_pic;
        Utils.LoadPicassoImages(comment_img_path,holder.img_comment_userpic,R.drawable.profile_new);

        // In the Arabic locale the Arabic channel name is shown, otherwise the channel name; if
        // the chosen one is null or empty, the first and last names joined by a space are used,
        // e.g. "Sam" and "Lee" give "Sam Lee".
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
            if(commentsPojo.channel_name_ar != null && !commentsPojo.channel_name_ar.equals("")){
                holder.text_comment_username.setText(commentsPojo.channel_name_ar);
            }else{
                holder.text_comment_username.setText(commentsPojo.first_name + " " + commentsPojo.last_name);
            }
        }else {
            if(commentsPojo.channel_name != null && !commentsPojo.channel_name.equals("")){
                holder.text_comment_username.setText(commentsPojo.channel_name);
            }else{
                holder.text_comment_username.setText(commentsPojo.first_name + " " + commentsPojo.last_name);
            }
        }

        holder.text_comment_likes.setText(commentsPojo.comment_likes);
        holder.text_comment_time.setText(commentsPojo.comment_time);
        holder.text_comment_message.setText(commentsPojo.comment_message);

        // The label offers the opposite action: is_liked "1" shows the unlike text, any other
        // value shows the like text.
        if (commentsPojo.is_liked.equalsIgnoreCase("1")) {
            holder.text_comment_total_likes.setText(context.getResources().getString(R.string.action_unlike));
        } else {
            holder.text_comment_total_likes.setText(context.getResources().getString(R.string.action_like));
        }


        holder.text_comment_total_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -1 marks the action as coming from a top-level comment rather than a reply.
                commentInterface.callLike(v, commentsList.get(position),position,-1);

            }
        });


        holder.txtreplyusername.setText(UserName);
        Utils.LoadPicassoImages(user_image,holder.imgreplyuserimg,R.drawable.profile_new);

        // Cleared on every bind so text typed into another row's editor does not show on a
        // recycled view.
        holder.edt_txt_Comments.setText("");

        holder.btn_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Whitespace-only input only shows a message; otherwise the editor is hidden and
                // cleared before the trimmed text is sent, e.g. "  nice  " is sent as "nice".
                if (holder.edt_txt_Comments.getText().toString().trim().equals("")){
                    Utils.showSanckyMessage((Activity) context,"Please Enter Your Comments!");
                }else{
                    holder.comment_editor_layout.setVisibility(View.GONE);
                    String comments = holder.edt_txt_Comments.getText().toString().trim();
                    holder.edt_txt_Comments.setText("");
                    commentInterface.replycomment(view,commentsList.get(position), comments,position,-1);
                }

            }
        });
        // Hides the editor without changing selectedPosition, so a later full refresh shows it
        // again on that row.
        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                holder.comment_editor_layout.setVisibility(View.GONE);
            }
        });


        // Only the row equal to selectedPosition shows its editor, so at most one editor is open
        // after a refresh.
        if (position == selectedPosition) {
            holder.comment_editor_layout.setVisibility(View.VISIBLE);
        }else{
            holder.comment_editor_layout.setVisibility(View.GONE);
        }

        // With a user id, the tapped row becomes selectedPosition and the whole list is redrawn,
        // closing the previous row's editor and opening this one; with no user id the tap is
        // handed to callLike with the same arguments, leaving the listener to respond.
        holder.action_reply.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (user_id != null && !user_id.equals("")) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }else{
                    commentInterface.callLike(view, commentsList.get(position),position,-1);
                }
            }
        });

        holder.action_comment_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Comparing the comment's author id to the signed-in id, ignoring case, decides
                // whether the menu is requested as "User" for one's own comment or "Others".
                if (commentsPojo.user_id.equalsIgnoreCase(user_id)){
                    commentInterface.callFavMore(view,commentsList.get(position),"User",position,-1);
                }else{
                    commentInterface.callFavMore(view,commentsList.get(position),"Others",position,-1);
                }
            }
        });

        // In search mode the reply action is hidden and the like label's start margin is set to 0;
        // otherwise the margin is 24 pixels.
        if(type != null && type.equalsIgnoreCase("search")){
            holder.action_reply.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.text_comment_total_likes.getLayoutParams();
            params.setMarginStart(0);
        }else {
            holder.action_reply.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.text_comment_total_likes.getLayoutParams();
            params.setMarginStart(24);
        }

        holder.action_comment_more.setVisibility(View.VISIBLE);

        // A new reply adapter is built on every bind of a comment with replies, and the position
        // passed lets reply actions report their parent comment; nested scrolling is off so the
        // reply list does not scroll on its own inside the outer list.
        if (commentsPojo.replies.size() > 0){
            holder.rcy_reply.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            holder.rcy_reply.setLayoutManager(linearLayoutManager);
            holder.rcy_reply.setNestedScrollingEnabled(false);
            CommentReplyAdapter commentAdapter=new CommentReplyAdapter(context,commentsPojo.replies,this,user_id,UserName,user_image,position);
            holder.rcy_reply.setAdapter(commentAdapter);
        }else{
            // Hiding the list here stops a recycled row from showing the previous comment's
            // replies.
            holder.rcy_reply.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return commentsList.size();
    }

    /**
     * Replaces the list and mode without notifying the RecyclerView, so the change shows once the
     * caller triggers a refresh.
     */
    public void UpdateList(ArrayList<CommentsPojo> updatelist,String type) {
        commentsList = updatelist;
        this.type = type;
    }

}
