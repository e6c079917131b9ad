/*
 * Builds point and rectangle lists from a raster image for later fill work. buildOutlines copies
 * the image and converts the copy to grayscale. It runs a 3x3 gradient over the ImageContext crop
 * bounds and writes the result back into the copy, then passes the copy to
 * ContextFactory.findShapes and OdfParseException.collectPoints. Last, it traces a widening line
 * of points inside each index-0 region and appends all points to additionalFillShapes.
 * collectUncoveredPoints reports every target pixel that no region rectangle contains, and
 * boundsOfShapes returns the union box of region bounds, or the empty rectangle when there are
 * none.
 */
package com.belvovio.comparison.internal.c.a.i.internal.edgeprofile;

import com.belvovio.comparison.internal.thirdparty.graphics.imaging.runtime.Disposable;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.runtime.collections.generic.ObjectList;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.holder.PngOptions;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.math.MathUtils;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ClipRegion;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ImageContext;
import com.belvovio.comparison.internal.c.a.i.styles.StyleHolder;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressStage;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressTracker;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.internal.reporting.ProgressReporter;
import com.belvovio.comparison.internal.imaging.effects.PixelUtils;

import java.util.Iterator;

/**
 * Builds edge outlines and fill points from image pixels.
 * Utility class; all methods are static.
 */
public final class EdgeOutlineBuilder {

    /**
     * Private so the static-only class is never instantiated.
     */
    private EdgeOutlineBuilder() { }

