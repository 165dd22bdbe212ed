/*
 * Builds and fills the grid cells for featured channels on the home page. create inflates the cell
 * and tags its root, the holder looks up its views and sets fonts once, and bind fills name,
 * image, follower count and follow state for each FeaturedChannelsPojo. The app language decides
 * which image and name fields are used, with the title as fallback when the name is null or empty.
 * Every tap goes to the shared HomeItemInterface with an action string that tells the receiver
 * which part was tapped.
 */
package com.midador.sport360tv.HomePage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.HomePage.Pojo.FeaturedChannelsPojo;
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.Utils;
import com.midador.sport360tv.common.decorator.GridInsetDecoration;

public class FeaturedGridItemBinder extends ItemBinder<FeaturedChannelsPojo, FeaturedGridItemBinder.ItemViewHolder> {
    public Context context;
    public HomeItemInterface itemInterface;
    /**
     * Set only by the three-argument constructor; in every other case it keeps its empty-string
     * default.
     */
    String user_id="";

    /**
     * Gives the base binder a GridInsetDecoration with the given inset; itemInterface is not
     * assigned here.
     */
    public FeaturedGridItemBinder(int inset, Context mContext) {
        super(new GridInsetDecoration(inset));
        this.context = mContext;
    }
    public FeaturedGridItemBinder(int inset, Context mContext,HomeItemInterface itemInterface) {
        super(new GridInsetDecoration(inset));
        this.context = mContext;
        this.itemInterface = itemInterface;
    }
    /**
     * Unlike the other two constructors, this one passes no inset decoration to the base binder,
     * and it is the only one that stores a user id.
     */
    public FeaturedGridItemBinder(Context mContext,HomeItemInterface itemInterface,String UserNewId) {
        this.context = mContext;
        this.itemInterface = itemInterface;
        this.user_id = UserNewId;
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_featuredchannels, parent, false);
        // The root carries the same tag string that FooterFeaturedChannelsBinder puts on its
        // show-more button.
        view.setTag("FeaturedChannels_TAG");
        return new ItemViewHolder(view);
    }

    @Override
    public void bind(final ItemViewHolder holder, final FeaturedChannelsPojo featuredChannelsPojo) {
        String featuredChannels_image = featuredChannelsPojo.getThumb();
        // Only the language code "ar" (any case) takes the Arabic image and Arabic name; every
        // other language keeps the thumb and channel_name. Example: with language "ar" and an
        // empty channel_namearabic, the cell shows getTitle() next to the Arabic image.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")) {
         featuredChannels_image  =   featuredChannelsPojo.getFollowersuserimageArabic();
            if (featuredChannelsPojo.getChannel_namearabic() != null && !featuredChannelsPojo.getChannel_namearabic().equals(""))
            holder.channelName.setText(featuredChannelsPojo.getChannel_namearabic());
            else
                holder.channelName.setText(featuredChannelsPojo.getTitle());
        } else {
            if (featuredChannelsPojo.getChannel_name() != null && !featuredChannelsPojo.getChannel_name().equals(""))
            holder.channelName.setText(featuredChannelsPojo.getChannel_name());
            else
                holder.channelName.setText(featuredChannelsPojo.getTitle());
        }

        // The image URL chosen above is passed along with the profile_new drawable, so both
        // language paths load through the same helper.
        Utils.LoadPicassoImages(featuredChannels_image, holder.channelImage,R.drawable.profile_new);
        holder.tv_no_of_Subscribers.setText(featuredChannelsPojo.getFollowers());
        // A tap on the whole cell reports the item with the action "list". The two buttons below
        // send resource strings instead, so the receiver tells the three taps apart by that second
        // argument.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemInterface.OnitemFeaturedClicked(featuredChannelsPojo,"list");
            }
        });
        // Exactly one button ends up visible. An is_followed value of "1" shows unfollow, and any
        // other value shows subscribe. Both branches set both views because a recycled holder
        // still has the visibility left by its previous item.
        if (featuredChannelsPojo.getIs_followed().equalsIgnoreCase("1")){
            holder.btn_subscribe.setVisibility(View.GONE);
            holder.btn_unfollow.setVisibility(View.VISIBLE);
        }
        else {
            holder.btn_subscribe.setVisibility(View.VISIBLE);
            holder.btn_unfollow.setVisibility(View.GONE);
        }
        holder.btn_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action text is read from resources at click time, so it follows the current
                // locale; the receiver has to compare it against the same resource string.
                itemInterface.OnitemFeaturedClicked(featuredChannelsPojo,context.getResources().getString(R.string.action_follow));
            }
        });
        holder.btn_unfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemInterface.OnitemFeaturedClicked(featuredChannelsPojo,context.getResources().getString(R.string.action_unfollow));
            }
        });

    }

    @Override
    public boolean canBindData(Object item) {
        // Only FeaturedChannelsPojo items are accepted by this binder.
        return item instanceof FeaturedChannelsPojo;
    }

    /**
     * Non-static, so its constructor can read the outer binder's context to apply fonts. Fonts are
     * set once per inflated cell, and bind then only changes content and visibility.
     */
    public class ItemViewHolder extends BaseViewHolder<FeaturedChannelsPojo> {
        ImageView channelImage;
        LinearLayout parentLayout;
        public TextView channelName;
        public TextView tv_no_of_Subscribers;
        FrameLayout btn_subscribe, btn_unfollow;


        ItemViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            channelImage = itemView.findViewById(R.id.subscriberImage);
            channelName = itemView.findViewById(R.id.channelName);
            tv_no_of_Subscribers = itemView.findViewById(R.id.no_subscribers);
            btn_subscribe = itemView.findViewById(R.id.btn_subscribe);
            btn_unfollow = itemView.findViewById(R.id.btn_unfollow);


            CommonFont.setRajdhanifont(context, CommonFont.BOLD, channelName);
            CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, btn_subscribe);
            CommonFont.setRajdhanifont(context, CommonFont.SEMIBOLD, btn_unfollow);
            CommonFont.setRobotofont(context, CommonFont.roboto_Regular, tv_no_of_Subscribers);

        }


        @Override
        public int getDragDirections() {
            // Returns the fixed value 15 for every cell, whatever item it shows.
            int dragDirectionNone = 15;
            return dragDirectionNone;
        }
    }


}
