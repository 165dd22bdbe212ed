/*
 * Binds one editor pick into a full-width row of the view_editorpicks layout: title, upload time,
 * views, run time, thumbnail, channel name and channel icon. When the app language is "ar", it
 * uses the Arabic channel icon and name and tightens the title's line spacing. Three parts of the
 * row report taps to the HomeItemInterface callback: the row itself, the more-options icon and the
 * channel area.
 */
package com.midador.sport360tv.HomePage.Binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solteza.multiviewadapter.BaseViewHolder;
import com.solteza.multiviewadapter.ItemBinder;
import com.solteza.multiviewadapter.util.ItemDecorator;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Editor item binder class to bind data
 */

public class EditorHomebinder extends ItemBinder<EditorPicksHomePojo, EditorHomebinder.ViewHolder> {

    public Context context;

    /**
     * Set only by the two constructors that take it; the first constructor leaves it null.
     */
    public HomeItemInterface itemInterface;

    /**
     * This and the next constructor pass the decorator to ItemBinder; HomeListAdapter uses the
     * two-argument constructor without one.
     */
    public EditorHomebinder(ItemDecorator itemDecorator, Context context) {
        super(itemDecorator);
        this.context = context;
    }

    public EditorHomebinder(ItemDecorator itemDecorator, Context context, HomeItemInterface itemInterface) {
        super(itemDecorator);
        this.context = context;
        this.itemInterface = itemInterface;
    }

    public EditorHomebinder(Context context, HomeItemInterface itemInterface) {
        this.context= context;
        this.itemInterface = itemInterface;
    }

    /*ViewHolder of editor item binder*/
    @Override
    public ViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {  //  viewholder method
        // Inflated without attaching to parent, because the recycler attaches the row itself.
        View view = layoutInflater.inflate(R.layout.view_editorpicks, parent, false);
        view.setTag("Editor_picks");
        return new ViewHolder(view);
    }

    @Override
    // ViewHolder binding
    public void bind(ViewHolder holder, final EditorPicksHomePojo editorPicksPojo) {
        holder.titleText.setText(editorPicksPojo.getTitle());
        // The thumbnail URL is the same in every language; only the channel icon and name change
        // with the locale.
        String editor_image = editorPicksPojo.getImg_url();
        String imageurl = editorPicksPojo.getChannelIcon();
        // The language code is compared ignoring case, so "AR" matches as well.
        if(LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
            imageurl = editorPicksPojo.getFollowersuserimageArabic();
            // Extra spacing 0 and multiplier 0.8 put Arabic title lines at 80% of their normal
            // height.
            holder.titleText.setLineSpacing(0.0f, 0.8f);
            // The Arabic channel name is used only when it is non-null and non-empty; otherwise
            // the user's full name is shown.
            if(editorPicksPojo.getChannelNameArabic() != null && !editorPicksPojo.getChannelNameArabic().equals("")){
                holder.channelName.setText(editorPicksPojo.getChannelNameArabic());
            }else{
                holder.channelName.setText(editorPicksPojo.getFull_name());
            }
        }else{
            // Same fallback to the full name for the non-Arabic channel name.
            if(editorPicksPojo.getChannelName() != null && !editorPicksPojo.getChannelName().equals("")){
                holder.channelName.setText(editorPicksPojo.getChannelName());
            }else{
                holder.channelName.setText(editorPicksPojo.getFull_name());
            }
        }
        holder.watchTime.setText(editorPicksPojo.getUpload_time());
        // The shared Picasso loader shows no_image for the thumbnail and profile_new for the
        // channel icon as placeholders.
        Utils.LoadPicassoImages(editor_image,holder.thumbnailImage,R.drawable.no_image);
        Utils.LoadPicassoImages(imageurl,holder.channelImage,R.drawable.profile_new);

        holder.txt_noofViews.setText(editorPicksPojo.getViews());
        holder.txt_videoTime.setText(editorPicksPojo.getVideoruntime());
        // Listeners are set again on every bind because rows are recycled. Each listener captures
        // the item being bound, so a tap reports the row's current pick. The more-options and
        // channel callbacks also receive the tapped view.
        holder.more_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.OnShowMoreEditorPickClicked(v,editorPicksPojo);
            }
        });

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.OnitemEditorPickClicked(editorPicksPojo);
            }
        });

        holder.user_channel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemInterface.OnChannelEditorPickClicked(v,editorPicksPojo);
            }
        });
    }

    @Override
    public boolean canBindData(Object item) {
        // Claims only EditorPicksHomePojo items; the section's header and footer objects are other
        // types left to their own binders.
        return item instanceof EditorPicksHomePojo;  //Binding item
    }

    // Each item takes the full row
    @Override
    public int getSpanSize(int maxSpanCount) {
        // In a 2-column grid this returns 2, so the row spans both columns.
        return maxSpanCount;
    }

    //ViewHolder of Editor Binder
    public class ViewHolder extends BaseViewHolder<EditorPicksHomePojo> {


        /**
         * Views are looked up once per inflated row and reused across binds.
         */
        RelativeLayout user_channel_layout;
        LinearLayout parentLayout;
        CircleImageView channelImage;
        ImageView more_option, thumbnailImage;
        public TextView channelName, watchTime, titleText, txt_noofViews, txt_videoTime;

        ViewHolder(View view) {
            super(view);
            parentLayout = (LinearLayout) view.findViewById(R.id.parentLayout);
            user_channel_layout = (RelativeLayout) view.findViewById(R.id.user_channel_layout);

            channelImage = (CircleImageView) view.findViewById(R.id.channelImage);
            more_option = (ImageView) view.findViewById(R.id.more_option);
            thumbnailImage = (ImageView) view.findViewById(R.id.thumbnailImage);
            titleText = (TextView) view.findViewById(R.id.titleText);
            watchTime = (TextView) view.findViewById(R.id.watchTime);
            channelName = (TextView) view.findViewById(R.id.channelName);
            txt_noofViews = (TextView) view.findViewById(R.id.txt_noofViews);
            txt_videoTime = (TextView) view.findViewById(R.id.txt_videoTime);

        }
    }
}
