/*
 * Configures automatic graph-cut masking and turns its defaults into an AutoMaskingArgs before
 * masking runs. buildArgs may first call initialize, when calculateDefaultStrokes is set.
 * initialize clears the default rectangles, refreshes the assumed objects and the hasHuman flag,
 * and fills an empty default area with the image bounds. It then hands this object to
 * DefaultStrokesCalculator. buildArgs then merges the default strokes with any supplied args into
 * a fresh args object, with background points at index 0 and foreground points at index 1.
 */
package com.belvovio.comparison.internal.c.a.i.masking.options;

import com.belvovio.comparison.internal.c.a.i.Point;
import com.belvovio.comparison.internal.c.a.i.ProgressEventHandler;
import com.belvovio.comparison.internal.c.a.i.RasterImage;
import com.belvovio.comparison.internal.c.a.i.Rectangle;
import com.belvovio.comparison.internal.c.a.i.internal.automasking.AssumedObjectsAdjuster;
import com.belvovio.comparison.internal.c.a.i.internal.automasking.DefaultStrokesCalculator;
import com.belvovio.comparison.internal.c.a.i.internal.utils.ImageUtils;
import com.belvovio.comparison.internal.c.a.i.system.IDisposable;
import com.belvovio.comparison.internal.c.a.i.system.collections.Generic.List;

import java.util.Iterator;

// Class to configure automatic masking image by graph-cut segmentation.
public class AutoMaskingGraphCutOptions extends GraphCutMaskingOptions {
    public AutoMaskingGraphCutOptions() {
        // 4 is the GraphCut constant in SegmentationMethod.
        setMethod(4);
    }

    private Point[] defaultForegroundStrokes;

    // Gets or sets default strokes marking any objects in image.
    public final Point[] getDefaultForegroundStrokes() {
        return defaultForegroundStrokes;
    }

    public final void setDefaultForegroundStrokes(Point[] value) {
        defaultForegroundStrokes = value;

    }

    private Point[] defaultBackgroundStrokes;

    // Gets or sets default strokes marking background in image.
    public final Point[] getDefaultBackgroundStrokes() {
        return defaultBackgroundStrokes;
    }

    public final void setDefaultBackgroundStrokes(Point[] value) {
        defaultBackgroundStrokes = value;

    }

    private Rectangle[] defaultObjectsRectangles;

    // Gets or sets approximate rectangles surrounding objects in DefaultArea.
    public final Rectangle[] getDefaultObjectsRectangles() {
        return defaultObjectsRectangles;
    }

    public final void setDefaultObjectsRectangles(Rectangle[] value) {
        defaultObjectsRectangles = value;

    }

    private List<AssumedObjectData> assumedObjects;

    // Gets information on assumed objects' locations and types.
    public final List<AssumedObjectData> getAssumedObjects() {
        return assumedObjects;
    }

    public final void setAssumedObjects(List<AssumedObjectData> value) {
        assumedObjects = value;
    }

    private boolean calculateDefaultStrokes;

    // Gets or sets a value indicating whether to calculate default strokes.
    public final boolean getCalculateDefaultStrokes() {
        return calculateDefaultStrokes;
    }

    public final void setCalculateDefaultStrokes(boolean value) {
        calculateDefaultStrokes = value;

    }

    private ProgressEventHandler precalculationProgressEventHandler;

    // Precalculation progress event.
    public final ProgressEventHandler getPrecalculationProgressEventHandler() {
        return precalculationProgressEventHandler;
    }

    /**
     * The field is final, so setDefaultArea writes into this existing rectangle rather than
     * replacing the reference.
     */
    private final Rectangle defaultArea = new Rectangle();

    // Gets or sets an area to centralize around assumed objects' default positions.
    public final Rectangle getDefaultArea() {
        return defaultArea;
    }

    public final void setDefaultArea(Rectangle value) {
        value.CloneTo(defaultArea);
    }

    private boolean hasHuman;

    // Gets or sets a value indicating whether there is at least one object of Human type in DefaultArea.
    public final boolean getHasHuman() {
        return hasHuman;
    }

    public final void setHasHuman(boolean value) {
        hasHuman = value;
    }

