/*
 * Shared base for the arc records: parse reads a bounding rectangle and start and end points, and
 * subclasses call createArc with the renderer's arc direction and an Arc2D closure type. createArc
 * derives both angles through angleOf and picks the sign of the extent from the direction.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

public abstract class ArcRecord3 extends BaseRecord {

    Rectangle bounds;
    Point startPoint;
    Point endPoint;

    @Override
    public void parse(byte[] data, int pos, int size) throws WmfException, IOException {
        bounds = BinaryReader.readRectangle(data, pos);
        pos += 2 * 8;

        startPoint = BinaryReader.readPoint(data, pos);
        pos += 2 * 4;

        endPoint = BinaryReader.readPoint(data, pos);
        pos += 2 * 4;
    }

    protected final Arc2D.Float createArc(int arcDirection, int arcType) {
        float startAngle = angleOf(startPoint);
        float endAngle = angleOf(endPoint);
        // Direction 2 forces a negative extent, clockwise in Arc2D terms, and any other value
        // forces a positive one; for example, start 30 and end 10 becomes end 370 and extent 340.
        if (arcDirection == 2) {
            if (endAngle > startAngle) endAngle -= 360.f;
        } else {
            if (endAngle < startAngle) endAngle += 360.f;
        }
        float extent = endAngle - startAngle;
        // Equal start and end angles are taken as a full ellipse, so a near-zero extent becomes
        // 360.
        if (Math.abs(extent) < 0.0001) extent = 360.f;
        return new Arc2D.Float(bounds, startAngle, extent, arcType);
    }

    // Angle of the point around the centre of the bounds, relative to the framing rectangle as
    // Arc2D measures it, in degrees from 0 to 360.
    private final float angleOf(Point point) {
        double cx = bounds.getCenterX();
        double cy = bounds.getCenterY();
        // Scaling each offset by the opposite side maps the ellipse onto a circle, so the corner
        // point (cx + w/2, cy - h/2) yields 45 degrees, as Arc2D defines it.
        double x = (point.x - cx) * bounds.getHeight();
        double y = (point.y - cy) * bounds.getWidth();
        double len = Math.sqrt(x * x + y * y);
        // Negated because screen y grows downward while Arc2D angles run counter-clockwise.
        float angle = (float) (-Math.atan2(y / len, x / len) * 180 / Math.PI);
        if (angle < 0) angle += 360.f;
        return angle;
    }

}
