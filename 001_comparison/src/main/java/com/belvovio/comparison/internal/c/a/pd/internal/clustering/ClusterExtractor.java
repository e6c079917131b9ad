/*
 * Groups SubPathItem elements into spatial clusters and returns each cluster as an ElementGroup
 * with its bounding rectangle. A ClusterBuilder driven by the distance clusterer produces a
 * ClusterSet of levels, and each level is a ClusterList. The caller either picks a level from a
 * scale, or lets the extractor choose one. The automatic choice ranks levels through three further
 * clusterers and takes the median candidate. All four clusterers are created once per instance and
 * share one empty prototype item.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.clustering;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.l15j.CentroidClusterer;
import com.belvovio.comparison.internal.c.a.pd.internal.l15j.LinkageClusterer;
import com.belvovio.comparison.internal.c.a.pd.internal.l15j.PartitionClusterer;
import com.belvovio.comparison.internal.c.a.pd.internal.l15p.CentroidFunction;
import com.belvovio.comparison.internal.c.a.pd.internal.l15p.Cluster;
import com.belvovio.comparison.internal.c.a.pd.internal.l15p.ClusterBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.l15p.ClusterList;
import com.belvovio.comparison.internal.c.a.pd.internal.l15p.ClusterNode;
import com.belvovio.comparison.internal.c.a.pd.internal.l15p.ClusterSet;
import com.belvovio.comparison.internal.c.a.pd.internal.l15p.Clusterer;
import com.belvovio.comparison.internal.c.a.pd.internal.l15u.DistanceClusterer;
import com.belvovio.comparison.internal.c.a.pd.internal.l24v.DoubleMapper;
import com.belvovio.comparison.internal.c.a.pd.internal.l107if.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ReadOnlyCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ReadOnlyList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;

import java.util.Iterator;

class ClusterExtractor {
    /**
     * Drives ClusterBuilder to build the levels; the other three clusterers are used only in
     * findClusterIndex to rank those levels.
     */
    private final Clusterer<SubPathItem> clusterer;
    private final PartitionClusterer<SubPathItem> partitionClusterer;
    private final LinkageClusterer<SubPathItem> linkageClusterer;
    private final CentroidClusterer<SubPathItem> centroidClusterer;

    public ClusterExtractor() {
        SubPathItem prototype = new SubPathItem();
        this.clusterer = new DistanceClusterer(prototype);
        this.partitionClusterer = new PartitionClusterer(prototype);
        this.linkageClusterer = new LinkageClusterer(prototype);

        // The centroid strategy delegates to centroidOf, and invoke routes the untyped call to the
        // same method.
        this.centroidClusterer = new CentroidClusterer(prototype, new CentroidFunction() {

            public String getName() {
                return "Aspose.Pdf.Vector.Extraction.ClusterExtractor.GetCentroid(Aspose.Pdf.Utils.Clustering.HierarchicalAgglomerativeClustering.Cluster<T><Aspose.Pdf.Vector.Extraction.SubPathContainer>)";
            }

            public SubPathItem centroid(Cluster<SubPathItem> cluster) {
                return ClusterExtractor.centroidOf(cluster);
            }

            @Override
            public Object invoke(Cluster cluster) {
                return centroid(cluster);
            }
        });
    }

    public final ItemList<ElementGroup> extractClusters(ReadOnlyList<SubPathItem> members, double scale) {
        ClusterSet<SubPathItem> result = new ClusterBuilder<SubPathItem>(clusterer).build(SubPathItem.class, members);
        // The cut level comes from findCutIndex, so a scale of 0 or below takes the first level
        // and a scale of 1 or above takes the last.
        int index = this.findCutIndex(scale, result.count());
        return this.toClusterList(result.get(index));
    }

    public final ItemList<ElementGroup> extractClusters(ReadOnlyList<SubPathItem> members) {
        // Empty input returns an empty list before any clustering is built.
        if (members.size() == 0) {
            return new ItemList<ElementGroup>(0);
        }

        ClusterSet<SubPathItem> result = new ClusterBuilder<SubPathItem>(clusterer).build(SubPathItem.class, members);
        int index;

        // When the last level's distance lies within 0 to 1, as DateFormatter.inRange judges it,
        // that level is used directly; otherwise the three-way ranking picks one.
        if (DateFormatter.inRange(result.get(result.count() - 1).getDistance(), 0.0d, 1.0d)) {
            index = result.count() - 1;
        } else {
            index = this.findClusterIndex(result);
        }

        return this.toClusterList(result.get(index));
    }

    /**
     * Maps a rate onto a level index from 0 to maxIndex - 1. Rates above 1 or below 0 are clamped;
     * otherwise the index is round((maxIndex - 1) * rate). Example: 11 levels and rate 0.42 give
     * 10 * 0.42 = 4.2, rounded to 4.
     */
    private int findCutIndex(double rate, int maxIndex) {
        if (rate > 1.0d) {
            return maxIndex - 1;
        } else if (rate < 0.0d) {
            return 0;
        } else {
            return TypeHelper.convertInt((double)NumberRounder.round((double) (maxIndex - 1) * rate), 14);
        }
    }

    /**
     * Each cluster becomes one ElementGroup holding its items and their combined bounds, in the
     * order the cluster list yields them.
     */
    private ItemList<ElementGroup> toClusterList(ClusterList<SubPathItem> clusters) {
        ItemList<ElementGroup> result = new ItemList<ElementGroup>();
        Iterator iterator = clusters.iterator();
        try {
            while (iterator.hasNext()) {
                Cluster<SubPathItem> c = (Cluster<SubPathItem>) iterator.next();
                DoubleRectangle bounds = boundsOf(c);
                result.addItem(new ElementGroup(bounds, c.getItems()));
            }
        } finally {
            // The finally block releases a disposable iterator even when bounds or group
            // construction throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return result;
    }

    /**
     * A single-member cluster returns that member itself. A larger cluster gets a new item with no
     * element whose bounds are a 1x1 square around the center of the cluster's bounding box:
     * bounds (0,0)-(10,4) give center (5,2) and the square (4.5,1.5)-(5.5,2.5).
     */
    private static SubPathItem centroidOf(Cluster<SubPathItem> cluster) {
        if (cluster.size() == 1) {
            return cluster.get(0);
        }
        DoubleRectangle bounds = boundsOf(cluster);
        double center_x = bounds.getLlx() + (bounds.getUrx() - bounds.getLlx()) / 2.0d;
        double center_y = bounds.getLly() + (bounds.getUry() - bounds.getLly()) / 2.0d;
        DoubleRectangle rect = new DoubleRectangle(center_x - 0.5d, center_y - 0.5d, center_x + 0.5d, center_y + 0.5d);

        return new SubPathItem(rect);
    }

    /**
     * Union of all member bounds, found by tracking the smallest lower-left and the largest
     * upper-right coordinates. The start values are inverted extremes, so an empty collection
     * yields a rectangle whose min coordinates are Double.MAX_VALUE and whose max coordinates are
     * its negative.
     */
    static DoubleRectangle boundsOf(ReadOnlyCollection<SubPathItem> currentCluster) {
        double min_x = Double.MAX_VALUE;
        double min_y = Double.MAX_VALUE;
        double max_x = -1.7976931348623157E308D;
        double max_y = -1.7976931348623157E308D;
        Iterator iterator = currentCluster.iterator();

        try {
            while (iterator.hasNext()) {
                SubPathItem pathElem = (SubPathItem) iterator.next();
                if (pathElem.getBounds().getLlx() < min_x) {
                    min_x = pathElem.getBounds().getLlx();
                }

                if (pathElem.getBounds().getLly() < min_y) {
                    min_y = pathElem.getBounds().getLly();
                }

                if (pathElem.getBounds().getUrx() > max_x) {
                    max_x = pathElem.getBounds().getUrx();
                }

                if (pathElem.getBounds().getUry() > max_y) {
                    max_y = pathElem.getBounds().getUry();
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return new DoubleRectangle(min_x, min_y, max_x, max_y);
    }

    /**
     * Ranks the levels three ways. The linkage and partition candidate lists each pick the node
     * with the greatest distance, and the centroid list picks the node with the smallest absolute
     * distance. medianOf chooses among these three, and the winner is mapped back to a level by
     * reference identity of its member list. Returns -1 when no level is that same object.
     */
    private int findClusterIndex(ClusterSet<SubPathItem> clusters) {
        // The mask widens the int count to a long read as unsigned.
        IGenericList<ClusterNode<SubPathItem>> linkageNodes = clusters.toGenericList(SubPathItem.class, linkageClusterer, clusters.count() & 0xffffffffL);
        IGenericList<ClusterNode<SubPathItem>> partitionNodes = clusters.toGenericList(SubPathItem.class, partitionClusterer, clusters.count() & 0xffffffffL);
        IGenericList<ClusterNode<SubPathItem>> centroidNodes = clusters.toGenericList(SubPathItem.class, centroidClusterer, clusters.count() & 0xffffffffL);

        int maxLinkageIndex = 0;
        int minPartitionIndex = 0;
        int minCentroidIndex = 0;

        // Single-element arrays serve as out parameters for the index helpers.
        int[] linkageIndexRef = {maxLinkageIndex};
        this.maxIndexOf(linkageNodes, linkageIndexRef);
        maxLinkageIndex = linkageIndexRef[0];

        int[] partitionIndexRef = {minPartitionIndex};
        this.maxIndexOf(partitionNodes, partitionIndexRef);
        minPartitionIndex = partitionIndexRef[0];

        int[] centroidIndexRef = {minCentroidIndex};
        this.minIndexOf(centroidNodes, new DoubleMapper<Double,Double>(){ @Override public Double apply(Double element) {return ClusterExtractor.normalizeDistance((double) element); } }, centroidIndexRef);
        minCentroidIndex = centroidIndexRef[0];

        IndexedCluster linkageCluster = new IndexedCluster(maxLinkageIndex, (linkageNodes.get_Item(maxLinkageIndex)).getMembers());
        IndexedCluster centroidCluster = new IndexedCluster(minCentroidIndex, (centroidNodes.get_Item(minCentroidIndex)).getMembers());
        IndexedCluster partitionCluster = new IndexedCluster(minPartitionIndex, (partitionNodes.get_Item(minPartitionIndex)).getMembers());
        IndexedCluster targetCluster = medianOf(linkageCluster, centroidCluster, partitionCluster);

        int index = -1;

        for (int i = 0; i < clusters.count(); ++i) {
            if (ReferenceComparer.isSame(clusters.get(i), (targetCluster.members))) {
                index = i;
                break;
            }
        }

        return index;
    }

    // Returns a candidate whose index another candidate shares, otherwise the one with the median index.
    private IndexedCluster medianOf(IndexedCluster a, IndexedCluster b, IndexedCluster c) {
        // Example: indices 2, 9 and 5 give max 9, min 2 and mid 16 - 11 = 5, so the second
        // candidate wins. Indices 4, 7 and 4 fail the outer test and return the first.
        if (a.index != b.index && a.index != c.index) {
            if (a.index == b.index || a.index == c.index) {
                return a;
            } else if (b.index == c.index) {
                return b;
            } else {
                int max = NumberRounder.max(NumberRounder.max(a.index, b.index), c.index);
                int min = NumberRounder.min(NumberRounder.min(a.index, b.index), c.index);
                int mid = a.index + b.index + c.index - max - min;
                if (a.index == mid) {
                    return a;
                } else if (b.index == mid) {
                    return b;
                } else {
                    return c.index == mid ? c : a;
                }
            }
        } else {
            return a;
        }
    }

    /**
     * Strict greater-than keeps the earliest node on ties; an empty list leaves the index at 0.
     */
    private void maxIndexOf(IGenericList<ClusterNode<SubPathItem>> nodes, int[] indexRef) {
        indexRef[0] = 0;

        double max = -1.7976931348623157E308D;

        for (int i = 0; i < nodes.size(); ++i) {
            ClusterNode<SubPathItem> node = nodes.get_Item(i).getNode();
            if (node.getDistance() > max) {
                max = node.getDistance();
                indexRef[0] = i;
            }
        }

    }

    /**
     * Each distance passes through the mapper before comparison. Ties keep the earliest node, and
     * an empty list leaves the index at 0.
     */
    private void minIndexOf(IGenericList<ClusterNode<SubPathItem>> nodes, DoubleMapper<Double, Double> mapper, int[] indexRef) {
        indexRef[0] = 0;
        double min = Double.MAX_VALUE;

        for (int i = 0; i < nodes.size(); ++i) {
            double mapped = mapper.apply(nodes.get_Item(i).getNode().getDistance());
            if (mapped < min) {
                min = mapped;
                indexRef[0] = i;
            }
        }
    }

    /**
     * Absolute value, so a distance of -3 ranks the same as 3 when the minimum is picked.
     */
    private static double normalizeDistance(double distance) {
        return NumberRounder.abs(distance);
    }

    /**
     * Pairs a candidate's position in its ranking list with that node's member list, which is
     * later matched against levels by reference, not by content.
     */
    private static class IndexedCluster {
        public int index;
        public ClusterList<SubPathItem> members;

        public IndexedCluster(int index, ClusterList<SubPathItem> members) {
            this.index = index;
            this.members = members;
        }
    }
}
