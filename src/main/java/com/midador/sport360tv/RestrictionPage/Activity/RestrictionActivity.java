/*
 * Lets the user pick countries as removable tags and choose whether the video is visible or hidden
 * there, then returns that choice to the caller. Country names and codes come from the shared
 * cache in Utils or, when that cache is empty, from the countries endpoint. They are held in two
 * parallel lists, so a name and its code share an index. The caller passes the current mode, the
 * launch source and the selected codes as extras, and tags are restored either from saved names or
 * from those codes. Leaving by either back path saves the tag names, turns them back into codes
 * and finishes with RESULT_OK.
 */
package com.midador.sport360tv.RestrictionPage.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.midador.sport360tv.API.BackgroundTask;
import com.midador.sport360tv.API.OnTaskCompleted;
import com.midador.sport360tv.Application.BaseApplication;
import com.midador.sport360tv.R;
import com.midador.sport360tv.RestrictionPage.Pojo.CountryListPojo;
import com.midador.sport360tv.Services.CheckInternetConnection;
import com.midador.sport360tv.baseactivities.BaseActivityBack;
import com.midador.sport360tv.common.EditSpinner;
import com.midador.sport360tv.common.Sharedpref;
import com.midador.sport360tv.common.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class RestrictionActivity extends BaseActivityBack implements OnTaskCompleted, CheckInternetConnection.ConnectivityReceiverListener {
    Context context = this;
    EditSpinner restriction_spinner;
    ArrayAdapter<String> adaptercountry;
    AutoCompleteTextView textView;
    TextView txtnodatafound;
    private TagContainerLayout mTagContainerLayout3;
    /**
     * Parallel to countrycode: index i holds the display name whose code sits at index i in
     * countrycode, and the suggestion adapter wraps this same list.
     */
    ArrayList<String> countries = new ArrayList<>();
    ArrayList<String> countrycode = new ArrayList<>();
    /**
     * Codes passed in under the ArrayList extra; addRestrictions clears and refills this same list
     * with the codes of the final tags.
     */
    ArrayList<String> Selectedcountrycode = new ArrayList<>();

    /**
     * Visibility mode from the visibletype extra; only white_list selects the visible-region text,
     * and anything else, null included, selects the not-visible one.
     */
    String georestriction = "";
    /**
     * Launch source from the edittype extra; Uploadvideo restores tags from saved names, while
     * other values map the passed codes to names.
     */
    String StrtypeFrom = "";

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restriction);

        georestriction = getIntent().getStringExtra("visibletype");
        StrtypeFrom = getIntent().getStringExtra("edittype");
        Selectedcountrycode = getIntent().getStringArrayListExtra("ArrayList");

        restriction_spinner = findViewById(R.id.restriction_spinner);
        mTagContainerLayout3 = findViewById(R.id.tagcontainerLayout3);
        txtnodatafound = findViewById(R.id.txtnodatafound);
        // Countries are fetched only when the shared cache is empty; otherwise both parallel lists
        // are filled from it in cache order, so their indexes line up.
        if (Utils.CountryArrayList.isEmpty()) {
            getvideoplaylist("countries", "generic/countries");
        } else {
            for (int j = 0; j < Utils.CountryArrayList.size(); j++) {
                countrycode.add(Utils.CountryArrayList.get(j).code);
                countries.add(Utils.CountryArrayList.get(j).name);
            }
        }
        setEditSpinnerValue();
        textView = findViewById(R.id.country_edit);
        // The adapter keeps a reference to countries, so refilling that list in onTaskCompleted
        // and notifying the adapter updates the suggestions.
        adaptercountry = new ArrayAdapter<>(RestrictionActivity.this,
                android.R.layout.simple_dropdown_item_1line, countries);
        textView.setAdapter(adaptercountry);

        textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                txtnodatafound.setVisibility(View.GONE);
                mTagContainerLayout3.setVisibility(View.VISIBLE);
                // A picked suggestion becomes a tag holding the country's name, not its code, and
                // the field is cleared for the next entry.
                mTagContainerLayout3.addTag(adaptercountry.getItem(pos).toString());
                textView.setText("");
            }
        });

        // Set different listener on TagView:
        mTagContainerLayout3.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
                // Removing the last tag swaps the tag area for the no-data message.
                mTagContainerLayout3.removeTag(position);
                if (mTagContainerLayout3.getTags().isEmpty()) {
                    txtnodatafound.setVisibility(View.VISIBLE);
                    mTagContainerLayout3.setVisibility(View.GONE);
                }
            }
        });

        if (StrtypeFrom.equalsIgnoreCase("Uploadvideo")) {
            // These are country names that addRestrictions saved under restrictionArray, so they
            // are added as tags without a code lookup.
            if (Sharedpref.readList(this, "restrictionArray").size() > 0) {
                for (int w = 0; w < Sharedpref.readList(this, "restrictionArray").size(); w++) {
                    mTagContainerLayout3.addTag((String) Sharedpref.readList(this, "restrictionArray").get(w));
                }
            } else {
                txtnodatafound.setVisibility(View.VISIBLE);
                mTagContainerLayout3.setVisibility(View.GONE);
            }
        } else {
            // Codes become names through their shared index: a code found at index 5 in
            // countrycode adds the name at index 5 in countries. If the cache is empty at this
            // point nothing is added here, and onTaskCompleted does the mapping only for
            // EditVideo.
            if (!Utils.CountryArrayList.isEmpty() && Selectedcountrycode != null && !Selectedcountrycode.isEmpty()) {
                for (String w : Selectedcountrycode) {
                    mTagContainerLayout3.addTag(countries.get(countrycode.indexOf(w.toString().trim())));
                }
            } else if (!Utils.CountryArrayList.isEmpty()) {
                txtnodatafound.setVisibility(View.VISIBLE);
                mTagContainerLayout3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts a BackgroundTask with this activity as its callback. Only the countries type sends
     * anything, as a GET to the common list base URL plus the given path, and the type comes back
     * as the flag. Errors while starting are only printed.
     */
    private void getvideoplaylist(String type, String inputplaylist) {
        try {
            BackgroundTask btplaylists = new BackgroundTask(RestrictionActivity.this, this, type, true);
            if (type.equalsIgnoreCase("countries")) {
                btplaylists.execute("GET", getResources().getString(R.string.common_list_api)
                        + inputplaylist, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the current mode as the spinner text and offers both region texts as choices;
     * addRestrictions returns this displayed text itself, not a code.
     */
    public void setEditSpinnerValue() {
        String[] value = {getResources().getString(R.string.text_not_visible_region), getResources().getString(R.string.text_visible_region)};
        if (georestriction != null && georestriction.equalsIgnoreCase("white_list")) {
            restriction_spinner.setText(getResources().getString(R.string.text_visible_region));
        } else {
            restriction_spinner.setText(getResources().getString(R.string.text_not_visible_region));
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(RestrictionActivity.this
                , R.layout.item_spinner, value);
        restriction_spinner.setAdapter(adapter);
    }

    /**
     * Both back paths go through addRestrictions, so leaving the screen always sends a result.
     */
    @Override
    public void onBackClick() {
        addRestrictions();
    }

    @Override
    public void onBackPressed() {
        addRestrictions();
    }

    public void addRestrictions() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        // Saving the names lets a later Uploadvideo launch restore the same tags.
        Sharedpref.writeList(this, mTagContainerLayout3.getTags(), "restrictionArray");
        Selectedcountrycode.clear();
        System.out.println("County list--" + mTagContainerLayout3.getTags());
        if (mTagContainerLayout3.getTags().size() > 0) {
            for (int i = 0; i < mTagContainerLayout3.getTags().size(); i++) {
                // Reverse of the code-to-name lookup: each tag name's index in countries picks the
                // code at that same index in countrycode.
                Selectedcountrycode.add(countrycode.get(countries.indexOf(mTagContainerLayout3.getTags().get(i))));
            }
        }
        Utils.EndActivityAnimation((Activity) context);
        Intent intent = new Intent();
        // blacklist carries the spinner's displayed region text, and countrycode carries the
        // rebuilt list of codes.
        intent.putExtra("blacklist", restriction_spinner.getText().toString().trim());
        intent.putExtra("countrycode", Selectedcountrycode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTaskCompleted(String values, String flag) {
        try {
            // Expects a status field equal to true, ignoring case, and a data object whose keys
            // are country codes and whose values are their names.
            JSONObject jobj = new JSONObject(values);
            if (jobj.getString("status").equalsIgnoreCase("true")) {
                JSONObject jdata = jobj.getJSONObject("data");
                Iterator<String> iter = jdata.keys();
                // Both lists and the shared cache are cleared before refilling, so a repeated load
                // adds no duplicates and the indexes stay aligned.
                countries.clear();
                countrycode.clear();
                Utils.CountryArrayList.clear();
                while (iter.hasNext()) {
                    CountryListPojo category_pojo = new CountryListPojo();
                    category_pojo.code = iter.next();
                    category_pojo.name = jdata.getString(category_pojo.code);
                    countries.add(category_pojo.name);
                    countrycode.add(category_pojo.code);
                    Utils.CountryArrayList.add(category_pojo);
                }
                // Deferred from onCreate: now that the cache is filled, passed codes are mapped to
                // names the same way, but only for EditVideo launches.
                if (StrtypeFrom.equalsIgnoreCase("EditVideo")) {
                    if (Selectedcountrycode != null && !Selectedcountrycode.isEmpty()) {
                        for (String w : Selectedcountrycode) {
                            mTagContainerLayout3.addTag(countries.get(countrycode.indexOf(w.toString().trim())));
                        }
                    } else {
                        txtnodatafound.setVisibility(View.VISIBLE);
                        mTagContainerLayout3.setVisibility(View.GONE);
                    }
                }
                adaptercountry.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A parse failure is only printed, and the lists keep whatever was added before it.
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
}
