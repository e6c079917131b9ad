/*
 * Turns a STEP trimmed curve whose basis curve is a line into a single transformed line segment.
 * The trimming preference decides where the segment starts and how long it is. Parameter trimming
 * starts at the line's point plus trim1 times the direction, with length |trim2 − trim1|.
 * Cartesian trimming starts at the trim1 point, with length equal to the distance between the two
 * trim points. The end is always the start plus the line's direction times that length. Both
 * endpoints go through the base class transformPoint.
 */
package com.belvovio.comparison.internal.c.a.cd.f.stepgeometry;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.c.a.cd.f.fB.Transform;
import com.belvovio.comparison.internal.c.a.cd.f.oT.PathSegment;
import com.belvovio.comparison.internal.c.a.cd.f.oT.SegmentList;
import com.belvovio.comparison.internal.c.a.cd.f.p.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepDirection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTrimmedCurve;
import com.belvovio.comparison.internal.c.a.cd.j.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.l.b.a.GenericList;

public class TrimmedLineConverter extends StepGeometryConverter {

    @Override
    public int getDimension() {
        // Reporting 2 makes createGraphicItem skip face tagging and fill data for lines.
        return 2;
    }

    @Override
    public GenericList<StepItemType> getSupportedTypes() {
        final GenericList<StepItemType> result = new GenericList<>();
        result.addItem(StepItemType.TrimmedCurve);
        return result;
    }

    @Override
    public PathSegment toGeometry(StepRepresentationItem item, Transform transform) {
        // Any item that is not a trimmed curve, or whose basis is not a line with a point, yields
        // null and so no graphic.
        if (!TypeUtils.isInstance(item, StepTrimmedCurve.class)) {
            return null;
        }
        final StepTrimmedCurve trimmed = (StepTrimmedCurve) item;
        if (!TypeUtils.isInstance(trimmed.getCurve(), StepLine.class)) {
            return null;
        }

        StepLine line = (StepLine) trimmed.getCurve();
        if (line.getPoint() == null) {
            return null;
        }

        // For any other trimming preference, the length stays 0 and the start stays at the line's
        // point, so start and end coincide.
        double length = 0;
        double startOffset = 0;
        double startX = line.getPoint().getX();
        double startY = line.getPoint().getY();
        double startZ = line.getPoint().getZ();
        switch (trimmed.getTrimmingPreference()) {
            case Parameter:
                // For example, trim1 = 2 and trim2 = 5 give a length of 3 starting 2 units along
                // the direction. Reversed values of 5 and 2 also give 3, but the start is at
                // offset 5, still heading along the direction.
                length = MathUtils.abs(trimmed.getTrim2Param() - trimmed.getTrim1Param());
                startOffset = trimmed.getTrim1Param();
                break;
            case Cartesian:
                // In Cartesian mode startOffset stays 0. The end comes from the direction times
                // the distance, not from the trim2 point itself.
                length = Vector3D.distance(
                        new Vector3D(trimmed.getTrim1Point().getX(), trimmed.getTrim1Point().getY(), trimmed.getTrim1Point().getZ()),
                        new Vector3D(trimmed.getTrim2Point().getX(), trimmed.getTrim2Point().getY(), trimmed.getTrim2Point().getZ()));
                startX = trimmed.getTrim1Point().getX();
                startY = trimmed.getTrim1Point().getY();
                startZ = trimmed.getTrim1Point().getZ();
                break;
            default:
                break;
        }

        // The segment starts at the first trim position and runs the computed length along this
        // direction. The direction is not normalized here.
        final StepDirection d = line.getVector().getDirection();
        // For example, a line point of (1, 0, 0), direction (0, 2, 0) and offset 3 give a start of
        // (1, 6, 0).
        startX += d.getX() * startOffset;
        startY += d.getY() * startOffset;
        startZ += d.getZ() * startOffset;

        final CadPoint start = new CadPoint(
                startX,
                startY,
                startZ);

        // transformPoint changes start in place. startX, startY and startZ keep the untransformed
        // values used for the end below.
        transformPoint(start, transform);

        // The end is built from the untransformed start coordinates, not from the already transformed start.
        final CadPoint end = new CadPoint(
                startX + d.getX() * length,
                startY + d.getY() * length,
                startZ + d.getZ() * length);

        // Both endpoints receive the same transform, so the segment is transformed as a whole.
        transformPoint(end, transform);

        return SegmentList.createLine(start, end);
    }

}
