/*
 * Renders the "show more" footer under the editor's picks section, spanning a full grid row. bind
 * tags the show_more button "Editor_picks" and wires its click to send the footer's header info
 * through HomeItemInterface, then hides the button. It accepts any Footer, which is the same type
 * Footerbinder accepts.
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

public class FooterEditorPicksBinder extends ItemBinder<Footer, FooterEditorPicksBinder.EditorFooterViewHolder> {
    public Context context;
    public HomeItemInterface itemInterface;
    public View view;
    public static String Tag_value;
    public boolean visible = false;

    public FooterEditorPicksBinder(Context context, HomeItemInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
    }
    @Override
    public EditorFooterViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // Each create call overwrites this field, so it holds only the most recently inflated
        // footer view.
        view = inflater.inflate(R.layout.footer_homepage, parent, false);
        return new EditorFooterViewHolder(view);
    }

    @Override
    public void bind(final EditorFooterViewHolder holder, final Footer item) {
        System.out.println("item.getHeaderInfo() = " + item.getHeaderInfo());
        // The tag is set just before the listener is attached, so the comparison inside onClick
        // matches for this holder.
        holder.show_more.setTag("Editor_picks");
        holder.show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ShowMore is called before the button is hidden, so the callback runs even on the
                // click that removes the button.
                itemInterface.ShowMore(item.getHeaderInfo());
                if(holder.show_more.getTag().equals("Editor_picks")){
                    System.out.println("Show more clicked and visibility gone");
                    holder.show_more.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public boolean canBindData(Object item) {
        return item instanceof Footer;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {
        // Returning the full span count makes the footer fill a whole grid row instead of a single
        // cell.
        return maxSpanCount;
    }


    class EditorFooterViewHolder extends BaseViewHolder<Footer>
    {
        TextView footer;
        RelativeLayout show_more;
        EditorFooterViewHolder(View itemView)
        {
            super(itemView);
            footer = itemView.findViewById(R.id.tv_showMore);
            show_more = itemView.findViewById(R.id.show_more);
        }
    }
}
