/*
 * Shows search video results in a RecyclerView, one row per EditorPicksHomePojo from the list
 * given to the constructor. Each row is inflated from view_favoritelist and filled from its item
 * in onBindViewHolder. The row's three tap targets forward that item to the SearchInterface. The
 * list is held by reference, so its size and contents at bind time decide what appears.
 */
package com.midador.sport360tv.SearchPage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.Interface.MyClickListener;
import com.midador.sport360tv.Interface.SearchInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.Utils;

import java.util.List;

public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.MyViewHolder>{
    Context context;
    private List<EditorPicksHomePojo> favVideoList;
     SearchInterface searchInterface;
    /**
     * Static, so one listener is shared by every instance of this adapter, and the last
     * setOnItemClickListener call wins for all of them.
     */
    public static MyClickListener myClickListener;

    public void setOnItemClickListener(MyClickListener myClickListener) {
        SearchVideoAdapter.myClickListener = myClickListener;
    }

    /**
     * The third parameter is stored as the SearchInterface that receives every tap on a row.
     */
    public SearchVideoAdapter(Context context, List<EditorPicksHomePojo> favVideoList,
                              SearchInterface favoriteVideoAdapter) {
        this.context = context;
        this.favVideoList = favVideoList;
        this.searchInterface=favoriteVideoAdapter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_favoritelist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final EditorPicksHomePojo editorPicksHomePojo = favVideoList.get(position);
        // The height is set on each bind from a dp constant converted to pixels for the screen's
        // density. The width is left to the layout.
        holder.iv_thumbnailImage.getLayoutParams().height = Utils.dip2px(context, AppConstants.thumbnail_image_en);
        String user_image = editorPicksHomePojo.getImg_url();
        // Loads the item's image URL into the thumbnail, passing no_image_small as the default
        // drawable.
        Utils.LoadPicassoImages(user_image,holder.iv_thumbnailImage,R.drawable.no_image_small);

        // When LocaleHelper reports "ar" (case ignored), the title's line spacing multiplier drops
        // to 0.8, so its lines sit closer than at the default 1.0.
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){
            holder.tv_favVideoTitle.setLineSpacing(0.0f, 0.8f);
        }

        holder.tv_favVideoTitle.setText(editorPicksHomePojo.getTitle());
        holder.tv_favaddedTime.setText(editorPicksHomePojo.getUpload_time());
        holder.tv_favChannel.setText(editorPicksHomePojo.getChannelName());
        holder.tv_favViews.setText(editorPicksHomePojo.getViews());
        holder.tv_favruntime.setText(editorPicksHomePojo.getVideoruntime());

        // Listeners are set anew on every bind and capture the final item. A recycled holder
        // therefore reports the video it now shows, not the one it showed before.
        holder.iv_favmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInterface.onClickVideoMore(v,editorPicksHomePojo);
            }
        });
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInterface.onVideoItemClick(v,editorPicksHomePojo);
            }
        });
        holder.channel_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInterface.onVideoChannelClick(v,editorPicksHomePojo);
            }
        });

    }

    /**
     * Defers to RecyclerView's default, so every row has the same view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    /**
     * Throws if the list given to the constructor was null.
     */
    @Override
    public int getItemCount() {
        return favVideoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        LinearLayout channel_video_layout;
        RelativeLayout parentLayout;
        ImageView iv_favmore,iv_thumbnailImage;
        TextView tv_favVideoTitle,tv_favViews,tv_favChannel,tv_favaddedTime,tv_favruntime;

        /**
         * Looks up each child view once per holder, so every later bind reuses these references.
         */
        public MyViewHolder(View view) {
            super(view);

            channel_video_layout= (LinearLayout) view.findViewById(R.id.channel_video_layout);
            parentLayout= (RelativeLayout) view.findViewById(R.id.parentLayout);
            iv_favmore=(ImageView)view.findViewById(R.id.iv_favmore);
            iv_thumbnailImage=(ImageView)view.findViewById(R.id.iv_favthumbnail);
            tv_favVideoTitle=(TextView)view.findViewById(R.id.tv_favvideotitle);
            tv_favChannel=(TextView)view.findViewById(R.id.tv_favchannel);
            tv_favaddedTime=(TextView)view.findViewById(R.id.tv_timeadded);
            tv_favViews=(TextView)view.findViewById(R.id.tv_favviews);
            tv_favruntime=(TextView)view.findViewById(R.id.tv_favruntime);

        }
        @Override
        public void onClick(View v) {

            myClickListener.onItemClick(getPosition(), v);
        }
    }
}
