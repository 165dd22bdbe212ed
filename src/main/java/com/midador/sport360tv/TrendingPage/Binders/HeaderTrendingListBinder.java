/*
 * Draws the header row, which holds a "last 3 days" and a "last 7 days" toggle button. Each click
 * reports to the TrendingInterface callback first, then restyles both buttons. The tapped button
 * gets the blue border, blue text, size 14 and bold font, and the other gets the gray bottom
 * background, black text, size 16 and semibold font. The bound HeaderTrendingList value itself is
 * never read.
 */
package com.midador.sport360tv.TrendingPage.Binders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.Interface.TrendingInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.model.HeaderTrendingList;

public class HeaderTrendingListBinder extends ItemBinder<HeaderTrendingList, HeaderTrendingListBinder.HeaderTrendingViewHolder> {

   public Context context;
   public TrendingInterface itemInterface;

    public HeaderTrendingListBinder(Context context){
        this.context =context;
    }

    public HeaderTrendingListBinder(Context context, TrendingInterface itemInterface) {
        this.context =context;
        this.itemInterface =itemInterface;
    }

    @Override
    public HeaderTrendingViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderTrendingViewHolder(inflater.inflate(R.layout.item_header_trending_list, parent, false));
    }

    @Override
    public void bind(final HeaderTrendingViewHolder holder, HeaderTrendingList trendingList) {

        holder.last3days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Select 3 days: notify the host, then mark this button active and the 7-day button
               // inactive.
               itemInterface.On3daysClicked(view);
               holder.last3days.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_background_blue_border));
               holder.last3days.setTextColor(ContextCompat.getColor(context,R.color.bg_blue));
               holder.last7days.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_background_gray_bottom));
               holder.last7days.setTextColor(ContextCompat.getColor(context,R.color.app_text_black));
               holder.last3days.setTextSize(14);
               holder.last7days.setTextSize(16);
               CommonFont.setRajdhanifont(context, CommonFont.BOLD,holder.last3days);
               CommonFont.setRajdhanifont(context,CommonFont.SEMIBOLD,holder.last7days);

            }
        });

        holder.last7days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the 3-day handler with the two buttons' roles swapped.
                itemInterface.On7daysClicked(view);
                holder.last7days.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_background_blue_border));
                holder.last7days.setTextColor(ContextCompat.getColor(context,R.color.bg_blue));
                holder.last3days.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_background_gray_bottom));
                holder.last3days.setTextColor(ContextCompat.getColor(context,R.color.app_text_black));
                holder.last7days.setTextSize(14);
                holder.last3days.setTextSize(16);
                CommonFont.setRajdhanifont(context,CommonFont.BOLD,holder.last7days);
                CommonFont.setRajdhanifont(context,CommonFont.SEMIBOLD,holder.last3days);
            }
        });

    }

    @Override
    public boolean canBindData(Object item) {
        // The adapter routes each item to the binder that answers true here, so only
        // HeaderTrendingList items reach this binder.
        return item instanceof HeaderTrendingList;
    }

    @Override
    public int getSpanSize(int maxSpanSize) {
        // Taking the full span makes the header fill a whole row when the list uses a grid.
        return maxSpanSize;
    }

    class HeaderTrendingViewHolder extends BaseViewHolder<HeaderTrendingList> {
        Button last3days,last7days;

        HeaderTrendingViewHolder(View itemView) {
            super(itemView);
            last3days = itemView.findViewById(R.id.last3days);
            last7days = itemView.findViewById(R.id.last7days);
        }
    }
}
