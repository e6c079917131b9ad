package com.belvovio.comparison.internal.drawing.records;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;

abstract class ArcBaseRecord extends MetafileRecord {

    // Records for various types of arcs consist of fields for the bounding box
    // of the ellipse and fields for the start and ending points of the arc. The
    // end points do not have to lie exactly on the arc.
    //
    // The arc is the one that would occur where a line from the center of
    // the ellipse to the start point would intersect the ellipse, and the line
    // from the center of the ellipse to the end point would intersect the
    // ellipse. The arc follows the given arc direction.
    //
    //  0   RectL arc ellipse for defining the arc
    //  16  Point start point for defining the arc
    //  24  Point end For defining the arc

    Rectangle bounds;
    Point     startPoint;
    Point     endPoint;

    public int getDataSize() {
        return 32;
    }


    public int write(byte[] buffer, int offset)
    {
        ByteWriter.writeRectangle(buffer, offset, bounds);
        offset += 16;
        ByteWriter.writePoint(buffer, offset, startPoint);
        offset += 8;
        ByteWriter.writePoint(buffer, offset, endPoint);
        offset += 8;
        return offset;
    }

    /**
     * arcDirection 2 (clockwise) makes the sweep negative, while any other value makes it
     * positive. For example, start 350 and end 10 counter-clockwise gives a sweep of 20.
     */
    protected final Arc2D.Float createArc(int arcDirection, int arcType) {
        float startA = angleOf(startPoint);
        float endA = angleOf(endPoint);
        if (arcDirection == 2) {
            // clockwise direction
            if (endA > startA)
                endA -= 360F;
        }
        else {
            // counter-clockwise direction
            if (endA < startA)
                endA += 360F;
        }
        float sweep = endA - startA;
        // Equal start and end angles give a full ellipse, not an empty arc.
        if (Math.abs(sweep) < 0.0001d)
            sweep = 360F;

        return new Arc2D.Float(bounds, startA, sweep, arcType);
    }

    private final float angleOf(Point p) {
        double cx = bounds.getCenterX();
        double cy = bounds.getCenterY();
        double dx = (p.x - cx) * bounds.getHeight();
        double dy = (p.y - cy) * bounds.getWidth();
        double len = Math.sqrt(dx * dx + dy * dy);
        // The angle is negated because y grows downward while Arc2D angles run upward. For
        // example, a point straight above the center gives 90.
        float a = (float) (-Math.atan2(dy / len, dx / len) * 180d / Math.PI);
        // Folds the result into 0..360.
        if (a < 0F)
            a += 360F;
        return a;
    }
}
