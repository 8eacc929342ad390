/*
 * A broadcast receiver that reads the active network from the connectivity service on each
 * broadcast. It then calls networkAvailable or networkUnavailable on every listener added through
 * addListener.
 */
package com.zalvinia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells its listeners whether the device is connected each time the connectivity changes.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * A set, so a listener that is added twice still gets one call per broadcast; the order in
     * which listeners are called is not defined.
     */
    private final Set<NetworkStateReceiverListener> listeners = new HashSet<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network counts as disconnected, and so does one that is present but not
        // connected.
        boolean connected = info != null && info.isConnected();
        for (NetworkStateReceiverListener listener : listeners) {
            if (connected) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
