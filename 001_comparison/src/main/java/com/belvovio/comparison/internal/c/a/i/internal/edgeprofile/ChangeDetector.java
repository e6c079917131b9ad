/*
 * Turns a raster image and an image context into two point sets, stored on the context as primary
 * and secondary, and in some cases a pair of regions. The public detectChanges picks a path from
 * the context's entries. With entries, StrokeCollector gathers the points outside the entry bounds
 * and edge strokes at thresholds 70 and 30. Without entries, an ImageProcessor filter runs and its
 * result goes to ContourExtractor. detectEdges builds the two sets itself with its own Sobel pass,
 * line drawing and region scan, while detectChangesWithBuffer and createEdgeFilter repeat the
 * filter setup of the no-entry path. Each method reports its stages to a ProgressTracker;
 * detectChanges creates one only when the context carries format info and otherwise passes null to
 * every report.
 */
package com.belvovio.comparison.internal.c.a.i.internal.edgeprofile;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.holder.PngOptions;
import com.belvovio.comparison.internal.imaging.effects.PixelUtils;
import com.belvovio.comparison.internal.c.a.i.internal.math.MathUtils;
import com.belvovio.comparison.internal.c.a.i.internal.reporting.ProgressReporter;
import com.belvovio.comparison.internal.c.a.i.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.pipeline.ImageProcessor;
import com.belvovio.comparison.internal.c.a.i.pipeline.results.FilterOperation;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ClipRegion;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ImageContext;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingOptions;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingSettings;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressStage;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressTracker;
import com.belvovio.comparison.internal.c.a.i.styles.StyleHolder;
import com.belvovio.comparison.internal.c.a.i.system.Disposable;
import com.belvovio.comparison.internal.c.a.i.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;

import java.util.Iterator;

/**
 * Fills the primary and secondary point sets of an image context, either from the
 * context's region entries or from a processed copy of the whole image.
 */
public final class ChangeDetector {

