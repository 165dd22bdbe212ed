/*
 * Renders the "show more" footer for the trending section, spanning a full grid row. bind logs the
 * header info, tags show_more "Trending_TAG", and sets a click handler that sends that header info
 * through HomeItemInterface.ShowMore before hiding the button. Only FooterTrending items pass
 * canBindData, so other footer models go to their own binders.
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
import com.midador.sport360tv.model.FooterTrending;

public class FooterTrendingBinder extends ItemBinder<FooterTrending, FooterTrendingBinder.TrendingFooterViewHolder> {
    public Context context;
    public HomeItemInterface itemInterface;
    public View view;
    public static String Tag_value;
    public boolean visible = false;

    public FooterTrendingBinder(Context context, HomeItemInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
    }
    @Override
    public TrendingFooterViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // This field is reassigned by every create call and so keeps only the most recent footer
        // view.
        view = inflater.inflate(R.layout.footer_homepage, parent, false);
        return new TrendingFooterViewHolder(view);
    }

    @Override
    public void bind(final TrendingFooterViewHolder holder, final FooterTrending item) {
        System.out.println("item.getHeaderInfo() = " + item.getHeaderInfo());
        // Because the tag is applied on each bind before the listener, the equality test in
        // onClick succeeds for this holder.
        holder.show_more.setTag("Trending_TAG");
        holder.show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header info reaches the listener before the button disappears, so ShowMore
                // is still called on the tap that hides it.
                itemInterface.ShowMore(item.getHeaderInfo());
                if(holder.show_more.getTag().equals("Trending_TAG")){
                    System.out.println("Show more clicked and visibility gone");
                    holder.show_more.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public boolean canBindData(Object item) {
        return item instanceof FooterTrending;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {
        // Returning maxSpanCount makes the footer span the grid's full width.
        return maxSpanCount;
    }


    class TrendingFooterViewHolder extends BaseViewHolder<FooterTrending>
    {
        TextView footer;
        RelativeLayout show_more;
        TrendingFooterViewHolder(View itemView)
        {
            super(itemView);
            footer = itemView.findViewById(R.id.tv_showMore);
            show_more = itemView.findViewById(R.id.show_more);
        }
    }
}
