/*
 * Finds outline points of a shape in two filtered raster images and stores them in an
 * ImageContext, together with points taken from a thresholded grayscale copy of the source image.
 * extractShapes takes two images from the filter operation and passes them to
 * detectBoundaryPoints. It then builds a grayscale threshold canvas, collects shape points from
 * it, and writes primary points, secondary points and, when needed, a crop region into the
 * context. Boundary detection seeds points from corner detection, snaps them onto foreground
 * pixels, expands them into centres of wide foreground runs, and finally filters them by
 * horizontal, vertical and diagonal run lengths. Every helper reads one ARGB pixel array in
 * row-major order, with index y * width + x, and treats any pixel not equal to the background
 * value as foreground. Percentage arguments become pixel lengths by scaling the image width or
 * height.
 */
package com.belvovio.comparison.internal.c.a.i.internal.edgeprofile;

import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.Disposable;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.holder.PngOptions;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.corners.Corner;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.corners.CornerDetector;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.filters.ThresholdFilter;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.filters.ThresholdFilterOptions;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.geometry.PointUtils;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.interop.TypeCaster;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.reporting.ProgressReporter;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.runtime.Comparer;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.runtime.IntUtils;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.shaded.lib.imaging.internal.sequences.Sequence;
import com.belvovio.comparison.internal.shaded.lib.imaging.pipeline.operations.FilterOperation;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ImageContext;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressStage;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressTracker;
import com.belvovio.comparison.internal.c.a.i.styles.StyleHolder;

import java.util.Iterator;

/**
 * Keeps no fields and offers one public entry point; every helper works only on its arguments.
 */
public final class ContourExtractor {

    /**
     * Private so the class is never instantiated.
     */
    private ContourExtractor() {
    }

    /**
     * Runs the whole extraction and writes the results into context. filtered must hold at least
     * two items: item 1 is treated as the left image and item 0 as the right. searchRadiusPct and
     * tolerancePct are percentages of image size used by boundary detection. cutLow and cutHigh
     * configure the threshold filter, and threshold is handed to ShapePointCollector.
     */
    public static void extractShapes(RasterImage image, ImageContext context, FilterOperation filtered,
                                     int searchRadiusPct, int tolerancePct, int backgroundArgb, int threshold,
                                     byte cutLow, byte cutHigh, ProgressTracker progressHandler) {
        // Six steps are declared, matching the six reports below: one per loaded image, one after
        // detection, one after grayscale, one after thresholding, and the final stage.
        ProgressReporter.begin(progressHandler, 6);

        // try-with-resources closes both images when extraction ends, even on an exception;
        // imageRight is opened inside, so it is closed before imageLeft.
        try (RasterImage imageLeft = filtered.get_Item(1).getImage()) {
            ProgressReporter.report(progressHandler, ProgressStage.RelativeProgress);

            try (RasterImage imageRight = filtered.get_Item(0).getImage()) {
                ProgressReporter.report(progressHandler, ProgressStage.RelativeProgress);

                // One-element arrays act as output parameters that detectBoundaryPoints fills in.
                Point2[][] boundaryLeft = {null};
                Point2[][] boundaryRight = {null};
                Point2[][] contourLeft = {null};
                Point2[][] contourRight = {null};

                // Both images are read with the same background value and percentages, so their
                // points are measured by the same rules.
                detectBoundaryPoints(imageLeft, imageRight, backgroundArgb, searchRadiusPct, tolerancePct,
                        boundaryLeft, boundaryRight, contourLeft, contourRight);

                // The left image contributes its expanded boundary points and the right image its
                // filtered contour points.
                Point2[] leftExtremal = boundaryLeft[0];
                Point2[] rightExtremal = contourRight[0];
                ProgressReporter.report(progressHandler, ProgressStage.RelativeProgress);

                // Receives points from the thresholded canvas first; the left boundary points are
                // appended after them.
                ObjectList<Point2> shapePoints = new ObjectList<>();

                // The canvas has the source image's size and gets a copy of its ARGB pixels, so
                // the grayscale and threshold steps below work on the canvas rather than on image.
                try (PngOptions canvasOptions = new PngOptions()) {
                    canvasOptions.setSource(new StyleHolder());

                    try (RasterImage shapeCanvas = (RasterImage) Image.create(canvasOptions,
                            image.getWidth(), image.getHeight())) {
                        // Both rectangles are image bounds, so the copy covers the whole canvas,
                        // which was created with the same width and height.
                        shapeCanvas.saveArgb32Pixels(image.getBounds(), image.loadArgb32Pixels(image.getBounds()));
                        shapeCanvas.grayscale();
                        ProgressReporter.report(progressHandler, ProgressStage.RelativeProgress);

                        // The filter is applied in place, with the canvas as both source and
                        // destination, over the full image bounds; its options are the two cut
                        // values and 3.
                        new ThresholdFilter(new ThresholdFilterOptions(cutLow, cutHigh, 3))
                                .apply(shapeCanvas, shapeCanvas, image.getBounds());
                        ProgressReporter.report(progressHandler, ProgressStage.RelativeProgress);

                        // Holds one region: the canvas bounds passed through Rectangle2.inflate
                        // with -2 on each axis. The collector receives it together with threshold
                        // and adds its points to shapePoints.
                        ObjectList<Rectangle2> none = new ObjectList<>();
                        none.addItem(Rectangle2.inflate(shapeCanvas.getBounds(), -2, -2));
                        ShapePointCollector.collect(shapeCanvas, none, threshold, shapePoints);
                    }
                }

                // Reported before the context is written, so the sixth step is counted even though
                // work remains.
                ProgressReporter.report(progressHandler, ProgressStage.Finalization);
                shapePoints.addRange(leftExtremal);
                // The primary array keeps the list order: canvas points first, then left boundary
                // points.
                context.setPrimary((Point2[]) shapePoints.toArray(new Point2[0]));
                context.setSecondary(rightExtremal);

                // A crop region is recorded only when the context's crop bounds are non-empty and
                // differ from the full image bounds; otherwise the regions stay as they were.
                Rectangle2 boundRectangle = context.getCropBounds();

                if (!boundRectangle.isEmpty() && Rectangle2.notEquals(boundRectangle, image.getBounds())) {
                    context.setRegions(new Rectangle2[]{boundRectangle});
                }
            }
        }
    }

