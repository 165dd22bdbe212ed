/*
 * Binds a user's playlists to RecyclerView rows that use one layout. For each row it sets the
 * thumbnail height and image, fills the name, creation date, privacy, video count and views, and
 * tightens the title's line spacing under the Arabic locale. Taps on the row and on its "more"
 * icon go to PlayListInterface.onShowClick, with the tag "list" or "more" to tell them apart. The
 * "more" icon is shown only when the playlist's user_id matches the user_id given to the
 * constructor.
 */
package com.midador.sport360tv.ChannelPage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Interface.MyClickListener;
import com.midador.sport360tv.Interface.PlayListInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.Utils;
import com.midador.sport360tv.common.textview.BoldTextView;
import com.midador.sport360tv.common.textview.RoboMediumTexView;
import com.midador.sport360tv.common.textview.RobotoRegularTextView;

import java.util.List;

public
class ChannelPlaylistAdapter extends RecyclerView.Adapter<ChannelPlaylistAdapter.MyViewHolder> {
    /**
     * Static, so it is shared by every instance of this adapter; setOnItemClickListener on any
     * instance replaces the listener for all of them.
     */
    public static  MyClickListener myClickListener;
    private List<PlaylistPojo> playlists;
    Context context;
    PlayListInterface itemInterface;
    /**
     * Compared ignoring case with each playlist's user_id to decide whether the "more" icon is
     * visible.
     */
    String user_id="";

    public ChannelPlaylistAdapter(Context c, List<PlaylistPojo> favVideoList, PlayListInterface itemInterface,String user_id) {
        this.context = c;
        this.playlists = favVideoList;
        this.itemInterface = itemInterface;
        this.user_id=user_id;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        ChannelPlaylistAdapter.myClickListener = myClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_playlist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Log.d("FavoriteAdapter", "load the items in the category_list" + position);

        final PlaylistPojo playlist = playlists.get(position);
        // Only the height is forced: the constant from AppConstants is converted from dip to
        // pixels for this context, and the width stays as the layout sets it.
        holder. iv_thumbnailImage.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_en);
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
            // Line spacing is set to 0.0 extra and a 0.8 multiplier, so lines of an Arabic title
            // sit closer together.
            holder. tv_favVideoTitle.setLineSpacing(0.0f,0.8f);
        }

        String playlist_img_path=playlist.image;
        // no_image_small stands in while the thumbnail loads or when it cannot be shown.
        Utils.LoadPicassoImages(playlist_img_path,holder. iv_thumbnailImage,R.drawable.no_image_small);
        holder.tv_favVideoTitle.setText(playlist.playlistName);
        holder.tv_favaddedTime.setText(playlist.createddate);
        // The privacy value is shown in the view whose id names a channel.
        holder.tv_favChannel.setText(playlist.privacy);
        holder.txt_noofvideos.setText(playlist.noOfVideos);
        holder.tv_favViews.setText(playlist.views);


        holder.iv_favmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same callback serves both taps; the string "more" or "list" tells the
                // receiver which view was tapped.
                itemInterface.onShowClick(v,playlist,"more");
            }
        });

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.onShowClick(v,playlist,"list");
            }
        });

        // Only the owner of the playlist gets the "more" menu
        if( playlist.user_id.equalsIgnoreCase(user_id) ){
            // Visibility is set in both branches because recycled holders keep the state of the
            // previous row.
            holder.iv_favmore.setVisibility(View.VISIBLE);
        }else{
            holder.iv_favmore.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }


    /**
     * Holds the row's views, looked up once per inflated layout so that rebinding does not search
     * the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout parentLayout;
        ImageView iv_favmore, iv_thumbnailImage;
        BoldTextView tv_favVideoTitle;
        RobotoRegularTextView tv_favChannel,tv_favaddedTime,tv_favViews,txt_noofvideos;
        RoboMediumTexView tv_favruntime;


        public MyViewHolder(View view) {
            super(view);

            parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
            iv_favmore = (ImageView) view.findViewById(R.id.iv_favmore);

            iv_thumbnailImage = (ImageView) view.findViewById(R.id.iv_favthumbnail);
            tv_favVideoTitle = (BoldTextView) view.findViewById(R.id.tv_favvideotitle);
            tv_favChannel = (RobotoRegularTextView) view.findViewById(R.id.tv_favchannel);
            txt_noofvideos = (RobotoRegularTextView) view.findViewById(R.id.txt_noofvideos);
            tv_favaddedTime = (RobotoRegularTextView) view.findViewById(R.id.tv_timeadded);
            tv_favViews = (RobotoRegularTextView) view.findViewById(R.id.tv_favviews);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's position and the clicked view through the static listener
            // shared by all instances.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

}
