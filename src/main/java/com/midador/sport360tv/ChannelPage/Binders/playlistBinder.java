/*
 * Fills item_channel_playlist rows for playlists. bind writes the thumbnail, name, creation date,
 * privacy, video count and views, and routes taps to the PlayListInterface's onShowClick with a
 * tag that names which view was tapped. It then compares the playlist's owner with the user_id
 * given at construction. The privacy text stays visible only when the current user owns the
 * playlist; for anyone else it is hidden and the count's start margin is cleared. Rows span the
 * full grid width.
 */
package com.midador.sport360tv.ChannelPage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.Interface.PlayListInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.Utils;
import com.midador.sport360tv.common.textview.BoldTextView;
import com.midador.sport360tv.common.textview.RoboMediumTexView;
import com.midador.sport360tv.common.textview.RobotoRegularTextView;

public class playlistBinder extends ItemBinder<PlaylistPojo, playlistBinder.ViewHolder> {


    public Context context;
    public PlayListInterface itemInterface;
    /**
     * Id of the current user, compared in bind against each playlist's user_id to decide which
     * rows show the privacy text.
     */
    String user_id = "";

    public playlistBinder(Context context, PlayListInterface itemInterface, String user_id) {

        this.context = context;
        this.itemInterface = itemInterface;
        this.user_id = user_id;
    }

    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {

        return new ViewHolder(inflater.inflate(R.layout.item_channel_playlist, parent, false));
    }

    @Override
    public void bind(ViewHolder holder, final PlaylistPojo playlist) {

        // The height is reset on each bind from AppConstants.thumbnail_image_en, converted through
        // Utils.dip2px, so recycled rows keep a uniform thumbnail size.
        holder.iv_thumbnailImage.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_en);

        String user_image = playlist.image;
        Utils.LoadPicassoImages(user_image, holder.iv_thumbnailImage, R.drawable.no_image_small);
        holder.tv_favVideoTitle.setText(playlist.playlistName);
        holder.tv_favaddedTime.setText(playlist.createddate);
        holder.tv_favChannel.setText(playlist.privacy);
        holder.txt_noofvideos.setText(playlist.noOfVideos);
        holder.tv_favViews.setText(playlist.views);
        // Rebinding the listeners makes the closures refer to the playlist now in this row, since
        // a recycled row held another playlist before.
        holder.iv_favmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" tag marks a tap on iv_favmore; the row listener below sends "list" to
                // the same interface method.
                itemInterface.onShowClick(v, playlist, "more");
            }
        });
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.onShowClick(v, playlist, "list");
            }
        });


        // The owner match ignores case. For example, with user_id "ab12", a playlist whose user_id
        // is "AB12" counts as the user's own and keeps tv_favChannel visible. equalsIgnoreCase is
        // called on the playlist's user_id, so that field must be set.
        if (playlist.user_id.equalsIgnoreCase(user_id)) {

            holder.tv_favChannel.setVisibility(View.VISIBLE);
        } else {

            // The cast requires txt_noofvideos to have a RelativeLayout parent in
            // item_channel_playlist; any other parent type throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.txt_noofvideos.getLayoutParams();
            params.setMarginStart(0);

            holder.txt_noofvideos.setLayoutParams(params);
            // Playlists owned by other users hide the privacy text, after the count's start margin
            // has been cleared above.
            holder.tv_favChannel.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean canBindData(Object item) {

        return item instanceof PlaylistPojo;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {

        return maxSpanCount;
    }


    /**
     * Caches the views of the shared item_channel_playlist layout once per inflated row, for bind
     * to refill.
     */
    public class ViewHolder extends BaseViewHolder<PlaylistPojo> {
        RelativeLayout parentLayout;
        RoboMediumTexView tv_favruntime;
        RobotoRegularTextView txt_noofvideos, tv_favaddedTime, tv_favViews, tv_favChannel;
        BoldTextView tv_favVideoTitle;
        ImageView iv_favmore, iv_thumbnailImage;

        ViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.parentLayout);
            iv_favmore = view.findViewById(R.id.iv_favmore);
            iv_thumbnailImage = view.findViewById(R.id.iv_favthumbnail);

            tv_favVideoTitle = view.findViewById(R.id.tv_favvideotitle);
            tv_favChannel = view.findViewById(R.id.tv_favchannel);
            txt_noofvideos = view.findViewById(R.id.txt_noofvideos);
            tv_favaddedTime = view.findViewById(R.id.tv_timeadded);


            tv_favViews = view.findViewById(R.id.tv_favviews);
        }
    }
}