    // Retries with a halved search radius while either side yields fewer than four points.
    private static void detectBoundaryPoints(RasterImage imageLeft, RasterImage imageRight, int backgroundArgb,
                                             int searchRadiusPct, int tolerancePct,
                                             Point2[][] boundaryLeft, Point2[][] boundaryRight,
                                             Point2[][] contourLeft, Point2[][] contourRight) {
        // The left image is seeded with collectPoints and the right with collectSplitPoints; both
        // then go through snapToBoundary and expandPoints with the same radius.
        int[] pixelsLeft = imageLeft.loadArgb32Pixels(imageLeft.getBounds());
        ObjectList<Point2> cornersLeft = collectPoints(CornerDetector.detect(imageLeft, pixelsLeft, backgroundArgb));
        snapToBoundary(cornersLeft, pixelsLeft, imageLeft.getWidth(), imageLeft.getHeight(), backgroundArgb);
        boundaryLeft[0] = expandPoints(cornersLeft, pixelsLeft, imageLeft.getWidth(), imageLeft.getHeight(), backgroundArgb, searchRadiusPct);

        int[] pixelsRight = imageRight.loadArgb32Pixels(imageRight.getBounds());
        ObjectList<Point2> cornersRight = collectSplitPoints(CornerDetector.detect(imageRight, pixelsRight, backgroundArgb));
        snapToBoundary(cornersRight, pixelsRight, imageRight.getWidth(), imageRight.getHeight(), backgroundArgb);
        boundaryRight[0] = expandPoints(cornersRight, pixelsRight, imageRight.getWidth(), imageRight.getHeight(), backgroundArgb, searchRadiusPct);

        // With a radius of 10, a failing call retries with 5, then 2. Halving 2 gives 1, which is
        // not above 1, so no further retry happens, and the boundaries from the radius-2 call stay
        // even if either has fewer than four points.
        if (boundaryLeft[0].length < 4 || boundaryRight[0].length < 4) {
            searchRadiusPct = searchRadiusPct / 2;
            if (searchRadiusPct > 1) {
                detectBoundaryPoints(imageLeft, imageRight, backgroundArgb, searchRadiusPct,
                        tolerancePct, boundaryLeft, boundaryRight, contourLeft, contourRight);
            }
        }

        // These run after any recursive call returns, so every level overwrites the contour
        // holders. After a retry, the values left behind come from the outermost level, filtered
        // with its own halved radius, while the boundary holders keep the deepest call's points.
        contourLeft[0] = filterPoints(boundaryLeft[0], imageLeft, tolerancePct, backgroundArgb, searchRadiusPct);
        contourRight[0] = filterPoints(boundaryRight[0], imageRight, tolerancePct, backgroundArgb, searchRadiusPct);
    }

    /**
     * Single-image form of the left-side pipeline in detectBoundaryPoints: corner seeds with
     * midpoint interpolation, snapping, then expansion.
     */
    private static Point2[] extractPoints(RasterImage image, int backgroundArgb, int searchRadiusPct) {
        int[] pixels = image.loadArgb32Pixels(image.getBounds());
        ObjectList<Point2> raw = collectPoints(CornerDetector.detect(image, pixels, backgroundArgb));
        snapToBoundary(raw, pixels, image.getWidth(), image.getHeight(), backgroundArgb);
        return expandPoints(raw, pixels, image.getWidth(), image.getHeight(), backgroundArgb, searchRadiusPct);
    }

    /**
     * Same as extractPoints, except that seeding uses collectSplitPoints, which spreads the
     * interpolated points along one row per pair.
     */
    private static Point2[] extractSpacedPoints(RasterImage image, int backgroundArgb, int searchRadiusPct) {
        int[] pixels = image.loadArgb32Pixels(image.getBounds());
        ObjectList<Point2> raw = collectSplitPoints(CornerDetector.detect(image, pixels, backgroundArgb));
        snapToBoundary(raw, pixels, image.getWidth(), image.getHeight(), backgroundArgb);
        return expandPoints(raw, pixels, image.getWidth(), image.getHeight(), backgroundArgb, searchRadiusPct);
    }

    /**
     * Replaces each input point with every foreground pixel in a square window around it that
     * passes hasValidRun. One input point can give many pixels, and the result is not
     * deduplicated, so overlapping windows can add the same pixel more than once.
     */
    private static Point2[] filterPoints(Point2[] points, RasterImage image, double tolerancePct,
                                         int backgroundArgb, int searchRadiusPct) {
        int[] pixels = image.loadArgb32Pixels(image.getBounds());
        int areaX = image.getWidth();
        int areaY = image.getHeight();
        // The window half-size is the average of half the tolerance share of the width and of the
        // height. For 200 by 100 pixels at 10 percent, that is (10 + 5) / 2 = 7.
        int scanStep = (TypeCaster.toInt((areaX * (tolerancePct / 100.0)) / 2.0)
                + TypeCaster.toInt((areaY * (tolerancePct / 100.0)) / 2.0)) / 2;

        int minX = 0;
        int maxX = 0;
        int minY = 0;
        int maxY = 0;

        ObjectList<Point2> validPoints = new ObjectList<>();

        for (Point2 start : points) {
            // PointUtils.getBoundsAround reports the window through these one-element holders,
            // which are read back right after the call.
            int[] rMinX = {minX};
            int[] rMaxX = {maxX};
            int[] rMinY = {minY};
            int[] rMaxY = {maxY};

            PointUtils.getBoundsAround(start, areaX, areaY, scanStep, rMinX, rMaxX, rMinY, rMaxY);

            minX = rMinX[0];
            maxX = rMaxX[0];
            minY = rMinY[0];
            maxY = rMaxY[0];

            for (int y = minY; y <= maxY; y++) {
                for (int x = minX; x <= maxX; x++) {
                    // The index is row-major, so the window from getBoundsAround must lie inside
                    // the image for this read to stay in range.
                    if (pixels[(y * areaX) + x] != backgroundArgb) {
                        final int ax = areaX;
                        final int ay = areaY;
                        final int[] sourcePixels = pixels;
                        final int yy = y;
                        final int xx = x;
                        final int thresholdPct = searchRadiusPct;
                        final int bg = backgroundArgb;
                        final RasterImage img = image;

                        // Run lengths are judged with searchRadiusPct, not tolerancePct;
                        // tolerancePct only sets the window size.
                        boolean valid = hasValidRun(img, bg, thresholdPct, xx, yy, sourcePixels);

                        if (valid) {
                            validPoints.addItem(new Point2(x, y));
                        }
                    }
                }
            }
        }

        return (Point2[]) validPoints.toArray(new Point2[0]);
    }

