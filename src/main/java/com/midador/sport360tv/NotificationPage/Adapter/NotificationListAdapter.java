/*
 * Shows notifications in a RecyclerView. The items live in one DataListManager, and a
 * NotificationBinder draws each item and reports its taps to the NotificationsInterface passed in.
 */
package com.midador.sport360tv.NotificationPage.Adapter;

import android.content.Context;

import com.solteza.multiviewadapter.DataListManager;
import com.solteza.multiviewadapter.RecyclerAdapter;
import com.midador.sport360tv.Interface.NotificationsInterface;
import com.midador.sport360tv.NotificationPage.Binders.NotificationBinder;
import com.midador.sport360tv.NotificationPage.Pojo.NotificationPojo;

import java.util.List;

public class NotificationListAdapter extends RecyclerAdapter {

    /**
     * Built with this adapter before the constructor body runs, so it already exists when
     * addDataManager registers it.
     */
    private DataListManager<NotificationPojo> NotificationItemManager = new DataListManager<>(this);
    NotificationsInterface notificationsInterface;

    public NotificationListAdapter(Context context, NotificationsInterface notificationsInterface) {

        this.notificationsInterface = notificationsInterface;

        addDataManager(NotificationItemManager);

        registerBinder(new NotificationBinder(context, notificationsInterface));

    }

    /**
     * Replaces the whole list rather than appending: clear, then addAll, then one
     * notifyDataSetChanged to redraw every row. Passing an empty list leaves the list empty.
     */
    public void addNotificationList(List<NotificationPojo> NotificationItemDataList) {
        NotificationItemManager.clear();
        NotificationItemManager.addAll(NotificationItemDataList);
        notifyDataSetChanged();

    }

}
