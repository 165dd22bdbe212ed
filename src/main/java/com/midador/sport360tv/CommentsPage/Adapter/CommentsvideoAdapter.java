/*
 * Binds each CommentsVideoPojo to an item_comments_video row: thumbnail, title, runtime, views,
 * upload time, and the comment and reported counts with their labels. Taps on the row and on its
 * more icon both go to the same CommentVideoInterface, which tells them apart by the type string.
 */
package com.midador.sport360tv.CommentsPage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midador.sport360tv.CommentsPage.Interface.CommentVideoInterface;
import com.midador.sport360tv.CommentsPage.Pojo.CommentsVideoPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;

/**
 * Rows of the user's videos with their comment counts. The list is the activity's own, so sorting
 * it there and calling notifyDataSetChanged reorders the rows.
 */
public class CommentsvideoAdapter extends RecyclerView.Adapter<CommentsvideoAdapter.MyViewHolder> {

    /**
     * Used for string resources and, from the holder, for fonts; the holder is an inner class, so
     * it reads the adapter's context.
     */
    Context context;
    ArrayList<CommentsVideoPojo> commentsVideoPojoList;
    CommentVideoInterface commentVideoInterface;

    public CommentsvideoAdapter(Context context, ArrayList<CommentsVideoPojo> commentsVideoPojoList, CommentVideoInterface commentVideoInterface) {
        this.context = context;
        this.commentsVideoPojoList = commentsVideoPojoList;
        this.commentVideoInterface = commentVideoInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row gets the parent's layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comments_video, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CommentsVideoPojo commentsVideoPojo = commentsVideoPojoList.get(position);
        // R.drawable.no_image_small is the fallback image given to Utils.LoadPicassoImages.
        Utils.LoadPicassoImages(commentsVideoPojo.img_url, holder.img_thumbnail, R.drawable.no_image_small);
        holder.txt_title.setText(commentsVideoPojo.title);
        holder.txt_runtime.setText(commentsVideoPojo.videoruntime);
        holder.txt_views.setText(commentsVideoPojo.views);
        holder.txt_upload_time.setText(commentsVideoPojo.upload_time);
        // The count and its label are joined with a space: comments_count 12 gives "12" followed
        // by the stringComments text. comments_count is an Integer, so a null would print as
        // "null".
        holder.txt_comments_count.setText(commentsVideoPojo.comments_count + " " + context.getResources().getString(R.string.stringComments));
        holder.txt_reported_count.setText(commentsVideoPojo.reported_comments + " " + context.getResources().getString(R.string.comments_video_reported));
        // Listeners are set again at every bind and capture this row's pojo, so a recycled holder
        // reports the row it shows now, not an earlier one.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentVideoInterface.itemClicked(v, commentsVideoPojo, "listclick");
            }
        });
        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentVideoInterface.itemClicked(v, commentsVideoPojo, "moreclick");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so whoever changes that list must call a notify
        // method before the next layout.
        return commentsVideoPojoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View parentLayout;
        ImageView img_thumbnail, img_more;
        TextView txt_title, txt_runtime, txt_views, txt_upload_time, txt_comments_count, txt_reported_count;

        MyViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.parentLayout);
            img_thumbnail = view.findViewById(R.id.img_thumbnail);
            img_more = view.findViewById(R.id.img_more);
            txt_title = view.findViewById(R.id.txt_title);
            txt_runtime = view.findViewById(R.id.txt_runtime);
            txt_views = view.findViewById(R.id.txt_views);
            txt_upload_time = view.findViewById(R.id.txt_upload_time);
            txt_comments_count = view.findViewById(R.id.txt_comments_count);
            txt_reported_count = view.findViewById(R.id.txt_reported_count);
            // Fonts are set once per holder rather than per bind, because they don't depend on the
            // row.
            CommonFont.setRajdhanifont(context, CommonFont.BOLD, txt_title);
            CommonFont.setRobotofont(context, CommonFont.roboto_Regular, txt_runtime);
            CommonFont.setRobotofont(context, CommonFont.roboto_Regular, txt_views);
            CommonFont.setRobotofont(context, CommonFont.roboto_Regular, txt_upload_time);
            CommonFont.setRobotofont(context, CommonFont.roboto_Regular, txt_comments_count);
            CommonFont.setRobotofont(context, CommonFont.roboto_Regular, txt_reported_count);
        }
    }
}