    // A point is kept when its horizontal, vertical and diagonal runs of foreground pixels are long enough.
    private static boolean hasValidRun(RasterImage image, int backgroundArgb, int searchRadiusPct,
                                       int xx, int yy, int[] sourcePixels) {
        // The checks run horizontal, then vertical, then diagonal, and the method returns false at
        // the first failure, so later scans are skipped once one fails.
        final Point2 origin = new Point2(xx, yy);
        final int rowWidth = image.getWidth();
        final int thresholdPct = searchRadiusPct;
        final int bg = backgroundArgb;
        final int width = rowWidth;
        final int[] pixels = sourcePixels;
        final Point2 pt = origin;

        // The row threshold is searchRadiusPct of the width: 200 pixels at 5 percent gives 10. A
        // threshold of 0 means the loop never runs and both sides pass.
        int threshold = TypeCaster.toInt((double) (width * thresholdPct) / 100.0);
        int leftCount = 0;
        int rightCount = 0;
        boolean leftActive = true;
        boolean rightActive = true;

        int px = pt.getX();
        int py = pt.getY();

        int step = 1;
        // Each side walks outward one pixel per step and stops at the first background pixel or
        // the image edge; step <= threshold caps both counts at threshold.
        while (((px + step) < width || (px - step) >= 0)
                && step <= threshold
                && (leftActive || rightActive)) {

            if (leftActive) {
                if ((px - step) < 0) {
                    leftActive = false;
                } else if (pixels[(py * width) + (px - step)] != bg) {
                    leftCount++;
                } else {
                    leftActive = false;
                }
            }

            if (rightActive) {
                if ((px + step) >= width) {
                    rightActive = false;
                } else if (pixels[(py * width) + (px + step)] != bg) {
                    rightCount++;
                } else {
                    rightActive = false;
                }
            }

            step++;
        }

        // The left side also passes when px - leftCount <= 0, meaning its run reached column 0. At
        // x = 4 with foreground out to column 0, leftCount is 4 and 4 - 4 = 0, so the left side
        // passes under a threshold of 10.
        boolean hasHorizontalRun = ((leftCount >= threshold || (px - leftCount) <= 0)
                && (rightCount >= threshold || (px + rightCount) >= width));

        if (!hasHorizontalRun) {
            return false;
        }

        // The vertical check repeats the row logic on the point's column, with searchRadiusPct of
        // the height as the threshold.
        final Point2 origin2 = new Point2(xx, yy);
        final int colHeight = image.getHeight();
        final int rowWidth2 = image.getWidth();
        final int threshPct = searchRadiusPct;
        final int bg2 = backgroundArgb;
        final int height2 = colHeight;
        final int width2 = rowWidth2;
        final int[] pixels2 = sourcePixels;
        final Point2 pt2 = origin2;

        int searchDepth = TypeCaster.toInt((double) (height2 * threshPct) / 100.0);
        int upCount = 0;
        int downCount = 0;
        boolean upActive = true;
        boolean downActive = true;

        // px2 holds the row and py2 the column, so the index below is row * width + column.
        int px2 = pt2.getY();
        int py2 = pt2.getX();

        int step2 = 1;
        while (((px2 + step2) < height2 || (px2 - step2) >= 0)
                && step2 <= searchDepth
                && (upActive || downActive)) {

            if (upActive) {
                if ((px2 - step2) < 0) {
                    upActive = false;
                } else if (pixels2[((px2 - step2) * width2) + py2] != bg2) {
                    upCount++;
                } else {
                    upActive = false;
                }
            }

            if (downActive) {
                if ((px2 + step2) >= height2) {
                    downActive = false;
                } else if (pixels2[((px2 + step2) * width2) + py2] != bg2) {
                    downCount++;
                } else {
                    downActive = false;
                }
            }

            step2++;
        }

        // The upper side also passes when its run reaches row 0.
        boolean hasVerticalRun = ((upCount >= searchDepth || (px2 - upCount) <= 0)
                && (downCount >= searchDepth || (px2 + downCount) >= height2));

        if (!hasVerticalRun) {
            return false;
        }

        // The diagonal check uses the full searchRadiusPct, whereas collectRunPoints passes half
        // of it.
        return isSurroundedDiagonally(new Point2(xx, yy), sourcePixels, image.getWidth(), image.getHeight(), backgroundArgb, searchRadiusPct);
    }

