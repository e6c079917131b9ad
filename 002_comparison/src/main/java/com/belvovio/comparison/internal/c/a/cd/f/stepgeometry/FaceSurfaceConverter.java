/*
 * Converts a STEP face surface into a closed-loop polyline in 3D space, but only when the face's
 * first bound is an outer bound made of a polygonal loop with at least three points. toGeometry
 * reads the loop's points in order and builds a CadPoint for each. It moves each point with the
 * base class transformPoint and collects them for SegmentList.createPolyline. Before returning, it
 * sets the base class face-mode flag, which createGraphicItem reads right after toGeometry to tag
 * the segment as a face. Any other item shape yields null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.stepgeometry;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.c.a.cd.f.fB.Transform;
import com.belvovio.comparison.internal.c.a.cd.f.oT.PathSegment;
import com.belvovio.comparison.internal.c.a.cd.f.oT.SegmentList;
import com.belvovio.comparison.internal.c.a.cd.f.p.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCartesianPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFaceOuterBound;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFaceSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepPolyLoop;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.l.b.a.GenericList;

import java.util.Iterator;

public class FaceSurfaceConverter extends StepGeometryConverter {

    @Override
    public int getDimension() {
        // Reporting 3 makes createGraphicItem run its face tagging and fill-data steps for
        // segments built here.
        return 3;
    }

    @Override
    public GenericList<StepItemType> getSupportedTypes() {
        final GenericList<StepItemType> result = new GenericList<>();
        // Only FaceSurface items are declared, which matches the single instanceof check in
        // toGeometry.
        result.addItem(StepItemType.FaceSurface);
        return result;
    }

    @Override
    public PathSegment toGeometry(StepRepresentationItem item, Transform transform) {
        // Stays null unless at least one loop point is read, and null is what makes the method
        // return null.
        GenericList<CadPoint> points = null;
        if (TypeUtils.isInstance(item, StepFaceSurface.class)) {
            StepFaceSurface surface = (StepFaceSurface) item;
            // Only the first face bound is examined, and it must be an outer bound; later bounds
            // in the list are not read.
            if (surface.getFaceBounds().size() > 0 && TypeUtils.isInstance(surface.getFaceBounds().get_Item(0), StepFaceOuterBound.class)) {
                StepFaceOuterBound outer = (StepFaceOuterBound) surface.getFaceBounds().get_Item(0);
                if (TypeUtils.isInstance(outer.getBound(), StepPolyLoop.class)) {
                    final StepPolyLoop loop = (StepPolyLoop) outer.getBound();
                    // A loop with fewer than three points leaves points null, so nothing is built.
                    if (loop.getPoints().size() >= 3) {
                        Iterator<StepCartesianPoint> iterator = loop.getPoints().iterator();
                        try {
                            while (iterator.hasNext()) {
                                final StepCartesianPoint point = iterator.next();
                                // The list is created on the first point, so a non-null list
                                // always holds at least one point.
                                if (points == null) {
                                    points = new GenericList<>();
                                }

                                final CadPoint p = new CadPoint(point.getX(), point.getY(), point.getZ());
                                // The point is moved in place by the composed transform before it
                                // is stored.
                                transformPoint(p, transform);
                                points.addItem(p);
                            }
                        } finally {
                            // release the iterator if it holds resources
                            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                                ((Disposable) iterator).dispose();
                            }
                        }
                    }
                }
            }
        }


        // The flag is set on every call, including calls that return null. Nothing in the shown
        // code clears it again.
        setFaceMode(true);
        // The collected points are copied to an array in loop order. The argument true is passed
        // with them.
        if (points != null)
            return SegmentList.createPolyline(points.toArray(new CadPoint[0]), true);
        return null;
    }
}
