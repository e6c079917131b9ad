/*
 * Turns a mask supplied in the settings into layers of a LayeredMaskingResult rather than
 * computing clusters. decomposeInto only checks that the mask source is set, and buildResult does
 * the work. When options report ready, it adds the source as a whole plus one vector layer per
 * intersecting subpath, rebuilding each subpath as line and Bezier segments from its point type
 * bytes. An empty mask, or options that are not ready, lead to the source being added directly.
 */
package com.belvovio.comparison.internal.segmentation;

import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.imaging2.GraphicsPath;
import com.belvovio.comparison.internal.imaging2.GraphicsPath2;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.shapegeom.ShapePathConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.geometry.FloatPair;
import com.belvovio.comparison.internal.core.api.imaging.internal.masking.LayeredMaskingResult;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.masks.MaskRegion;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.masks.MaskRegionReader;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.runtime.ArrayHelper;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.state.SegmentationState;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.typing.TypeCaster;
import com.belvovio.comparison.internal.core.graphics.imaging.processing.exceptions.ImageInvalidSettingsException;
import com.belvovio.comparison.internal.core.graphics.imaging.processing.results.FilterOperation;
import com.belvovio.comparison.internal.core.graphics.imaging.processing.settings.ImageSource;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingOptions;
import com.belvovio.comparison.internal.core.graphics.imaging.progress.ProgressReporter;
import com.belvovio.comparison.internal.c.a.i.shapes.BezierPath;
import com.belvovio.comparison.internal.c.a.i.shapes.PolyPath;

/**
 * Converts the mask to image layers.
 */
public class ManualSegmentation extends com.belvovio.comparison.internal.decomposition.DecompositionBase {
    public ManualSegmentation(RasterImage image, ProcessingOptions options) {
        super(image, options);
    }

    /**
     * Always throws NotSupportedException, so this method's state cannot be persisted.
     */
    @Override
    public void saveState(SegmentationState state) {
        throw new NotSupportedException("State persistence is not supported for Manual segmentation method.");
    }

    /**
     * Reads subpaths one at a time and keeps those with points whose intersection flag the reader
     * sets. The flag from the previous read is passed back in through a one-element array. Reading
     * stops at the first subpath with no points, and the reader is disposed even if reading
     * throws.
     */
    private static MaskRegion[] splitMasks(MaskRegion mask) {
        ObjectList<MaskRegion> masks = new ObjectList<MaskRegion>();
        MaskRegionReader reader = new MaskRegionReader(mask);
        try {
            reader.rewind();
            MaskRegion item;
            int count;
            boolean hasIntersection = false;
            boolean[] hasIntersectionObj = new boolean[] { false };
            do {
                item = new MaskRegion();
                hasIntersectionObj[0] = hasIntersection;
                count = reader.nextSubpath(item, hasIntersectionObj);
                hasIntersection = hasIntersectionObj[0];
                if (count > 0 && hasIntersection) {
                    masks.addItem(item);
                }
            } while (count > 0);
        }
        finally {
            reader.dispose();
        }

        return (MaskRegion[]) masks.toArray(new MaskRegion[0]);
    }

    /**
     * Only validates the settings: a null mask source is rejected here, before buildResult reads
     * it.
     */
    @Override
    public void decomposeInto(ProgressReporter progressReporter, boolean firstPass) {
        ImageSource o = (ImageSource) getParameters();
        if (o.getSource() == null) {
            throw new ImageInvalidSettingsException("The specified mask is null.");
        }
    }

    @Override
    public FilterOperation buildResult() { 
        // The step is cast to ImageSource, so a step of another type fails here with a
        // ClassCastException.
        ImageSource o = (ImageSource) options.getStep();

        LayeredMaskingResult layered = LayeredMaskingResult.create(options, image, bounds);
        MaskRegion region = ShapePathConverter.toMaskRegion(o.getSource());

        // Build layers from the mask and draw curves if needed
        if (region.getPointCount() == 0) {
            // A mask without points is added as it is
            layered.addLayer(o.getSource(), true);
        }
        else if (options.isReady()) {
            // In the ready case the source itself goes in first as the flagged layer, followed by
            // one vector layer per subpath.
            layered.addLayer(o.getSource(), true);

            MaskRegion[] masks = splitMasks(region);
            // Convert each mask to a separate layer
            for (MaskRegion mask : masks) {
                GraphicsPath2 g2d = new GraphicsPath2();
                GraphicsPath figure = null;
                // Buffers up to four control points of the current Bezier; items[0] also serves as
                // the start of the next line segment.
                Curve2[] items = (Curve2[]) ArrayHelper.unwrap(ArrayHelper.createInstance(TypeCaster.getType(Curve2.class), 4));
                int curveIndexPosition = 0;

                int pointIndexPosition = 0;
                int pointsCount = mask.getPointCount();
                FloatPair[] points = mask.getPoints();
                byte[] indices = mask.getTypes();

                while (pointIndexPosition < pointsCount) {
                    Curve2 point = new Curve2(points[pointIndexPosition].getX(), points[pointIndexPosition].getY());

                    // Point type 0 starts a figure; bit 0x01 marks a line point, 0x03 a Bezier point, 0x80 closes the figure
                    final int ind = indices[pointIndexPosition] & 0xff;
                    // A start point opens a new figure and resets the buffer so that its first
                    // segment begins there.
                    if (ind == 0) {
                        figure = new GraphicsPath();
                        g2d.addFigure(figure);
                        curveIndexPosition = 0;
                        point.copyTo(items[curveIndexPosition++]);
                    }
                    else if ((ind & 0x01) == 0x01) {
                        // A non-start point with no open figure, either before any start or after
                        // a close, throws NullPointerException.
                        if (figure != null) {
                            if ((ind & 0x03) == 0x03) {
                                point.copyTo(items[curveIndexPosition++]);
                                // The start point plus three Bezier points complete one cubic
                                // segment, and the last point becomes the start of the next.
                                // Example: types 0, 3, 3, 3, 3, 3, 3 yield two Bezier segments
                                // that share the fourth point.
                                if (curveIndexPosition == 4) {
                                    figure.addSegment(new BezierPath(items));
                                    // A fresh array is used so that later points are not written
                                    // into the array just passed to BezierPath.
                                    items = (Curve2[]) ArrayHelper.unwrap(ArrayHelper.createInstance(TypeCaster.getType(Curve2.class), 4));
                                    point.copyTo(items[0]);
                                    curveIndexPosition = 1;
                                }
                            }
                            else {
                                // Copies keep the segment's endpoints apart from items[0], which
                                // is overwritten on the next line.
                                PolyPath p2d = new PolyPath(new Curve2[] { items[0].copy(), point.copy() });
                                figure.addSegment(p2d);
                                point.copyTo(items[0]);
                                curveIndexPosition = 1;
                            }
                        }
                        else {
                            throw new NullPointerException("Wrong logic, figure must be not null!");
                        }

                        // The close is applied after this point's segment is added. Clearing
                        // figure means the next point must be a start.
                        if ((ind & 0x80) == 0x80) {
                            figure.setClosed(true);
                            figure = null;
                        }
                    }

                    pointIndexPosition++;
                }

                // Each subpath becomes its own layer, added with the flag false.
                layered.addLayer(g2d, false);
            }
        }
        else {
            // When not ready, the source is added twice, once with each flag value.
            layered.addLayer(o.getSource(), true);
            layered.addLayer(o.getSource(), false);
        }

        return layered;
    }
}