    /**
     * Builds seed points from detected corners. The result starts with the centre of all corner
     * points, then, for each left-side point, adds the midpoint and two quarter points toward its
     * closest right-side point. The corner points themselves are not put in the result.
     */
    private static ObjectList<Point2> collectPoints(Sequence<Corner> edges) {
        ObjectList<Point2> allPoints = new ObjectList<>();
        // The raw iterator is disposed in finally when it implements Disposable, even if reading a
        // corner throws; every iteration in this class follows the same pattern.
        Iterator edgeIterator = edges.iterator();
        try {
            while (edgeIterator.hasNext()) {
                allPoints.addItem(((Corner) edgeIterator.next()).getPoint());
            }
        } finally {
            if (TypeCaster.isInstance(edgeIterator, Disposable.class)) {
                ((Disposable) edgeIterator).dispose();
            }
        }

        // Points are split at the centre's x by PointUtils.splitByX, which returns its two groups
        // through one-element holders.
        Point2 center = PointUtils.getCenter(allPoints);

        ObjectList[] leftGroup = {null};
        ObjectList[] rightGroup = {null};
        PointUtils.splitByX(allPoints, center.getX(), leftGroup, rightGroup);

        ObjectList<Point2> leftSide = leftGroup[0];
        ObjectList<Point2> rightSide = rightGroup[0];
        ObjectList<Point2> result = new ObjectList<>();

        // The centre always comes first in the result.
        result.addItem(new Point2(center.getX(), center.getY()));

        // Each pass turns n points into 2n - 1. A second pass runs when the first leaves fewer
        // than 10, which happens for 5 or fewer starting points: 5 becomes 9, then 17.
        insertMidpoints(leftSide);
        if (leftSide.size() < 10) {
            insertMidpoints(leftSide);
        }

        insertMidpoints(rightSide);
        if (rightSide.size() < 10) {
            insertMidpoints(rightSide);
        }

        Iterator leftIterator = leftSide.iterator();
        try {
            while (leftIterator.hasNext()) {
                Point2 lp = (Point2) leftIterator.next();
                // The pairing uses the densified lists, so midpoints inserted above also get
                // partners.
                Point2 rp = PointUtils.findClosest(lp, rightSide);

                // Integer division truncates toward zero. lp (0,0) and rp (8,4) give mid (4,2), q1
                // (2,1) and q2 (6,3); lp (0,0) and rp (3,1) give mid (1,0), q1 (0,0) and q2 (2,0).
                int midX = (lp.getX() + rp.getX()) / 2;
                int q1X = (lp.getX() + midX) / 2;
                int q2X = (midX + rp.getX()) / 2;
                int midY = (lp.getY() + rp.getY()) / 2;
                int q1Y = (lp.getY() + midY) / 2;
                int q2Y = (midY + rp.getY()) / 2;

                Point2 mid = new Point2(midX, midY);
                Point2 q1 = new Point2(q1X, q1Y);
                Point2 q2 = new Point2(q2X, q2Y);

                result.addItem(mid);
                result.addItem(q1);
                result.addItem(q2);
            }
        } finally {
            if (TypeCaster.isInstance(leftIterator, Disposable.class)) {
                ((Disposable) leftIterator).dispose();
            }
        }

        return result;
    }

    // Sorts by Y and inserts the midpoint of each neighbouring pair.
    private static void insertMidpoints(ObjectList<Point2> points) {
        // Null, empty or single-point lists are left as they are.
        if (points == null || points.size() < 2) {
            return;
        }

        // Sorting by Y makes neighbours in the list neighbours in Y. Each inserted midpoint's Y
        // lies between its two neighbours, so the list stays sorted as points are inserted.
        points.sort(new Comparer<Point2>() {
            @Override
            public int compare(Point2 p1, Point2 p2) {
                return IntUtils.compare(p1.getY(), p2.getY());
            }
        });

        // Inserting at i shifts the right neighbour to i + 1, so stepping by 2 lands on the next
        // original pair, and size() is rechecked as the list grows. [A,B,C] becomes [A,m,B,C] at i
        // = 1, then i = 3 pairs B and C, giving [A,m,B,m',C].
        for (int i = 1; i < points.size(); i = i + 2) {
            int midY = (points.get_Item(i).getY() + points.get_Item(i - 1).getY()) / 2;
            int midX = (points.get_Item(i).getX() + points.get_Item(i - 1).getX()) / 2;
            Point2 midPoint = new Point2(midX, midY);

            points.insertItem(i, midPoint);
        }
    }

    /**
     * Same seeding as collectPoints, except that each left–right pair yields its midpoint plus
     * four points on the midpoint's row. These sit a quarter and a half of the way from each end
     * toward the midpoint.
     */
    private static ObjectList<Point2> collectSplitPoints(Sequence<Corner> edges) {
        ObjectList<Point2> allPoints = new ObjectList<>();
        Iterator edgeIterator = edges.iterator();
        try {
            while (edgeIterator.hasNext()) {
                allPoints.addItem(((Corner) edgeIterator.next()).getPoint());
            }
        } finally {
            if (TypeCaster.isInstance(edgeIterator, Disposable.class)) {
                ((Disposable) edgeIterator).dispose();
            }
        }

        Point2 center = PointUtils.getCenter(allPoints);

        ObjectList[] leftGroup = {null};
        ObjectList[] rightGroup = {null};
        PointUtils.splitByX(allPoints, center.getX(), leftGroup, rightGroup);

        ObjectList<Point2> leftSide = leftGroup[0];
        ObjectList<Point2> rightSide = rightGroup[0];
        ObjectList<Point2> result = new ObjectList<>();

        result.addItem(new Point2(center.getX(), center.getY()));

        insertMidpoints(leftSide);
        if (leftSide.size() < 10) {
            insertMidpoints(leftSide);
        }

        insertMidpoints(rightSide);
        if (rightSide.size() < 10) {
            insertMidpoints(rightSide);
        }

        Iterator leftIterator = leftSide.iterator();
        try {
            while (leftIterator.hasNext()) {
                Point2 lp = (Point2) leftIterator.next();
                Point2 rp = PointUtils.findClosest(lp, rightSide);

                int midX = (lp.getX() + rp.getX()) / 2;
                int midY = (lp.getY() + rp.getY()) / 2;

                // lp (0,0) and rp (16,4) give mid (8,2) and both gaps 8, so the extra x values are
                // 2 and 4 from the left end and 14 and 12 from the right end, all at y = 2.
                int leftGap = midX - lp.getX();
                int rightGap = rp.getX() - midX;

                int leftQ1 = lp.getX() + leftGap / 4;
                int leftQ2 = lp.getX() + leftGap / 2;
                int rightQ1 = rp.getX() - rightGap / 4;
                int rightQ2 = rp.getX() - rightGap / 2;

                result.addItem(new Point2(midX, midY));
                result.addItem(new Point2(leftQ1, midY));
                result.addItem(new Point2(leftQ2, midY));
                result.addItem(new Point2(rightQ1, midY));
                result.addItem(new Point2(rightQ2, midY));
            }
        } finally {
            if (TypeCaster.isInstance(leftIterator, Disposable.class)) {
                ((Disposable) leftIterator).dispose();
            }
        }

        return result;
    }

