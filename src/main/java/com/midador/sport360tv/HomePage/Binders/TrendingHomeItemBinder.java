/*
 * Renders one trending video item from a TrendingPojo into view_populargrid. create inflates and
 * tags the layout, and the ItemViewHolder finds its views once. bind picks the channel name by
 * language, fills the title, upload time, runtime and view count, loads the thumbnail and wires
 * three click callbacks to HomeItemInterface. The constructor chosen decides the item decoration
 * and whether itemInterface is set.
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
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.TrendingPage.Pojo.TrendingPojo;
import com.midador.sport360tv.common.Utils;
import com.midador.sport360tv.common.decorator.ArticleItemDecorator;
import com.midador.sport360tv.common.decorator.GridInsetDecoration;

public class TrendingHomeItemBinder extends ItemBinder<TrendingPojo, TrendingHomeItemBinder.ItemViewHolder> {

    public Context mcontext;
    public HomeItemInterface itemInterface;

    /**
     * Uses ArticleItemDecorator for decoration and sets both the context and the click receiver.
     */
    public TrendingHomeItemBinder(int insetInPixels, Context mcontext, HomeItemInterface itemInterface) {
        super(new ArticleItemDecorator());
        this.mcontext = mcontext;
        this.itemInterface = itemInterface;
    }

    /**
     * No decorator is passed here, so the no-argument ItemBinder constructor decides the
     * decoration.
     */
    public TrendingHomeItemBinder(Context mcontext, HomeItemInterface itemInterface) {
        this.mcontext = mcontext;
        this.itemInterface = itemInterface;
    }

    /**
     * Builds a GridInsetDecoration from insetInPixels; itemInterface stays unset, so this instance
     * has no click receiver.
     */
    public TrendingHomeItemBinder(int insetInPixels, Context mcontext) {
        super(new GridInsetDecoration(insetInPixels));
        this.mcontext = mcontext;

    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_populargrid, parent, false);
        view.setTag("Trending_TAG");
        return new ItemViewHolder(view);
    }

    @Override
    public void bind(ItemViewHolder holder, final TrendingPojo trendingPojo) {

        // Same language rule as RecommendedBinder: "ar" in any case tightens the title spacing and
        // prefers the Arabic channel name. A null or empty name falls back to getFull_name, and no
        // avatar is loaded here.
        if (LocaleHelper.getLanguage(mcontext).equalsIgnoreCase("ar")) {
            holder.titleText.setLineSpacing(0, (float) 0.8);
            if (trendingPojo.getChannelNameArabic() != null && !trendingPojo.getChannelNameArabic().equals("")) {
                holder.channelName.setText(trendingPojo.getChannelNameArabic());
            } else {
                holder.channelName.setText(trendingPojo.getFull_name());
            }

        } else {
            if (trendingPojo.getChannelName() != null && !trendingPojo.getChannelName().equals("")) {
                holder.channelName.setText(trendingPojo.getChannelName());
            } else {
                holder.channelName.setText(trendingPojo.getFull_name());
            }
        }


        holder.titleText.setText(trendingPojo.getTitle());
        String Channels_image = trendingPojo.getImg_url();
        // Uses the smaller no_image_small placeholder, sized for grid thumbnails.
        Utils.LoadPicassoImages(Channels_image, holder.thumbnailImage, R.drawable.no_image_small);
        holder.watchTime.setText(trendingPojo.getUpload_time());
        // Here tv_favruntime shows the video runtime, whereas SportsPickBinder hides its view with
        // the same id.
        holder.tv_favruntime.setText(trendingPojo.getVideoruntime());
        holder.txt_noofViews.setText(trendingPojo.getViews());

        // The listeners are rebuilt on each bind and capture the current pojo, so recycled holders
        // report the item they now show.
        holder.more_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.OnShowMoreTrendingHomeClicked(v, trendingPojo);
            }
        });
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.OnitemTrendingHomeClicked(trendingPojo);
            }
        });
        holder.user_channel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.OnChannelTrendingClicked(v, trendingPojo);
            }
        });

    }

    @Override
    public boolean canBindData(Object item) {
        // Routes only TrendingPojo items to this binder.
        return item instanceof TrendingPojo;
    }

    /**
     * Several layout ids differ from the field names: thumbnailImage reads img_thumbmnail,
     * titleText reads tv_title, watchTime reads tv_uploadedTime, channelName reads tv_channelName
     * and txt_noofViews reads tv_views.
     */
    public class ItemViewHolder extends BaseViewHolder<TrendingPojo> {
        public TextView titleText, watchTime, txt_noofViews, channelName, tv_favruntime;
        ImageView channelImage, thumbnailImage, more_option;
        LinearLayout parentLayout, user_channel_layout;

        ItemViewHolder(View itemView) {
            super(itemView);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);
            user_channel_layout = (LinearLayout) itemView.findViewById(R.id.user_channel_layout);
            thumbnailImage = (ImageView) itemView.findViewById(R.id.img_thumbmnail);
            more_option = (ImageView) itemView.findViewById(R.id.more_option);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            watchTime = (TextView) itemView.findViewById(R.id.tv_uploadedTime);
            channelName = (TextView) itemView.findViewById(R.id.tv_channelName);
            txt_noofViews = (TextView) itemView.findViewById(R.id.tv_views);
            tv_favruntime = (TextView) itemView.findViewById(R.id.tv_favruntime);
        }

        @Override
        public int getDragDirections() {
            // up, down, left and right
            return 15;
        }
    }
}
