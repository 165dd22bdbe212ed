/*
 * Lists report-abuse reasons as radio buttons in a single-choice list built on BaseAdapter. The
 * chosen index is kept in the static selectedPosition, shared by all instances, and a row is
 * checked only when its position matches it. A tap records the row's position, redraws the list so
 * the old choice is cleared, and passes the reason name and the position as a string to the
 * OnDataChangeListener.
 */
package com.midador.sport360tv.VideoPlayerPage.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.midador.sport360tv.Interface.OnDataChangeListener;
import com.midador.sport360tv.R;
import com.midador.sport360tv.VideoPlayerPage.Pojo.ReportAbuseListPojo;

import java.util.ArrayList;

public class ReportAbuseListAdapter extends BaseAdapter {

    Context context;
    ArrayList<ReportAbuseListPojo> datalist;
    OnDataChangeListener mOnDataChangeListener;
    String type = "";

    public ReportAbuseListAdapter(String type,Context context, ArrayList<ReportAbuseListPojo> datalist, OnDataChangeListener mOnDataChangeListener) {
        this.type = type;
        this.context = context;
        this.datalist = datalist;

        this.mOnDataChangeListener = mOnDataChangeListener;

    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * -1 means no reason chosen, so every row starts unchecked.
     */
    public static int selectedPosition = -1;

    public static class ViewHolder {
        public RadioButton rb_name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ReportAbuseListPojo recordSet = datalist.get(position);
        final ReportAbuseListAdapter.ViewHolder holder;
        // Rows are inflated only when no recycled view is given; the holder stored as the view's
        // tag avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.report_list_row, parent, false);
            holder.rb_name = (RadioButton) convertView.findViewById(R.id.rb_name);
            convertView.setTag(holder);
        } else {
            holder = (ReportAbuseListAdapter.ViewHolder) convertView.getTag();
        }

        holder.rb_name.setChecked(position == selectedPosition);
        // The click handler reads this tag back, e.g. tapping the third row sets selectedPosition
        // to 2 and reports "2".
        holder.rb_name.setTag(position);
        holder.rb_name.setText(recordSet.Name);
        convertView.setOnTouchListener(null);
        holder.rb_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = (Integer) v.getTag();
                notifyDataSetChanged();
                mOnDataChangeListener.onDataChanged(holder.rb_name.getText().toString(), holder.rb_name.getTag().toString());

            }
        });

        return convertView;
    }

}
