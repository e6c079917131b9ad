/*
 * Samples a CGM ellipse, given by its centre and two conjugate diameter end points, into 181
 * points. It then either merges them into the renderer's bounds or returns them as a styled path.
 * The semi-axis lengths come from the end points' distances to the centre, and the rotation comes
 * from the direction of the first end point. Each sample is built on the axes, rotated, moved to
 * the centre and passed through the base class's transform.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.EllipseElement;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.elements.GraphicalPrimitiveElement;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Handles command for Ellipse
 */
public class EllipseHandler extends CommandHandler {

    /**
     * Get element codes dictionary for commands
     *
     * @return element code dictionary
     */
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        Dictionary2<ClassCode, Integer> elementCodeMap = new Dictionary2<ClassCode, Integer>();
        elementCodeMap.addItem(ClassCode.GraphicalPrimitiveElements, GraphicalPrimitiveElement.ELLIPSE.ordinal());
        return elementCodeMap;
    }

    @Override
    public CompositePath convertCommand(Command cmd, CgmRenderer cgmRenderer, boolean forBounds) {
        final EllipseElement elpsElt = (EllipseElement) cmd;
        if (elpsElt == null) return null;
        final Transform2 pb = newPathBuilder(cgmRenderer);

        final ItemList<Vector3D> pts = new ItemList<Vector3D>();
        final double x0 = elpsElt.getCenter().getX();
        final double y0 = elpsElt.getCenter().getY();

        double startElpsAngle = 0;
        double endElpsAngle = 2 * Math.PI;

        // a is the distance from the centre to the first end point and b the distance to the
        // second. For the second point only that distance is used, not its direction.
        final double a = MathUtils.sqrt(MathUtils.pow(elpsElt.getFirstConjugateDiameterEndPoint().getX() - x0, 2) + MathUtils.pow(elpsElt.getFirstConjugateDiameterEndPoint().getY() - y0, 2));
        final double b = MathUtils.sqrt(MathUtils.pow(elpsElt.getSecondConjugateDiameterEndPoint().getX() - x0, 2) + MathUtils.pow(elpsElt.getSecondConjugateDiameterEndPoint().getY() - y0, 2));
        // The rotation is the direction of the first end point from the centre, so the sample at t
        // = 0 lands on that point.
        final double angle = MathUtils.atan2(elpsElt.getFirstConjugateDiameterEndPoint().getY() - y0, elpsElt.getFirstConjugateDiameterEndPoint().getX() - x0);

        // 180 steps over 2π put the samples two degrees apart. The cast below keeps i / cnt from
        // being integer division, which would give 0 for every i below cnt.
        final int cnt = 180;

        final double cos = MathUtils.cos(angle);
        final double sin = MathUtils.sin(angle);

        for (int i = 0; i <= cnt; i++) {
            final double t = startElpsAngle + (double) i / cnt * (endElpsAngle - startElpsAngle);

            final double x1 = a * MathUtils.cos(t);
            final double y1 = b * MathUtils.sin(t);

            // This is a standard 2D rotation by angle. With centre (0, 0), first end (0, 2) and
            // second end (3, 0), a = 2, b = 3 and angle = π/2, so t = 0 gives (2, 0), which
            // rotates to (0, 2), the first end point.
            final double x2 = x1 * cos - y1 * sin;
            final double y2 = x1 * sin + y1 * cos;

            final HomogeneousPoint pt = new HomogeneousPoint();
            pt.setX(x2 + x0);
            pt.setY(y2 + y0);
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
