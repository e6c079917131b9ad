/*
 * Builds and reads XYZ-style explicit destinations, whose array holds the page and mode followed
 * by left, top and zoom at indices 2, 3 and 4. The create factory can first map the left/top point
 * through the page's rotation, then hands the three numbers to the base class. The getters read
 * them back from the array and return 0 whenever an entry cannot be read as a number.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.StringUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ExplicitDestination2 extends ExplicitDestination {
    private static final Logger logger = Logger.getLogger(ExplicitDestination2.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }

    public double getLeft() {
        try {
            return getDestinationArray().getItem(2).toNumber().toDouble();
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return 0;
        }
    }

    public double getTop() {
        try {
            return getDestinationArray().getItem(3).toNumber().toDouble();
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return 0;
        }
    }

    public double getZoom() {
        try {
            return getDestinationArray().getItem(4).toNumber().toDouble();
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return 0;
        }
    }

    public ExplicitDestination2(PdfPage page, double left, double top, double zoom) {
        super(page, 0, new double[]{left, top, zoom});
    }

    /**
     * When the page is rotated, the page rectangle is rotated with the same matrix and its
     * lower-left corner is subtracted from the translation, so the rotated page starts at the
     * origin again before the point is mapped; a rotation of 0 returns the point unchanged.
     */
    private static Point2 rotateRect(PdfPage page, Point2 rectangle) {
        if (page.getRotate() != 0) {
            Matrix matrix = Matrix.createRotation(Matrix.getAngle(page.getRotate()));
            Rectangle2 rotatedRect = matrix.transformRectangle(page.getRect(true));
            matrix.setE(matrix.getE() - rotatedRect.getLLX());
            matrix.setF(matrix.getF() - rotatedRect.getLLY());
            rectangle = matrix.transformPoint(rectangle);
        }
        return rectangle;
    }

    public static ExplicitDestination2 create(PdfPage page, double left, double top, double zoom, boolean rotation) {
        Point2 absolutePoint = new Point2(left, top);
        if (rotation) {
            absolutePoint = rotateRect(page, absolutePoint);
        }
        return new ExplicitDestination2(page, absolutePoint.getX(), absolutePoint.getY(), zoom);
    }

    ExplicitDestination2(com.belvovio.comparison.internal.c.a.pd.e.objects.PdfArray Array) {
        super(Array);
    }

    @Override
    public String toString() {
        return StringUtils.format(pageFactory, "{0} XYZ {1} {2} {3}", getPageNumber(), getLeft(), getTop(), getZoom());
    }
}
