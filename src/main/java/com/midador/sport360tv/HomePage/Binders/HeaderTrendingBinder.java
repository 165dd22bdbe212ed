/*
 * Builds the Trending section header row for a multi-view RecyclerView adapter. create inflates
 * the shared item_header layout into a holder that caches the title and right-side TextViews. bind
 * sets the title from the trending menu string and forwards right-side clicks to
 * HomeItemInterface.seeAll with the item's header info. The item's shuffle flag controls whether
 * that view is visible. Only HeaderTrending items are accepted, and each spans the full row.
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
import com.midador.sport360tv.model.HeaderTrending;

public class HeaderTrendingBinder extends ItemBinder<HeaderTrending, HeaderTrendingBinder.HeaderTrendingViewHolder> {

    public Context context;
    public HomeItemInterface itemInterface;

    public HeaderTrendingBinder(Context context) {
        this.context = context;
    }

    /**
     * The seeAll callback used in bind depends on this constructor, the only one that sets
     * itemInterface.
     */
    public HeaderTrendingBinder(Context context,HomeItemInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
    }


    @Override
    public HeaderTrendingViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        return new HeaderTrendingViewHolder(layoutInflater.inflate(R.layout.item_header, parent, false));
    }

    @Override
    public void bind(HeaderTrendingViewHolder holder, HeaderTrending item) {

        // Arabic titles are drawn with a 0.8 line-spacing multiplier and the gap_10 size; other
        // languages keep the layout defaults.
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar"))
        {
            holder.header.setLineSpacing(0,0.8f);
            holder.header.setTextSize(context.getResources().getDimension(R.dimen.gap_10));
        }

        holder.header.setText(context.getResources().getString(R.string.menu_trending));

        // The listener is re-created per bind so that a recycled holder reports the current item's
        // header info.
        holder.btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemInterface.seeAll(item.getHeaderInfo());
            }
        });

        // Explicit VISIBLE and GONE keep a recycled holder from showing the previous item's state.
        if (item.isShuffleEnabled()) {
            holder.btn_right.setVisibility(View.VISIBLE);
        } else {
            holder.btn_right.setVisibility(View.GONE);
        }

    }

    //Check whether data given to the bind() method is allowed or not. (here you can filter according to your needs).
    @Override
    public boolean canBindData(Object item) {
        return item instanceof HeaderTrending;
    }

    //Return how many span can accommodate a single item.
    @Override
    public int getSpanSize(int maxSpanCount) {
        // Full span, e.g. 2 of 2 columns, gives the header its own row.
        return maxSpanCount;
    }

    //ViewHolder for the item
    class HeaderTrendingViewHolder extends BaseViewHolder<HeaderTrending> {

        TextView header,btn_right;

        HeaderTrendingViewHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.tv_header);
            btn_right = (TextView) itemView.findViewById(R.id.right_side);
        }

    }
}
