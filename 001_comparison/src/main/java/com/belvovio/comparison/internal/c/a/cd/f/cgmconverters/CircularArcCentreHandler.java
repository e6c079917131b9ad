/*
 * Draws a CGM circular arc, given by a centre, a radius and start and end direction vectors, as a
 * sampled polyline. The two vectors are turned into angles. The end angle is then adjusted so the
 * sweep runs counterclockwise and is never zero, and 361 points along that sweep are transformed
 * and collected. These points either feed the renderer's bounds or become an open path carrying
 * the base class's line style.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.CircularArcCentre;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.elements.GraphicalPrimitiveElement;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Handles command for CircularArcCentre
 */
public class CircularArcCentreHandler extends CommandHandler {

    /**
     * Get element codes dictionary for commands
     *
     * @return element code dictionary
     */
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        Dictionary2<ClassCode, Integer> elementCodeMap = new Dictionary2<ClassCode, Integer>();
        elementCodeMap.addItem(ClassCode.GraphicalPrimitiveElements, GraphicalPrimitiveElement.CIRCULAR_ARC_CENTRE.ordinal());
        return elementCodeMap;
    }

    @Override
    public CompositePath convertCommand(Command cmd, CgmRenderer cgmRenderer, boolean forBounds) {
        final CircularArcCentre arc = (CircularArcCentre) cmd;
        if (arc == null) return null;

        final Transform2 pb = newPathBuilder(cgmRenderer);

        final ItemList<Vector3D> pts = new ItemList<Vector3D>();
        final double x0 = arc.getCenter().getX();
        final double y0 = arc.getCenter().getY();

        final double radius = arc.getRadius();
        // Dividing both deltas by the same positive radius leaves the atan2 result unchanged, so
        // the angle depends only on the vector's direction and lies between −π and π.
        double startAngle = MathUtils.atan2(arc.getStartDeltaY() / radius, arc.getStartDeltaX() / radius);
        double endAngle = MathUtils.atan2(arc.getEndDeltaY() / radius, arc.getEndDeltaX() / radius);
        // Adding 2π makes the sweep positive. For example, start (0, 1) gives π/2 and end (1, 0)
        // gives 0, so the end becomes 2π and the arc covers 3π/2 counterclockwise. Angles within
        // 0.0001 of each other become a full circle.
        if (endAngle < startAngle || MathUtils.abs(endAngle - startAngle) < 0.0001) {
            endAngle += 2 * Math.PI;
        }
        final int cnt = 360;
        for (int i = 0; i <= cnt; i++) {
            // Each step moves one 360th of the sweep, so i = 0 and i = cnt fall exactly on the
            // start and end angles.
            double t = startAngle + (endAngle - startAngle) * i / cnt;

            final double x = x0 + MathUtils.cos(t) * radius;
            final double y = y0 + MathUtils.sin(t) * radius;
            final HomogeneousPoint pt = new HomogeneousPoint(x, y, 0);
            pt.transform(pb);

            pts.addItem(new Vector3D(pt.getX(), pt.getY(), pt.getZ()));
        }
        if (forBounds) {
            cgmRenderer.mergeBounds(pts);
            return null;
        }
        final CompositePath path = CompositePath.fromPoints(pts.toArray(new Vector3D[]{}), false);
        applyLineStyle(path, cgmRenderer, cmd);
        return path;
    }
}
