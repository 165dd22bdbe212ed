/*
 * Shows a list of ChannelPojo entries as checkboxes in a RecyclerView and narrows it with a text
 * search. The constructor points the displayed list, the search source and the original list at
 * one and the same ArrayList. The NameFilter returned by getFilter builds a new list from the
 * search source, and publishResults swaps it in as the displayed list. Ticking a box reports the
 * item through CheckInterface and stores the state on the ChannelPojo itself, so the state
 * survives filtering and row recycling.
 */
package com.midador.sport360tv.FollowingPage.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.midador.sport360tv.ChannelPage.Pojo.ChannelPojo;
import com.midador.sport360tv.Interface.CheckInterface;
import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.recycycleholder>  implements Filterable {


    /**
     * List currently shown: getItemCount and onBindViewHolder read it, and publishResults replaces
     * it with each filter result.
     */
    ArrayList<ChannelPojo> filterPojoArrayList=new ArrayList<ChannelPojo>();
    /**
     * Source that NameFilter searches; setfilterPojoArrayListforsearch can replace it without
     * changing what is displayed.
     */
    ArrayList<ChannelPojo> filterPojoArrayListforsearch=new ArrayList<ChannelPojo>();
    ArrayList<ChannelPojo> filterPojoArrayListoriginal=new ArrayList<ChannelPojo>();
    LayoutInflater layoutinflater;
    public CheckInterface checkInterface;
    Context context;
    NameFilter filter;
    private SparseBooleanArray mCheckedItems = new SparseBooleanArray();



    /**
     * All three list fields receive the same reference, so until a filter result or
     * setfilterPojoArrayListforsearch replaces one of them, changes to the caller's list show up
     * through all of them.
     */
    public FilterAdapter(Context context, ArrayList<ChannelPojo> filterPojoArray, CheckInterface checkInterface) {
        this.filterPojoArrayList = filterPojoArray;
        this.filterPojoArrayListforsearch = filterPojoArray;
        this.filterPojoArrayListoriginal = filterPojoArray;

        this.layoutinflater = LayoutInflater.from(context);
        this.checkInterface=checkInterface;

        this.context=context;

    }

    @Override
    public recycycleholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutinflater.inflate(R.layout.item_filter, parent, false);

        recycycleholder viewholder = new recycycleholder(view);

        return viewholder;
    }

    @Override
    public void onBindViewHolder(recycycleholder holder, int position) {


        final ChannelPojo filterPojo=filterPojoArrayList.get(position);


        // Label choice: with the language set to "ar" the Arabic channel name is used, otherwise
        // channel_name; when that name is null or empty the label is first_name and last_name
        // joined with no space, so "Sam" and "Lee" give "SamLee".
        if (LocaleHelper.getLanguage(context).equalsIgnoreCase("ar")){

            if (filterPojo.channel_name_ar!=null&&!filterPojo.channel_name_ar.equals("")){
                holder.checkBox.setText(filterPojo.channel_name_ar);
            }else{
                holder.checkBox.setText(filterPojo.first_name+ filterPojo.last_name);
            }

        }else {
            if (filterPojo.channel_name!=null&&!filterPojo.channel_name.equals("")){
                holder.checkBox.setText(filterPojo.channel_name);
            }else{
                holder.checkBox.setText(filterPojo.first_name+ filterPojo.last_name);
            }
        }

        // Detach the listener of a recycled row so restoring the state does not report it as a user change
        holder.checkBox.setOnCheckedChangeListener(null);
        // The checked state comes from the model, not from the view, because the view may have
        // been recycled from another position.
        holder.checkBox.setChecked(filterPojo.ischecked);

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The interface is told before ischecked is updated, so during the callback the
                // pojo still holds the previous value.
                checkInterface.onItemClick(filterPojo,isChecked);
                filterPojo.ischecked = isChecked;


            }
        });


    }

    @Override
    public int getItemCount() {
        return filterPojoArrayList.size();

    }

    public class recycycleholder extends RecyclerView.ViewHolder {

        TextView channelView;
        CheckBox checkBox;

        public recycycleholder(View itemView) {
            super(itemView);


            channelView=(TextView)itemView.findViewById(R.id.channelName);
            checkBox=(CheckBox) itemView.findViewById(R.id.checkbox);



        }

    }

    /**
     * Only the next filter pass uses the new list; the displayed rows stay as they are until then.
     */
    public void setfilterPojoArrayListforsearch(ArrayList<ChannelPojo> filterPojoArrayList) {
        this.filterPojoArrayListforsearch = filterPojoArrayList;
    }


    @Override
    public Filter getFilter() {

        // One NameFilter is created lazily and reused on later calls.
        if (filter == null) {
            filter = new NameFilter();
        }
        return filter;
    }


    private class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The key is lowercased and compared with each lowercased channel_name, so "SPORT"
            // matches "Sport 360". Only channel_name is searched: entries whose channel_name is
            // null never match a non-empty key, even if they have an Arabic name.
            CharSequence key1 = constraint.toString().toLowerCase();
            ArrayList<ChannelPojo> filteredPlayers = new ArrayList<>();
            FilterResults result = new FilterResults();
            if (key1 != null && key1.toString().length() > 0) {
                int length = filterPojoArrayListforsearch.size();
                int i = 0;
                while (i < length) {
                    ChannelPojo nameList = filterPojoArrayListforsearch.get(i);
                    if (nameList.channel_name != null && nameList.channel_name.toLowerCase().contains(key1.toString().toLowerCase())) {
                        filteredPlayers.add(nameList);
                    }
                    i++;
                }
                result.count = filteredPlayers.size();
                result.values = filteredPlayers;

            } else {
                // An empty key restores the whole search source, handing back that list itself
                // rather than a copy.
                synchronized (this) {
                    result.values = filterPojoArrayListforsearch;
                    result.count = filterPojoArrayListforsearch.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Under the Filter contract this runs on the UI thread, so the displayed list is
            // replaced and a full refresh is requested there.
            filterPojoArrayList=(ArrayList<ChannelPojo>) results.values;

            notifyDataSetChanged();
        }
    }
}
