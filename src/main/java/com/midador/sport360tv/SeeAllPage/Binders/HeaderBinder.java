/*
 * Draws a Header item as a full-width row with a title and a right-side button that reports the
 * header text through HomeItemInterface.seeAll. The button is shown only while the item's
 * isShuffleEnabled is true.
 */
package com.midador.sport360tv.SeeAllPage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.model.Header;

public class HeaderBinder extends ItemBinder<Header, HeaderBinder.HeaderViewHolder> {

    public Context context;
    public HomeItemInterface itemInterface;
    public HeaderBinder(Context context, HomeItemInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
    }

    /**
     * This form is the one HomePageDetailAdapter uses; it sets only the context.
     */
    public HeaderBinder(Context context) {
        this.context = context;
    }


    @Override
    public HeaderViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderViewHolder(inflater.inflate(R.layout.item_header, parent, false));
    }

    @Override
    public void bind(HeaderViewHolder holder, final Header item) {
        holder.header.setText(item.getHeaderInfo());
        // A new listener is set on every bind because holders are recycled, so a click always
        // reports the header now shown and not one bound earlier.
        holder.btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemInterface.seeAll(item.getHeaderInfo());
            }
        });

        // Visibility is set in both branches so a recycled holder never keeps the button state of
        // its previous item.
        if(item.isShuffleEnabled()){
            holder.btn_right.setVisibility(View.VISIBLE);
        }else {
            holder.btn_right.setVisibility(View.GONE);
        }
    }

    @Override
    public int getSpanSize(int maxSpanCount) {
        return maxSpanCount;
    }

    @Override
    public boolean canBindData(Object item) {
        // Lets the adapter route only Header items to this binder.
        return item instanceof Header;
    }

    class HeaderViewHolder extends BaseViewHolder<Header> {
        TextView header;
        TextView btn_right;

        HeaderViewHolder(View root) {
            super(root);
            header = (TextView) root.findViewById(R.id.tv_header);
            btn_right = (TextView) root.findViewById(R.id.right_side);
        }
    }
}
