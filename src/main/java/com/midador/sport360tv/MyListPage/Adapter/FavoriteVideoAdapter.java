/*
 * Binds either favorite videos or watch-later videos into the same row layout of a RecyclerView.
 * The type string given at construction picks the list: "watchLater" reads watchLaterPojoList, and
 * every other value reads favVideoList. Each constructor fills only one of the two lists, so the
 * type must match the constructor used. Binding sizes the thumbnail and picks the channel text by
 * the current app language, loads the image and fills the text fields. It then sends taps on the
 * "more" icon and on the row to the FavoriteInterface callbacks, along with the bound item or its
 * video id.
 */
package com.midador.sport360tv.MyListPage.Adapter;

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
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.MyListPage.Activity.FavoritesActivity;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.MyListPage.Pojo.WatchLaterPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.Utils;

import java.util.List;

public class FavoriteVideoAdapter extends RecyclerView.Adapter<FavoriteVideoAdapter.MyViewHolder> {


    /**
     * Static, so every adapter instance shares it and the most recent call to
     * setOnItemClickListener wins; MyViewHolder.onClick reads it.
     */
    public static MyClickListener myClickListener;
    Context context;
    FavoriteInterface favoriteInterface;
    /**
     * Compared case-insensitively against "watchLater", which picks the list, and "Uploadedlist",
     * which shows the views label.
     */
    String type = "";
    private List<FavoritesPojo> favVideoList;
    private List<WatchLaterPojo> watchLaterPojoList;

    /**
     * Favorites constructor: watchLaterPojoList stays null here, so type must not be "watchLater"
     * or getItemCount and onBindViewHolder would read the null list.
     */
    public FavoriteVideoAdapter(Context context, List<FavoritesPojo> myDataset,
                                FavoriteInterface favoriteVideoAdapter, String type) {
        this.context = context;
        this.favVideoList = myDataset;
        this.favoriteInterface = favoriteVideoAdapter;
        this.type = type;
    }

