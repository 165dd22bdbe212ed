/*
 * Renders one sports-pick item from a SportsPicksPojo into view_sportspick. create inflates and
 * tags the layout, and the ViewHolder finds its views and applies the title font once. bind loads
 * the thumbnail, sets the title, hides the runtime label and shows the external-link icon only for
 * flagged items. A tap on the row calls HomeItemInterface.OnitemSportsClicked, and only the
 * (Context, HomeItemInterface) constructor sets that interface.
 */
package com.midador.sport360tv.HomePage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.solteza.multiviewadapter.util.ItemDecorator;
import com.midador.sport360tv.HomePage.Pojo.SportsPicksPojo;
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.Utils;

public class SportsPickBinder extends ItemBinder<SportsPicksPojo, SportsPickBinder.ViewHolder> {
    public Context context;
    public HomeItemInterface itemInterface;

    public SportsPickBinder(ItemDecorator itemDecorator, Context context) {
        super(itemDecorator);
        this.context = context;

    }

    public SportsPickBinder(Context context, HomeItemInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
    }

    @Override
    public ViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {

        View view = layoutInflater.inflate(R.layout.view_sportspick, parent, false);
        // The tag differs from the recommended and trending binders' tags, so a view can be traced
        // back to this binder.
        view.setTag("SportsPick_TAG");
        return new ViewHolder(view);
    }

    @Override
    public void bind(ViewHolder holder, final SportsPicksPojo editorPicksPojo) {

        // no_image is passed as the placeholder drawable for the thumbnail.
        Utils.LoadPicassoImages(editorPicksPojo.getImg_url(), holder.thumbnailImage, R.drawable.no_image);
        holder.titleText.setText(editorPicksPojo.getTitle());
        // The runtime label is hidden on every bind, and no path in this binder makes it visible
        // again.
        holder.tv_favruntime.setVisibility(View.GONE);

        // The listener is rebuilt on each bind so that a recycled holder reports the pojo it
        // currently shows.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.OnitemSportsClicked(editorPicksPojo);

            }
        });

        // The match is exact and case-sensitive: only "yes" shows the button, while "Yes", "no" or
        // any other string hides it. Both branches set visibility because a recycled holder keeps
        // the previous item's state.
        if (editorPicksPojo.getExternallinkAvail().equals("yes")) {
            holder.externalLinkBtn.setVisibility(View.VISIBLE);
        } else {
            holder.externalLinkBtn.setVisibility(View.GONE);
        }


    }

    @Override
    public boolean canBindData(Object item) {
        // Routes only SportsPicksPojo items to this binder.
        return item instanceof SportsPicksPojo;
    }

    @Override
    public int getSpanSize(int maxSpanCount) {
        // Returns the whole span count, so each pick fills a full grid row.
        return maxSpanCount;
    }

    /**
     * This is a non-static inner class, so its constructor can read the binder's context for the
     * font call. The font is therefore applied once per holder rather than on every bind.
     */
    public class ViewHolder extends BaseViewHolder<SportsPicksPojo> {

        public TextView titleText, watchTime, txt_noofViews, channelName, tv_favruntime;
        ImageView channelImage, externalLinkBtn;
        ImageView thumbnailImage;
        LinearLayout parentLayout;
        FrameLayout frameLayoutSportsPick;
        TableLayout sportsPickTableLayout;

        ViewHolder(View itemView) {
            super(itemView);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);

            channelImage = (ImageView) itemView.findViewById(R.id.channelImage);
            thumbnailImage = (ImageView) itemView.findViewById(R.id.thumbnailImage);
            titleText = (TextView) itemView.findViewById(R.id.titleText);
            watchTime = (TextView) itemView.findViewById(R.id.watchTime);
            channelName = (TextView) itemView.findViewById(R.id.channelName);
            txt_noofViews = (TextView) itemView.findViewById(R.id.txt_noofViews);
            tv_favruntime = (TextView) itemView.findViewById(R.id.tv_favruntime);
            externalLinkBtn = (ImageView) itemView.findViewById(R.id.externalLinkBtn);
            frameLayoutSportsPick = (FrameLayout) itemView.findViewById(R.id.frameLayoutSportsPick);
            sportsPickTableLayout = (TableLayout) itemView.findViewById(R.id.sportsPickTableLayout);
            CommonFont.setRajdhanifont(context, CommonFont.BOLD, titleText);

        }
    }
}