    // Moves each point lying on the background to the nearest foreground pixel in growing squares around it.
    private static void snapToBoundary(ObjectList<Point2> points, int[] pixels, int width, int height, int backgroundArgb) {
        // Points must lie inside the image, because each pixel index is computed directly from
        // their coordinates.
        for (int i = 0; i < points.size(); i++) {
            final int slot = i;
            final Point2 point = points.get_Item(i);
            final int bg = backgroundArgb;
            final int h = height;
            final int w = width;
            final int[] pixels1 = pixels;
            final Point2 pt1 = point;

            Point2 result = pt1;
            // Points already on foreground are kept as they are; only background points start a
            // search.
            if (pixels1[(pt1.getY() * w) + pt1.getX()] == bg) {
                int dist = 1;
                int minX = 0;
                int maxX = 0;
                int minY = 0;
                int maxY = 0;

                boolean searching = true;
                while (searching) {
                    int[] rMinX = {minX};
                    int[] rMaxX = {maxX};
                    int[] rMinY = {minY};
                    int[] rMaxY = {maxY};

                    // The window grows by one pixel each round, and PointUtils.getBoundsAround
                    // supplies its limits for distance dist.
                    PointUtils.getBoundsAround(pt1, w, h, dist, rMinX, rMaxX, rMinY, rMaxY);

                    minX = rMinX[0];
                    maxX = rMaxX[0];
                    minY = rMinY[0];
                    maxY = rMaxY[0];

                    boolean found = false;
                    // The scan runs top to bottom and left to right, so within the first window
                    // that holds foreground, the first hit in that order wins, not the pixel
                    // closest in straight-line distance.
                    for (int y = minY; y <= maxY && !found; y++) {
                        for (int x = minX; x <= maxX; x++) {
                            if (pixels1[(y * w) + x] != bg) {
                                result = new Point2(x, y);
                                found = true;
                                break;
                            }
                        }
                    }

                    if (found) {
                        searching = false;
                    } else {
                        dist++;
                        // The search goes on while the grown window still has room inside the
                        // image in some direction. If no foreground appears before that, result
                        // stays the original point.
                        searching = ((pt1.getX() + dist) < w || (pt1.getX() - dist) >= 0)
                                || ((pt1.getY() + dist) < h || (pt1.getY() - dist) >= 0);
                    }
                }

                // The point is replaced in place, so list order and size are kept.
                points.set_Item(slot, result);
            } else {
                points.set_Item(slot, point);
            }
        }
    }

    /**
     * Single-point form of snapToBoundary: same window growth and scan order. It returns the first
     * foreground pixel found, or the point itself when there is none.
     */
    private static Point2 snapPoint(Point2 point, int[] pixels, int width, int height, int backgroundArgb) {
        if (pixels[(point.getY() * width) + point.getX()] != backgroundArgb) {
            return point;
        }

        int dist = 1;
        int minX = 0;
        int maxX = 0;
        int minY = 0;
        int maxY = 0;

        boolean searching = true;
        while (searching) {
            int[] rMinX = {minX};
            int[] rMaxX = {maxX};
            int[] rMinY = {minY};
            int[] rMaxY = {maxY};

            PointUtils.getBoundsAround(point, width, height, dist, rMinX, rMaxX, rMinY, rMaxY);

            minX = rMinX[0];
            maxX = rMaxX[0];
            minY = rMinY[0];
            maxY = rMaxY[0];

            for (int y = minY; y <= maxY; y++) {
                for (int x = minX; x <= maxX; x++) {
                    if (pixels[(y * width) + x] != backgroundArgb) {
                        return new Point2(x, y);
                    }
                }
            }

            dist++;
            searching = ((point.getX() + dist) < width || (point.getX() - dist) >= 0)
                    || ((point.getY() + dist) < height || (point.getY() - dist) >= 0);
        }

        return point;
    }

    // For each seed, searches rings of growing distance until new run points are found or no ring is left.
    private static Point2[] expandPoints(ObjectList<Point2> seeds, int[] pixels, int width, int height,
                                         int backgroundArgb, int searchRadiusPct) {
        // Results are shared across seeds, so points found from earlier seeds are excluded for
        // later ones.
        ObjectList<Point2> results = new ObjectList<>();

        for (int i = 0; i < seeds.size(); i++) {
            final Point2 seed = seeds.get_Item(i);
            final int thresholdPct = searchRadiusPct;
            final ObjectList<Point2> pointsList = results;
            final int bg = backgroundArgb;
            final int h = height;
            final int w = width;
            final int[] pixels1 = pixels;
            final Point2 pt1 = seed;

            // pointsList is results and is never null here, so existing is the shared result list.
            ObjectList<Point2> existing = pointsList == null ? new ObjectList<>() : pointsList;
            ObjectList<Point2> found = new ObjectList<>();

            for (int dist = 0; ; dist = dist + 1) {
                // The ring at distance dist around the seed comes from PointUtils.getRingPoints,
                // which also receives the percentage; dist starts at 0.
                ObjectList<Point2> spiral = PointUtils.getRingPoints(pt1, w, h, dist, thresholdPct);

                Iterator spiralIterator = spiral.iterator();
                try {
                    while (spiralIterator.hasNext()) {
                        Point2 candidate = (Point2) spiralIterator.next();
                        final Point2 pt = candidate;
                        final int thresholdPct1 = thresholdPct;
                        final int bg1 = bg;
                        final int h1 = h;
                        final int w1 = w;
                        final int[] pixels2 = pixels1;

                        int[] rStart = {0};
                        int[] rLen = {0};
                        // A candidate counts only if its row run reaches searchRadiusPct of the
                        // width on both sides. collectRunPoints then returns the column centres
                        // inside that run.
                        boolean valid = measureHorizontalRun(pt, pixels2, w1, bg1, thresholdPct1, rStart, rLen);
                        int start = rStart[0];
                        int len = rLen[0];

                        ObjectList<Point2> pts = valid ? collectRunPoints(pixels1, width, height, backgroundArgb, start, len, pt, thresholdPct) : null;

                        if (pts != null && !pts.isEmpty()) {
                            // mid is the centre of the candidate's row run, start + len / 2: a run
                            // starting at 40 with length 31 gives x = 55.
                            Point2 mid = new Point2(start + (len / 2), pt.getY());
                            ObjectList<Point2> skip = new ObjectList<>();
                            boolean done = false;

                            // Each round tries the run point closest to the candidate, then the
                            // one closest to mid, skipping points already taken. One round can add
                            // both, and the loop stops after a round that adds any or once every
                            // run point has been skipped.
                            while (skip.size() < pts.size() && !done) {
                                Point2 p1 = PointUtils.findClosestExcluding(pt, pts, skip);
                                if (existing.containsItem(p1) || found.containsItem(p1)) {
                                    skip.addItem(p1);
                                } else {
                                    found.addItem(p1);
                                    done = true;
                                }

                                Point2 p2 = PointUtils.findClosestExcluding(mid, pts, skip);
                                if (existing.containsItem(p2) || found.containsItem(p2)) {
                                    skip.addItem(p2);
                                } else {
                                    found.addItem(p2);
                                    done = true;
                                }
                            }
                        }
                    }
                } finally {
                    if (TypeCaster.isInstance(spiralIterator, Disposable.class)) {
                        ((Disposable) spiralIterator).dispose();
                    }
                }

                // The ring search for this seed ends at the first ring that yields a new point, or
                // at an empty ring; otherwise it moves to the next distance.
                if (!found.isEmpty() || spiral.isEmpty()) {
                    break;
                }
            }

            // New points join the shared list only after the seed's search, so points from the
            // same seed are checked against found instead.
            existing.addRange(found);
        }

        // Keeps the first occurrence of each point, as judged by containsItem, and preserves
        // order.
        ObjectList<Point2> unique = new ObjectList<>();
        Iterator resultIterator = results.iterator();
        try {
            while (resultIterator.hasNext()) {
                Point2 p = (Point2) resultIterator.next();
                if (!unique.containsItem(p)) {
                    unique.addItem(p);
                }
            }
        } finally {
            if (TypeCaster.isInstance(resultIterator, Disposable.class)) {
                ((Disposable) resultIterator).dispose();
            }
        }

        return (Point2[]) unique.toArray(new Point2[0]);
    }

