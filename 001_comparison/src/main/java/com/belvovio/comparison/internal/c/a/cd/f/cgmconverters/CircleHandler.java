/*
 * Approximates a CGM circle by sampled points, then either widens the renderer's bounds with them
 * or returns them as a styled path. Each sample is placed on the circle in source coordinates,
 * passed through the transform from the base class, and collected. The forBounds flag then chooses
 * the bounds pass or the drawing pass, and only the drawing pass applies the shared line style.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.CircleElement;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.elements.GraphicalPrimitiveElement;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Handles command for Circle
 */
public class CircleHandler extends CommandHandler {

    /**
     * Get element codes dictionary for commands
     *
     * @return element code dictionary
     */
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        Dictionary2<ClassCode, Integer> elementCodeMap = new Dictionary2<ClassCode, Integer>();
        elementCodeMap.addItem(ClassCode.GraphicalPrimitiveElements, GraphicalPrimitiveElement.CIRCLE.ordinal());
        return elementCodeMap;
    }

    @Override
    public CompositePath convertCommand(Command cmd, CgmRenderer cgmRenderer, boolean forBounds) {
        final CircleElement circle = (CircleElement) cmd;
        // A null command gets through the cast unchanged and yields no path.
        if (circle == null) return null;

        final Transform2 pb = newPathBuilder(cgmRenderer);

        final ItemList<Vector3D> pts = new ItemList<Vector3D>();
        final double xCenter = circle.getCenter().getX();
        final double yCenter = circle.getCenter().getY();
        final double radius = circle.getRadius();
        // With 360 steps the samples are one degree apart. Because the loop runs to i = cnt
        // inclusive, it gives 361 points and the last lands back on the first, which closes the
        // outline.
        final int cnt = 360;
        for (int i = 0; i <= cnt; i++) {
            final double x = xCenter + MathUtils.cos(2 * Math.PI * i / cnt) * radius;
            final double y = yCenter + MathUtils.sin(2 * Math.PI * i / cnt) * radius;
            final HomogeneousPoint pt = new HomogeneousPoint(x, y, 0);
            // Each point is transformed before it is copied into a Vector3D, so the bounds and the
            // path use the same coordinates.
            pt.transform(pb);

            pts.addItem(new Vector3D(pt.getX(), pt.getY(), pt.getZ()));
        }
        if (forBounds) {
            // In the bounds pass the points are only merged, no path is built and null is
            // returned.
            cgmRenderer.mergeBounds(pts);
            return null;
        }
        final CompositePath path = CompositePath.fromPoints(pts.toArray(new Vector3D[] {}), false);
        applyLineStyle(path, cgmRenderer, cmd);
        return path;
    }
}