    /**
     * Builds background fill shapes from raw pixel data.
     * Applies neighborhood work per region and collects edge and corner points.
     */
    public static void buildOutlines(RasterImage image, ImageContext pixelLoadResult,
                                     ObjectList<Rectangle2> backgroundFillingShapes,
                                     int shapeThreshold, int pixelDensity,
                                     ObjectList<Point2> edgePoints,
                                     ObjectList<Point2> cornerPoints,
                                     ObjectList<Point2> additionalFillShapes,
                                     ProgressTracker progressTracker) {
        // Exactly five advance calls follow, one after each stage, so the tracker ends at its full
        // count.
        ProgressReporter.setStepCount(progressTracker, 5);

        // Both resources are closed on exit, so the working copy never outlives the call; results
        // leave only through the output lists.
        try (PngOptions options = new PngOptions();) {
            options.setSource(new StyleHolder());

            // All pixel writes below go to this same-sized copy; the caller's image is only read.
            try (RasterImage copyImage = (RasterImage) Image.create(options, image.getWidth(), image.getHeight())) {
                ProgressReporter.advance(progressTracker, ProgressStage.RelativeProgress);

                // Clone pixels to the copy image
                copyImage.saveArgb32Pixels(image.getBounds(), image.loadArgb32Pixels(image.getBounds()));

                // Convert the copy to grayscale
                copyImage.grayscale();

                // Get the crop bounds from the shape detection result
                Rectangle2 cropBounds = pixelLoadResult.getCropBounds();

                // Apply Sobel edge detection filter manually
                // Using a 3x3 Sobel kernel on the cropped region
                int kernelRadius = 1;

                // Both names refer to copyImage, so the gradient reads and writes the same image;
                // srcPixels is loaded before any save, so every neighbourhood sees pre-filter
                // values.
                RasterImage resultImage = copyImage;
                RasterImage sourceImage = copyImage;

                // Process edge detection on the crop bound region
                int srcWidth = cropBounds.getWidth();
                // Indices below are relative to the crop origin, laid out row by row with stride
                // srcWidth.
                int srcHeight = cropBounds.getHeight();

                // Sobel edge detection kernels (3x3)
                // Gx = [-1 0 1; -2 0 2; -1 0 1]
                // Gy = [-1 -2 -1; 0 0 0; 1 2 1]

                int kernelStartX = kernelRadius;
                int kernelStartY = kernelRadius;
                // A one-pixel border is excluded so every 3x3 neighbourhood stays inside the
                // array; with width 10, x runs 1 to 8.
                int kernelEndX = srcWidth - kernelRadius;
                int kernelEndY = srcHeight - kernelRadius;

                int[] srcPixels = sourceImage.loadArgb32Pixels(cropBounds);
                // Starts all zero, and the border pixels are never written, so they stay 0 in the
                // saved result.
                int[] dstPixels = new int[srcWidth * srcHeight];

                // Both indices start at crop pixel (1,1), i.e. srcWidth + 1.
                int srcIndex = srcWidth * kernelStartY + kernelStartX;
                int dstIndex = srcWidth * kernelStartY + kernelStartX;

                int maxGradient = 0;

                // Apply Sobel filter to each pixel in the crop region
                for (int y = kernelStartY; y < kernelEndY; y++) {
                    for (int x = kernelStartX; x < kernelEndX; x++) {
                        // Get 3x3 neighborhood values
                        int p1 = (srcPixels[srcIndex + (-srcWidth) + (-1)]) & 0xFF; // top-left
                        int p2 = (srcPixels[srcIndex + (-srcWidth) + (1)]) & 0xFF;  // top-right
                        int p3 = (srcPixels[srcIndex + (srcWidth) + (-1)]) & 0xFF;  // bottom-left
                        int p4 = (srcPixels[srcIndex + (srcWidth) + (1)]) & 0xFF;   // bottom-right
                        int p5 = (srcPixels[srcIndex + (-srcWidth)]) & 0xFF;        // top
                        int p6 = (srcPixels[srcIndex + (srcWidth)]) & 0xFF;         // bottom
                        int p7 = (srcPixels[srcIndex + (1)]) & 0xFF;                // right
                        int p8 = (srcPixels[srcIndex + (-1)]) & 0xFF;               // left

                        // Compute Sobel gradient: approximate magnitude
                        int gy = p1 + p2 - p3 - p4 + 2 * (p5 - p6);  // Vertical
                        // Example at a vertical edge with the left column 0 and the right column
                        // 255: gx = 255+255-0-0+2*(255-0) = 1020, gy = 0+255-0-255+0 = 0, so the
                        // magnitude is capped to 255.
                        int gx = p2 + p4 - p1 - p3 + 2 * (p7 - p8);  // Horizontal

                        // Gradient magnitude (approximated as |gy| + |gx|, capped at 255)
                        int magnitude = MathUtils.min(255, MathUtils.abs(gy) + MathUtils.abs(gx));

                        // The largest magnitude in the crop sets the stretch factor used below.
                        if (magnitude > maxGradient) {
                            maxGradient = magnitude;
                        }

                        // Store the result as grayscale
                        int color = PixelUtils.fromRgb(magnitude, magnitude, magnitude);
                        // Each channel receives the same magnitude, giving a gray pixel.
                        dstPixels[dstIndex] = color;

                        srcIndex++;
                        dstIndex++;
                    }
                    // Skips the last pixel of this row and the first of the next, landing on
                    // column 1 of the next row.
                    srcIndex += 2;
                    dstIndex += 2;
                }

                // Normalize the gradient magnitude to full 0-255 range
                if (maxGradient != 255) {
                    // Example: with maxGradient 51 the factor is 5.0, so a stored 40 becomes 200;
                    // when the maximum is already 255 the factor would be 1, so the pass is
                    // skipped.
                    double normalizationFactor = 255.0 / maxGradient;
                    // Begins at row 1, column 0; the +1 before and after each row skips the border
                    // columns, matching the first loop's walk.
                    int pixelIndex = srcWidth;
                    for (int y = kernelStartY; y < kernelEndY; y++) {
                        pixelIndex += 1;
                        for (int x = kernelStartX; x < kernelEndX; x++) {
                            // Reads back the low byte of the stored gray and rewrites the pixel
                            // with alpha 255.
                            int normalized = TypeCaster.toInt(normalizationFactor * ((dstPixels[pixelIndex]) & 0xFF));
                            dstPixels[pixelIndex] = PixelUtils.fromArgb(255, normalized, normalized, normalized);
                            pixelIndex++;
                        }
                        pixelIndex += 1;
                    }
                }

                // Save the filtered pixels back to the result image
                resultImage.saveArgb32Pixels(cropBounds, dstPixels);

                ProgressReporter.advance(progressTracker, ProgressStage.RelativeProgress);

                // Process edge detection
                ContextFactory.findShapes(copyImage, backgroundFillingShapes, shapeThreshold, edgePoints);

                ProgressReporter.advance(progressTracker, ProgressStage.RelativeProgress);

                // Extract corner points
                ObjectList<Point2> cornerPointsResult = new ObjectList<>();
                // Only regions with index 0 are kept, taken through copy() on their bounds.
                ObjectList<Rectangle2> cleanCornerPoints = new ObjectList<>();
                Iterator iterator = pixelLoadResult.getEntries().iterator();
                try {
                    while (iterator.hasNext()) {
                        ClipRegion shape = (ClipRegion) iterator.next();
                        if (shape.getIndex() == 0) {
                            cleanCornerPoints.addItem(shape.getBounds().copy());
                        }
                    }
                } finally {
                    // Dispose the iterator if it holds resources
                    if (TypeCaster.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }

                // cornerPointsResult is filled here but only appended to additionalFillShapes at
                // the very end, after the line points.
                OdfParseException.collectPoints(cleanCornerPoints.toArray(new Rectangle2[0]),
                        copyImage,
                        backgroundFillingShapes,
                        cornerPoints,
                        cornerPointsResult,
                        pixelDensity
                );

                ProgressReporter.advance(progressTracker, ProgressStage.RelativeProgress);

                // The same index-0 rectangles drive the line tracing.
                Rectangle2[] validShapes = cleanCornerPoints.toArray(new Rectangle2[0]);

                // Process each valid shape
                for (Rectangle2 currentShapeBounds : validShapes) {
                    // Calculate shape properties
                    int courtPadding = currentShapeBounds.getHeight() / 10;
                    // Example for bounds (100, 50, 200, 100): courtPadding 10, aperture 50 by 25,
                    // so postigo is (175, 60, 50, 25) and penaldutimo is (200, 145).
                    int aperturaWidth = TypeCaster.toInt(currentShapeBounds.getWidth() * 0.25);
                    int aperturaHeight = TypeCaster.toInt(currentShapeBounds.getHeight() * 0.25);
                    Rectangle2 postigo = new Rectangle2(
                            currentShapeBounds.getX() + currentShapeBounds.getWidth() / 2 - aperturaWidth / 2,
                            currentShapeBounds.getY() + courtPadding,
                            aperturaWidth,
                            aperturaHeight
                    );

                    // Calculate midpoints
                    Point2 penaldutimo = new Point2(
                            currentShapeBounds.getX() + currentShapeBounds.getWidth() / 2,
                            currentShapeBounds.getBottom() - courtPadding / 2
                    );

                    // Calculate trajectory parameters
                    Point2 sth = new Point2(
                            postigo.getX() + postigo.getWidth() / 2,
                            postigo.getY() + postigo.getHeight() / 2
                    );

                    // Calculate trajectory points using Bresenham-like algorithm
                    int x0 = sth.getX();
                    // Continuing the example, sth is (200, 72), so the line runs from (200, 72) to
                    // (200, 145).
                    int y0 = sth.getY();
                    int x1 = penaldutimo.getX();
                    int y1 = penaldutimo.getY();
                    // 200 / 30 gives 6; integer division makes it 0 for regions narrower than 30.
                    int zoom = currentShapeBounds.getWidth() / 30; // Line thickness
                    int factorFondo = 6;
                    int w = currentShapeBounds.getWidth();

                    ObjectList<Point2> campo = new ObjectList<>();

                    // Bresenham's line algorithm implementation
                    boolean steep = MathUtils.abs(y1 - y0) > MathUtils.abs(x1 - x0);
                    // Axes are swapped when the line is steeper than 45 degrees so the loop steps
                    // along the longer axis; in the example |145-72| > 0, giving x 72 to 145 with
                    // y fixed at 200.
                    if (steep) {
                        int temp = x0;
                        x0 = y0;
                        y0 = temp;
                        temp = x1;
                        x1 = y1;
                        y1 = temp;
                    }

                    // Ensures x increases; when this swap happens the widened half lies at the
                    // original start point rather than at penaldutimo.
                    if (x0 > x1) {
                        int temp = x0;
                        x0 = x1;
                        x1 = temp;
                        temp = y0;
                        y0 = y1;
                        y1 = temp;
                    }

                    int deltax = x1 - x0;
                    int deltay = MathUtils.abs(y1 - y0);
                    // Standard Bresenham error term: it starts at half the run and moves y one
                    // step each time it drops below zero.
                    int error = deltax / 2;
                    int ystep = y0 < y1 ? 1 : -1;
                    int y = y0;

                    for (int xVal = x0; xVal <= x1; xVal++) {
                        int cx, cy;

                        // Points are mapped back to image coordinates, undoing the steep swap.
                        if (steep) {
                            cx = y;
                            cy = xVal;
                        } else {
                            cx = xVal;
                            cy = y;
                        }

                        // Add the line point
                        campo.add(new Point2(cx, cy));

                        // Widen the line over its second half
                        int hueco = 0;
                        // Widening applies only past the midpoint; in the example deltax is 73, so
                        // it begins at xVal - x0 = 37, and at the last step progress 100 gives
                        // hueco = 6*6 = 36.
                        if (deltax > 0 && xVal - x0 > deltax / 2) {
                            double progress = (double) (xVal - x0) / deltax * 100.0;
                            double cambio = progress * (zoom * factorFondo) / 100.0;
                            hueco = TypeCaster.toInt(cambio);
                            // Caps the half-width below half the region width; 99 for width 200.
                            if (hueco > w / 2 - 1) {
                                hueco = w / 2 - 1;
                            }
                        }

                        // Add surrounding pixels on both sides for line thickness
                        for (int xval1 = 1; xval1 < (zoom / 2) + hueco; xval1++) {
                            campo.add(new Point2(cx + xval1, cy));
                            campo.add(new Point2(cx - xval1, cy));
                        }

                        // Advances y by ystep each time the error term drops below zero, then adds
                        // the run back.
                        error -= deltay;
                        if (error < 0) {
                            y += ystep;
                            error += deltax;
                        }
                    }

                    // Add the processed shape outline to the fill shapes
                    additionalFillShapes.addRange(campo);
                }

                // Every index-0 region's line points are appended before the points from
                // collectPoints.
                ProgressReporter.advance(progressTracker, ProgressStage.RelativeProgress);

                // Add corner points to fill shapes
                additionalFillShapes.addRange(cornerPointsResult);
            }
        }
    }

    /**
     * Collects points in the target image that are not covered by the corner shapes.
     */
    public static void collectUncoveredPoints(RasterImage targetImage, ImageContext regionResult,
                                              ObjectList<Rectangle2> cornerShapes,
                                              Point2[][] problematicPoints) {
        // Region bounds are appended to cornerShapes without clearing it, so rectangles the caller
        // passed in also count as cover.
        Iterator iterator = regionResult.getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                cornerShapes.addItem(((ClipRegion) iterator.next()).getBounds());
            }
        } finally {
            if (TypeCaster.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Bounds of region
        Rectangle2 targetBounds = targetImage.getBounds();

        // Snapshot the shape bounds for containment testing
        Rectangle2[] shapeBounds = cornerShapes.toArray(new Rectangle2[0]);

        // Ordered column by column, because x is the outer loop.
        ObjectList<Point2> problematicPointsList = new ObjectList<>();

        int x0 = targetBounds.getX();
        int y0 = targetBounds.getY();
        int x1 = x0 + targetBounds.getWidth();
        int y1 = y0 + targetBounds.getHeight();

        // Tests every pixel against every rectangle, so the work is width * height * rectangle
        // count.
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                boolean isCovered = false;
                for (Rectangle2 bound : shapeBounds) {
                    // The first containing rectangle ends the search for that pixel.
                    if (bound.contains(x, y)) {
                        isCovered = true;
                        break;
                    }
                }
                if (!isCovered) {
                    problematicPointsList.addItem(new Point2(x, y));
                }
            }
        }

