package com.belvovio.comparison.internal.c.a.i.masking.options;

import com.belvovio.comparison.internal.c.a.i.Point;
import com.belvovio.comparison.internal.c.a.i.Rectangle;

/**
 * Defaults are two objects, precision 0.00001 and at most 20 iterations. The arrays are stored as
 * given, not copied.
 */
public class AutoMaskingArgs implements IMaskingArgs {
    private int numberOfObjects = 2;

    // Gets or sets estimated number of objects in image.
    public final int getNumberOfObjects() {
        return numberOfObjects;
    }

    public final void setNumberOfObjects(int value) {
        numberOfObjects = value;
    }

    private Rectangle[] objectsRectangles;

    /**
     * AutoMaskingGraphCutOptions.buildArgs reads index 0 as background strokes and index 1 as
     * foreground strokes, and writes them back in that order.
     */
    private Point[][] objectsPoints;

    // Gets or sets strokes that contains points.
    public final Point[][] getObjectsPoints() {
        return objectsPoints;
    }

    public final void setObjectsPoints(Point[][] value) {
        objectsPoints = value;
    }

    private Point[] orphanedPoints;

    // Gets or sets points that do not belong to a certain cluster.
    public final Point[] getOrphanedPoints() {
        return orphanedPoints;
    }

    public final void setOrphanedPoints(Point[] value) {
        orphanedPoints = value;
    }

    private double precision = 0.00001;

    // Gets or sets a precision of calculations.
    public final double getPrecision() {
        return precision;
    }

    public final void setPrecision(double value) {
        precision = value;
    }

    private int maxIterationNumber = 20;

    // Gets or sets a max number of iterations during calculations.
    public final int getMaxIterationNumber() {
        return maxIterationNumber;
    }

    public final void setMaxIterationNumber(int value) {
        maxIterationNumber = value;
    }

    // Gets or sets rectangles that surrounding rectangular area to explore.
    public final Rectangle[] getObjectsRectangles() {
        return objectsRectangles;
    }

    public final void setObjectsRectangles(Rectangle[] value) {
        objectsRectangles = value;
    }
}
