/*
 * Collects network log entries in one shared list and snapshots them in batches of thirty onto a
 * tracking record. The first entry of a batch stamps a start time on that record. The thirtieth
 * entry serializes the whole list to JSON on the record, stamps an end time and empties the list,
 * so the next add starts a fresh batch.
 */
package com.welbefen.dnsoptimize.network.quality.track;

import com.welbefen.util.ext.GsonHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkLogManager {
    private static final int mLimit = 30;
    private static final NetworkLogManager sInstance = new NetworkLogManager();
    private final CopyOnWriteArrayList<NetworkLogModel> networkLogList ;
    private final TrackMoniNetwork trackMoniNetwork;

    private NetworkLogManager() {
        networkLogList = new CopyOnWriteArrayList<>();
        trackMoniNetwork = new TrackMoniNetwork();
    }

    public static NetworkLogManager getInstance() {
        return sInstance;
    }

    public synchronized void addNetworkLogModel(NetworkLogModel networkLogModel) {
        networkLogList.add(networkLogModel);
        // Size is checked after the add, so 1 means this entry opened a batch, including the first
        // add after a clear.
        if (networkLogList.size() <= 1) {
            trackMoniNetwork.start_time = String.valueOf(System.currentTimeMillis());

        } else if (networkLogList.size() >= mLimit) {
            trackMoniNetwork.net_infos = GsonHelper.getGson().toJson(networkLogList);
            trackMoniNetwork.end_time = String.valueOf(System.currentTimeMillis());

            networkLogList.clear();
        }
    }

    public CopyOnWriteArrayList<NetworkLogModel> getNetworkLogList() {
        return networkLogList;
    }
}
