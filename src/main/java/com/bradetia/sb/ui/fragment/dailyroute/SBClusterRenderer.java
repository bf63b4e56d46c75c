/*
 * A DefaultClusterRenderer subclass that only forwards its context, map and cluster manager and
 * overrides nothing. Markers and clusters therefore draw exactly as the base class draws them.
 */
package com.bradetia.sb.ui.fragment.dailyroute;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class SBClusterRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> {

    public SBClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
    }
}