    /**
     * Single-seed form of the loop in expandPoints. Matches are appended to result once a ring
     * yields new points or runs out; with a null result they go into a local list that is dropped
     * on return.
     */
    private static void expandFromPoint(Point2 start, int[] pixels, int width, int height,
                                        int backgroundArgb, ObjectList<Point2> result, int searchRadiusPct) {
        ObjectList<Point2> existing = result == null ? new ObjectList<>() : result;
        ObjectList<Point2> matches = new ObjectList<>();

        for (int dist = 0; ; dist++) {
            ObjectList<Point2> spiral = PointUtils.getRingPoints(start, width, height, dist, searchRadiusPct);

            Iterator spiralIterator = spiral.iterator();
            try {
                while (spiralIterator.hasNext()) {
                    Point2 candidate = (Point2) spiralIterator.next();
                    int[] rStart = {0};
                    int[] rLen = {0};
                    boolean hasRun = measureHorizontalRun(candidate, pixels, width, backgroundArgb, searchRadiusPct, rStart, rLen);
                    int runStart = rStart[0];
                    int runLen = rLen[0];

                    ObjectList<Point2> runPoints = hasRun ? collectRunPoints(pixels, width, height, backgroundArgb, runStart, runLen, candidate, searchRadiusPct) : null;

                    if (runPoints != null && !runPoints.isEmpty()) {
                        Point2 mid = new Point2(runStart + (runLen / 2), candidate.getY());
                        ObjectList<Point2> skip = new ObjectList<>();
                        boolean done = false;

                        while (skip.size() < runPoints.size() && !done) {
                            Point2 p1 = PointUtils.findClosestExcluding(candidate, runPoints, skip);
                            if (existing.containsItem(p1) || matches.containsItem(p1)) {
                                skip.addItem(p1);
                            } else {
                                matches.addItem(p1);
                                done = true;
                            }

                            Point2 p2 = PointUtils.findClosestExcluding(mid, runPoints, skip);
                            if (existing.containsItem(p2) || matches.containsItem(p2)) {
                                skip.addItem(p2);
                            } else {
                                matches.addItem(p2);
                                done = true;
                            }
                        }
                    }
                }
            } finally {
                if (TypeCaster.isInstance(spiralIterator, Disposable.class)) {
                    ((Disposable) spiralIterator).dispose();
                }
            }

            if (!matches.isEmpty() || spiral.isEmpty()) {
                existing.addRange(matches);
                return;
            }
        }
    }

    // Scans a horizontal run for columns with a long vertical run, then keeps their centres that are far enough from the run ends.
    private static ObjectList<Point2> collectRunPoints(int[] pixels, int width, int height, int backgroundArgb,
                                                       int rowStart, int rowLength, Point2 seed, int searchRadiusPct) {
        ObjectList<Point2> verticalRuns = new ObjectList<>();
        ObjectList<Point2> candidateRuns = new ObjectList<>();
        ObjectList<Point2> scanPoints = new ObjectList<>();

        // The minimum distance from a kept centre to each end of its own row run is half of
        // searchRadiusPct of the width: 200 pixels at 10 percent gives 20 / 2 = 10.
        int verticalThreshold = TypeCaster.toInt((double) (width * searchRadiusPct) / 100.0) / 2;
        int rowEnd = rowStart + rowLength;

        // Every column of the seed's row run is tested for a vertical run through the seed's row.
        for (int x = rowStart; x < rowEnd; x++) {
            Point2 scan = new Point2(x, seed.getY());

            final Point2 pt = scan;
            final int thresholdPct = searchRadiusPct;
            final int bg = backgroundArgb;
            final int h = height;
            final int w = width;
            final int[] pixels1 = pixels;

            int start = -1;
            int len = -1;

            // The vertical walk has no step cap. The column passes when both its up and down runs
            // reach searchRadiusPct of the height.
            int vertDepth = TypeCaster.toInt((double) (h * thresholdPct) / 100.0);

            int upCount = 0;
            int downCount = 0;
            boolean upActive = true;
            boolean downActive = true;

            int py = pt.getY();
            int px = pt.getX();

            int step = 1;
            while (((py + step) < h || (py - step) >= 0) && (upActive || downActive)) {
                if (upActive) {
                    if ((py - step) < 0) {
                        upActive = false;
                    } else if (pixels1[((py - step) * w) + px] != bg) {
                        upCount++;
                    } else {
                        upActive = false;
                    }
                }

                if (downActive) {
                    if ((py + step) >= h) {
                        downActive = false;
                    } else if (pixels1[((py + step) * w) + px] != bg) {
                        downCount++;
                    } else {
                        downActive = false;
                    }
                }

                step++;
            }

            // Height 100 at 10 percent gives a depth of 10. Seed row 40 with foreground in rows 30
            // to 70 gives upCount 10 and downCount 30, so start is 30, length is 41 and the kept
            // centre row is 30 + 20 = 50.
            boolean valid = (upCount >= vertDepth && downCount >= vertDepth);
            if (valid) {
                start = pt.getY() - upCount;
                len = 1 + upCount + downCount;
            }

            if (valid) {
                int sy = start + (len / 2);
                scanPoints.addItem(new Point2(scan.getX(), sy));
            }
        }

        Iterator scanIterator = scanPoints.iterator();
        try {
            while (scanIterator.hasNext()) {
                Point2 pt = (Point2) scanIterator.next();
                int px = pt.getX();
                int py = pt.getY();

                final Point2 center = new Point2(px, py);
                final int thresholdPct = searchRadiusPct;
                final int bg = backgroundArgb;
                final int h = height;
                final int w = width;
                final int[] pixels1 = pixels;
                final Point2 pt1 = center;

                int[] rStart = {0};
                int[] rLen = {0};
                // The centre's own row run must be valid and leave at least verticalThreshold
                // pixels from px to the run start and from px to the run end.
                boolean hasValidRun = measureHorizontalRun(pt1, pixels1, w, bg, thresholdPct, rStart, rLen);
                int start = rStart[0];
                int len = rLen[0];

                if (hasValidRun && ((px - start) >= verticalThreshold)) {
                    if ((start + len - px) >= verticalThreshold) {
                        // Above 2 percent, the centre must also pass the diagonal check at half
                        // the percentage; at 2 or less that check is skipped.
                        if (searchRadiusPct > 2) {
                            if (isSurroundedDiagonally(center, pixels1, w, h, bg, searchRadiusPct / 2)) {
                                candidateRuns.addItem(center);
                            }
                        } else {
                            candidateRuns.addItem(center);
                        }
                    }
                }
            }
        } finally {
            if (TypeCaster.isInstance(scanIterator, Disposable.class)) {
                ((Disposable) scanIterator).dispose();
            }
        }

        // The returned list is empty when no column passes both stages.
        if (!candidateRuns.isEmpty()) {
            verticalRuns.addRange(candidateRuns);
        }

        return verticalRuns;
    }

