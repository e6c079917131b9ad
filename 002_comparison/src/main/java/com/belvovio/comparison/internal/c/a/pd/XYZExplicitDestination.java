/*
 * Represents a page destination that places a left/top point at a zoom factor, backed by an engine
 * array. The public constructors pass {left, top, zoom} with type code 0 to the base class, and
 * the getters read indexes 2, 3 and 4 back out of the engine array. createDestination can first
 * map the point through the page's rotation before building the object. toString prints the page
 * number, "XYZ" and the three numbers.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class XYZExplicitDestination extends ExplicitDestination {
    private final static Logger logger = Logger.getLogger(XYZExplicitDestination.class.getName());

    static {
        // Log records from this class are not passed to parent handlers, so the INFO records from
        // the getters appear only if a handler is attached to this logger itself.
        logger.setUseParentHandlers(false);
    }

    public double getLeft() {
        try {
            // Left is read from index 2. Any RuntimeException from the lookup or the number
            // conversion is logged and turned into 0.0, so callers cannot tell a failure from a
            // real zero.
            return getEngineDestination().get(2).toNumber().toDouble();
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return 0.0;
        }
    }

    public double getTop() {
        try {
            return getEngineDestination().get(3).toNumber().toDouble();
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return 0.0;
        }
    }

    public double getZoom() {
        try {
            return getEngineDestination().get(4).toNumber().toDouble();
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return 0.0;
        }
    }

    public XYZExplicitDestination(Page page, double left, double top, double zoom) {
        super(page, 0, new double[] { left, top, zoom });
    }

    /**
     * Rotates the point by the page rotation, then shifts it so the rotated page rectangle's
     * lower-left corner becomes the origin. The shift is subtracted from the matrix's E/F
     * translation before the point is transformed. A rotation of 0 returns the point unchanged.
     */
    private static Point rotatePoint(Page page, Point point) {
        int rotate = page.getRotate();

        if (rotate != 0) {
            Matrix matrix = Matrix.rotation(Matrix.getAngle(rotate));

            Rectangle pageRect = matrix.transform(page.getPageRect(true));

            matrix.setE(matrix.getE() - pageRect.getLLX());
            matrix.setF(matrix.getF() - pageRect.getLLY());

            point = matrix.transform(point);
        }
        return point;
    }

    /**
     * When considerRotation is false, left and top are stored exactly as given.
     */
    public static XYZExplicitDestination createDestination(Page page, double left, double top, double zoom, boolean considerRotation) {
        Point point = new Point(left, top);

        if (considerRotation)
            point = rotatePoint(page, point);

        return new XYZExplicitDestination(page, point.getX(), point.getY(), zoom);
    }

    public XYZExplicitDestination(int pageNumber, double left, double top, double zoom) {
        super(pageNumber, 0, new double[] { left, top, zoom });
    }

    /**
     * Wraps an existing engine destination array without validating its length, so short arrays
     * surface only as 0.0 from the getters.
     */
    XYZExplicitDestination(EngineArray engineDest) {
        super(engineDest);
    }

    @Override
    public String toString() {
        return StringHelper.format(engineHelper, "{0} XYZ {1} {2} {3}",
                new Object[] { getPageNumber(), getLeft(), getTop(), getZoom() });
    }
}
