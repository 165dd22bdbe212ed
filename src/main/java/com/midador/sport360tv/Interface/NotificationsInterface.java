/*
 * Declares one method receiving a NotificationPojo plus a String naming its notification type.
 */
package com.midador.sport360tv.Interface;

import com.midador.sport360tv.NotificationPage.Pojo.NotificationPojo;

public interface NotificationsInterface {
    public void onItemClick(NotificationPojo item, String notificationType);
}
