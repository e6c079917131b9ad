/*
 * Segments a raster image into clusters with k-means, where centroids are compared by intensity
 * only. segment chooses starting centroids in one of three ways: from rectangular regions, from
 * per-level point layers, or from the most frequent intensities. It then repeats assignAndUpdate
 * until hasConverged finds that no centroid moved more than the tolerance, or until the iteration
 * cap is reached. assignAndUpdate labels each pixel through setLabel, using either a fixed label
 * from tryGetLabel or the nearest centroid, and folds the pixel into that centroid's running
 * average. The pointLabels map and rootNode hold the fixed labels and are reset at the start of
 * each segment call.
 */
package com.belvovio.comparison.internal.segmentation;

import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.core.graphics.imaging.system.Disposable;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.core.graphics.imaging.events.ProgressEventType;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.algorithms.CollectionSorter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.clustering.ClusterNode;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.collections.Histogram;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.collections.Histogram.HistogramEntry;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.collections.PointMap;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.color.IntensityConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.diagnostics.Logger2;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.runtime.StringFormatter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.runtime.ArrayHelper;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.runtime.Comparer;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.state.SegmentationState;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.typing.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingOptions;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingSettings;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressReporter;

import java.util.Iterator;

/// <summary>
/// The k-means segmentation method.
/// </summary>
public class KMeansSegmentation extends com.belvovio.comparison.internal.segmentation.ClusterSegmentationMethod {
    /**
     * Shared comparer used to order histogram entries when createInitialCentroids picks the most
     * common intensities.
     */
    private static final Comparer<HistogramEntry> comparator = new KMeansSegmentation.EntryComparer();
    /**
     * Maps seed points from the layers to their layer index. assignPoints fills it and tryGetLabel
     * reads it, so those pixels keep their label in every pass.
     */
    private final PointMap<Point2> pointLabels = new PointMap<>();
    /**
     * Set only when centroids come from regions. While it is non-null, tryGetLabel ignores
     * pointLabels and pins every pixel inside this node to label 0.
     */
    private com.belvovio.comparison.internal.core.graphics.imaging.internal.clustering.ClusterNode rootNode;

    public KMeansSegmentation(RasterImage image, ProcessingOptions options) {
        super(image, options, true);
    }

    /// <summary>
    /// Compares two arrays of centroids for convergence within the specified tolerance.
    /// </summary>
    /// <param name="current">First array of centroids.</param>
    /// <param name="next">Second array of centroids.</param>
    /// <param name="tolerance">Tolerance.</param>
    /// <returns><see langword="true"/> when specified arrays of centroids has converged.</returns>
    private static boolean hasConverged(KMeansSegmentation.Centroid[] current, KMeansSegmentation.Centroid[] next, double tolerance) {
        boolean converged = true;

        for (int i = 0; i < current.length; i++) {
            KMeansSegmentation.Centroid currentCentroid = current[i];
            KMeansSegmentation.Centroid nextCentroid = next[i];

            double dist = currentCentroid.intensityDistance(nextCentroid.x, nextCentroid.y, nextCentroid.intensity);
            if (dist > tolerance) {
                converged = false;
                break;
            }
        }

        // On success nothing is copied, since the loop in segment stops and next is not read
        // again.
        if (converged) {
            return true;
        }

        for (int i = 0; i < current.length; i++) {
            next[i].copyFrom(current[i]);
        }

        return false;
    }

    /**
     * Always throws NotSupportedException, so this method's state cannot be persisted.
     */
    @Override
    public void saveState(SegmentationState state) {
        throw new NotSupportedException("State persistence is not supported for K-means segmentation method.");
    }

