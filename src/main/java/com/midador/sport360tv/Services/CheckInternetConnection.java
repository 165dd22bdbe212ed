/*
 * On each broadcast, asks Utils.checkInternetConnection for the current state and forwards the
 * answer. The listener is a static field, so every instance of the receiver reports to the same
 * one.
 */
package com.midador.sport360tv.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midador.sport360tv.common.Utils;

/**
 * Receives connectivity changes and passes the current state to the one registered listener.
 */
public class CheckInternetConnection extends BroadcastReceiver {

    /**
     * Static and replaced by each assignment; while it is null, broadcasts are ignored.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public CheckInternetConnection() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(Utils.checkInternetConnection(context));
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
