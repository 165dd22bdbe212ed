package com.midador.sport360tv.HomePage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.R;
import com.midador.sport360tv.model.HeaderSports;

/**
 * Binds a sports header whose text comes from the item itself, unlike the headers that use string
 * resources.
 */
public class HeaderSportsBinder extends ItemBinder<HeaderSports, HeaderSportsBinder.HeaderViewHolder> {

    public Context context;

    public HeaderSportsBinder(Context context) {
        this.context = context;
    }

    @Override
    public HeaderViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        return new HeaderViewHolder(layoutInflater.inflate(R.layout.item_header_sports, parent, false));
    }

    @Override
    public void bind(HeaderViewHolder holder, HeaderSports item) {
        // The item's header info is shown as-is, with no locale-specific styling.
        holder.header.setText(item.getHeaderInfo());
    }

    //Check whether data given to the bind() method is allowed or not. (here you can filter according to your needs).
    @Override
    public boolean canBindData(Object item) {
        // Shuffle-enabled HeaderSports items are refused here, so only items with shuffle off get
        // this layout.
        return item instanceof HeaderSports && !((HeaderSports) item).isShuffleEnabled();
    }

    //Return how many span can accommodate a single item.
    @Override
    public int getSpanSize(int maxSpanCount) {
        // Full-row span.
        return maxSpanCount;
    }

    //ViewHolder for the item
    class HeaderViewHolder extends BaseViewHolder<HeaderSports> {

        TextView header;

        HeaderViewHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.txt_sportsNews);
        }

    }
}
