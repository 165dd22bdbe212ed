/*
 * Renders the "show more" footer for the featured channels section, spanning a full grid row. bind
 * tags show_more "FeaturedChannels_TAG", the same string FeaturedGridItemBinder uses on its cell
 * roots. A click reports the footer's header info through HomeItemInterface and then hides the
 * button. Only FooterFeaturedChannels items are accepted.
 */
package com.midador.sport360tv.HomePage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.model.FooterFeaturedChannels;

public class FooterFeaturedChannelsBinder extends ItemBinder<FooterFeaturedChannels, FooterFeaturedChannelsBinder.FeaturedFooterViewHolder> {
    public Context context;
    public HomeItemInterface itemInterface;
    public View view;
    public static String Tag_value;
    public boolean visible = false;

    public FooterFeaturedChannelsBinder(Context context, HomeItemInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
    }
    @Override
    public FeaturedFooterViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // This field is replaced on every create call, so it always points at the last footer
        // inflated by this binder.
        view = inflater.inflate(R.layout.footer_homepage, parent, false);
        return new FeaturedFooterViewHolder(view);
    }

    @Override
    public void bind(final FeaturedFooterViewHolder holder, final FooterFeaturedChannels item) {
        System.out.println("item.getHeaderInfo() = " + item.getHeaderInfo());
        // The tag is written on every bind, which guarantees that the onClick comparison holds for
        // whichever item this holder currently shows.
        holder.show_more.setTag("FeaturedChannels_TAG");
        holder.show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header info is handed to the listener first and the button is hidden
                // afterwards, so one tap both requests more items and removes the footer's button.
                itemInterface.ShowMore(item.getHeaderInfo());
                if(holder.show_more.getTag().equals("FeaturedChannels_TAG")){
                    holder.show_more.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public boolean canBindData(Object item) {
        return item instanceof FooterFeaturedChannels;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {
        // Taking all spans lets this footer stretch across the whole row of a grid layout.
        return maxSpanCount;
    }


    class FeaturedFooterViewHolder extends BaseViewHolder<FooterFeaturedChannels>
    {
        TextView footer;
        RelativeLayout show_more;
        FeaturedFooterViewHolder(View itemView)
        {
            super(itemView);
            footer = itemView.findViewById(R.id.tv_showMore);
            show_more = itemView.findViewById(R.id.show_more);
        }
    }
}
