/*
 * Binds one EditorPicksPojo into a full-width row of the same view_editorpicks layout the home
 * editor picks use: title, upload time, channel name, views, run time, thumbnail and channel icon.
 * It has no locale handling. Only a tap on the whole row is reported, through HomeItemInterface.
 * Fonts are applied once, when a view holder is created, not on each bind.
 */
package com.midador.sport360tv.HomePage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksPojo;
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Editor item binder class to bind data
 */

public class Editorbinder extends ItemBinder<EditorPicksPojo, Editorbinder.ViewHolder> {
    public Context context;

    /**
     * Null when the one-argument constructor is used.
     */
    public HomeItemInterface itemInterface;

    public Editorbinder(Context context) {
        this.context = context;
    }

    public Editorbinder(Context context, HomeItemInterface itemInterface) {
        this.context = context;
        this.itemInterface = itemInterface;
    }

    /*ViewHolder of editor item binder*/




    @Override
    public ViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        //This is viewholder method
        View view = layoutInflater.inflate(R.layout.view_editorpicks, parent, false);
        // Same tag string as the home editor pick rows.
        view.setTag("Editor_picks");
        return new ViewHolder(view);
    }

    @Override
    // ViewHolder binding

    public void bind(ViewHolder holder, final EditorPicksPojo editorPicksPojo) {
        holder.titleText.setText(editorPicksPojo.getTitle());

        String editor_image = editorPicksPojo.getImg_url();
        // no_image is the thumbnail's placeholder.
        Utils.LoadPicassoImages(editor_image,holder.thumbnailImage,R.drawable.no_image);
        holder.watchTime.setText(editorPicksPojo.getUpload_time());
        // The channel name is shown as given, with no fallback to another name.
        holder.channelName.setText(editorPicksPojo.getChannelName());

        String editor_Channel_image = editorPicksPojo.getChannelIcon();
        // profile_new is the channel icon's placeholder.
        Utils.LoadPicassoImages(editor_Channel_image,holder.channelImage,R.drawable.profile_new);

        holder.txt_noofViews.setText(editorPicksPojo.getViews());
        holder.txt_videoTime.setText(editorPicksPojo.getVideoruntime());

        // Set on every bind, so a recycled row reports the item it currently shows.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Clicked layout");
                itemInterface.OnitemEditorPickClicked(editorPicksPojo);
            }
        });


    }

    @Override
    public boolean canBindData(Object item) {
        // Claims only EditorPicksPojo items.
        return item instanceof EditorPicksPojo; //binding items
    }

    // Each item takes the full row
    @Override
    public int getSpanSize(int maxSpanCount) {
        // With a 3-column grid this returns 3, so the row spans every column.
        return maxSpanCount;
    }

    /**
     * Non-static inner class, so it can read the binder's context to load fonts.
     */
    public class ViewHolder extends BaseViewHolder<EditorPicksPojo> {
        LinearLayout parentLayout;
        CircleImageView channelImage;
        ImageView thumbnailImage;
        public TextView titleText, watchTime, channelName, txt_noofViews, txt_videoTime;

        ViewHolder(View view) {
            super(view);

            parentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
            channelImage = (CircleImageView) view.findViewById(R.id.channelImage);
            thumbnailImage = (ImageView) view.findViewById(R.id.thumbnailImage);

            titleText = (TextView) view.findViewById(R.id.titleText);
            watchTime = (TextView) view.findViewById(R.id.watchTime);
            channelName = (TextView) view.findViewById(R.id.channelName);
            txt_noofViews = (TextView) view.findViewById(R.id.txt_noofViews);
            txt_videoTime = (TextView) view.findViewById(R.id.txt_videoTime);

            //Common font
            CommonFont.setRajdhanifont(context, CommonFont.BOLD, titleText);
            // The title uses bold Rajdhani, and the four metadata texts use regular Roboto.
            // Setting them here once per holder means every later bind reuses the styled views.
            CommonFont.setRobotofont(context,CommonFont.roboto_Regular,watchTime);
            CommonFont.setRobotofont(context,CommonFont.roboto_Regular,channelName);
            CommonFont.setRobotofont(context,CommonFont.roboto_Regular,txt_noofViews);
            CommonFont.setRobotofont(context,CommonFont.roboto_Regular,txt_videoTime);

        }
    }
}