    /**
     * When context is null, nothing happens after the initialization report. Otherwise the branch
     * depends only on getEntries(): a non-empty list leads to the stroke path, and a null or empty
     * list leads to the filter path.
     */
    public static void detectChanges(RasterImage image, ImageContext context) {
        ProgressTracker progress = null;
        if (context != null && context.getFormatInfo() != null) {
            progress = ProgressTracker.create(1);
            progress.advance(context.getFormatInfo());
        }
        ProgressReporter.report(progress, ProgressStage.Initialization);
        if (context != null) {
            ObjectList entries = context.getEntries();
            if (entries != null && !entries.isEmpty()) {
                ProgressReporter.report(progress, 3);
                ObjectList highContrastEdges = new ObjectList();
                ObjectList lowContrastEdges = new ObjectList();
                ObjectList allEdgePoints = new ObjectList();
                ProgressReporter.report(progress, ProgressStage.PreProcessing);
                ObjectList interiorRegions = new ObjectList();
                // One-element array used as an out parameter for collectOutsidePoints. Slot 0
                // starts null and is read right after the call, so if the call leaves it null,
                // that null reaches secondaryPoints.addRange.
                Point2[][] interiorPointsHolder = {null};
                StrokeCollector.collectOutsidePoints(image, context, interiorRegions, interiorPointsHolder);
                Point2[] interiorPoints = interiorPointsHolder[0];
                ProgressReporter.report(progress, ProgressStage.Processing);
                // The values 70 and 30 are passed as the two thresholds. In detectEdges the same
                // pair appears as colorDifference for the high-contrast filter and as outlineEdges
                // for the marked-region scan.
                StrokeCollector.collectStrokes(image, context, interiorRegions, 70, 30,
                        highContrastEdges, lowContrastEdges, allEdgePoints, progress);
                ProgressReporter.report(progress, ProgressStage.Finalization);
                // Primary holds the high-contrast edges followed by all edge points. Secondary
                // holds the outside points followed by the low-contrast edges. Order within each
                // array follows the addRange order.
                ObjectList primaryPoints = new ObjectList();
                primaryPoints.addRange(highContrastEdges);
                primaryPoints.addRange(allEdgePoints);
                ObjectList secondaryPoints = new ObjectList();
                secondaryPoints.addRange(interiorPoints);
                secondaryPoints.addRange(lowContrastEdges);
                context.setSecondary((Point2[]) secondaryPoints.toArray(new Point2[0]));
                context.setPrimary((Point2[]) primaryPoints.toArray(new Point2[0]));
                // Regions become {full image bounds, crop bounds} only when the crop is non-empty
                // and overlaps the image. Otherwise any regions the context already held are left
                // untouched.
                Rectangle2 cropBounds = context.getCropBounds();
                if (!cropBounds.isEmpty() && Rectangle2.intersects(cropBounds, image.getBounds())) {
                    context.setRegions(new Rectangle2[]{image.getBounds(), cropBounds});
                }
            } else {
                // Filter path. The 5 by 5 grid, level index 1 and byte thresholds 0 and 20 go
                // unchanged to ContourExtractor. The settings below (2 levels, 50 iterations,
                // tolerance 1.0) configure only the ImageProcessor pass.
                ProgressReporter.report(progress, 2);
                int gridColumns = 5;
                int gridRows = 5;
                int levelIndex = 1;
                int minThreshold = 0;
                int maxThreshold = 20;
                ProgressReporter.report(progress, ProgressStage.PreProcessing);
                ProcessingSettings settings = new ProcessingSettings();
                settings.setLevels(2);
                settings.setMaxIterations(50);
                settings.setTolerance(1.0d);
                PngOptions exportOptions = new PngOptions();
                exportOptions.setColorType(6);
                exportOptions.setSource(new StyleHolder(new MemoryStream()));
                ProcessingOptions options = new ProcessingOptions();
                options.setMethod(1);
                options.setReady(true);
                options.setStep(settings);
                options.setSettings(ArgbColor.ofKnownIndex127());
                options.setFileOptions(exportOptions);
                // The processor runs over the original image, and its FilterOperation result is
                // passed to ContourExtractor alongside that same image. ArgbColor.ofKnownIndex127
                // is used twice: as the options' settings and, packed to an ARGB int, as an
                // extractor argument.
                FilterOperation edgeFilter = new ImageProcessor(image).process(options);
                ProgressReporter.report(progress, ProgressStage.Processing);
                ContourExtractor.extractShapes(image, context, edgeFilter, gridColumns, gridRows,
                        ArgbColor.ofKnownIndex127().toArgb(), levelIndex, (byte) minThreshold, (byte) maxThreshold, progress);
            }
        }
    }

    /**
     * Same filter-and-contour sequence as the no-entry branch of detectChanges, with the same
     * constants, but it uses the tracker given by the caller instead of creating one.
     */
    private static void detectChangesWithBuffer(RasterImage rasterImage, ImageContext imageContext, ProgressTracker progressTracker) {
        ProgressReporter.report(progressTracker, 2);
        int gridColumns = 5;
        int gridRows = 5;
        int levelIndex = 1;
        int minThreshold = 0;
        int maxThreshold = 20;
        ProgressReporter.report(progressTracker, ProgressStage.PreProcessing);
        ProcessingSettings settings = new ProcessingSettings();
        settings.setLevels(2);
        settings.setMaxIterations(50);
        settings.setTolerance(1.0d);
        PngOptions exportOptions = new PngOptions();
        exportOptions.setColorType(6);
        exportOptions.setSource(new StyleHolder(new MemoryStream()));
        ProcessingOptions options = new ProcessingOptions();
        options.setMethod(1);
        options.setReady(true);
        options.setStep(settings);
        options.setSettings(ArgbColor.ofKnownIndex127());
        options.setFileOptions(exportOptions);
        FilterOperation edgeFilter = new ImageProcessor(rasterImage).process(options);
        ProgressReporter.report(progressTracker, ProgressStage.Processing);
        ContourExtractor.extractShapes(rasterImage, imageContext, edgeFilter, gridColumns, gridRows,
                ArgbColor.ofKnownIndex127().toArgb(), levelIndex, (byte) minThreshold, (byte) maxThreshold, progressTracker);
    }

