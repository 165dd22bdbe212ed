/*
 * Shows categories as list rows, optionally narrowed by a search term, and ticks the row whose
 * name equals the stored "SelectedCategory" preference. setSearchEnabled switches between the full
 * list and filteredList. getCount, getItem and getView all read from whichever list is active, so
 * they stay consistent. Tapping a row stores its name, reports its name and id through
 * OnDataChangeListener, and hides the keyboard.
 */
package com.midador.sport360tv.CategoryPage;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midador.sport360tv.Interface.OnDataChangeListener;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.CommonFont;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;

public class CustomCategoryListAdapter extends BaseAdapter {
	private static LayoutInflater inflater = null;
	public Resources res;
	Context context;
	OnDataChangeListener mOnDataChangeListener;
	CategoryNameListTabPojo popupListPojo = null;
	int i = 0;
	Boolean visible = false;
	public String selectedposition;
	ArrayList<CategoryNameListTabPojo> datalist;
	/**
	 * Rebuilt by filter on each search; it holds the same row objects as datalist, not copies.
	 */
	private ArrayList<CategoryNameListTabPojo> filteredList = new ArrayList<>();
	private boolean searchEnabled = false;
	private String searchTerm;

	public CustomCategoryListAdapter(Context context, ArrayList<CategoryNameListTabPojo> datalist,
			OnDataChangeListener mOnDataChangeListener) {
		this.context = context;
		this.datalist = datalist;
		this.mOnDataChangeListener = mOnDataChangeListener;
	}

	@Override
	public int getCount() {
		return this.searchEnabled ? filteredList.size() : datalist.size();
	}

	/**
	 * When enabling, text must be non-null because it is lower-cased. Disabling clears the term
	 * and the filtered rows, so the full list shows again.
	 */
	public void setSearchEnabled(boolean searchEnabled, String text) {
		this.searchEnabled = searchEnabled;
		if (!this.searchEnabled) {
			searchTerm = "";
			filteredList.clear();
			notifyDataSetChanged();
		} else {
			searchTerm = text.toLowerCase();
			filter();
		}
	}

	/**
	 * Matching is case-insensitive. For example, the term "f" keeps "Football" but not "Golf",
	 * while "ol" keeps both "Golf" and "Volleyball". An empty term copies every row.
	 */
	private void filter() {
		filteredList.clear();
		if (searchTerm.length() == 0) {
			filteredList.addAll(datalist);
		} else {
			// a single character matches the first letter, longer terms match anywhere
			if (searchTerm.length() == 1) {
				for (CategoryNameListTabPojo row : datalist) {
					// A row with an empty name simply does not match.
					if (row.name.toLowerCase().startsWith(searchTerm)) {
						filteredList.add(row);
					}
				}
			} else {
				for (CategoryNameListTabPojo row : datalist) {
					if (row.name.toLowerCase().contains(searchTerm)) {
						filteredList.add(row);
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int i) {
		// Positions refer to the active list, so the same index can mean different rows before and
		// after a search.
		return this.searchEnabled ? filteredList.get(i) : datalist.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {

		final CategoryNameListTabPojo temp;

		if (this.searchEnabled) {
			temp = filteredList.get(i);
		} else {
			temp = datalist.get(i);
		}
		final ViewHolder holder;
		// The holder and the font are set up only when a new row view is inflated; recycled views
		// reuse both through the view tag.
		if (view == null) {
			holder = new ViewHolder();

			view = LayoutInflater.from(context).inflate(R.layout.category_list_row, viewGroup, false);
			holder.categorytext = (TextView) view.findViewById(R.id.textView1);
			CommonFont.setRobotofont(context, CommonFont.REGULAR, holder.categorytext);
			holder.tickImage = (ImageView) view.findViewById(R.id.imageView1);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();
		holder.categorytext.setText(temp.name);
		// The id is kept as the text view's tag so the click handler can report it without another
		// lookup.
		holder.categorytext.setTag(temp.id);
		// The selection is matched by name rather than id.
		if (Sharedpref.GetPrefString(context, "SelectedCategory") != null
				&& temp.name.equals(Sharedpref.GetPrefString(context, "SelectedCategory"))) {
			holder.tickImage.setVisibility(View.VISIBLE);
		} else {
			holder.tickImage.setVisibility(View.INVISIBLE);
		}
		view.setOnTouchListener(null);
		// The listener is replaced on every bind, so it reads the text and tag of the row
		// currently shown in this view.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.tickImage.setVisibility(View.VISIBLE);
				Sharedpref.SetPrefString(context, "SelectedCategory", holder.categorytext.getText().toString());
				mOnDataChangeListener.onDataChanged(holder.categorytext.getText().toString(), holder.categorytext.getTag().toString());
				Utils.hideKeyboard(context, v);
			}
		});

		return view;
	}

	public static class ViewHolder {
		public TextView categorytext;
		public ImageView tickImage;
	}

}
