/*
 * Builds the Recommended section header row for a multi-view RecyclerView adapter. create inflates
 * the shared item_header layout into a holder that caches the title and right-side TextViews. bind
 * sets a resource title and sends right-side clicks to HomeItemInterface.seeAll with the item's
 * header info. The right-side view is visible only when the item has shuffle enabled. The binder
 * accepts only HeaderRecommend items and stretches each across every grid column.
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
import com.midador.sport360tv.model.HeaderRecommend;

public class HeaderRecommendBinder extends ItemBinder<HeaderRecommend, HeaderRecommendBinder.HeaderRecommendViewHolder> {

    public Context context;
    public HomeItemInterface itemInterface;

    public HeaderRecommendBinder(Context context) {
        this.context = context;
    }

    /**
     * itemInterface, called from the right-side click listener, is assigned only here.
     */
    public HeaderRecommendBinder(Context context,HomeItemInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
    }

    @Override
    public HeaderRecommendViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        return new HeaderRecommendViewHolder(layoutInflater.inflate(R.layout.item_header, parent, false));
    }

    @Override
    public void bind(HeaderRecommendViewHolder holder, HeaderRecommend item) {

        // Arabic text gets a 0.8 line-spacing multiplier and the gap_10 size; any other language
        // leaves the layout's values in place.
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar"))
        {
            holder.header.setLineSpacing(0,0.8f);
            holder.header.setTextSize(context.getResources().getDimension(R.dimen.gap_10));
        }

        holder.header.setText(context.getResources().getString(R.string.title_recommended));

        // Rebinding the listener each time means the header info sent to seeAll is always that of
        // the item currently bound.
        holder.btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemInterface.seeAll(item.getHeaderInfo());
            }
        });

        // Setting GONE explicitly as well as VISIBLE clears state left over from a recycled
        // holder.
        if (item.isShuffleEnabled()) {
            holder.btn_right.setVisibility(View.VISIBLE);
        } else {
            holder.btn_right.setVisibility(View.GONE);
        }
    }

    //Check whether data given to the bind() method is allowed or not. (here you can filter according to your needs).
    @Override
    public boolean canBindData(Object item) {
        return item instanceof HeaderRecommend;
    }

    //Return how many span can accommodate a single item.
    @Override
    public int getSpanSize(int maxSpanCount) {
        // Using every column, e.g. 4 of 4, keeps this header on a row of its own.
        return maxSpanCount;
    }

    //ViewHolder for the item
    class HeaderRecommendViewHolder extends BaseViewHolder<HeaderRecommend> {

        TextView header,btn_right;

        HeaderRecommendViewHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.tv_header);
            btn_right = (TextView) itemView.findViewById(R.id.right_side);
        }

    }
}
