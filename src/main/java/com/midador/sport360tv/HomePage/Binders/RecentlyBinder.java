/*
 * Renders one recently uploaded video as a grid cell in a multi-view RecyclerView adapter. create
 * inflates view_populargrid, tags the root, and lets ViewHolder cache its thumbnail, text, and
 * clickable views. bind fills them from a RecentlyUploadedPojo, choosing the channel label by
 * locale with a fallback to the uploader's full name. It also wires three click targets to
 * HomeItemInterface: the more-options icon, the whole cell, and the channel area. The chosen
 * constructor decides which item decoration, if any, is handed to the superclass, and whether the
 * click callback is stored.
 */
package com.midador.sport360tv.HomePage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.HomePage.Pojo.RecentlyUploadedPojo;
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.Utils;
import com.midador.sport360tv.common.decorator.GridInsetDecoration;
import com.midador.sport360tv.common.decorator.GridInsetDecoration2;

public class RecentlyBinder extends ItemBinder<RecentlyUploadedPojo, RecentlyBinder.ViewHolder> {

    public Context context;
    public HomeItemInterface itemInterface;

    /**
     * Hands the superclass a GridInsetDecoration built from the given pixel inset; itemInterface
     * is not assigned here.
     */
    public RecentlyBinder(int spacingInPixels, Context context) {
        super(new GridInsetDecoration(spacingInPixels));
        this.context = context;
    }

    /**
     * Hands the superclass a GridInsetDecoration2 built with no arguments, and stores the callback
     * used by the three click listeners in bind.
     */
    public RecentlyBinder(int spacingInPixels, Context context,HomeItemInterface itemInterface) {
        super(new GridInsetDecoration2());
        this.context = context;
        this.itemInterface = itemInterface;
    }



    /**
     * Calls the superclass constructor with no decoration argument and stores only the context and
     * callback.
     */
    public RecentlyBinder(Context context,HomeItemInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
    }

    @Override
    public ViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        View inflate = layoutInflater.inflate(R.layout.view_populargrid, parent, false);
        // Every root view this binder inflates carries the same fixed tag string, so all of its
        // cells share one tag value.
        inflate.setTag("RecentPicks_TAG");
        return new ViewHolder(inflate);
    }

    @Override
    public void bind(ViewHolder holder, RecentlyUploadedPojo recentlyUploadedPojo) {

        // The channel label falls back to getFull_name whenever the locale-specific name is null
        // or empty. For example, in Arabic with getChannelNameArabic returning "" the full name is
        // shown, while in any other language a non-empty getChannelName wins. Only the title's
        // line spacing changes for Arabic.
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar"))
        {
            holder.titleText.setLineSpacing(0,0.8f);
            if(recentlyUploadedPojo.getChannelNameArabic() != null && !recentlyUploadedPojo.getChannelNameArabic().equals("")) {
                holder.channelName.setText(recentlyUploadedPojo.getChannelNameArabic());
            }
            else {
                holder.channelName.setText(recentlyUploadedPojo.getFull_name());
            }

        }
        else {

            if(recentlyUploadedPojo.getChannelName() != null && !recentlyUploadedPojo.getChannelName().equals("")) {
            holder.channelName.setText(recentlyUploadedPojo.getChannelName());
            }
            else {
                holder.channelName.setText(recentlyUploadedPojo.getFull_name());
            }
        }

        holder.titleText.setText(recentlyUploadedPojo.getTitle());

        String Channels_image = recentlyUploadedPojo.getImg_url();
        Utils.LoadPicassoImages(Channels_image, holder.thumbnailImage, R.drawable.no_image_small);

        holder.watchTime.setText(recentlyUploadedPojo.getUpload_time());
        holder.tv_favruntime.setText(recentlyUploadedPojo.getVideoruntime());
        holder.txt_noofViews.setText(recentlyUploadedPojo.getViews());
        // All three listeners are set on every bind, so a recycled holder reports the
        // RecentlyUploadedPojo now shown. The more-options and channel callbacks also receive the
        // clicked view.
        holder.more_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                itemInterface.OnShowMoreRecentlyClicked(view,recentlyUploadedPojo);
            }
        });


        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cell's parent layout reports the whole item through
                // OnitemRecentlyClicked.
                itemInterface.OnitemRecentlyClicked(recentlyUploadedPojo);
            }
        });


        holder.user_channel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.OnChannelRecentlyClicked(v,recentlyUploadedPojo);
            }
        });


    }

    @Override
    public boolean canBindData(Object item) {
        // Any RecentlyUploadedPojo is accepted, with no further filtering.
        return item instanceof RecentlyUploadedPojo;
    }

    public class ViewHolder extends BaseViewHolder<RecentlyUploadedPojo> {
        /**
         * These views are looked up by id in view_populargrid; titleText, watchTime, channelName,
         * tv_favruntime and txt_noofViews are public.
         */
        public TextView titleText, watchTime,channelName,tv_favruntime,txt_noofViews;
        ImageView thumbnailImage,channelImage,more_option;
        LinearLayout parentLayout,user_channel_layout;

        ViewHolder(View view) {
            super(view);

            // parentLayout and user_channel_layout are cached because bind attaches the cell and
            // channel click listeners to them.
            parentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
            user_channel_layout=(LinearLayout) view.findViewById(R.id.user_channel_layout);
            thumbnailImage = (ImageView) view.findViewById(R.id.img_thumbmnail);
            more_option= (ImageView) view.findViewById(R.id.more_option);

            titleText = (TextView) view.findViewById(R.id.tv_title);
            watchTime = (TextView) view.findViewById(R.id.tv_uploadedTime);
            channelName = (TextView) view.findViewById(R.id.tv_channelName);
            txt_noofViews = (TextView)view. findViewById(R.id.tv_views);
            tv_favruntime = (TextView) view.findViewById(R.id.tv_favruntime);


        }

        @Override
        public int getDragDirections() {
            // Drag allowed in all four directions (up, down, left, right)
            return 15;

        }

    }


}
