/*
 * Binds one trending video row. For a null item it hides the content block and shows the
 * empty-state layout. Otherwise it fills the title, thumbnail, upload time, view count, runtime
 * and channel info, and wires three click targets to the TrendingInterface callback, each passing
 * the same TrendingPojo. For language "ar" it uses the Arabic channel name and Arabic user image
 * and tightens the title's line spacing.
 */
package com.midador.sport360tv.TrendingPage.Binders;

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
import com.solteza.multiviewadapter.util.ItemDecorator;
import com.midador.sport360tv.Interface.TrendingInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.TrendingPage.Pojo.TrendingPojo;
import com.midador.sport360tv.common.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class TrendingListBinder extends ItemBinder<TrendingPojo, TrendingListBinder.ViewHolder> {

     public Context context;
     public TrendingInterface itemInterface;

    public TrendingListBinder(ItemDecorator itemDecorator, Context context) {
        super(itemDecorator);
        this.context =context;
    }

    /**
     * The ItemDecorator variants hand the decorator to ItemBinder; the adapter in this package
     * uses the plain two-argument constructor.
     */
    public TrendingListBinder(ItemDecorator itemDecorator, Context context, TrendingInterface itemInterface) {
        super(itemDecorator);
        this.context =context;
        this.itemInterface =itemInterface;
    }

    public TrendingListBinder(Context context, TrendingInterface itemInterface) {
        this.context =context;
        this.itemInterface =itemInterface;
    }


    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.view_editorpicks, parent, false);
        // The tag "Editor_picks" marks these row views for lookup by tag; nothing in this file
        // reads it.
        v.setTag("Editor_picks");
        return new ViewHolder(v);
    }

    @Override
    public void bind(final ViewHolder holder, final TrendingPojo trendingPojo) {

        // Visibility is set in both branches because a recycled holder keeps the visibility from
        // its previous item.
        if (trendingPojo == null || trendingPojo.equals("")){
            holder.lnrhideandshow.setVisibility(View.GONE);
            holder.rl_nolist.setVisibility(View.VISIBLE);
        }
        else {

            // Default images: the thumbnail comes from img_url and the channel image from
            // channelIcon. The Arabic branch overrides only the channel image.
            String Channels_image = trendingPojo.getImg_url();
            String userImg = trendingPojo.getChannelIcon();

            String lang = LocaleHelper.getLanguage(context);

            // equalsIgnoreCase means "AR" also selects the Arabic branch.
            if (lang.equalsIgnoreCase("ar")){
                userImg = trendingPojo.getFollowersuserimageArabic();
                // Extra 0 with multiplier 0.8 draws Arabic title lines closer together than the
                // default multiplier of 1.0.
                holder.titleText.setLineSpacing(0f,0.8f);
                // Falls back to full_name when the Arabic name is null or empty; for example,
                // channelNameArabic "" shows full_name.
                if (trendingPojo.getChannelNameArabic() != null && !trendingPojo.getChannelNameArabic().equals(""))
                    holder.channelName.setText(trendingPojo.getChannelNameArabic());
                else
                    holder.channelName.setText(trendingPojo.getFull_name());
            }
            else {
                // Same fallback for every other language, using channelName.
                if (trendingPojo.getChannelName() != null && !trendingPojo.getChannelName().equals(""))
                    holder.channelName.setText(trendingPojo.getChannelName());
                else
                    holder.channelName.setText(trendingPojo.getFull_name());
            }
            holder.lnrhideandshow.setVisibility(View.VISIBLE);
            holder.rl_nolist.setVisibility(View.GONE);

            holder.titleText.setText(trendingPojo.getTitle());

            // Each image load passes its own fallback drawable: no_image for the thumbnail and
            // profile_new for the channel image.
            Utils.LoadPicassoImages(Channels_image,holder.thumbnailImage, R.drawable.no_image);
            holder.watchTime.setText(trendingPojo.getUpload_time());

            Utils.LoadPicassoImages(userImg,holder.channelImage, R.drawable.profile_new);

            holder.txt_noofViews.setText(trendingPojo.getViews());
            holder.txt_videoTime.setText(trendingPojo.getVideoruntime());

            // The more icon, the whole row and the channel area each forward the tapped view and
            // this item to a different callback method. They are rebound on every bind so they
            // always carry the current item.
            holder.more_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemInterface.OnClickShowMore(v,trendingPojo);
                }
            });

            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemInterface.OnItemClicked(view,trendingPojo);
                }
            });

            holder.user_channel_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemInterface.OnChannelItemClicked(view,trendingPojo);
                }
            });
        }

    }

    @Override
    public boolean canBindData(Object item) {
        // Only TrendingPojo items are routed to this binder.
        return item instanceof TrendingPojo;
    }

    @Override
    public int getSpanSize(int maxSpanSize) {
        // Each video row spans the full width when the list uses a grid.
        return maxSpanSize;
    }


   public class ViewHolder extends BaseViewHolder<TrendingPojo> {

        ImageView more_option;
        LinearLayout parentLayout,lnrhideandshow;
        CircleImageView channelImage;
        ImageView thumbnailImage;
        public TextView watchTime,titleText,channelName,txt_noofViews,txt_videoTime;
        RelativeLayout user_channel_layout,rl_nolist;



        ViewHolder(View v) {
            super(v);
            parentLayout = v.findViewById(R.id.parentLayout);
            lnrhideandshow = v.findViewById(R.id.lnrhideandshow);

            user_channel_layout = v.findViewById(R.id.user_channel_layout);
            rl_nolist = v.findViewById(R.id.rl_nolist);

            channelImage = v.findViewById(R.id.channelImage);
            more_option = v.findViewById(R.id.more_option);
            thumbnailImage = v.findViewById(R.id.thumbnailImage);
            titleText = v.findViewById(R.id.titleText);
            watchTime = v.findViewById(R.id.watchTime);
            channelName = v.findViewById(R.id.channelName);
            txt_noofViews = v.findViewById(R.id.txt_noofViews);
            txt_videoTime = v.findViewById(R.id.txt_videoTime);
        }
    }
}
