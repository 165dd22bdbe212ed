/*
 * Renders Header items as full-width title rows. create inflates item_header_channel, and bind
 * writes the header's getHeaderInfo text into its txt_title view. canBindData accepts only Header
 * instances, so other item types in the same list are left to other binders.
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
import com.midador.sport360tv.model.Header;

public class HeaderMyChannelPlaylistBinder extends ItemBinder<Header, HeaderMyChannelPlaylistBinder.HeaderMyChannelViewHolder> {


    public Context context;

    public HeaderMyChannelPlaylistBinder(Context context) {
        this.context = context;
    }

    @Override
    public HeaderMyChannelViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderMyChannelViewHolder(inflater.inflate(R.layout.item_header_channel, parent, false));
    }

    @Override
    public void bind(HeaderMyChannelViewHolder holder, Header header) {
        holder.header.setText(header.getHeaderInfo());

    }

    @Override
    public boolean canBindData(Object item) {

        return item instanceof Header;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {

        // Spanning every column keeps the header on a grid row of its own.
        return maxSpanCount;

    }

    class HeaderMyChannelViewHolder extends BaseViewHolder<Header> {

        /**
         * Found once in the constructor and reused each time a recycled row is rebound to another
         * header.
         */
        TextView header;

        HeaderMyChannelViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.txt_title);
        }

    }
}