    /**
     * Each call starts from a clean labeling. It picks one initialization, iterates, and sets the
     * cluster count only if the run is not canceled.
     */
    @Override
    public void segment(ProgressReporter progressReporter, boolean firstPass) {
        progressReporter.incrementProgressMaxValue(1);
        progressReporter.indicateProgress(ProgressEventType.RelativeProgress);
        ProcessingSettings settings = getSettings();

        KMeansSegmentation.Centroid[] centroids;
        // Clears labels and the root node from any earlier call, so an old initialization cannot
        // pin pixels in this run.
        pointLabels.clear();
        rootNode = null;

        Rectangle2[] regions = settings.getRegions();
        // Regions win when there are at least levels - 1 of them: one per extra level, with the
        // rest of the image as level 0. Layers are used only if there are at least levels of them
        // and each of the first levels layers is non-null and non-empty. Otherwise the histogram
        // is used.
        if (regions != null && regions.length >= settings.getLevels() - 1) {
            // Assign starting points from the regions
            centroids = initCentroidsFromNodes(settings.getLevels(), regions);
        }
        else if (settings.getLayers() != null && settings.getLayers().length >= settings.getLevels() && com.belvovio.comparison.internal.core.graphics.imaging.internal.queries.Invoker.from(Point2[].class, ArrayHelper.wrap(settings.getLayers()))
                .take(settings.getLevels()).all(new com.belvovio.comparison.internal.core.graphics.imaging.internal.functions.predicates.ArrayPredicate() {
                    // A layer qualifies only if it holds at least one point.
                    public Boolean test(Point2[] level) {
                        return (level != null) && (level.length > 0);
                    }

                    @Override
                    public Object invoke(Object o) {
                        // Untyped entry point; it casts its argument and delegates to test.
                        return test((Point2[]) o);
                    }
                })) {
            // Only this branch fills pointLabels, so the layer points stay fixed to their layer's
            // label during every pass.
            centroids = initCentroidsFromPoints(settings.getLevels(), settings.getLayers());
            // Assign starting points from the layers
            assignPoints(settings.getLevels(), settings.getLayers());
        }
        else {
            // Generate starting points using the histogram.
            centroids = createInitialCentroids(settings.getLevels());
        }

        // previous holds copies, not references, because assignAndUpdate changes the centroids in
        // place and hasConverged must compare against the values from before the step.
        KMeansSegmentation.Centroid[] previous = new KMeansSegmentation.Centroid[centroids.length];
        for (int k = 0; k < centroids.length; k++) {
            previous[k] = new KMeansSegmentation.Centroid();
            previous[k].copyFrom(centroids[k]);
        }
        // A cancel here returns before any iteration, so setClusterCount is not called.
        if (progressReporter.isCanceled()) {
            return;
        }

        progressReporter.incrementProgressMaxValue(settings.getMaxIterations() * 100);
        int iterations = 0;
        // The do-while always runs at least one pass. Example: a maxIterations of 10 with no
        // convergence gives exactly 10 passes, and 0 still gives one.
        do {
            iterations++;
            assignAndUpdate(centroids);
            progressReporter.indicateProgress(ProgressEventType.RelativeProgress);
            if (progressReporter.isCanceled()) {
                return;
            }
        }
        while (!hasConverged(centroids, previous, settings.getTolerance()) && iterations < settings.getMaxIterations());

        Logger2.log("Iterations: {0}\n", new Object[]{iterations});
        // The count is the number of centroids actually used, which can be below the requested
        // levels.
        setClusterCount(centroids.length);
    }

    /**
     * Reduces the pixel colour at (x, y) to a single intensity with IntensityConverter. Distances
     * here compare only these values.
     */
    @Override
    protected double getIntensityValue(int x, int y) {
        return IntensityConverter.toIntensity(getPixel(x, y));
    }

