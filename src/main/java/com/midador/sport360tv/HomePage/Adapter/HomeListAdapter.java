/*
 * Builds the home page as one recycler list of stacked sections. Each section is a header item, a
 * list of content items and, usually, a footer item. The constructor creates one list manager per
 * section and registers a header, item and footer binder for each of the six sections. The
 * addXList methods refill a section's manager. The addX methods append that section's header,
 * manager and footer to the adapter, so sections appear in the order those methods are called.
 * Because a manager is attached by reference, its data may be loaded before or after its section
 * is attached.
 */
package com.midador.sport360tv.HomePage.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.solteza.multiviewadapter.DataItemManager;
import com.solteza.multiviewadapter.DataListManager;
import com.solteza.multiviewadapter.RecyclerAdapter;
import com.midador.sport360tv.HomePage.Binders.EditorHomebinder;
import com.midador.sport360tv.HomePage.Binders.FeaturedGridItemBinder;
import com.midador.sport360tv.HomePage.Binders.FooterEditorPicksBinder;
import com.midador.sport360tv.HomePage.Binders.FooterFeaturedChannelsBinder;
import com.midador.sport360tv.HomePage.Binders.FooterRecentBinder;
import com.midador.sport360tv.HomePage.Binders.FooterRecommendBinder;
import com.midador.sport360tv.HomePage.Binders.FooterSportsBinder;
import com.midador.sport360tv.HomePage.Binders.FooterTrendingBinder;
import com.midador.sport360tv.HomePage.Binders.HeaderEditorPickBinder;
import com.midador.sport360tv.HomePage.Binders.HeaderFeaturedChannelBinder;
import com.midador.sport360tv.HomePage.Binders.HeaderRecentlyUploadBinder;
import com.midador.sport360tv.HomePage.Binders.HeaderRecommendBinder;
import com.midador.sport360tv.HomePage.Binders.HeaderSportsBinder;
import com.midador.sport360tv.HomePage.Binders.HeaderTrendingBinder;
import com.midador.sport360tv.HomePage.Binders.RecentlyBinder;
import com.midador.sport360tv.HomePage.Binders.RecommendedBinder;
import com.midador.sport360tv.HomePage.Binders.SportsPickBinder;
import com.midador.sport360tv.HomePage.Binders.TrendingHomeItemBinder;
import com.midador.sport360tv.HomePage.Pojo.EditorPicksHomePojo;
import com.midador.sport360tv.HomePage.Pojo.FeaturedChannelsPojo;
import com.midador.sport360tv.HomePage.Pojo.RecentlyUploadedPojo;
import com.midador.sport360tv.HomePage.Pojo.RecommendedPojo;
import com.midador.sport360tv.HomePage.Pojo.SportsPicksPojo;
import com.midador.sport360tv.Interface.HomeItemInterface;
import com.midador.sport360tv.R;
import com.midador.sport360tv.TrendingPage.Pojo.TrendingPojo;
import com.midador.sport360tv.model.Footer;
import com.midador.sport360tv.model.FooterFeaturedChannels;
import com.midador.sport360tv.model.FooterRecent;
import com.midador.sport360tv.model.FooterRecommend;
import com.midador.sport360tv.model.FooterSports;
import com.midador.sport360tv.model.FooterTrending;
import com.midador.sport360tv.model.Header;
import com.midador.sport360tv.model.HeaderFeaturedChannel;
import com.midador.sport360tv.model.HeaderRecentlyUpload;
import com.midador.sport360tv.model.HeaderRecommend;
import com.midador.sport360tv.model.HeaderSports;
import com.midador.sport360tv.model.HeaderTrending;

import java.util.List;

/**
 * Adapter for the home page sections.
 */

public class HomeListAdapter extends RecyclerAdapter {

    /**
     * Click callback handed to every binder except the editor picks and sports header binders,
     * which get only the context; the binders send taps to it.
     */
    public HomeItemInterface itemInterface;

