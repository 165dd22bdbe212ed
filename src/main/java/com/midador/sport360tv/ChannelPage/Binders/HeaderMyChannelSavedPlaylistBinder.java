/*
 * Renders HeaderSports items as full-width title rows, using the same item_header_channel layout
 * as HeaderMyChannelPlaylistBinder. create inflates that layout, and bind writes getHeaderInfo
 * into txt_title. Because the type check is separate, both header kinds can sit in one list, each
 * with its own binder.
 */
package com.midador.sport360tv.ChannelPage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.R;
import com.midador.sport360tv.model.HeaderSports;

public class HeaderMyChannelSavedPlaylistBinder extends ItemBinder<HeaderSports, HeaderMyChannelSavedPlaylistBinder.HeaderMyChannelViewHolder> {


    public Context context;

    public HeaderMyChannelSavedPlaylistBinder(Context context) {

        this.context = context;
    }

    @Override
    public HeaderMyChannelViewHolder create(LayoutInflater inflater, ViewGroup parent) {

        return new HeaderMyChannelViewHolder(inflater.inflate(R.layout.item_header_channel, parent, false));
    }

    @Override
    public void bind(HeaderMyChannelViewHolder holder, HeaderSports header) {

        holder.header.setText(header.getHeaderInfo());

    }

    @Override
    public boolean canBindData(Object item) {

        // Claims HeaderSports instances only, which is how the adapter picks this binder for an
        // item.
        return item instanceof HeaderSports;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {

        // The full span count gives the header a whole grid row.
        return maxSpanCount;

    }

    class HeaderMyChannelViewHolder extends BaseViewHolder<HeaderSports> {

        /**
         * Looked up once per inflated row and reused whenever the row is rebound.
         */
        TextView header;

        HeaderMyChannelViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.txt_title);
        }

    }
}
