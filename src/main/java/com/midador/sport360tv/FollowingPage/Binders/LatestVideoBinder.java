/*
 * Draws one LatestVideoPojo as a video card in a multi-type RecyclerView. create inflates
 * view_editorpicks and builds a ViewHolder that finds its views, registers the item click listener
 * and sets fonts once. bind then fills the title, thumbnail, upload time, channel name and icon,
 * view count and runtime each time a holder is reused. canBindData limits the binder to
 * LatestVideoPojo items, and each card fills a full row.
 */
package com.midador.sport360tv.FollowingPage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.FollowingPage.Pojo.LatestVideoPojo;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class LatestVideoBinder extends ItemBinder<LatestVideoPojo, LatestVideoBinder.ViewHolder> {

    /**
     * Shared by every holder this binder creates; it receives taps on a whole card.
     */
    private final BaseViewHolder.OnItemClickListener<LatestVideoPojo> onItemClickListener;
    public Context context;

    public LatestVideoBinder(Context context, BaseViewHolder.OnItemClickListener<LatestVideoPojo> onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // The listener is handed to the holder here, so it is registered once per created view
        // rather than on every bind.
        return new ViewHolder(inflater.inflate(R.layout.view_editorpicks, parent, false), onItemClickListener);
    }


    @Override
    public void bind(LatestVideoBinder.ViewHolder holder, LatestVideoPojo Pojo) {
        // Every field is set on each bind, because the holder may still show data from the row it
        // was recycled from.
        holder.titleText.setText(Pojo.getTitle());
        String featuredChannels_image = Pojo.getImg_url();
        // Both images load through Utils.LoadPicassoImages, each with its own drawable resource
        // passed alongside: no_image for the thumbnail and profile_new for the channel icon.
        Utils.LoadPicassoImages(featuredChannels_image, holder.thumbnailImage, R.drawable.no_image);
        holder.watchTime.setText(Pojo.getUpload_time());
        holder.channelName.setText(Pojo.getChannelName());
        String Channels_image = Pojo.getChannelIcon();
        Utils.LoadPicassoImages(Channels_image, holder.channelImage, R.drawable.profile_new);
        holder.txt_noofViews.setText(Pojo.getViews());
        holder.txt_videoTime.setText(Pojo.getVideoruntime());

    }

    @Override
    public boolean canBindData(Object item) {
        return item instanceof LatestVideoPojo;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {
        // Returning the maximum span makes each card as wide as the grid row.
        return maxSpanCount;
    }


    /**
     * Non-static inner class, so its constructor can read the binder's context when it applies
     * fonts.
     */
    public class ViewHolder extends BaseViewHolder<LatestVideoPojo> {
        LinearLayout parentLayout;
        CircleImageView channelImage;
        ImageView thumbnailImage;
        public TextView titleText;
        public TextView watchTime;
        public TextView channelName;
        public TextView txt_noofViews;
        public TextView txt_videoTime;


        ViewHolder(View view, BaseViewHolder.OnItemClickListener<LatestVideoPojo> onItemClickListener) {
            super(view);

            parentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
            channelImage = (CircleImageView) view.findViewById(R.id.channelImage);
            thumbnailImage = (ImageView) view.findViewById(R.id.thumbnailImage);
            titleText = (TextView) view.findViewById(R.id.titleText);
            watchTime = (TextView) view.findViewById(R.id.watchTime);
            channelName = (TextView) view.findViewById(R.id.channelName);
            txt_noofViews = (TextView) view.findViewById(R.id.txt_noofViews);
            txt_videoTime = (TextView) view.findViewById(R.id.txt_videoTime);
            setItemClickListener(onItemClickListener);

            // Fonts are set here rather than in bind because they are the same for every item, so
            // reused holders keep them.
            CommonFont.setRajdhanifont(context, CommonFont.BOLD, titleText);
            CommonFont.setRobotofont(context, CommonFont.roboto_Regular, watchTime);
            CommonFont.setRobotofont(context, CommonFont.roboto_Regular, channelName);
            CommonFont.setRobotofont(context, CommonFont.roboto_Regular, txt_noofViews);
            CommonFont.setRobotofont(context, CommonFont.roboto_Regular, txt_videoTime);

        }

    }


}