    // Initializes the options' internal details. Required to calculate segmentation strokes.
    public final void initialize(RasterImage image) {
        // Each initialization starts from an empty array instead of rectangles left over from an
        // earlier call.
        defaultObjectsRectangles = new Rectangle[0];

        refreshAssumedObjects();

        // An empty default area means the whole image is used, via its bounds.
        if (Rectangle.op_Equality(defaultArea, Rectangle.getEmpty())) {
            setDefaultArea(image.getBounds());
        }

        DefaultStrokesCalculator.calculate(image, this);
    }

    // Builds the arguments for masking operation.
    public final void buildArgs(RasterImage image) {
        // Without the flag, whatever default strokes and rectangles are already set are used as
        // they are.
        if (calculateDefaultStrokes) {
            initialize(image);
        }
        List<Point> foreground = new List<Point>();
        List<Point> background = new List<Point>();
        // The default rectangles are used unless the supplied args carry a non-empty rectangle
        // array.
        Rectangle[] rectangles = getDefaultObjectsRectangles();
        if (getDefaultBackgroundStrokes() != null) {
            background.addRange(getDefaultBackgroundStrokes());
        }
        if (getDefaultForegroundStrokes() != null) {
            foreground.addRange(getDefaultForegroundStrokes());
        }

        // Only the first two stroke arrays are read. For example, objectsPoints of length 1 adds
        // to the background only, and any entry past index 1 is ignored.
        AutoMaskingArgs source = ImageUtils.as(getArgs(), AutoMaskingArgs.class);
        if (source != null) {
            if (source.getObjectsPoints() != null) {
                if (source.getObjectsPoints().length > 0) {
                    background.addRange(source.getObjectsPoints()[0]);
                }

                if (source.getObjectsPoints().length > 1) {
                    foreground.addRange(source.getObjectsPoints()[1]);
                }
            }

            if (source.getObjectsRectangles() != null && source.getObjectsRectangles().length > 0) {
                rectangles = source.getObjectsRectangles();
            }

            // A new args object replaces the supplied one. Its iteration count, number of objects,
            // orphaned points and precision are copied from the supplied args.
            AutoMaskingArgs newArgs = new AutoMaskingArgs();
            setArgs(newArgs);
            newArgs.setObjectsPoints(new Point[][]{background.toArray(new Point[0]), foreground.toArray(new Point[0])});
            newArgs.setObjectsRectangles(rectangles);
            newArgs.setMaxIterationNumber(source.getMaxIterationNumber());
            newArgs.setNumberOfObjects(source.getNumberOfObjects());
            newArgs.setOrphanedPoints(source.getOrphanedPoints());
            newArgs.setPrecision(source.getPrecision());
        } else {
            // With no usable supplied args, the new object keeps the AutoMaskingArgs defaults: 2
            // objects, 20 iterations and precision 0.00001.
            AutoMaskingArgs newArgs = new AutoMaskingArgs();
            setArgs(newArgs);
            newArgs.setObjectsPoints(new Point[][]{background.toArray(new Point[0]), foreground.toArray(new Point[0])});
            newArgs.setObjectsRectangles(rectangles);
        }
    }

    // Adjusts AssumedObjects and updates value of HasHuman.
    private void refreshAssumedObjects() {
        // A null list becomes an empty one, so the loop and the adjuster always receive a list.
        if (assumedObjects == null) {
            assumedObjects = new List<AssumedObjectData>();
        }

        // Updating flag "hasHuman".
        Iterator<AssumedObjectData> enumerator = assumedObjects.iterator();
        try {
            while (enumerator.hasNext()) {
                // Type 0 is Human in DetectedObjectType. This loop only ever sets hasHuman to
                // true, so a list with no humans leaves the previous value in place.
                if (enumerator.next().getType() == 0) {
                    hasHuman = true;
                    break;
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable.
            Object enumeratorObj = (Object) enumerator;
            if (ImageUtils.is(enumeratorObj, IDisposable.class)) {
                ((IDisposable) enumeratorObj).dispose();
            }
        }

        // The adjusted list replaces the current one. hasHuman was computed from the list before
        // adjustment.
        setAssumedObjects(AssumedObjectsAdjuster.adjust(assumedObjects));
    }
}
