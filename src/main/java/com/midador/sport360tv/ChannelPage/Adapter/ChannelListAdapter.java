/*
 * Binds channel records to the rows of a RecyclerView list. Each row shows the channel's name and
 * image, picked from the Arabic or the default fields by the current locale, and a follow or an
 * unfollow button chosen by the channel's follow state. Both buttons are hidden when the channel
 * belongs to the signed-in user. Taps on the row and on either button are passed to the
 * channelInterface callback, together with the channel and, for the buttons, its position.
 */
package com.midador.sport360tv.ChannelPage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.Interface.channelInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.Utils;

import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.MyViewHolder> {
    /**
     * The caller's list is stored as given, not copied; getItemCount and onBindViewHolder read it
     * directly, so its current size bounds the valid positions.
     */
    private List<ChannelPojo> channelPojoList;
    channelInterface channelInterface;
    Context context;
    /**
     * Compared with each channel's userid in onBindViewHolder to hide the follow buttons on the
     * user's own channel; a null value skips that check.
     */
    String user_id="";
    public ChannelListAdapter(Context c, List<ChannelPojo> channelPojoList, channelInterface channelInterface ,String user_id) {
        this.context = c;
        this.channelPojoList = channelPojoList;
        this.channelInterface = channelInterface;
        this.user_id=user_id;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout parentLayout;
        public TextView titleText;
        public TextView channelName;
        public TextView txt_noofVideos;
        ImageView channel_userpic;
        Button rv_button,rv_button_follow;
        public MyViewHolder(View view) {
            super(view);
            parentLayout=(RelativeLayout)view.findViewById(R.id.parentLayout);
            channelName = (TextView) view.findViewById(R.id.tv_channelName);
            txt_noofVideos=(TextView)view.findViewById(R.id.txt_noofVideos);
            channel_userpic=(ImageView)view.findViewById(R.id.channel_userpic);
            rv_button= (Button) view.findViewById(R.id.rv_button);
            rv_button_follow= (Button) view.findViewById(R.id.rv_button_follow);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ChannelPojo channelPojo = channelPojoList.get(position);
        String channel_img_path=channelPojo.img_url;

        // The followers count is written into the view whose id names a video count.
        holder.txt_noofVideos.setText(channelPojo.followers_count);
        // Under the "ar" locale, both the image and the name come from the Arabic fields;
        // otherwise the default fields are used.
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
            channel_img_path=channelPojo.img_url_arabic;
            // An Arabic name that is null or empty falls back to first_name, a space, then
            // last_name.
            if(channelPojo.channel_name_ar!=null && !channelPojo.channel_name_ar.equals("")){
                holder.channelName.setText(channelPojo.channel_name_ar);
            }else{
                holder.channelName.setText(channelPojo.first_name + " " + channelPojo.last_name);
            }

        }else{

            if(channelPojo.channel_name!=null && !channelPojo.channel_name.equals("")){
                holder.channelName.setText(channelPojo.channel_name);
            }else{
                holder.channelName.setText(channelPojo.first_name + " " + channelPojo.last_name);
            }

        }

        // Falls back to the profile_new drawable while the image loads or when it cannot be shown.
        Utils.LoadPicassoImages(channel_img_path,holder.channel_userpic,R.drawable.profile_new);
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelInterface.onItemClick(channelPojo);
            }
        });


        holder.rv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rv_button is the unfollow action; position is the bind-time index captured by
                // the final parameter.
                channelInterface.onFollowandUnFollow(channelPojo,"unfollow",position);

            }
        });

        // Only the exact text "1", ignoring case, counts as followed and shows unfollow; any other
        // value shows follow. Both buttons are set on every bind because recycled holders keep
        // their previous state.
        if(channelPojo.is_followed.equalsIgnoreCase("1")){
            holder.rv_button.setVisibility(View.VISIBLE);
            holder.rv_button_follow.setVisibility(View.GONE);
        }else{
            holder.rv_button.setVisibility(View.GONE);
            holder.rv_button_follow.setVisibility(View.VISIBLE);
        }

        holder.rv_button_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelInterface.onFollowandUnFollow(channelPojo,"follow",position);

            }
        });

        // Runs after the follow-state check, so for the user's own channel it overrides that
        // choice and hides both buttons.
        if(user_id!=null && user_id.equalsIgnoreCase(channelPojo.userid)){
            holder.rv_button.setVisibility(View.GONE);
            holder.rv_button_follow.setVisibility(View.GONE);
        }

    }
    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the single item_channel layout.
        return super.getItemViewType(position);
    }
    @Override
    public int getItemCount() {
        return channelPojoList.size();
    }
}
