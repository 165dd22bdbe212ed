/*
 * Binds watch-later or favorite videos to the same row layout. The constructor used decides which
 * list is stored, and the type string decides which list getItemCount and onBindViewHolder read:
 * "watchLater" (ignoring case) selects the watch-later list, and any other value selects the
 * favorites list. Each bound row gets white text, a hidden "more" icon, and a "now playing" label
 * when its video id matches VideoPlayerForPlaylistActivity.strCurrentlyplayvideo. Taps on the row
 * and on the icon go to FavoriteInterface.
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
import android.widget.TextView;

import com.midador.sport360tv.Interface.FavoriteInterface;
import com.midador.sport360tv.Interface.MyClickListener;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.MyListPage.Pojo.WatchLaterPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoPlayerPage.Activity.VideoPlayerForPlaylistActivity;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.List;

public
class SavedPlayListAdapter extends RecyclerView.Adapter<SavedPlayListAdapter.MyViewHolder> {
    /**
     * Static, so it is shared by every instance of this adapter; the latest setOnItemClickListener
     * call on any instance sets it for all.
     */
    public static  MyClickListener myClickListener;

    Context context;
    private List<FavoritesPojo> favVideoList;
    private List<WatchLaterPojo> watchlaterlistitems;
    FavoriteInterface favoriteInterface;
    /**
     * Selects the list read in getItemCount and onBindViewHolder; it must agree with the
     * constructor used, because the other list field is left null.
     */
    String type="";

    /*constructor for the watch later list*/
    public SavedPlayListAdapter(Context c, ArrayList<WatchLaterPojo> favVideoList, FavoriteInterface favoriteInterface,String type) {
        this.context = c;
        this.watchlaterlistitems = favVideoList;
        this.favoriteInterface = favoriteInterface;
        this.type=type;
    }

