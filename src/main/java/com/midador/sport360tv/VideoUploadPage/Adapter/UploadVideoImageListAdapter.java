/*
 * Binds a list of thumbnail sources to RecyclerView rows for picking an image. Each entry is
 * loaded with Picasso as a resized URL, and if that fails it is loaded again as a local file; a
 * null or empty entry shows a placeholder icon instead. The row whose position equals
 * UploadVideoActivity.selectedposition gets a blue border. A tap on a row's image reports its
 * position to the UploadvideoImage callback.
 */
package com.midador.sport360tv.VideoUploadPage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midador.sport360tv.Interface.UploadvideoImage;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoUploadPage.Activity.UploadVideoActivity;
import com.midador.sport360tv.common.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class UploadVideoImageListAdapter extends RecyclerView.Adapter<UploadVideoImageListAdapter.MyViewHolder>
{
    Context context;
    /**
     * An entry may be a URL, a local file path, or an empty string for a slot with no image.
     */
    private ArrayList<String> imagelist;
    UploadvideoImage uploadvideoImage;

    public UploadVideoImageListAdapter(Context context , ArrayList<String> imagelist,UploadvideoImage uploadvideoImage) {
        this.context=context;
        // The caller's list is kept by reference, so the caller's changes show up on the next bind
        // or notify.
        this.imagelist = imagelist;
        this.uploadvideoImage= uploadvideoImage;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView img_empty_view,img_view;
        RelativeLayout rybackground;

        public MyViewHolder(View view) {
            super(view);

            img_empty_view= (ImageView)view.findViewById(R.id.img_empty_view);
            img_view= (ImageView)view.findViewById(R.id.img_view);
            rybackground= (RelativeLayout)view.findViewById(R.id.rybackground);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_load_image, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String url = imagelist.get(position);
        // Both image views and the row background are set in each branch, because a recycled row
        // may still show the other state.
        if (url != null && !url.equals("")) {
            holder.rybackground.setBackground(null);
            holder.img_view.setVisibility(View.VISIBLE); holder.img_empty_view.setVisibility(View.GONE);
            try {
                // The failure callback captures this row's url and holder.
                // Thumbnails are resized to 134 × 85 dp converted to pixels.
                Picasso.get().load(url).resize(Utils.dip2px(context,134),Utils.dip2px(context,85)).into(holder.img_view, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        // Fall back to treating the value as a local file path
                        Picasso.get().load(new File(url)).into(holder.img_view);
                    }
                });
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else {
            holder.img_view.setVisibility(View.GONE);
            holder.img_empty_view.setVisibility(View.VISIBLE);
            Utils.LoadPicassoImages("", holder.img_empty_view, R.drawable.video_icon);
            holder.rybackground.setBackgroundColor(context.getResources().getColor(R.color.separatorbg));
        }

        // The selected index is a static field read at bind time, so a change to it only shows
        // once the affected rows are bound again.
        if(position== UploadVideoActivity.selectedposition)
        {
            holder.img_view.setBackground(context.getResources().getDrawable(R.drawable.image_blue_broder));
        }
        else
        {
            holder.img_view.setBackground(context.getResources().getDrawable(R.color.separatorbg));

        }

        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position this row was bound at, together with the "imageclick"
                // action tag.
                uploadvideoImage.onitemImageSelect(position,"imageclick");
            }
        });

    }


    @Override
    public int getItemViewType(int position)
    {
        // Returns the default type, so every row uses the same layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {

        // The row count follows the caller's list, so the list size must match what the adapter
        // was last told.
        return imagelist.size();
    }
}