    /**
     * Appends (px, py) to results when its row run reaches searchRadiusPct of the width on both
     * sides and leaves at least threshold pixels to each run end. Above 2 percent it must also
     * pass the diagonal check at half the percentage; this is the second stage of collectRunPoints
     * with the end distance passed in.
     */
    private static void checkRunPoint(int[] pixels, int width, int height, int backgroundArgb,
                                      int px, int py, int threshold, int searchRadiusPct,
                                      ObjectList<Point2> results) {
        Point2 center = new Point2(px, py);

        final Point2 pt = center;
        final int thresholdPct = searchRadiusPct;
        final int bg = backgroundArgb;
        final int h = height;
        final int w = width;
        final int[] pixels1 = pixels;

        int start = -1;
        int len = -1;

        int horizDepth = TypeCaster.toInt((double) (w * thresholdPct) / 100.0);
        int leftCount = 0;
        int rightCount = 0;
        boolean leftActive = true;
        boolean rightActive = true;

        int px1 = pt.getX();
        int py1 = pt.getY();

        int step = 1;
        while (((px1 + step) < w || (px1 - step) >= 0) && (leftActive || rightActive)) {
            if (leftActive) {
                if ((px1 - step) < 0) {
                    leftActive = false;
                } else if (pixels1[(py1 * w) + (px1 - step)] != bg) {
                    leftCount++;
                } else {
                    leftActive = false;
                }
            }

            if (rightActive) {
                if ((px1 + step) >= w) {
                    rightActive = false;
                } else if (pixels1[(py1 * w) + (px1 + step)] != bg) {
                    rightCount++;
                } else {
                    rightActive = false;
                }
            }

            step++;
        }

        boolean valid = (leftCount >= horizDepth && rightCount >= horizDepth);
        if (valid) {
            start = pt.getX() - leftCount;
            len = 1 + leftCount + rightCount;
        }

        if (valid) {
            if ((px - start) >= threshold) {
                if ((start + len - px) >= threshold) {
                    if (searchRadiusPct > 2) {
                        if (isSurroundedDiagonally(center, pixels, width, height, backgroundArgb, searchRadiusPct / 2)) {
                            results.addItem(center);
                        }
                    } else {
                        results.addItem(center);
                    }
                }
            }
        }
    }

    // Measures the foreground run through the point along its row; start and length are -1 unless both sides are long enough.
    private static boolean measureHorizontalRun(Point2 point, int[] pixels, int width, int backgroundArgb,
                                                int searchRadiusPct, int[] rStart, int[] rLen) {
        // -1 marks the absence of a valid run; callers read the holders only after true is
        // returned.
        rStart[0] = -1;
        rLen[0] = -1;

        // Unlike hasHorizontalRun, the walk is not capped, so the reported run covers the whole
        // foreground stretch of the row through the point.
        int maxWidth = TypeCaster.toInt((double) (width * searchRadiusPct) / 100.0);
        int leftCount = 0;
        int rightCount = 0;
        boolean leftActive = true;
        boolean rightActive = true;

        int px = point.getX();
        int py = point.getY();

        int step = 1;
        while (((px + step) < width || (px - step) >= 0) && (leftActive || rightActive)) {
            if (leftActive) {
                if ((px - step) < 0) {
                    leftActive = false;
                } else if (pixels[(py * width) + (px - step)] != backgroundArgb) {
                    leftCount++;
                } else {
                    leftActive = false;
                }
            }

            if (rightActive) {
                if ((px + step) >= width) {
                    rightActive = false;
                } else if (pixels[(py * width) + (px + step)] != backgroundArgb) {
                    rightCount++;
                } else {
                    rightActive = false;
                }
            }

            step++;
        }

        // Width 100 at 5 percent needs 5 pixels on each side. At x = 50 with foreground from 40 to
        // 70, the counts are 10 and 20, so start is 40 and length is 1 + 10 + 20 = 31. Reaching
        // the image edge does not count as passing here.
        boolean valid = (leftCount >= maxWidth && rightCount >= maxWidth);
        if (valid) {
            rStart[0] = point.getX() - leftCount;
            rLen[0] = 1 + leftCount + rightCount;
        }

        return valid;
    }

