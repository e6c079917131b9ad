/*
 * Converts a CGM closed circular arc into a path. The arc is sampled as in the open-arc case and
 * then closed according to the command's closure type. A chord closure is passed to the path
 * factory as its closing flag, while a pie closure adds two straight subpaths that join the arc's
 * ends to the transformed centre. In the bounds pass only the arc samples are merged, so the pie's
 * centre does not widen the bounds.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.CircularArcCentreClose;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.elements.GraphicalPrimitiveElement;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.enums.ClosureType;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Handles command for CircularArcCentreClose
 */
public class CircularArcCloseHandler extends CommandHandler {

    /**
     * Get element codes dictionary for commands
     *
     * @return element code dictionary
     */
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        Dictionary2<ClassCode, Integer> elementCodeMap = new Dictionary2<ClassCode, Integer>();
        elementCodeMap.addItem(ClassCode.GraphicalPrimitiveElements, GraphicalPrimitiveElement.CIRCULAR_ARC_CENTRE_CLOSE.ordinal());
        return elementCodeMap;
    }

    @Override
    public CompositePath convertCommand(Command cmd, CgmRenderer cgmRenderer, boolean forBounds) {
        final CircularArcCentreClose arc = (CircularArcCentreClose) cmd;
        if (arc == null) return null;

        final Transform2 pb = newPathBuilder(cgmRenderer);

        final ItemList<Vector3D> pts = new ItemList<Vector3D>();
        final double x0 = arc.getCenter().getX();
        final double y0 = arc.getCenter().getY();

        final double radius = arc.getRadius();
        // The deltas give a direction only: for a positive radius, dividing them by it does not
        // change the atan2 angle.
        double startAngle = MathUtils.atan2(arc.getStartDeltaY() / radius, arc.getStartDeltaX() / radius);
        double finishAngle = MathUtils.atan2(arc.getEndDeltaY() / radius, arc.getEndDeltaX() / radius);
        // When the finish angle lies before the start or almost on it, it is raised by 2π.
        // Sampling then always moves counterclockwise, and coincident angles give a full turn.
        if (finishAngle < startAngle || MathUtils.abs(finishAngle - startAngle) < 0.0001) {
            finishAngle += 2 * Math.PI;
        }
        final int cnt = 360;
        for (int i = 0; i <= cnt; i++) {
            double t = startAngle + (finishAngle - startAngle) * i / cnt;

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
        // Only a chord closure sets the flag passed to fromPoints, so pie and any other type leave
        // the arc open at this point.
        final boolean isChord = arc.getType() == ClosureType.CHORD;
        final CompositePath path = CompositePath.fromPoints(pts.toArray(new Vector3D[]{}), isChord);
        applyLineStyle(path, cgmRenderer, cmd);

        if (arc.getType() == ClosureType.PIE) {
            // The centre goes through the same transform as the arc samples, so the spokes meet
            // the arc in the same coordinate space.
            final HomogeneousPoint pt0 = new HomogeneousPoint(x0, y0, 0);
            pt0.transform(pb);
            Vector3D center = new Vector3D(pt0.getX(), pt0.getY(), pt0.getZ());
            // The two spokes run from the first sample to the centre and from the centre to the
            // last sample, which forms the pie's straight sides.
            path.addSubpath(Subpath.fromPolygon(new Vector3D[]{pts.get_Item(0), center}, false));
            path.addSubpath(Subpath.fromPolygon(new Vector3D[]{center, pts.get_Item(pts.size() - 1)}, false));
        }
        return path;
    }
}