    /**
     * One manager per section holds that section's content items. Each is created bound to this
     * adapter in the constructor, filled by an addXList method and attached by the matching addX
     * method.
     */
    private DataListManager<EditorPicksHomePojo> EditorItemManager;
    private DataListManager<FeaturedChannelsPojo> FeaturedtemsManager;
    private DataListManager<TrendingPojo> PopularItemsManager;
    private DataListManager<RecommendedPojo> RecommendedItemsManager;
    private DataListManager<RecentlyUploadedPojo> RecentlyUploadItemsManager;
    private DataListManager<SportsPicksPojo> SportsItemsManager;


    /**
     * Used to look up section titles in string resources and passed to every binder.
     */
    public Context context;

    /**
     * user_id reaches only the featured channels grid binder. Binders are registered in groups of
     * three per section, header, item and footer, all before any section is attached.
     */
    public HomeListAdapter(Context ctx, HomeItemInterface iteminterface, String user_id) {
        this.itemInterface = iteminterface;
        this.context = ctx;
        EditorItemManager = new DataListManager<>(this);
        FeaturedtemsManager = new DataListManager<>(this);
        PopularItemsManager = new DataListManager<>(this);
        RecommendedItemsManager = new DataListManager<>(this);
        RecentlyUploadItemsManager = new DataListManager<>(this);
        SportsItemsManager = new DataListManager<>(this);
        // Editor Item Binder
        registerBinder(new HeaderEditorPickBinder(context));
        registerBinder(new EditorHomebinder(context,itemInterface));
        registerBinder(new FooterEditorPicksBinder(context,itemInterface));
        //Sports Item Binder
        registerBinder(new HeaderSportsBinder(context));
        registerBinder(new SportsPickBinder(context,itemInterface));
        registerBinder(new FooterSportsBinder(context,itemInterface));
        //Trending Item Binder
        registerBinder(new HeaderTrendingBinder(context,itemInterface));
        registerBinder(new TrendingHomeItemBinder(context,itemInterface));
        registerBinder(new FooterTrendingBinder(context,itemInterface));
        //Recommended Item Binder
        registerBinder(new HeaderRecommendBinder(context,itemInterface));
        registerBinder(new RecommendedBinder(context,itemInterface));
        registerBinder(new FooterRecommendBinder(context,itemInterface));
        //Recently Item Binder
        registerBinder(new HeaderRecentlyUploadBinder(context,itemInterface));
        registerBinder(new RecentlyBinder(context,itemInterface));
        registerBinder(new FooterRecentBinder(context,itemInterface));
        //FeaturedChannelItem
        registerBinder(new HeaderFeaturedChannelBinder(context,itemInterface));
        registerBinder(new FeaturedGridItemBinder(context,itemInterface,user_id));
        registerBinder(new FooterFeaturedChannelsBinder(context,itemInterface));
    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline, then truncates to int. At 480 dpi, 8 dp
     * gives 480 / 160 * 8 = 24 px; at 240 dpi, 1.5 dp gives 2.25, truncated to 2 px.
     */
    public static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) (metrics.densityDpi / 160f * dp);
        return px;
    }


    /**
     * To add Editor List data
     */
    public void addEditorList(List<EditorPicksHomePojo> dataList) {
        // Clearing first makes each call replace the section's items instead of appending to an
        // earlier load; an empty list leaves only the header and any footer.
        EditorItemManager.clear();
        EditorItemManager.addAll(dataList);

    }
    /**
     * To add Featured channels List data
     */
    public void addFeaturedList(List<FeaturedChannelsPojo> dataList) {
        // Same replace step; the featured grid then shows only dataList.
        FeaturedtemsManager.clear();
        FeaturedtemsManager.addAll(dataList);

    }
    /**
     * To add Popular List data
     */
    public void addPopularList(List<TrendingPojo> dataList) {
        // These items appear under the trending header added by addTrending, since that method
        // attaches this manager.
        PopularItemsManager.clear();
        PopularItemsManager.addAll(dataList);

    }
    /**
     * To add Recently uploaded List data
     */
    public void addRecentList(List<RecentlyUploadedPojo> dataList) {
        // Fills the manager that addRecentlyUploaded attaches.
        RecentlyUploadItemsManager.clear();
        RecentlyUploadItemsManager.addAll(dataList);

    }
    /**
     * To add Recommended List data
     */
    public void addRecommendedList(List<RecommendedPojo> dataList) {
        // Fills the manager that addRecommended attaches.
        RecommendedItemsManager.clear();
        RecommendedItemsManager.addAll(dataList);

    }
    /**
     * To add Sports List data
     */
    public void addSportsList(List<SportsPicksPojo> dataList) {
        // Fills the manager that addSports attaches, which always has a footer after it.
        SportsItemsManager.clear();
        SportsItemsManager.addAll(dataList);

    }

    /**
     * To add Editor List Data
     */
    public void addEditorsPick(boolean isFooter) {
        // The header takes the localized editor picks title, and the optional footer reuses the
        // same title.
        addDataManager(new DataItemManager(this, new Header(context.getResources().getString(R.string.title_editorPicks), false)));
        addDataManager(EditorItemManager);
        if (isFooter) {
            addDataManager(new DataItemManager(this, new Footer(context.getResources().getString(R.string.title_editorPicks), false)));
        }
        // Refreshes the whole list after the section is appended.
        notifyDataSetChanged();
    }

    /**
     * To add Sports List Data
     */
    public void addSports() {
        // Sports has no isFooter switch, so its footer is added on every call.
        addDataManager(new DataItemManager(this, new HeaderSports(context.getResources().getString(R.string.title_sportsNews))));
        addDataManager(SportsItemsManager);
        addDataManager(new DataItemManager(this, new FooterSports(context.getResources().getString(R.string.title_sportsNews), false)));
        notifyDataSetChanged();
    }

    /**
     * To add Trending List Data
     */
    public void addTrending(boolean isFooter) {
        // This method, addRecommended, addRecentlyUploaded and addFeaturedChannel do not call
        // notifyDataSetChanged themselves, unlike addEditorsPick and addSports.
        addDataManager(new DataItemManager(this, new HeaderTrending(context.getResources().getString(R.string.menu_trending), true)));
        addDataManager(PopularItemsManager);
        if (isFooter) {
            addDataManager(new DataItemManager(this, new FooterTrending(context.getResources().getString(R.string.menu_trending), false)));
        }
    }

    /**
     * To add Recommended List Data
     */
    public void addRecommended(boolean isFooter) {
        // Appends header, recommended items and optional footer in that order, all titled with the
        // recommended string.
        addDataManager(new DataItemManager(this, new HeaderRecommend(context.getResources().getString(R.string.title_recommended), true)));
        addDataManager(RecommendedItemsManager);
        if (isFooter) {
            addDataManager(new DataItemManager(this, new FooterRecommend(context.getResources().getString(R.string.title_recommended), false)));
        }
    }

    /**
     * To add Recently uploaded List Data
     */
    public void addRecentlyUploaded(boolean isFooter) {
        addDataManager(new DataItemManager(this, new HeaderRecentlyUpload(context.getResources().getString(R.string.title_recently_uploaded), true)));
        addDataManager(RecentlyUploadItemsManager);
        if (isFooter) {
            addDataManager(new DataItemManager(this, new FooterRecent(context.getResources().getString(R.string.title_recently_uploaded), false)));
        }
    }

    /**
     * To add Featured channels List data
     */
    public void addFeaturedChannel(boolean isFooter) {
        // The header gets false as its second argument, as editor picks does, while the trending,
        // recommended and recently uploaded headers pass true.
        addDataManager(new DataItemManager(this, new HeaderFeaturedChannel(context.getResources().getString(R.string.title_featured_channels), false)));
        addDataManager(FeaturedtemsManager);
        if (isFooter) {
            addDataManager(new DataItemManager(this, new FooterFeaturedChannels(context.getResources().getString(R.string.title_featured_channels), false)));
        }

    }


}
