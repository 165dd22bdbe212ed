/*
 * Renders a plain "show more" footer across a full grid row. Its click only reports the footer's
 * header info through HomeItemInterface.ShowMore; it sets no tag and does not hide the button, so
 * the button stays visible after a tap. It accepts the same Footer type as
 * FooterEditorPicksBinder.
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
import com.midador.sport360tv.model.Footer;

public class Footerbinder extends ItemBinder<Footer, Footerbinder.FooterViewHolder> {
    public Context context;
    public HomeItemInterface itemInterface;
    /**
     * Static, so every Footerbinder instance shares this field, and it holds whichever footer view
     * any of them inflated last.
     */
    public static View view;

    public Footerbinder(Context context, HomeItemInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
    }
    @Override
    public FooterViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(R.layout.footer_homepage, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void bind(final FooterViewHolder holder, final Footer item) {
        holder.show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap forwards the header info of the item bound most recently to this
                // holder, because bind replaces the listener every time.
                itemInterface.ShowMore(item.getHeaderInfo());

            }
        });
    }

    @Override
    public boolean canBindData(Object item) {
        return item instanceof Footer;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {
        // The full span count keeps the footer on its own grid row.
        return maxSpanCount;
    }


    class FooterViewHolder extends BaseViewHolder<Footer>
    {
        TextView footer;
        RelativeLayout show_more;
        FooterViewHolder(View itemView)
        {
            super(itemView);
            footer = itemView.findViewById(R.id.tv_showMore);
            show_more = itemView.findViewById(R.id.show_more);
        }
    }
}
