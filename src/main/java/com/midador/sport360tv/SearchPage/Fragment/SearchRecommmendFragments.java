/*
 * Shows the user's saved search history, newest first, and reports a tapped entry to the host
 * activity. onCreateView reads the saved list through Sharedpref, reverses it, and passes the view
 * to setListHistoryData, which either fills the history list or hides the whole history block.
 * setListReccommendedData fills a second list from a fixed array in the same way. Both lists send
 * the picked text through OnSearchItemSelectedListener, which the host activity may implement.
 */
package com.midador.sport360tv.SearchPage.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.midador.sport360tv.R;
import com.midador.sport360tv.SearchPage.Adapter.DialoglistAdapter;
import com.midador.sport360tv.common.AppConstants;
import com.midador.sport360tv.common.Sharedpref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchRecommmendFragments extends Fragment {

    /**
     * The views are looked up once in onCreateView, so both fill methods depend on onCreateView
     * having run first.
     */
    ListView listview_history, listview_reccomended;
    /**
     * Holds the saved texts after reversal, so a row position maps straight to an entry here; for
     * example, a saved list a, b, c is held as c, b, a, and tapping row 0 picks c.
     */
    List<String> searchList;
    TextView history_label;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_recommmend_fragments, container, false);
        history_label = view.findViewById(R.id.history_label);
        listview_history = view.findViewById(R.id.listview_search);
        listview_reccomended = view.findViewById(R.id.listview_reccomended);
        try {
            searchList = Sharedpref.readList(getActivity(), AppConstants.response_search_suggestions);
            // Newest searches first
            Collections.reverse(searchList);
            Log.e("arrayList", searchList.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        setListHistoryData(view);

        return view;

    }

    public void setListHistoryData(View view) {
        // With an empty history, the separator, label and list are all hidden, so no empty block
        // is left on screen.
        if (searchList.size()>0){
            history_label.setVisibility(View.VISIBLE);
            listview_history.setVisibility(View.VISIBLE);

            DialoglistAdapter adapter = new DialoglistAdapter(getActivity(), searchList);
            listview_history.setAdapter(adapter);


            listview_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    // The host activity is cast at click time; if it does not implement
                    // OnSearchItemSelectedListener, the ClassCastException is caught and the tap
                    // does nothing.
                    try {
                        ((OnSearchItemSelectedListener) getActivity()).onSearchItemPicked(searchList.get(position));
                    } catch (ClassCastException e) {
                        // Host activity does not listen for picked items
                    }

                }

            });
        }else {
            view.findViewById(R.id.separator).setVisibility(View.GONE);
            history_label.setVisibility(View.GONE);
            listview_history.setVisibility(View.GONE);
        }

    }

    // Fills the recommended words list in the search view
    public void setListReccommendedData() {
        // ArrayList Initialization
        final String[] values = new String[]{"Adriano"};

        // Copied into a final list so the click listener below can capture it and map a row
        // position back to its text.
        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < values.length; ++i) {
            list.add(values[i]);
        }

        DialoglistAdapter adapter = new DialoglistAdapter(getActivity(), list);
        listview_reccomended.setAdapter(adapter);


        listview_reccomended.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override


            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {

                try {
                    ((OnSearchItemSelectedListener) getActivity()).onSearchItemPicked(list.get(position));
                } catch (ClassCastException e) {
                    // Host activity does not listen for picked items
                }

            }

        });
    }

    /**
     * Implemented by a host activity to receive the text of a tapped history or recommended row.
     */
    public interface OnSearchItemSelectedListener {
        void onSearchItemPicked(String Text);
    }
}
