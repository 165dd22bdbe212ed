/*
 * Builds the Recently Uploaded section header row for a multi-view RecyclerView adapter. create
 * inflates the shared item_header layout into a holder that caches the title and right-side
 * TextViews. bind writes a resource title, adjusts its spacing and size for Arabic, and routes a
 * right-side click to HomeItemInterface.seeAll with the item's header info. The right-side view is
 * visible only when the item has shuffle enabled. canBindData limits this binder to
 * HeaderRecentlyUpload items, and each one spans the full grid width.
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
import com.midador.sport360tv.model.HeaderRecentlyUpload;

public class HeaderRecentlyUploadBinder extends ItemBinder<HeaderRecentlyUpload, HeaderRecentlyUploadBinder.HeaderRecentlyUploadViewHolder> {

    public Context context;
    public HomeItemInterface itemInterface;

    public HeaderRecentlyUploadBinder(Context context) {
        this.context = context;
    }

    /**
     * Only this constructor stores itemInterface, which the right-side click listener needs.
     */
    public HeaderRecentlyUploadBinder(Context context,HomeItemInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
    }

    @Override
    public HeaderRecentlyUploadViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        return new HeaderRecentlyUploadViewHolder(layoutInflater.inflate(R.layout.item_header, parent, false));
    }

    @Override
    public void bind(HeaderRecentlyUploadViewHolder holder, HeaderRecentlyUpload item) {

        // Arabic text gets a 0.8 line-spacing multiplier and the gap_10 size; otherwise the
        // layout's defaults apply.
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar"))
        {
            holder.header.setLineSpacing(0,0.8f);
            holder.header.setTextSize(context.getResources().getDimension(R.dimen.gap_10));
        }

        holder.header.setText(context.getResources().getString(R.string.title_recently_uploaded));

        // A fresh listener on each bind ties the click to the item now shown, since holders are
        // reused for other items.
        holder.btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemInterface.seeAll(item.getHeaderInfo());
            }
        });

        // Both states are written because a reused holder keeps the visibility of the item it last
        // showed.
        if (item.isShuffleEnabled()) {
            holder.btn_right.setVisibility(View.VISIBLE);
        } else {
            holder.btn_right.setVisibility(View.GONE);
        }
    }

    //Check whether data given to the bind() method is allowed or not. (here you can filter according to your needs).
    @Override
    public boolean canBindData(Object item) {
        return item instanceof HeaderRecentlyUpload;
    }

    //Return how many span can accommodate a single item.
    @Override
    public int getSpanSize(int maxSpanCount) {
        // A full-span return puts the header on a row of its own, e.g. all 2 columns of a 2-column
        // grid.
        return maxSpanCount;
    }

    //ViewHolder for the item
    class HeaderRecentlyUploadViewHolder extends BaseViewHolder<HeaderRecentlyUpload> {

        TextView header,btn_right;

        HeaderRecentlyUploadViewHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.tv_header);
            btn_right = (TextView) itemView.findViewById(R.id.right_side);
        }

    }
}
