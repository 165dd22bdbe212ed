/*
 * Shows JW Player quality levels as rows of text in a RecyclerView, colouring the row whose text
 * matches the current quality and passing a tapped row's position to an ItemListener. Each row's
 * text is its QualityLevel's toString(), and that same text is what gets compared with
 * currentQuality.
 */
package com.midador.sport360tv.Dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;
import com.midador.sport360tv.R;

import java.util.List;

public class BottomItemAdapter extends RecyclerView.Adapter<BottomItemAdapter.ViewHolder> {
    Context context;
    List<QualityLevel> list;
    ItemListener mListener;

    /**
     * Compared case-insensitively with each level's toString() at bind time; it must not be null,
     * since equalsIgnoreCase is called on it.
     */
    String currentQuality;

    public BottomItemAdapter(Context ctx,String currentQuality, List<QualityLevel> list, ItemListener listener) {
        this.context = ctx;
        this.currentQuality=currentQuality;
        this.list = list;
        mListener = listener;
    }

    public interface ItemListener {
        void onItemClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bottom_sheet_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String txt=list.get(position).toString();
        holder.textView.setText(txt);

        // A match gets the bg_blue_stroke colour and every other row gets app_gray_70, so a
        // recycled row never keeps an old highlight.
        if(currentQuality.equalsIgnoreCase(txt)){
            holder.textView.setTextColor(context.getResources().getColor(R.color.bg_blue_stroke));
        }else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.app_gray_70));
        }

        // Stores the adapter position at bind time, so a click reports the position the row was
        // last bound to.
        holder.setData(position);
    }

    /**
     * Only stores the new value; rows already on screen keep their colours until they are bound
     * again.
     */
    public void updateQuality(String currentQuality){
        this.currentQuality=currentQuality;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return list.size();
    }

    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int item;
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textView = (TextView) itemView.findViewById(R.id.bottom_list_item);

        }
        void setData(int pos) {
            this.item=pos;
        }

        @Override
        public void onClick(View v) {
            // With a null listener, clicks are ignored.
            if (mListener != null) mListener.onItemClick(item);
        }
    }


}
