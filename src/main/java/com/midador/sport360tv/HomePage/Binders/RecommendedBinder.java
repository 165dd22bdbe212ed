/*
 * Renders one recommended video item. create inflates view_editorpicks and wraps it in a
 * ViewHolder that finds its child views once, then bind fills those views from a RecommendedPojo
 * and attaches three click listeners. The language from LocaleHelper decides which channel name
 * and which avatar field are shown, with Arabic switching to the Arabic fields. Clicks go to the
 * HomeItemInterface, which only the (Context, HomeItemInterface) constructor sets.
 */
package com.midador.sport360tv.HomePage.Binders;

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
import com.midador.sport360tv.HomePage.Pojo.RecommendedPojo;
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendedBinder extends ItemBinder<RecommendedPojo, RecommendedBinder.ViewHolder> {
    public Context context;
    /**
     * Receiver of all three click callbacks; the ItemDecorator constructor leaves it unset.
     */
    public HomeItemInterface itemInterface;

    public RecommendedBinder(ItemDecorator itemDecorator, Context context) {
        super(itemDecorator);
        this.context = context;
    }

    public RecommendedBinder(Context context, HomeItemInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
    }

    @Override
    public ViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {

        View view = layoutInflater.inflate(R.layout.view_editorpicks, parent, false);
        // The root view gets a fixed tag, and the other home binders use "SportsPick_TAG" and
        // "Trending_TAG", so the tag tells which binder built a view.
        view.setTag("Recommended_TAG");
        return new ViewHolder(view);
    }

    @Override
    public void bind(ViewHolder holder, final RecommendedPojo recommendedPojo) {

        // The channel icon is the default avatar source; the Arabic branch replaces it with the
        // Arabic follower image field, so every other language shows getChannelIcon.
        String imageurl = recommendedPojo.getChannelIcon();
        // The comparison ignores case, so "AR" and "ar" both take this branch; the 0.8
        // line-spacing multiplier tightens the title lines only here.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
            imageurl = recommendedPojo.getFollowersuserimageArabic();
            holder.titleText.setLineSpacing(0, (float) 0.8);

            // Fallback rule: a null or empty Arabic channel name shows getFull_name instead. For
            // example, channelNameArabic "" displays the full name.
            if (recommendedPojo.getChannelNameArabic() != null && !recommendedPojo.getChannelNameArabic().equals("")) {
                holder.channelName.setText(recommendedPojo.getChannelNameArabic());
            } else {
                holder.channelName.setText(recommendedPojo.getFull_name());
            }

        } else {
            // Same fallback for other languages: a null or empty getChannelName also falls back to
            // getFull_name.
            if (recommendedPojo.getChannelName() != null && !recommendedPojo.getChannelName().equals("")) {
                holder.channelName.setText(recommendedPojo.getChannelName());
            } else {
                holder.channelName.setText(recommendedPojo.getFull_name());
            }
        }

        holder.titleText.setText(recommendedPojo.getTitle());
        String Channels_image = recommendedPojo.getImg_url();
        holder.watchTime.setText(recommendedPojo.getUpload_time());
        // Each image is loaded through Utils.LoadPicassoImages with its own placeholder drawable:
        // no_image for the thumbnail and profile_new for the channel avatar.
        Utils.LoadPicassoImages(Channels_image, holder.thumbnailImage, R.drawable.no_image);
        Utils.LoadPicassoImages(imageurl, holder.channelImage, R.drawable.profile_new);

        holder.txt_noofViews.setText(recommendedPojo.getViews());
        holder.txt_videoTime.setText(recommendedPojo.getVideoruntime());

        // Listeners are replaced on every bind and capture this call's pojo. A recycled holder
        // therefore reports the item it now shows, not one bound earlier.
        holder.more_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.OnShowMoreRecommendedClicked(v, recommendedPojo);
            }
        });
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.OnitemRecommendedClicked(recommendedPojo);
            }
        });
        holder.user_channel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.OnChannelRecommendedClicked(v, recommendedPojo);
            }
        });
    }

    @Override
    public boolean canBindData(Object item) {
        // Routes only RecommendedPojo items to this binder.
        return item instanceof RecommendedPojo;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {
        // Returns the full span count it is given, so the item takes a whole row in a grid.
        return maxSpanCount;
    }

    public class ViewHolder extends BaseViewHolder<RecommendedPojo> {

        RelativeLayout user_channel_layout;
        public TextView titleText, watchTime, txt_noofViews, channelName, txt_videoTime;
        CircleImageView channelImage;
        ImageView thumbnailImage, more_option;
        LinearLayout parentLayout;

        /**
         * Every view lookup runs once per holder here, so bind only sets values; the field names
         * match the layout ids one to one.
         */
        ViewHolder(View itemView) {
            super(itemView);

            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);
            user_channel_layout = (RelativeLayout) itemView.findViewById(R.id.user_channel_layout);
            thumbnailImage = (ImageView) itemView.findViewById(R.id.thumbnailImage);
            more_option = (ImageView) itemView.findViewById(R.id.more_option);
            titleText = (TextView) itemView.findViewById(R.id.titleText);
            watchTime = (TextView) itemView.findViewById(R.id.watchTime);
            channelName = (TextView) itemView.findViewById(R.id.channelName);
            txt_noofViews = (TextView) itemView.findViewById(R.id.txt_noofViews);
            channelImage = (CircleImageView) itemView.findViewById(R.id.channelImage);
            txt_videoTime = (TextView) itemView.findViewById(R.id.txt_videoTime);
        }
    }
}
