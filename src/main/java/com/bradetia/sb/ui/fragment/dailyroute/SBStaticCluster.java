/*
 * Reports a cluster's position as the midpoint of the bounding box around its items' positions,
 * not the center passed to the constructor. The box grows one item at a time, and its longitude
 * range may wrap across the 180° meridian.
 */
package com.bradetia.sb.ui.fragment.dailyroute;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.StaticCluster;

public class SBStaticCluster<T extends ClusterItem> extends StaticCluster<T> {

    /**
     * Construct a static cluster at a particular location
     *
     * @param center location of the cluster
     */
    public SBStaticCluster(LatLng center) {
        super(center);
    }

    @Override
    public LatLng getPosition() {

        // The infinite starting values let the first item set both latitude bounds. A NaN minLng
        // means no item has been seen yet.
        double minLat = Double.POSITIVE_INFINITY;
        double maxLat = Double.NEGATIVE_INFINITY;
        double minLng = Double.NaN;
        double maxLng = Double.NaN;

        for (T point : getItems()) {
            LatLng newPoint = point.getPosition();
            // A null item position fails here with NullPointerException.
            Preconditions.checkNotNull(newPoint, "point must not be null");

            // Process latitudes
            minLat = Math.min(minLat, newPoint.latitude);
            maxLat = Math.max(maxLat, newPoint.latitude);

            // Process longitudes
            if (!Double.isNaN(minLng)) {
                if (minLng <= maxLng) {
                    if (!(minLng <= newPoint.longitude && newPoint.longitude <= maxLng)) {
                        // A point outside the range extends whichever end is the shorter step
                        // away. With minLng = maxLng = 170 and a point at -170, the westward step
                        // is 340 and the eastward step is 20, so maxLng becomes -170 and the range
                        // now wraps.
                        if ((minLng - newPoint.longitude + 360) % 360 <
                                (newPoint.longitude - maxLng + 360) % 360) {
                            minLng = newPoint.longitude;
                        } else {
                            maxLng = newPoint.longitude;
                        }
                    }
                } else {
                    // Here minLng > maxLng, so the range crosses 180°, and a point lying on either
                    // side of that seam is already inside.
                    if (!(minLng <= newPoint.longitude || newPoint.longitude <= maxLng)) {
                        if ((minLng - newPoint.longitude + 360) % 360 <
                                (newPoint.longitude - maxLng + 360) % 360) {
                            minLng = newPoint.longitude;
                        } else {
                            maxLng = newPoint.longitude;
                        }
                    }
                }
            } else {
                minLng = newPoint.longitude;
                maxLng = minLng;
            }
        }
        // A cluster with no items leaves minLng as NaN and fails here with IllegalStateException.
        Preconditions.checkState(!Double.isNaN(minLng), "no included points");

        LatLngBounds bounds = new LatLngBounds(
                new LatLng(minLat, minLng),
                new LatLng(maxLat, maxLng));
        // For a wrapped box, 360 is added before averaging. Southwest 170 and northeast -170 give
        // (-170 + 360 + 170) / 2 = 180.
        return new LatLng(
                (bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                ((bounds.southwest.longitude <= bounds.northeast.longitude)
                        ? (bounds.northeast.longitude + bounds.southwest.longitude) / 2
                        : (bounds.northeast.longitude + 360 + bounds.southwest.longitude) / 2));
    }
}
