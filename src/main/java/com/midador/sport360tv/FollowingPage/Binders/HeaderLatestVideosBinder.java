/*
 * Draws the header row of the latest-videos list and forwards taps on its two buttons to a
 * TrendingInterface. create inflates item_header_latest_videos and bind attaches the click
 * listeners. canBindData decides which items use this binder, and getSpanSize makes the row span
 * the full width.
 */
package com.midador.sport360tv.FollowingPage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.Interface.TrendingInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.model.HeaderTrendingList;

public class HeaderLatestVideosBinder extends ItemBinder<HeaderTrendingList, HeaderLatestVideosBinder.HeaderTrendingViewHolder> {
    public Context context;

    public TrendingInterface itemInterface;


    /**
     * Only the two-argument constructor sets itemInterface, and the click handlers attached in
     * bind call that field.
     */
    public HeaderLatestVideosBinder(Context context) {
        this.context = context;


    }

    public HeaderLatestVideosBinder(Context context, TrendingInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;


    }


    @Override
    public HeaderTrendingViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        //In this method we are just inflating the layout and returning the holder
        return new HeaderTrendingViewHolder(layoutInflater.inflate(R.layout.item_header_latest_videos, parent, false));
    }

    @Override
    public void bind(HeaderTrendingViewHolder holder, HeaderTrendingList item) {

        holder.btn_filter_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn_filter_videos reports On3daysClicked and btn_edit_filter reports
                // On7daysClicked, each passing the tapped view along.
                itemInterface.On3daysClicked(v);
            }
        });


        holder.btn_edit_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.On7daysClicked(v);
            }
        });

    }

    @Override
    public boolean canBindData(Object item) {
        //Return true if the item is of the type of HeaderTrendingList class.
        return item instanceof HeaderTrendingList;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {
        //The header covers the entire row, so return the maximum span count.
        return maxSpanCount;
    }

    /**
     * Holds the two header buttons, which are looked up once when the row is created and reused on
     * every bind.
     */
    class HeaderTrendingViewHolder extends BaseViewHolder<HeaderTrendingList> {
        Button  btn_filter_videos;
        Button btn_edit_filter;


        HeaderTrendingViewHolder(View itemView) {
            super(itemView);
            btn_filter_videos=(Button)itemView.findViewById(R.id.btn_filter_videos);
            btn_edit_filter=(Button)itemView.findViewById(R.id.btn_edit_filter);

        }
    }
}
