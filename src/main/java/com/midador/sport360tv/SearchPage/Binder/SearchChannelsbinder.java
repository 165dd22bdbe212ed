/*
 * Binds a ChannelPojo to an item_channel row in the mixed search list. bind fills in the channel
 * name, the count and the avatar. It shows exactly one of the two follow buttons, based on
 * is_followed. Taps on the row and on the follow or unfollow button go to the SearchInterface
 * along with the channel. canBindData claims only ChannelPojo items, and each row spans the full
 * grid width.
 */
package com.midador.sport360tv.SearchPage.Binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.Interface.SearchInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.Utils;

public class SearchChannelsbinder extends ItemBinder<ChannelPojo,SearchChannelsbinder.ViewHolder> {
    public Context context;
    String userid="";
    public SearchInterface itemInterface;

    public SearchChannelsbinder(Context context, SearchInterface itemInterface, String userid) {
        this.context = context;
        this.itemInterface = itemInterface;
        this.userid = userid;
    }

    @Override
    public ViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_channel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bind(ViewHolder holder, final ChannelPojo channelPojo) {
        // The followers_count string is what fills the txt_noofVideos view.
        holder.txt_noofVideos.setText(channelPojo.followers_count);
        holder.channelName.setText(channelPojo.channel_name);

        String Channels_image = channelPojo.img_url;
        // Passes profile_new as the default drawable for the channel picture.
        Utils.LoadPicassoImages(Channels_image, holder.channel_userpic, R.drawable.profile_new);

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               itemInterface.onChannelClick(view,channelPojo);
            }
        });
        // Both buttons' visibility is set on every bind, so a recycled row never keeps the
        // previous channel's state. Only "1" (case ignored) counts as followed; any other value
        // shows the follow button, and a null is_followed throws.
        if (channelPojo.is_followed.equalsIgnoreCase("1")) {
            holder.rv_button.setVisibility(View.VISIBLE);
            holder.rv_button_follow.setVisibility(View.GONE);

        } else {
            holder.rv_button.setVisibility(View.GONE);
            holder.rv_button_follow.setVisibility(View.VISIBLE);
        }

        // The tap only reports the action string. The buttons stay as they are until the channel
        // is bound again with a changed is_followed.
        holder.rv_button_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.onFollowandUnFollow(channelPojo,"follow");
            }
        });
        holder.rv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.onFollowandUnFollow(channelPojo,"unfollow");
            }
        });
    }

    @Override
    public boolean canBindData(Object item) {
        return item instanceof ChannelPojo;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {
        // Returning the full span count makes each channel take a whole row in a grid layout.
        return maxSpanCount;
    }

    public class ViewHolder extends BaseViewHolder<ChannelPojo> {
        public RelativeLayout parentLayout;
        public TextView titleText,channelName,txt_noofVideos;
        ImageView channel_userpic;
        Button rv_button,rv_button_follow;
        /**
         * The lookups run once per holder, and bind reuses them.
         */
        ViewHolder(View view) {
            super(view);
            parentLayout= (RelativeLayout) view.findViewById(R.id.parentLayout);
            channelName= (TextView) view.findViewById(R.id.tv_channelName);
            txt_noofVideos= (TextView) view.findViewById(R.id.txt_noofVideos);
            channel_userpic= (ImageView) view.findViewById(R.id.channel_userpic);
            rv_button= (Button) view.findViewById(R.id.rv_button);
            rv_button_follow= (Button) view.findViewById(R.id.rv_button_follow);
        }
    }
}