/*constructor for the favorites list*/
     public SavedPlayListAdapter(Context c, List<FavoritesPojo> favVideoList, FavoriteInterface favoriteInterface,String type) {
        this.context = c;
        this.favVideoList = favVideoList;
        this.favoriteInterface = favoriteInterface;
        this.type=type;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        SavedPlayListAdapter.myClickListener = myClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
            // Every row inflates view_favoritelist whatever its view type.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_favoritelist, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int watch_item_size=0;
        // The count comes from the list the type selects; for example, type "WATCHLATER" with
        // three watch-later items returns 3.
        if(type.equalsIgnoreCase("watchLater")){
            watch_item_size=watchlaterlistitems.size();
        }else{
            watch_item_size=favVideoList.size();
        }

        return watch_item_size;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

// The two branches fill the same views from different classes: watch-later items are read through
// public fields, and favorites through getters.
if(type.equalsIgnoreCase("watchLater")){
    final WatchLaterPojo favoriteList = watchlaterlistitems.get(position);
    // Only the height is forced, from the AppConstants thumbnail constant converted from dip to
    // pixels.
    holder.iv_thumbnailImage.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_en);
    String user_image=favoriteList.img_url;
    Utils.LoadPicassoImages(user_image,holder.iv_thumbnailImage,R.drawable.no_image_small);
    holder.tv_favVideoTitle.setText(favoriteList.title);
    holder.tv_favaddedTime.setText(favoriteList.upload_time);
    holder.tv_favChannel.setText(favoriteList.channelName);
    holder.tv_favViews.setText(favoriteList.views);
    // The text colours are set to white on every bind, so they do not depend on the colours in the
    // layout.
    holder.tv_favVideoTitle.setTextColor(context.getResources().getColor(R.color.white));
    holder.tv_favChannel.setTextColor(context.getResources().getColor(R.color.white));
    holder.tv_favaddedTime.setTextColor(context.getResources().getColor(R.color.white));
    holder.tv_favViews.setTextColor(context.getResources().getColor(R.color.white));
    holder.tv_favruntime.setText(favoriteList.videoruntime);
    // The icon is hidden, and a view with GONE visibility receives no taps, so its listener below
    // does not fire while it stays hidden.
    holder.iv_favmore.setVisibility(View.GONE);
    holder.iv_favmore.setColorFilter(context.getResources().getColor(R.color.white));
    holder.iv_favmore.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d("FavoriteAdapter", "Clicked on more" + position);
            // Looks the item up again by the bind-time position when clicked, then passes the
            // view, the position and that item's video id.
            favoriteInterface.callFavMore(v, position,watchlaterlistitems.get(position).videoid);


        }


    });

    holder.parentLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            favoriteInterface.itemClicked(watchlaterlistitems.get(position));


        }


    });

    // Compares the shared currently-playing id with this item's id, ignoring case, and shows or
    // hides the label in both cases so that recycled rows are reset.
    if (VideoPlayerForPlaylistActivity.strCurrentlyplayvideo.equalsIgnoreCase(favoriteList.videoid)) {
        holder.tv_nowplaying.setVisibility(View.VISIBLE);
    } else {
        holder.tv_nowplaying.setVisibility(View.GONE);

    }

}else {
    // Uses the same layout and rules as the watch-later branch, reading the FavoritesPojo through
    // its getters.
    final FavoritesPojo favoriteList = favVideoList.get(position);
    holder.iv_thumbnailImage.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_en);
    String user_image=favoriteList.getFavThumbnail();
    Utils.LoadPicassoImages(user_image,holder.iv_thumbnailImage,R.drawable.no_image_small);
    holder.tv_favVideoTitle.setText(favoriteList.getFavTitle());
    holder.tv_favaddedTime.setText(favoriteList.getFavTimeadded());
    holder.tv_favChannel.setText(favoriteList.getFavChannel());
    holder.tv_favViews.setText(favoriteList.getFavView());
    holder.tv_favVideoTitle.setTextColor(context.getResources().getColor(R.color.white));
    holder.tv_favChannel.setTextColor(context.getResources().getColor(R.color.white));
    holder.tv_favaddedTime.setTextColor(context.getResources().getColor(R.color.white));
    holder.tv_favViews.setTextColor(context.getResources().getColor(R.color.white));
    // Logs the runtime of each bound favorite.
    Log.d("FavoriteAdapter", "load the items in the category_list" + favVideoList.get(position).getFavRuntime());
   holder.tv_favruntime.setText(favoriteList.getFavRuntime());
    holder.iv_favmore.setColorFilter(context.getResources().getColor(R.color.white));
    holder.iv_favmore.setVisibility(View.GONE);
    holder.iv_favmore.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d("FavoriteAdapter", "Clicked on more" + position);
            favoriteInterface.callFavMore(v, position, favVideoList.get(position).getVideoid());


        }


    });

    holder.parentLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the whole FavoritesPojo at the captured position to itemClicked.
            favoriteInterface.itemClicked(favVideoList.get(position));


        }


    });

    // Same now-playing check as above, using getVideoid() from the favorite.
    if (VideoPlayerForPlaylistActivity.strCurrentlyplayvideo.equalsIgnoreCase(favoriteList.getVideoid())) {
        holder.tv_nowplaying.setVisibility(View.VISIBLE);
    } else {
        holder.tv_nowplaying.setVisibility(View.GONE);

    }
}

    }

    /**
     * Holds the row's views, found once by id when the layout is inflated and reused for each
     * later bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout parentLayout;
        TextView tv_favVideoTitle, tv_favruntime, tv_favChannel, tv_nowplaying;
        TextView tv_favaddedTime, tv_favViews;
        ImageView iv_favmore, iv_thumbnailImage;


        public MyViewHolder(View view) {
            super(view);

            parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
            iv_favmore = (ImageView) view.findViewById(R.id.iv_favmore);
            iv_thumbnailImage = (ImageView) view.findViewById(R.id.iv_favthumbnail);
            tv_favVideoTitle = (TextView) view.findViewById(R.id.tv_favvideotitle);
            tv_favChannel = (TextView) view.findViewById(R.id.tv_favchannel);
            tv_favaddedTime = (TextView) view.findViewById(R.id.tv_timeadded);
            tv_favViews = (TextView) view.findViewById(R.id.tv_favviews);
            tv_favruntime = (TextView) view.findViewById(R.id.tv_favruntime);
            tv_nowplaying = (TextView) view.findViewById(R.id.tv_nowplaying);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's position and the clicked view through the static listener
            // shared by all instances.
            myClickListener.onItemClick(getPosition(), v);
        }
    }

}