        // The result goes out through slot 0, so the caller must pass an array of length at least
        // 1; it is an empty array when every pixel is covered.
        problematicPoints[0] = problematicPointsList.toArray(new Point2[0]);
    }

    /**
     * Calculates the bounding box that encompasses all provided background filling shapes.
     */
    public static Rectangle2 boundsOfShapes(ObjectList<ClipRegion> shapesResult) {
        // Returned unchanged when shapesResult is null, empty, or has no entries.
        Rectangle2 boudingBox = Rectangle2.getEmpty();

        // Collect bounds from each shape
        ObjectList<Rectangle2> testShapesBounds = new ObjectList<>();
        if (shapesResult != null && !shapesResult.isEmpty()) {
            Iterator iterator = shapesResult.iterator();
            try {
                while (iterator.hasNext()) {
                    testShapesBounds.addItem(((ClipRegion) iterator.next()).getBounds());
                }
            } finally {
                if (TypeCaster.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // Only the bounds gathered from shapesResult are measured.
        boolean hasShapes = !testShapesBounds.isEmpty();

        if (hasShapes) {
            // Calculate bounding rectangle
            Rectangle2[] shapes = testShapesBounds.toArray(new Rectangle2[0]);
            Rectangle2 testShapesBoundingBox;
            if (shapes != null && shapes.length != 0) {
                // Extremes start at the opposite limits so the first shape sets all four values.
                int minX = Integer.MAX_VALUE;
                int minY = Integer.MAX_VALUE;
                int maxX = Integer.MIN_VALUE;
                int maxY = Integer.MIN_VALUE;
                for (Rectangle2 shape : shapes) {
                    minX = MathUtils.min(minX, shape.getX());
                    minY = MathUtils.min(minY, shape.getY());
                    maxX = MathUtils.max(maxX, shape.getRight());
                    maxY = MathUtils.max(maxY, shape.getBottom());
                }
                // Example: lefts 0 and 20, tops 0 and 5, rights 10 and 25, bottoms 10 and 35 give
                // (0, 0, 25, 35).
                testShapesBoundingBox = new Rectangle2(minX, minY, maxX - minX, maxY - minY);
            } else {
                testShapesBoundingBox = Rectangle2.getEmpty();
            }
            boudingBox = testShapesBoundingBox;
        }
        return boudingBox;
    }
}
