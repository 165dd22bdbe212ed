/*
 * Binds channel entries into full-width rows of a multi-view list. create inflates item_channel
 * into a ViewHolder wired to the click listener given at construction, and bind copies the
 * channel's name, follower count and image into that holder. canBindData claims only ChannelPojo
 * items, which is how the adapter routes them to this binder. Recycled rows are refilled on every
 * bind call, so no earlier channel's values remain.
 */
package com.midador.sport360tv.ChannelPage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.Interface.channelInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.Utils;

public class ChannelBinder extends ItemBinder<ChannelPojo, ChannelBinder.ViewHolder> {


    public Context context;
    public channelInterface itemInterface;
    /**
     * Handed to every ViewHolder this binder creates, so all channel rows report their clicks to
     * this one listener.
     */
    private final BaseViewHolder.OnItemClickListener<ChannelPojo> onItemClickListener;

    public ChannelBinder(Context context, final BaseViewHolder.OnItemClickListener<ChannelPojo> onItemClickListener) {

        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_channel, parent, false), onItemClickListener);
    }

    @Override
    public void bind(ViewHolder holder, ChannelPojo channel) {


        // The count view is filled from followers_count, not from any video total.
        holder.txt_noofVideos.setText(channel.followers_count);
        holder.channelName.setText(channel.channel_name);
        String channel_image = channel.img_url;
        Utils.LoadPicassoImages(channel_image, holder.channel_userpic, R.drawable.profile_new);

    }

    @Override
    public boolean canBindData(Object item) {

        return item instanceof ChannelPojo;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {

        // Returning the full span count makes each channel row fill every column of a grid layout.
        return maxSpanCount;
    }

    public class ViewHolder extends BaseViewHolder<ChannelPojo> {
        public RelativeLayout parentLayout;
        public TextView channelName, titleText;
        public TextView txt_noofVideos;

        ImageView channel_userpic;

        /**
         * Holds the views looked up once per inflated row, so bind can refill them without
         * searching the layout again.
         */
        ViewHolder(View view, final OnItemClickListener<ChannelPojo> onItemClickListener) {
            super(view);


            parentLayout = view.findViewById(R.id.parentLayout);
            channelName = view.findViewById(R.id.tv_channelName);
            txt_noofVideos = view.findViewById(R.id.txt_noofVideos);
            channel_userpic = view.findViewById(R.id.channel_userpic);
            setItemClickListener(onItemClickListener);

        }
    }
}
