/*
 * Binds a PlaylistPojo to an item_channel_playlist row in the mixed search list. bind sizes and
 * loads the thumbnail and fills in the name, creation date, privacy, video count and views. It
 * shows the more icon only when the stored user id matches the playlist's owner. canBindData
 * claims only PlaylistPojo items, and each row spans the full grid width.
 */
package com.midador.sport360tv.SearchPage.Binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Interface.SearchInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.Utils;
import com.midador.sport360tv.common.textview.BoldTextView;
import com.midador.sport360tv.common.textview.RoboMediumTexView;
import com.midador.sport360tv.common.textview.RobotoRegularTextView;

public class SearchPlaylistbinder extends ItemBinder<PlaylistPojo,SearchPlaylistbinder.ViewHolder> {
    public Context context;
    /**
     * The viewer's id, which bind compares with each playlist's user_id. The constructor
     * overwrites this empty default, so passing null makes that comparison throw.
     */
    String userid="";
    public SearchInterface itemInterface;

    public SearchPlaylistbinder(Context context, SearchInterface itemInterface, String userid) {
        this.context = context;
        this.itemInterface = itemInterface;
        this.userid = userid;
    }

    @Override
    public ViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_channel_playlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bind(ViewHolder holder, final PlaylistPojo playlist) {
        // The thumbnail height is reset on every bind from a dp constant converted to pixels, so
        // recycled rows keep a fixed size.
        holder.iv_thumbnailImage.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_en);
        String Channels_image = playlist.image;
        Utils.LoadPicassoImages(Channels_image, holder.iv_thumbnailImage, R.drawable.no_image_small);

        holder.tv_favVideoTitle.setText(playlist.playlistName);
        holder.tv_favaddedTime.setText(playlist.createddate);
        // The privacy value goes into the view that the video rows use for the channel name.
        holder.tv_favChannel.setText(playlist.privacy);
        holder.txt_noofvideos.setText(playlist.noOfVideos);
        holder.tv_favViews.setText(playlist.views);

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Case is ignored, so "AB12" matches "ab12". A null user_id on the playlist gives false,
        // which hides the icon.
        if (userid.equalsIgnoreCase(playlist.user_id)) {
            holder.iv_favmore.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row's layout is the same
            // whether or not the viewer owns the playlist.
            holder.iv_favmore.setVisibility(View.INVISIBLE);
        }

        holder.iv_favmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public boolean canBindData(Object item) {
        return item instanceof PlaylistPojo;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {
        // Returning the full span count makes each playlist take a whole grid row.
        return maxSpanCount;
    }

    public class ViewHolder extends BaseViewHolder<PlaylistPojo> {
        RoboMediumTexView tv_favruntime;
     RelativeLayout  parentLayout;
    ImageView iv_favmore,iv_thumbnailImage;
    BoldTextView tv_favVideoTitle;
    RobotoRegularTextView tv_favViews,tv_favChannel,txt_noofvideos,tv_favaddedTime;
    /**
     * Casts the views to the app's own text view classes. The layout must use those types for
     * these ids, or the cast throws.
     */
    ViewHolder(View view) {
            super(view);
        parentLayout=(RelativeLayout)view.findViewById(R.id.parentLayout);
        iv_favmore=(ImageView)view.findViewById(R.id.iv_favmore);
        iv_thumbnailImage=(ImageView)view.findViewById(R.id.iv_favthumbnail);
        tv_favVideoTitle=(BoldTextView)view.findViewById(R.id.tv_favvideotitle);
        tv_favChannel=(RobotoRegularTextView)view.findViewById(R.id.tv_favchannel);
        txt_noofvideos=(RobotoRegularTextView)view.findViewById(R.id.txt_noofvideos);
        tv_favaddedTime=(RobotoRegularTextView)view.findViewById(R.id.tv_timeadded);
        tv_favViews=(RobotoRegularTextView)view.findViewById(R.id.tv_favviews);
        }
    }
}