    /**
     * Column counterpart of measureHorizontalRun: an uncapped walk up and down, valid when both
     * counts reach searchRadiusPct of the height, with start set to the top row of the run.
     */
    private static boolean measureVerticalRun(Point2 point, int[] pixels, int width, int height, int backgroundArgb,
                                              int searchRadiusPct, int[] rStart, int[] rLen) {
        rStart[0] = -1;
        rLen[0] = -1;

        int maxHeight = TypeCaster.toInt((double) (height * searchRadiusPct) / 100.0);
        int upCount = 0;
        int downCount = 0;
        boolean upActive = true;
        boolean downActive = true;

        int py = point.getY();
        int px = point.getX();

        int step = 1;
        while (((py + step) < height || (py - step) >= 0) && (upActive || downActive)) {
            if (upActive) {
                if ((py - step) < 0) {
                    upActive = false;
                } else if (pixels[((py - step) * width) + px] != backgroundArgb) {
                    upCount++;
                } else {
                    upActive = false;
                }
            }

            if (downActive) {
                if ((py + step) >= height) {
                    downActive = false;
                } else if (pixels[((py + step) * width) + px] != backgroundArgb) {
                    downCount++;
                } else {
                    downActive = false;
                }
            }

            step++;
        }

        boolean valid = (upCount >= maxHeight && downCount >= maxHeight);
        if (valid) {
            rStart[0] = point.getY() - upCount;
            rLen[0] = 1 + upCount + downCount;
        }

        return valid;
    }

    // True when all four diagonal runs of foreground pixels from the point reach the corner size.
    private static boolean isSurroundedDiagonally(Point2 p, int[] pixels, int width, int height, int backgroundArgb, int threshold) {
        // The required diagonal length uses the smaller scaled side: 200 wide and 100 high at 4
        // percent gives min(8, 4) = 4. A result of 0 lets every point pass.
        int cornerSize = MathUtils.min(TypeCaster.toInt((double) (height * threshold) / 100.0),
                TypeCaster.toInt((double) (width * threshold) / 100.0));

        int upLeft = 0;
        int upRight = 0;
        int downLeft = 0;
        int downRight = 0;

        boolean ulActive = true;
        boolean urActive = true;
        boolean dlActive = true;
        boolean drActive = true;

        int y = p.getY();
        int x = p.getX();

        int step = 1;
        // The four diagonals are walked together without a cap. Each stops at background or when
        // either coordinate leaves the image, and only pixels actually walked are counted, so
        // reaching the edge early fails unless the count already meets cornerSize.
        while ((y + step < height || y - step >= 0 || x + step < width || x - step >= 0)
                && (ulActive || urActive || drActive || dlActive)) {

            if (ulActive) {
                if (y - step < 0 || x - step < 0) {
                    ulActive = false;
                } else if (pixels[((y - step) * width) + (x - step)] != backgroundArgb) {
                    upLeft++;
                } else {
                    ulActive = false;
                }
            }

            if (urActive) {
                if (y - step < 0 || x + step >= width) {
                    urActive = false;
                } else if (pixels[((y - step) * width) + (x + step)] != backgroundArgb) {
                    upRight++;
                } else {
                    urActive = false;
                }
            }

            if (dlActive) {
                if (y + step >= height || x - step < 0) {
                    dlActive = false;
                } else if (pixels[((y + step) * width) + (x - step)] != backgroundArgb) {
                    downLeft++;
                } else {
                    dlActive = false;
                }
            }

            if (drActive) {
                if (y + step >= height || x + step >= width) {
                    drActive = false;
                } else if (pixels[((y + step) * width) + (x + step)] != backgroundArgb) {
                    downRight++;
                } else {
                    drActive = false;
                }
            }

            step++;
        }

        return upLeft >= cornerSize && downRight >= cornerSize && downLeft >= cornerSize && upRight >= cornerSize;
    }

    /**
     * Standalone form of the row check in hasValidRun: capped at threshold steps, with the left
     * side also passing when its run reaches column 0.
     */
    private static boolean hasHorizontalRun(Point2 point, int[] pixels, int width, int backgroundArgb, int searchRadiusPct) {
        int threshold = TypeCaster.toInt((double) (width * searchRadiusPct) / 100.0);
        int leftCount = 0;
        int rightCount = 0;
        boolean leftActive = true;
        boolean rightActive = true;

        int px = point.getX();
        int py = point.getY();

        int step = 1;
        while (((px + step) < width || (px - step) >= 0)
                && step <= threshold
                && (leftActive || rightActive)) {

            if (leftActive) {
                if ((px - step) < 0) {
                    leftActive = false;
                } else if (pixels[(py * width) + (px - step)] != backgroundArgb) {
                    leftCount++;
                } else {
                    leftActive = false;
                }
            }

            if (rightActive) {
                if ((px + step) >= width) {
                    rightActive = false;
                } else if (pixels[(py * width) + (px + step)] != backgroundArgb) {
                    rightCount++;
                } else {
                    rightActive = false;
                }
            }

            step++;
        }

        return ((leftCount >= threshold || (px - leftCount) <= 0)
                && (rightCount >= threshold || (px + rightCount) >= width));
    }

    /**
     * Column form of the same check: capped at searchRadiusPct of the height, with the upper side
     * also passing when its run reaches row 0.
     */
    private static boolean hasVerticalRun(Point2 point, int[] pixels, int width, int height, int backgroundArgb, int searchRadiusPct) {
        int threshold = TypeCaster.toInt((double) (height * searchRadiusPct) / 100.0);
        int upCount = 0;
        int downCount = 0;
        boolean upActive = true;
        boolean downActive = true;

        int py = point.getY();
        int px = point.getX();

        int step = 1;
        while (((py + step) < height || (py - step) >= 0)
                && step <= threshold
                && (upActive || downActive)) {

            if (upActive) {
                if ((py - step) < 0) {
                    upActive = false;
                } else if (pixels[((py - step) * width) + px] != backgroundArgb) {
                    upCount++;
                } else {
                    upActive = false;
                }
            }

            if (downActive) {
                if ((py + step) >= height) {
                    downActive = false;
                } else if (pixels[((py + step) * width) + px] != backgroundArgb) {
                    downCount++;
                } else {
                    downActive = false;
                }
            }

            step++;
        }

        return ((upCount >= threshold || (py - upCount) <= 0)
                && (downCount >= threshold || (py + downCount) >= height));
    }
}
