/*
 * Binds an EditorPicksHomePojo to a view_favoritelist row in the mixed search list, using the same
 * layout and fields as SearchVideoAdapter. bind sets the thumbnail height, loads the image, and
 * fills in the title, upload time, channel name, views and runtime. Taps on the channel area, the
 * more icon and the whole row go to three different SearchInterface callbacks along with the
 * video. canBindData claims only EditorPicksHomePojo items, and each row spans the full grid
 * width.
 */
package com.midador.sport360tv.SearchPage.Binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.Interface.SearchInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.Utils;

public class SearchVideosbinder extends ItemBinder<EditorPicksHomePojo,SearchVideosbinder.ViewHolder> {
    public Context context;
    String userid="";
    public SearchInterface itemInterface;

    public SearchVideosbinder(Context context, SearchInterface itemInterface, String userid) {
        this.context = context;
        this.itemInterface = itemInterface;
        this.userid = userid;
    }

    @Override
    public ViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.view_favoritelist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bind(ViewHolder holder, final EditorPicksHomePojo editorPicksHomePojo) {
        // The height is recomputed from a dp constant on every bind, so a recycled holder always
        // gets the same thumbnail size. Unlike SearchVideoAdapter, this binder applies no Arabic
        // line spacing.
        holder.iv_thumbnailImage.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_en);
        String Channels_image = editorPicksHomePojo.getImg_url();
        // Passes no_image_small as the default drawable for the thumbnail.
        Utils.LoadPicassoImages(Channels_image, holder.iv_thumbnailImage, R.drawable.no_image_small);
        holder.tv_favVideoTitle.setText(editorPicksHomePojo.getTitle());
        holder.tv_favaddedTime.setText(editorPicksHomePojo.getUpload_time());
        holder.tv_favChannel.setText(editorPicksHomePojo.getChannelName());
        holder.tv_favViews.setText(editorPicksHomePojo.getViews());
        holder.tv_favruntime.setText(editorPicksHomePojo.getVideoruntime());

        // Each listener captures the final item, so a recycled holder reports the video it now
        // shows rather than an earlier one.
        holder.channel_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.onVideoChannelClick(v,editorPicksHomePojo);
            }
        });
        holder.iv_favmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.onClickVideoMore(v,editorPicksHomePojo);
            }
        });
        // Taps on the row outside its own clickable children go to onVideoItemClick. The channel
        // area and the more icon handle their own taps.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.onVideoItemClick(v,editorPicksHomePojo);
            }
        });
    }

    @Override
    public boolean canBindData(Object item) {
        // Decides which items this binder takes. Subclasses of EditorPicksHomePojo pass as well.
        return item instanceof EditorPicksHomePojo;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {
        // Returning the full span count makes each video take a whole grid row.
        return maxSpanCount;
    }

    public class ViewHolder extends BaseViewHolder<EditorPicksHomePojo>  {
        LinearLayout channel_video_layout;
        RelativeLayout parentLayout;
        ImageView iv_favmore,iv_thumbnailImage;
        TextView tv_favVideoTitle,tv_favViews,tv_favChannel,tv_favaddedTime,tv_favruntime;
        /**
         * Child views are found once here and reused on every bind.
         */
        ViewHolder(View view) {
            super(view);

            channel_video_layout= (LinearLayout) view.findViewById(R.id.channel_video_layout);
            parentLayout=(RelativeLayout)view.findViewById(R.id.parentLayout);
            iv_favmore=(ImageView)view.findViewById(R.id.iv_favmore);
            iv_thumbnailImage=(ImageView)view.findViewById(R.id.iv_favthumbnail);
            tv_favVideoTitle=(TextView)view.findViewById(R.id.tv_favvideotitle);
            tv_favChannel=(TextView)view.findViewById(R.id.tv_favchannel);
            tv_favaddedTime=(TextView)view.findViewById(R.id.tv_timeadded);
            tv_favViews=(TextView)view.findViewById(R.id.tv_favviews);
            tv_favruntime=(TextView)view.findViewById(R.id.tv_favruntime);
        }
    }
}