    /// <summary>
    /// Creates the initial centroids using the histogram.
    /// </summary>
    /// <param name="levels">Value of nodes</param>
    /// <returns>The array of centroids.</returns>
    private com.belvovio.comparison.internal.segmentation.KMeansSegmentation.Centroid[] createInitialCentroids(int levels) {
        // Counts how many pixels have each exact intensity value.
        Histogram histogram = new Histogram();

        Size2 imageSize = getImageSize();

        int w = imageSize.getWidth();
        int h = imageSize.getHeight();

        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                double intensity = getIntensity(x, y);
                if (histogram.containsKey(intensity)) {
                    histogram.set(intensity, histogram.get(intensity) + 1);
                }
                else {
                    histogram.add(intensity, 1);
                }
            }
        }

        ObjectList<HistogramEntry> srt = new ObjectList<HistogramEntry>();
        for (HistogramEntry e : histogram) {
            srt.add(e);
        }
        // EntryComparer orders the entries descending by pixel count.
        ObjectList<HistogramEntry> list1 = CollectionSorter.sort(srt, comparator);

        // Example: levels 5 on an image with only 3 distinct intensities gives 3 centroids, seeded
        // at the three most common values.
        int count = MathUtils.min(levels, histogram.getCount());
        KMeansSegmentation.Centroid[] centroids = new KMeansSegmentation.Centroid[count];

        int idx = 0;
        Iterator iterator = list1.iterator();
        try {
            // Stops when the iterator runs out or count centroids are filled. Positions start at 0
            // because distances never use them.
            do {
                if (!iterator.hasNext()) {
                    return centroids;
                }
                HistogramEntry entry = (HistogramEntry) iterator.next();
                centroids[idx++] = new KMeansSegmentation.Centroid(0, 0, entry.getKey());
            } while (idx != count);
        } finally {
            // The iterator is disposed in finally when it is Disposable, which includes the early
            // return.
            if (TypeCaster.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return centroids;
    }

    /// <summary>
    /// Initializes the centroids from points.
    /// </summary>
    /// <param name="levels">Value of nodes</param>
    /// <param name="layers">Array of points</param>
    /// <returns>The array of centroids.</returns>
    private com.belvovio.comparison.internal.segmentation.KMeansSegmentation.Centroid[] initCentroidsFromPoints(int levels, Point2[][] layers) {
        // One centroid per level; its intensity is the average of the values PointDistance gives
        // over the points of layer i. segment has already checked that the first levels layers
        // exist and are non-empty.
        com.belvovio.comparison.internal.segmentation.KMeansSegmentation.Centroid[] centroids = new com.belvovio.comparison.internal.segmentation.KMeansSegmentation.Centroid[levels];
        PointDistance d = new PointDistance(this, this);
        for (int i = 0; i < levels; i++) {
            double ma = com.belvovio.comparison.internal.core.graphics.imaging.internal.queries.Invoker.from(Point2.class, ArrayHelper.wrap(layers[i])).average(d);
            centroids[i] = new com.belvovio.comparison.internal.segmentation.KMeansSegmentation.Centroid(0, 0, ma);
        }
        return centroids;
    }

    /// <summary>
    /// Initializes the centroids from points of nodes.
    /// </summary>
    /// <param name="levels">Value of nodes</param>
    /// <param name="regions">Array of regions</param>
    /// <returns>The array of centroids.</returns>
    private KMeansSegmentation.Centroid[] initCentroidsFromNodes(int levels, Rectangle2[] regions) {
        // Node 0 covers the whole image and each node i + 1 holds one normalized region. Regions
        // beyond levels - 1 are ignored.
        ClusterNode[] nodes = new ClusterNode[levels];
        nodes[0] = new ClusterNode(new Rectangle2(Point2.getEmpty(), getImageSize()));
        // Setting rootNode makes tryGetLabel pin the pixels of node 0 to label 0 in every pass.
        rootNode = nodes[0];
        for (int i = 0; i < levels - 1; i++) {
            Rectangle2 frame = normalizeRegion(regions[i]);
            // Each region is cut out of node 0, so node 0 ends as the image minus all regions.
            nodes[0].exclude(frame);
            nodes[i + 1] = new ClusterNode(frame);
        }

        KMeansSegmentation.Centroid[] centroids = new KMeansSegmentation.Centroid[nodes.length];
        NodeDistance nd = new NodeDistance(this, this);
        for (int i = 0; i < centroids.length; i++) {
            // Each centroid's intensity is the average of the values NodeDistance gives over its
            // node.
            double ma = com.belvovio.comparison.internal.core.graphics.imaging.internal.queries.Invoker.from(ClusterNode.class, nodes[i]).average(nd);
            centroids[i] = new com.belvovio.comparison.internal.segmentation.KMeansSegmentation.Centroid(0, 0, ma);
        }
        return centroids;
    }

    /**
     * Records a copy of each seed point of the first levels layers under its layer index.
     */
    private void assignPoints(int levels, Point2[][] layers) {
        for (int i = 0; i < levels; i++) {
            for (Point2 e : layers[i]) {
                pointLabels.add(e.copy(), i);
            }
        }
    }

    /**
     * Writes a label into label[0] and returns true only when the pixel's label is fixed. With a
     * root node, pixels inside it get 0 and all others get -1; otherwise a seed point gets its
     * layer index. -1 means the pixel is free to join the nearest centroid.
     */
    private boolean tryGetLabel(int x, int y, int[] label) {
        if (rootNode != null) {
            label[0] = rootNode.contains(x, y) ? 0 : -1;
            return label[0] == 0;
        }

        Point2 pt = new Point2(x, y);
        if (!pointLabels.containsKey(pt)) {
            label[0] = -1;
            return false;
        }

        label[0] = pointLabels.get(pt);
        return true;
    }

    /// <summary>
    /// Assigns all the pixels to the closest centroids and updates the centroids
    /// too.
    /// </summary>
    /// <param name="centroids">Array of centroids</param>
    private void assignAndUpdate(KMeansSegmentation.Centroid[] centroids) {
        // Fresh accumulators each pass, one per centroid, so sums from earlier passes never carry
        // over.
        KMeansSegmentation.Accumulator[] acc = new KMeansSegmentation.Accumulator[centroids.length];
        for (int k = 0; k < acc.length; k++) {
            acc[k] = new KMeansSegmentation.Accumulator();
        }

        int label = 0;

        Size2 imageSize = getImageSize();

        int width = imageSize.getWidth();
        int height = imageSize.getHeight();

        // One-element array used as the out parameter for tryGetLabel.
        int[] labelObj = new int[]{0};
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                double intensity = getIntensity(x, y);

                boolean labeled = tryGetLabel(x, y, labelObj);
                label = labelObj[0];
                // Nearest by intensity only, and the strict comparison keeps the lowest index on
                // ties. Example: with centroids at 50 and 150, intensity 100 goes to centroid 0.
                if (!labeled) {
                    double distance = Double.MAX_VALUE;
                    for (int k = 0; k < centroids.length; k++) {
                        KMeansSegmentation.Centroid c = centroids[k];
                        double dist = c.intensityDistance(x, y, intensity);
                        if (distance > dist) {
                            distance = dist;
                            label = k;
                        }
                    }
                }

                // Fixed and nearest labels are both recorded and accumulated, so seed pixels also
                // pull their centroid.
                setLabel(x, y, label);
                acc[label].accumulate(x, y, intensity);
            }
        }

        // Centroids move only after every pixel is assigned, so all pixels in a pass are compared
        // against the same centroids.
        for (int k = 0; k < acc.length; k++) {
            acc[k].average(centroids[k]);
        }
    }

    /// <summary>
    /// Handy accumulator
    /// </summary>
    private static class Accumulator extends com.belvovio.comparison.internal.segmentation.KMeansSegmentation.Centroid {
        /**
         * Number of pixels summed into the inherited x, y and intensity fields.
         */
        private int count;

        final void accumulate(int x, int y, double intensity) {
            this.x += (double) x;
            this.y += (double) y;
            this.intensity += intensity;
            count += 1;
        }

        final void average(KMeansSegmentation.Centroid c) {
            // The old centroid counts as one extra sample. Example: centroid 100 with pixels 110,
            // 120 and 130 (sum 360, count 3) gives (100 + 360) / 4 = 115. A cluster with no pixels
            // keeps its values because div is 1.
            int div = count + 1;
            c.x = (c.x + this.x) / div;
            c.y = (c.y + this.y) / div;
            c.intensity = (c.intensity + this.intensity) / div;
        }
    }

    /// <summary>
    /// Represents a simple struct with position and intensity value of a cluster center.
    /// </summary>
    static class Centroid {
        /**
         * Position fields are summed and averaged, but intensityDistance ignores them.
         */
        double x;
        double y;
        double intensity;

        Centroid() {
        }

        Centroid(double x, double y, double intensity) {
            this.x = x;
            this.y = y;
            this.intensity = intensity;
        }

        /**
         * Static form of intensityDistance for two centroids.
         */
        static double distance(Centroid a, Centroid b) {
            return a.intensityDistance(b.x, b.y, b.intensity);
        }

        public final void copyFrom(com.belvovio.comparison.internal.segmentation.KMeansSegmentation.Centroid src) {
            this.x = src.x;
            this.y = src.y;
            this.intensity = src.intensity;
        }

        /**
         * Absolute intensity difference; the x and y arguments play no part.
         */
        final double intensityDistance(double x, double y, double intensity) {
            return MathUtils.abs(this.intensity - intensity);
        }

        @Override
        public String toString() {
            // Shows the intensity truncated to an int through TypeCaster.
            return StringFormatter.format("[Intensity:{0}]", new Object[]{TypeCaster.castToInt(intensity)});
        }
    }

    static final class EntryComparer extends Comparer<HistogramEntry> {
        @Override
        public int compare(HistogramEntry left, HistogramEntry right) {
            // Sorts descending by pixel count. Counts are non-negative ints, so the subtraction
            // cannot overflow.
            return right.getValue() - left.getValue();
        }
    }
}