    /**
     * Watch-later constructor: the FavoritesActivity is stored as the FavoriteInterface, so it
     * must implement that interface; favVideoList stays null, so type should be "watchLater".
     */
    public FavoriteVideoAdapter(Context context, List<WatchLaterPojo> myDataset, FavoritesActivity favoriteVideoAdapter, String type) {
        this.context = context;
        this.watchLaterPojoList = myDataset;
        this.favoriteInterface = favoriteVideoAdapter;
        this.type = type;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        // Assigns the static field through the instance, so the new listener also replaces the one
        // seen by every other instance.
        this.myClickListener = myClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_favoritelist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.d("FavoriteAdapter", "load the items in the category_list" + position);
        // Only ever sets the views label to visible; no branch hides it.
        if (type.equalsIgnoreCase("Uploadedlist")) {
            holder.tv_favViews.setVisibility(View.VISIBLE);
        }
        if (type.equalsIgnoreCase("watchLater")) {
            final WatchLaterPojo WatchLaterPojoList = watchLaterPojoList.get(position);

            // For Arabic, the thumbnail height comes from AppConstants.thumbnail_image_ar
            // converted from dp to pixels, and the title line spacing shrinks to 0.8 times normal.
            // The channel text falls back to full_name when the Arabic name is null or empty.
            if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
                holder.iv_thumbnailImage.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_ar);
                holder.tv_favVideoTitle.setLineSpacing(0, 0.8f);

                if (WatchLaterPojoList.channelNameArabic != null && !WatchLaterPojoList.channelNameArabic.equals("")) {
                    holder.tv_favChannel.setText(WatchLaterPojoList.channelNameArabic);
                } else {
                    holder.tv_favChannel.setText(WatchLaterPojoList.full_name);
                }
            } else {
                // Other languages use the English thumbnail height but leave the line spacing as
                // it is, so the 0.8 multiplier set for Arabic is not undone here.
                holder.iv_thumbnailImage.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_en);
                if (WatchLaterPojoList.channelName != null && !WatchLaterPojoList.channelName.equals("")) {
                    holder.tv_favChannel.setText(WatchLaterPojoList.channelName);
                } else {
                    holder.tv_favChannel.setText(WatchLaterPojoList.full_name);
                }
            }

            // The thumbnail URL goes to the shared image helper together with no_image_small as
            // the drawable to use alongside it.
            String favorite_img_path = WatchLaterPojoList.img_url;
            Utils.LoadPicassoImages(favorite_img_path,
                    holder.iv_thumbnailImage, R.drawable.no_image_small);

            holder.tv_favVideoTitle.setText(WatchLaterPojoList.title);
            holder.tv_favaddedTime.setText(WatchLaterPojoList.upload_time);
            holder.tv_favViews.setText(WatchLaterPojoList.views);
            holder.tv_favruntime.setText(WatchLaterPojoList.videoruntime);

            // The listener captures the position from this bind and looks the item up again when
            // tapped. If the list changes without a rebind, the video id sent can belong to a
            // different entry.
            holder.iv_favmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("FavoriteAdapter", "Clicked on more" + position);
                    favoriteInterface.callFavMore(v, position, watchLaterPojoList.get(position).videoid);
                }
            });
            // A row tap hands the whole WatchLaterPojo to itemClicked, not just its id.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    favoriteInterface.itemClicked(watchLaterPojoList.get(position));
                }
            });
        } else {
            // Every type other than "watchLater", including "Uploadedlist", is bound from the
            // favorites list through its getters.
            FavoritesPojo favoriteList = favVideoList.get(position);

            if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
                holder.iv_thumbnailImage.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_ar);
                holder.tv_favVideoTitle.setLineSpacing(0, 0.8f);
                if (favoriteList.getChannelNameArabic() != null && !favoriteList.getChannelNameArabic().equals("")) {
                    holder.tv_favChannel.setText(favoriteList.getChannelNameArabic());
                } else {
                    holder.tv_favChannel.setText(favoriteList.getFull_name());
                }
            } else {
                holder.iv_thumbnailImage.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_en);

                if (favoriteList.getChannelName() != null && !favoriteList.getChannelName().equals("")) {
                    holder.tv_favChannel.setText(favoriteList.getChannelName());
                } else {
                    holder.tv_favChannel.setText(favoriteList.getFull_name());
                }

            }
            String favorite_img_path = favoriteList.getFavThumbnail();

            Utils.LoadPicassoImages(favorite_img_path,
                    holder.iv_thumbnailImage, R.drawable.no_image_small);

            holder.tv_favVideoTitle.setText(favoriteList.getFavTitle());
            holder.tv_favaddedTime.setText(favoriteList.getFavTimeadded());
            holder.tv_favViews.setText(favoriteList.getFavView());


            Log.d("FavoriteAdapter", "load the items in the category_list" + favVideoList.get(position).getFavRuntime());
            holder.tv_favruntime.setText(favoriteList.getFavRuntime());

            // Like the watch-later branch, the tap re-reads favVideoList at the captured position
            // to get the video id passed to callFavMore.
            holder.iv_favmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("FavoriteAdapter", "Clicked on more" + position);
                    favoriteInterface.callFavMore(v, position, favVideoList.get(position).getVideoid());
                }
            });
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    favoriteInterface.itemClicked(favVideoList.get(position));
                }
            });
        }


    }

    @Override
    public int getItemViewType(final int position) {

        // Returns the default, so all rows share one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {

        // Example: type "WATCHLATER" matches case-insensitively, so the count is
        // watchLaterPojoList.size(); any other value gives favVideoList.size().
        return type.equalsIgnoreCase("watchLater") ? watchLaterPojoList.size() : favVideoList.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not repeat the findViewById
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_favVideoTitle, tv_favChannel, tv_favaddedTime, tv_favruntime, tv_favViews;
        ImageView iv_favmore, iv_thumbnailImage;
        RelativeLayout parentLayout;

        public MyViewHolder(View view) {
            super(view);

            parentLayout = view.findViewById(R.id.parentLayout);

            iv_favmore = view.findViewById(R.id.iv_favmore);
            iv_thumbnailImage = view.findViewById(R.id.iv_favthumbnail);

            tv_favVideoTitle = view.findViewById(R.id.tv_favvideotitle);
            tv_favChannel = view.findViewById(R.id.tv_favchannel);
            tv_favaddedTime = view.findViewById(R.id.tv_timeadded);
            tv_favViews = (view).findViewById(R.id.tv_favviews);
            tv_favruntime = view.findViewById(R.id.tv_favruntime);


        }

        @Override
        public void onClick(View v) {
            // Forwards the holder's adapter position and the tapped view to the static listener
            // shared by all adapters.
            myClickListener.onItemClick(getPosition(), v);

        }
    }
}
