/*
 * Shows each playlist as a row with its name, video count and privacy text. Taps on the row or on
 * its delete icon go to a single PlayListInterface callback, onShowClick. The callback receives
 * the tapped view, the bound PlaylistPojo, and the action "list" or "delete" to tell the two
 * apart.
 */
package com.midador.sport360tv.MyListPage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Interface.PlayListInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.CommonFont;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.MyViewHolder> {

    Context context;
    PlayListInterface itemInterface;
    /**
     * The list is held by reference, so getItemCount and binding always see its current contents.
     */
    private List<PlaylistPojo> playlist;

    public PlaylistAdapter(Context context, List<PlaylistPojo> myDataset, PlayListInterface ItemInterface) {
        this.context = context;
        this.playlist = myDataset;
        this.itemInterface = ItemInterface;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_playlist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PlaylistPojo Pojo = playlist.get(position);
        holder.titleText.setText(Pojo.playlistName);
        holder.txt_noofVideos.setText(Pojo.noOfVideos);
        // The view named channelName shows the playlist's privacy value, not a channel name.
        holder.channelName.setText(Pojo.privacy);

        // Both listeners capture the PlaylistPojo from this bind, so the callback receives that
        // object even if the list changes before the tap.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemInterface.onShowClick(view, Pojo, "list");
            }
        });

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemInterface.onShowClick(view, Pojo, "delete");
            }
        });

    }

    @Override
    public int getItemViewType(final int position) {

        // Returns the default, so every row uses the single item_playlist layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return playlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText, channelName, txt_noofVideos;
        public LinearLayout parentLayout;

        ImageView img_delete;

        public MyViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.parentLayout);
            titleText = (TextView) view.findViewById(R.id.titleText);
            channelName = (TextView) view.findViewById(R.id.tv_channelName);
            txt_noofVideos = (TextView) view.findViewById(R.id.txt_noofVideos);
            img_delete = view.findViewById(R.id.img_delete);
            // Fonts are applied once when the holder is created, using the adapter's context, so
            // rebinding a recycled holder does not repeat this work.
            CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, titleText);
            CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, channelName);
            CommonFont.setRajdhanifont(context, CommonFont.MEDIUM, txt_noofVideos);
        }

    }
}
