package com.midador.sport360tv.SearchPage.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One line of text per string. The list is kept by reference, so changes to it show after
 * notifyDataSetChanged.
 */
public class DialoglistAdapter extends ArrayAdapter<String> {

    public DialoglistAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
