package com.bradetia.sb.ui.fragment.dailyroute;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.AbstractAlgorithm;
import com.google.maps.android.clustering.algo.StaticCluster;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.google.maps.android.quadtree.PointQuadTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A simple clustering algorithm. Resulting clusters are not hierarchical.
 * <p>
 * High level algorithm:<ol>
 * <li>Iterate over items in the order they were added (candidate centers for a cluster).
 * <li>If a marker hasn't been visited: Create a cluster center there and add any markers within a
 * fixed distance to the cluster. Repeat with a new item.
 * </ol>
 * <p>
 * Newly created clusters are not rechecked, so degenerate cases can end up with clusters within
 * the clustering distance of each other. As a result, this implementation is also dependant on
 * the order the data points are added.
 */
public class SBNonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> extends AbstractAlgorithm<T> {

    /**
     * A world width of 1 projects every position into the unit square, which is the area the
     * quadtree at the next declaration covers.
     */
    private static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1);

    private final Collection<QuadItem<T>> mItems = new ArrayList<QuadItem<T>>();
    /**
     * Bounds 0..1 on both axes match the projection above, so every projected item falls inside
     * the tree.
     */
    private final PointQuadTree<QuadItem<T>> mQuadTree = new PointQuadTree<QuadItem<T>>(0, 1, 0, 1);

    @Override
    public boolean addItem(T item) {
        final QuadItem<T> quadItem = new QuadItem<T>(item);
        // mItems and mQuadTree change together under the quadtree's monitor. mItems keeps
        // insertion order, and that order decides which items become cluster centers.
        synchronized (mQuadTree) {
            mItems.add(quadItem);
            mQuadTree.add(quadItem);
        }
        return true;
    }

    @Override
    public boolean addItems(Collection<T> items) {
        for (T item : items) {
            addItem(item);
        }
        return true;
    }

    @Override
    public void clearItems() {
        synchronized (mQuadTree) {
            mItems.clear();
            mQuadTree.clear();
        }
    }

    /**
     * Removal and update are not supported; every call throws.
     */
    public boolean removeItem(T item) {
        throw new UnsupportedOperationException("NonHierarchicalDistanceBasedAlgorithm.remove not implemented");
    }

    @Override
    public boolean removeItems(Collection<T> items) {
        throw new UnsupportedOperationException("NonHierarchicalDistanceBasedAlgorithm.remove not implemented");
    }

    @Override
    public boolean updateItem(T item) {
        throw new UnsupportedOperationException("NonHierarchicalDistanceBasedAlgorithm.update not implemented");
    }

    @Override
    public void setMaxDistanceBetweenClusteredItems(int maxDistance) {
        throw new UnsupportedOperationException("The distance is MAX_DISTANCE_AT_ZOOM");
    }

    @Override
    public int getMaxDistanceBetweenClusteredItems() {
        return MAX_DISTANCE_AT_ZOOM;
    }

    public static final int MAX_DISTANCE_AT_ZOOM = 64;

    @Override
    public Set<? extends Cluster<T>> getClusters(float zoom) {
        final int discreteZoom = (int) zoom;

        // Converts 64 screen pixels into projected units, since the world is 256 * 2^zoom pixels
        // wide. Zoom 10 gives 64 / 1024 / 256 = 0.000244. Fractional zoom is truncated, so 10.7
        // also uses zoom 10.
        final double zoomSpecificSpan = MAX_DISTANCE_AT_ZOOM / Math.pow(2, discreteZoom) / 256;

        final Set<QuadItem<T>> visitedCandidates = new HashSet<QuadItem<T>>();
        final Set<Cluster<T>> results = new HashSet<Cluster<T>>();
        final Map<QuadItem<T>, Double> distanceToCluster = new HashMap<QuadItem<T>, Double>();
        final Map<QuadItem<T>, StaticCluster<T>> itemToCluster = new HashMap<QuadItem<T>, StaticCluster<T>>();

        synchronized (mQuadTree) {
            for (QuadItem<T> candidate : mItems) {
                if (visitedCandidates.contains(candidate)) {
                    // Candidate is already part of another cluster.
                    continue;
                }

                Bounds searchBounds = createBoundsFromSpan(candidate.getPoint(), zoomSpecificSpan);
                final Collection<QuadItem<T>> clusterItems = getClusteringItems(mQuadTree, searchBounds);
                // The search box is centered on the candidate, so a size of 1 means no other item
                // is in range.
                if (clusterItems.size() == 1) {
                    // Only the current marker is in range. Just add the single item to the results.
                    results.add(candidate);
                    visitedCandidates.add(candidate);
                    // Distance 0 keeps later clusters from taking this item, because their centers
                    // lie farther away.
                    distanceToCluster.put(candidate, 0d);
                    continue;
                }
                // The center passed here is not what the cluster reports: SBStaticCluster computes
                // its position from its items.
                StaticCluster<T> cluster = new SBStaticCluster<T>(candidate.mClusterItem.getPosition());
                results.add(cluster);

                for (QuadItem<T> clusterItem : clusterItems) {
                    Double existingDistance = distanceToCluster.get(clusterItem);
                    // Squared distances are only compared with each other, so no square root is
                    // needed.
                    double distance = distanceSquared(clusterItem.getPoint(), candidate.getPoint());
                    if (existingDistance != null) {
                        // Item already belongs to another cluster. Check if it's closer to this cluster.
                        if (existingDistance < distance) {
                            continue;
                        }
                        // Move item to the closer cluster.
                        itemToCluster.get(clusterItem).remove(clusterItem.mClusterItem);
                    }
                    distanceToCluster.put(clusterItem, distance);
                    cluster.add(clusterItem.mClusterItem);
                    itemToCluster.put(clusterItem, cluster);
                }
                // Every item in range is marked visited, including items that stayed in a closer
                // cluster, so none of them becomes a new center.
                visitedCandidates.addAll(clusterItems);
            }
        }
        return results;
    }

    @Override
    public Collection<T> getItems() {
        // Copies under the lock so the caller can iterate without holding it.
        final List<T> items = new ArrayList<T>();
        synchronized (mQuadTree) {
            for (QuadItem<T> quadItem : mItems) {
                items.add(quadItem.mClusterItem);
            }
        }
        return items;
    }

    /**
     * Finds all items within a bounding box.
     */
    private Collection<QuadItem<T>> getClusteringItems(PointQuadTree<QuadItem<T>> quadTree, Bounds bounds) {
        return quadTree.search(bounds);
    }

    private double distanceSquared(Point a, Point b) {
        return (a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y);
    }

    private Bounds createBoundsFromSpan(Point p, double span) {
        // The box is span wide on each axis, centered on p.
        double halfSpan = span / 2;
        return new Bounds(
                p.x - halfSpan, p.x + halfSpan,
                p.y - halfSpan, p.y + halfSpan);
    }

    /**
     * Wraps an item as both a quadtree entry and a one-item cluster. The projected point is
     * computed once at construction. There is no equals or hashCode, so the sets and maps above
     * key on the instance, and adding the same item twice yields two entries.
     */
    public static class QuadItem<T extends ClusterItem> implements PointQuadTree.Item, Cluster<T> {
        private final T mClusterItem;
        private final Point mPoint;
        private final LatLng mPosition;
        private Set<T> singletonSet;

        private QuadItem(T item) {
            mClusterItem = item;
            mPosition = item.getPosition();
            mPoint = PROJECTION.toPoint(mPosition);
            singletonSet = Collections.singleton(mClusterItem);
        }

        @Override
        public Point getPoint() {
            return mPoint;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public Set<T> getItems() {
            return singletonSet;
        }

        @Override
        public int getSize() {
            return 1;
        }
    }
}