    /**
     * Builds the primary and secondary sets from the context's entries without StrokeCollector.
     * Outside points come from a pixel scan, high-contrast edges from ContextFactory on a Sobel
     * edge image, and low-contrast and outline points from OdfParseException. Each entry with
     * index 0 also adds one widened line. getEntries() must be non-null, since its iterator is
     * taken unguarded.
     */
    private static void detectEdges(RasterImage rasterImage, ImageContext imageContext, ProgressTracker progressTracker) {
        ProgressReporter.report(progressTracker, 3);
        ObjectList highContrastEdges = new ObjectList();
        ObjectList lowContrastEdges = new ObjectList();
        ObjectList allEdgePoints = new ObjectList();
        ProgressReporter.report(progressTracker, ProgressStage.PreProcessing);
        ObjectList interiorRegions = new ObjectList();
        Point2[][] interiorPointsHolder = {null};
        // The iterator is disposed in finally when it implements Disposable, so it is released
        // even when the ClipRegion cast fails on an entry.
        Iterator entryIterator = imageContext.getEntries().iterator();
        try {
            while (entryIterator.hasNext()) {
                interiorRegions.addItem(((ClipRegion) entryIterator.next()).getBounds());
            }
        } finally {
            if (TypeCaster.isInstance(entryIterator, Disposable.class)) {
                ((Disposable) entryIterator).dispose();
            }
        }
        // The scan covers the raster's bounds, not the crop bounds, and tests each pixel against
        // every entry rectangle. Cost therefore grows with width × height × entry count: a 100×100
        // image with 3 entries makes up to 30,000 contains calls.
        Rectangle2 image = rasterImage.getBounds();
        Rectangle2[] regions = (Rectangle2[]) interiorRegions.toArray(new Rectangle2[0]);
        Rectangle2 rectangle2 = image;
        ObjectList outsidePoints = new ObjectList();
        int x = rectangle2.getX();
        int y = rectangle2.getY();
        int boundsRight = rectangle2.getWidth() + x;
        int boundsBottom = rectangle2.getHeight() + y;
        // collect every image point that lies in none of the entry regions
        for (int column = x; column < boundsRight; column++) {
            for (int row = y; row < boundsBottom; row++) {
                boolean inside = false;
                Rectangle2[] objArr = regions;
                for (Rectangle2 region : objArr) {
                    if (region.contains(column, row)) {
                        inside = true;
                        break;
                    }
                }
                if (!inside) {
                    // Points are added in column-major order: every row of the first column, then
                    // every row of the next.
                    outsidePoints.addItem(new Point2(column, row));
                }
            }
        }
        // The holder and interiorPoints now carry the points outside every entry region, and those
        // points end up in the secondary set.
        interiorPointsHolder[0] = (Point2[]) outsidePoints.toArray(new Point2[0]);
        Point2[] interiorPoints = interiorPointsHolder[0];
        ProgressReporter.report(progressTracker, ProgressStage.Processing);
        final int colorDifference = 70;
        final int outlineEdges = 30;
        ProgressReporter.report(progressTracker, 5);
        // The options and the edge image are both closed when these try-with-resources blocks end,
        // after the last use of edgeImage. Only plain point lists are used past the blocks.
        try (PngOptions dirInfo = new PngOptions()) {
            dirInfo.setSource(new StyleHolder());
            // New image of the raster's size. The raster's pixels are copied in and turned to
            // grayscale here, so this method only reads rasterImage.
            try (RasterImage edgeImage = (RasterImage) Image.create(dirInfo, rasterImage.getWidth(), rasterImage.getHeight())) {
                ProgressReporter.report(progressTracker, ProgressStage.RelativeProgress);
                edgeImage.saveArgb32Pixels(rasterImage.getBounds(), rasterImage.loadArgb32Pixels(rasterImage.getBounds()));
                edgeImage.grayscale();
                Rectangle2 cropBounds = imageContext.getCropBounds();
                RasterImage raster = edgeImage;
                RasterImage edgeBuffer = edgeImage;
                // Sobel window bounds in crop-local coordinates: a 1-pixel border is skipped on
                // every side so all eight neighbors exist. For a 10×8 crop, columns 1..8 and rows
                // 1..6 are processed.
                int left = 1;
                int top = 1;
                int right = left + cropBounds.getWidth() - 2;
                int bottom = top + cropBounds.getHeight() - 2;
                int width = cropBounds.getWidth();
                int stride = cropBounds.getWidth();
                // After a row's last processed column, advancing by 2 skips that row's right
                // border pixel and the next row's left border pixel, landing on column 1 of the
                // next row. Source and destination share the crop width, so both use the same
                // padding.
                int srcPadding = 2;
                int dstPadding = 2;
                // Reads the crop area of the grayscale copy into a crop-sized array. Indices below
                // are crop-relative, with width as the row stride.
                int[] sourcePixels = edgeBuffer.loadArgb32Pixels(cropBounds);
                // Border cells of this array are never written, so they stay 0 when it is saved
                // back.
                int[] edgePixels = new int[cropBounds.getWidth() * cropBounds.getHeight()];
                int srcIndex = cropBounds.getWidth() * top + left;
                int dstIndex = cropBounds.getWidth() * top + left;
                int maxMagnitude = 0;
                // Sobel gradient magnitude of the grayscale copy, clamped to 255
                for (int row = top; row < bottom; row++) {
                    int column = left;
                    while (column < right) {
                        int topLeft = sourcePixels[srcIndex - width - 1] & 0xff;
                        int topRight = sourcePixels[srcIndex - width + 1] & 0xff;
                        int bottomLeft = sourcePixels[srcIndex + width - 1] & 0xff;
                        int bottomRight = sourcePixels[srcIndex + width + 1] & 0xff;
                        int above = sourcePixels[srcIndex - width] & 0xff;
                        int below = sourcePixels[srcIndex + width] & 0xff;
                        int next = sourcePixels[srcIndex + 1] & 0xff;
                        int previous = sourcePixels[srcIndex - 1] & 0xff;
                        // Only the low byte of each pixel is used, which after grayscale carries
                        // its gray level. The first abs term is the vertical gradient (top row
                        // minus bottom row, middle weighted 2) and the second the horizontal one,
                        // and their sum is capped at 255. Example: a left column of 0 and a right
                        // column of 200 give 0 + (400 + 2×200) = 800, capped to 255.
                        int magnitude = MathUtils.min(255,
                                MathUtils.abs(topLeft + topRight - bottomLeft - bottomRight + 2 * (above - below))
                                + MathUtils.abs(topRight + bottomRight - topLeft - bottomLeft + 2 * (next - previous)));
                        if (magnitude > maxMagnitude) {
                            maxMagnitude = magnitude;
                        }
                        edgePixels[dstIndex] = PixelUtils.packRgb(magnitude, magnitude, magnitude);
                        column++;
                        srcIndex++;
                        dstIndex++;
                    }
                    srcIndex += srcPadding;
                    dstIndex += dstPadding;
                }
                // Because of the cap, the peak can be 255 at most. A lower peak is stretched by
                // 255/max: a peak of 51 gives factor 5, so a magnitude of 10 becomes 50. When the
                // peak is already 255, the pixels keep the packing made by packRgb.
                if (maxMagnitude != 255) {
                    // stretch the magnitudes to the full 0..255 range
                    double factor = 255.0d / maxMagnitude;
                    // The second pass walks the same interior cells as the first, with the same
                    // 2-cell padding per row.
                    int index = stride * top + left;
                    for (int row = top; row < bottom; row++) {
                        int column = left;
                        while (column < right) {
                            // Reads back the low byte of the packRgb value and rewrites it as an
                            // opaque gray with alpha 255.
                            int level = TypeCaster.toInt(factor * (edgePixels[index] & 0xff));
                            edgePixels[index] = PixelUtils.packArgb(255, level, level, level);
                            column++;
                            index++;
                        }
                        index += dstPadding;
                    }
                }
                // The magnitudes replace the grayscale pixels inside the crop area of edgeImage,
                // including the zeroed border cells. Pixels outside the crop keep their grayscale
                // values.
                raster.saveArgb32Pixels(cropBounds, edgePixels);
                ProgressReporter.report(progressTracker, ProgressStage.RelativeProgress);
                // The edge image, the entry bounds and threshold 70 go to ContextFactory, with
                // highContrastEdges as the output list.
                ContextFactory.applyEdgeFilter(edgeImage, interiorRegions, colorDifference, highContrastEdges);
                ProgressReporter.report(progressTracker, ProgressStage.RelativeProgress);
                ObjectList regionEdgePoints = new ObjectList();
                ObjectList markedRegions = new ObjectList();
                Iterator regionIterator = imageContext.getEntries().iterator();
                try {
                    while (regionIterator.hasNext()) {
                        ClipRegion next = (ClipRegion) regionIterator.next();
                        // Only entries whose index is 0 are kept, each as a copy of its bounds.
                        if (next.getIndex() == 0) {
                            markedRegions.addItem(next.getBounds().copy());
                        }
                    }
                } finally {
                    if (TypeCaster.isInstance(regionIterator, Disposable.class)) {
                        ((Disposable) regionIterator).dispose();
                    }
                }
                // The marked regions and the edge image go in with threshold 30. lowContrastEdges
                // and regionEdgePoints are the outputs, and regionEdgePoints is appended to
                // allEdgePoints after the lines are drawn.
                OdfParseException.collectRegionEdges((Rectangle2[]) markedRegions.toArray(new Rectangle2[0]), edgeImage,
                        interiorRegions, lowContrastEdges, regionEdgePoints, outlineEdges);
                ProgressReporter.report(progressTracker, ProgressStage.RelativeProgress);
                Rectangle2[] objArr2 = (Rectangle2[]) markedRegions.toArray(new Rectangle2[0]);
                ObjectList objectList = allEdgePoints;
                RasterImage image3 = edgeImage;
                // For each marked region, a line runs from the center of a quarter-size box near
                // its top to just above its bottom. Example: a region at (0,0) of size 120×200
                // gives margin 20, box (45,20,30,50) and start (60,45). If its bottom is 200, the
                // end is (60,190).
                double scale = 0.25d;
                for (Rectangle2 region : objArr2) {
                    int margin = region.getHeight() / 10;
                    int regionWidth = region.getWidth();
                    int targetWidth = TypeCaster.toInt(regionWidth * scale);
                    int halfTargetWidth = targetWidth / 2;
                    int targetHeight = TypeCaster.toInt(region.getHeight() * scale);
                    int centerX = region.getX() + regionWidth / 2;
                    Rectangle2 target = new Rectangle2(centerX - halfTargetWidth, region.getY() + margin, targetWidth, targetHeight);
                    Point2 end = new Point2(region.getX() + regionWidth / 2, region.getBottom() - margin / 2);
                    Point2 start = new Point2(target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2);
                    int startX = start.getX();
                    int startY = start.getY();
                    int endX = end.getX();
                    int endY = end.getY();
                    // The base width scales with the region width: a region 120 wide gives
                    // thickness 4, and a region under 30 wide gives 0, which draws a single-pixel
                    // line until spread starts.
                    int thickness = regionWidth / 30;
                    int fromX = startX;
                    int fromY = startY;
                    int toX = endX;
                    int toY = endY;
                    ObjectList linePoints = new ObjectList();
                    // Bresenham line from the target center down to the region bottom,
                    // widened towards its far half
                    boolean steep = MathUtils.abs(toY - fromY) > MathUtils.abs(toX - fromX);
                    // A steep line swaps x and y so the loop always steps along the longer axis.
                    // pointX and pointY swap back when points are emitted.
                    if (steep) {
                        int swap = fromX;
                        fromX = fromY;
                        fromY = swap;
                        swap = toX;
                        toX = toY;
                        toY = swap;
                    }
                    // Endpoints are swapped so that x increases along the loop. In the example,
                    // the swapped line runs from (45,60) to (190,60), so no swap is needed.
                    if (fromX > toX) {
                        int swap = fromX;
                        fromX = toX;
                        toX = swap;
                        swap = fromY;
                        fromY = toY;
                        toY = swap;
                    }
                    int deltaX = toX - fromX;
                    int deltaY = MathUtils.abs(toY - fromY);
                    // Integer error term: error drops by deltaY each step, and when it goes
                    // negative y moves one step and deltaX is added back.
                    int error = deltaX / 2;
                    int stepY = fromY < toY ? 1 : -1;
                    int currentY = fromY;
                    // Spread is capped at half the region width minus 1 and can grow to 6 ×
                    // thickness at the far end; the ×100.0 and /100.0 cancel. In the example,
                    // maxSpread is 59 and spreadGrowth is 24.
                    int maxSpread = regionWidth / 2 - 1;
                    int spreadGrowth = thickness * 6;
                    for (int currentX = fromX; currentX <= toX; currentX++) {
                        int pointX = steep ? currentY : currentX;
                        int pointY = steep ? currentX : currentY;
                        linePoints.add(new Point2(pointX, pointY));
                        int spread = 0;
                        // Widening starts only past the midpoint. In the example deltaX is 145, so
                        // steps 73..145 widen, with spread 12 at step 73 and 24 at the end. At the
                        // end, offsets run 1..25, giving 51 pixels across, versus 3 pixels (offset
                        // 1 only) before the midpoint.
                        if (deltaX > 0 && currentX - fromX > deltaX / 2) {
                            spread = TypeCaster.toInt((double) (currentX - fromX) / deltaX * 100.0 * spreadGrowth / 100.0);
                            if (spread > maxSpread) {
                                spread = maxSpread;
                            }
                        }
                        // Widening is always horizontal in image space (pointX ± offset), whether
                        // or not the line is steep, and offsets are not clipped to the region.
                        for (int offset = 1; offset < thickness / 2 + spread; offset++) {
                            linePoints.add(new Point2(pointX + offset, pointY));
                            linePoints.add(new Point2(pointX - offset, pointY));
                        }
                        error -= deltaY;
                        if (error < 0) {
                            currentY += stepY;
                            error += deltaX;
                        }
                    }
                    // Line points from all regions accumulate in allEdgePoints, ahead of the
                    // regionEdgePoints appended below.
                    objectList.addRange(linePoints);
                }
                ProgressReporter.report(progressTracker, ProgressStage.RelativeProgress);
                allEdgePoints.addRange(regionEdgePoints);
            }
        }
        ProgressReporter.report(progressTracker, ProgressStage.Finalization);
        // Same assembly order and crop-region rule as in detectChanges. This part runs after the
        // edge image and its options have been closed.
        ObjectList primaryPoints = new ObjectList();
        primaryPoints.addRange(highContrastEdges);
        primaryPoints.addRange(allEdgePoints);
        ObjectList secondaryPoints = new ObjectList();
        secondaryPoints.addRange(interiorPoints);
        secondaryPoints.addRange(lowContrastEdges);
        imageContext.setSecondary((Point2[]) secondaryPoints.toArray(new Point2[0]));
        imageContext.setPrimary((Point2[]) primaryPoints.toArray(new Point2[0]));
        Rectangle2 cropBounds = imageContext.getCropBounds();
        if (!cropBounds.isEmpty() && Rectangle2.intersects(cropBounds, rasterImage.getBounds())) {
            imageContext.setRegions(new Rectangle2[]{rasterImage.getBounds(), cropBounds});
        }
    }

    /**
     * Builds the same options as the no-entry branch of detectChanges (2 levels, 50 iterations,
     * tolerance 1.0, method 1) and returns the processor's result for the given image.
     */
    private static FilterOperation createEdgeFilter(final RasterImage image) {
        ProcessingSettings settings = new ProcessingSettings();
        settings.setLevels(2);
        settings.setMaxIterations(50);
        settings.setTolerance(1.0d);
        PngOptions exportOptions = new PngOptions();
        exportOptions.setColorType(6);
        exportOptions.setSource(new StyleHolder(new MemoryStream()));
        ProcessingOptions opts = new ProcessingOptions();
        opts.setMethod(1);
        opts.setReady(true);
        opts.setStep(settings);
        opts.setSettings(ArgbColor.ofKnownIndex127());
        opts.setFileOptions(exportOptions);
        return new ImageProcessor(image).process(opts);
    }

    /**
     * Private constructor, since the class offers only static methods.
     */
    private ChangeDetector() {
    }
}
