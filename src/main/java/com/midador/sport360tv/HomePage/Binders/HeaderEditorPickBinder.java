/*
 * Builds the Editor's Picks section header for a multi-view RecyclerView adapter. create inflates
 * item_header_editor_pick into a holder that caches the title and right-side TextViews, and bind
 * fills them for each Header. The title always comes from a string resource, so the Header only
 * decides whether the right-side view is visible. No click handler is attached to that view here.
 * Returning the full span count gives the header a whole grid row.
 */
package com.midador.sport360tv.HomePage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.model.Header;

public class HeaderEditorPickBinder extends ItemBinder<Header, HeaderEditorPickBinder.HeaderEditorPickViewHolder> {

    public Context context;

    public HeaderEditorPickBinder(Context context) {
        this.context = context;
    }

    @Override
    public HeaderEditorPickViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        return new HeaderEditorPickViewHolder(layoutInflater.inflate(R.layout.item_header_editor_pick, parent, false));
    }

    @Override
    public void bind(HeaderEditorPickViewHolder holder, Header item) {

        // In the Arabic locale the title gets tighter line spacing (multiplier 0.8, no added
        // spacing) and a size read from the gap_10 dimension; for every other language the
        // layout's own values stand.
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar"))
        {
            holder.header.setLineSpacing(0,0.8f);
            holder.header.setTextSize(context.getResources().getDimension(R.dimen.gap_10));
        }

        holder.header.setText(context.getResources().getString(R.string.title_editorPicks));

        // Both branches set visibility explicitly because holders are recycled: a holder hidden
        // for one Header would otherwise stay hidden when rebound to a Header with shuffle
        // enabled.
        if (item.isShuffleEnabled()) {
            holder.btn_right.setVisibility(View.VISIBLE);
        } else {
            holder.btn_right.setVisibility(View.GONE);
        }
    }

    //Check whether data given to the bind() method is allowed or not. (here you can filter according to your needs).
    @Override
    public boolean canBindData(Object item) {
        return item instanceof Header;
    }

    //Return how many span can accommodate a single item.
    @Override
    public int getSpanSize(int maxSpanCount) {
        // Spanning every column, for example both columns of a 2-column grid, keeps the header
        // alone on its row above the section's items.
        return maxSpanCount;
    }

    //ViewHolder for the item
    class HeaderEditorPickViewHolder extends BaseViewHolder<Header> {

        TextView header,btn_right;

        HeaderEditorPickViewHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.tv_header);
            btn_right = (TextView) itemView.findViewById(R.id.right_side);
        }

    }
}
