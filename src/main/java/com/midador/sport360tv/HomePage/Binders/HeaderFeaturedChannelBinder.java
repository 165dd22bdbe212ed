/*
 * Builds the Featured Channels section header row for a multi-view RecyclerView adapter. create
 * inflates the shared item_header layout into a holder that caches the title and right-side
 * TextViews. bind sets a localized title from resources and wires the right-side view to
 * HomeItemInterface.seeAll with the item's header info. The item's shuffle flag decides whether
 * that view shows at all. The binder claims only HeaderFeaturedChannel items and gives each the
 * full grid width.
 */
package com.midador.sport360tv.HomePage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.model.HeaderFeaturedChannel;

public class HeaderFeaturedChannelBinder extends ItemBinder<HeaderFeaturedChannel, HeaderFeaturedChannelBinder.HeaderFeaturedChannelViewHolder> {

    public Context context;
    public HomeItemInterface itemInterface;
    
    public HeaderFeaturedChannelBinder(Context context) {
        this.context = context;
    }

    /**
     * The right-side click handler calls itemInterface, and only this constructor sets it.
     */
    public HeaderFeaturedChannelBinder(Context context,HomeItemInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
    }

    @Override
    public HeaderFeaturedChannelViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        return new HeaderFeaturedChannelViewHolder(layoutInflater.inflate(R.layout.item_header, parent, false));
    }

    @Override
    public void bind(HeaderFeaturedChannelViewHolder holder, HeaderFeaturedChannel item) {

        // For Arabic the title uses 0.8 line spacing and the gap_10 dimension as its size; other
        // languages keep the layout values.
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar"))
        {
            holder.header.setLineSpacing(0,0.8f);
            holder.header.setTextSize(context.getResources().getDimension(R.dimen.gap_10));
        }

        holder.header.setText(context.getResources().getString(R.string.title_featured_channels));

        // The listener is replaced on every bind so a recycled holder forwards the current item's
        // header info to seeAll, not that of the item it showed earlier.
        holder.btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemInterface.seeAll(item.getHeaderInfo());
            }
        });

        // Visibility is set in both branches because recycled holders carry the previous item's
        // state.
        if (item.isShuffleEnabled()) {
            holder.btn_right.setVisibility(View.VISIBLE);
        } else {
            holder.btn_right.setVisibility(View.GONE);
        }

    }

    //Check whether data given to the bind() method is allowed or not. (here you can filter according to your needs).
    @Override
    public boolean canBindData(Object item) {
        return item instanceof HeaderFeaturedChannel;
    }

    //Return how many span can accommodate a single item.
    @Override
    public int getSpanSize(int maxSpanCount) {
        // Returning maxSpanCount makes the header fill the whole row, e.g. 3 of 3 columns.
        return maxSpanCount;
    }

    //ViewHolder for the item
    class HeaderFeaturedChannelViewHolder extends BaseViewHolder<HeaderFeaturedChannel> {

        TextView header,btn_right;

        HeaderFeaturedChannelViewHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.tv_header);
            btn_right = (TextView) itemView.findViewById(R.id.right_side);
        }

    }
}
