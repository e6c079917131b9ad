/*
 * Converts a tree of composite paths into GraphicsPath objects. buildPath walks the children of a
 * CompositePath: each Subpath becomes a PathFigure through buildFigure, each nested CompositePath
 * becomes a child GraphicsPath by recursion, and other children are skipped. buildFigure maps each
 * subpath child through buildSegment, which turns polylines into line segments and cubic segments
 * into four-point Bezier segments.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.geometry.PointLists;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.paths.Subpath;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.segments.BezierSegment;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.segments.LineSegment;
import com.belvovio.comparison.internal.shaded.engine.drawing.impl.types.TypeUtils;

public final class PathBuilder
{
    public static GraphicsPath buildPath(final CompositePath compositePath) {
        // The fill mode comes from this composite path; nested paths take their own fill mode
        // through the recursive call.
        final GraphicsPath graphicsPath = new GraphicsPath(compositePath.getFillMode());
        for (int childCount = compositePath.childCount(), i = 0; i < childCount; ++i) {
            final PathElement child = compositePath.getChild(i);
            final Subpath subpath = TypeUtils.tryCast(child, Subpath.class);
            if (subpath != null) {
                graphicsPath.addFigure(buildFigure(subpath));
            }
            else {
                final CompositePath nestedPath = TypeUtils.tryCast(child, CompositePath.class);
                if (nestedPath == null) {
                    // Children that are neither a Subpath nor a CompositePath are ignored.
                    continue;
                }
                graphicsPath.addPath(buildPath(nestedPath));
            }
        }
        return graphicsPath;
    }
    
    public static PathFigure buildFigure(final Subpath subpath) {
        final PathFigure figure = new PathFigure();
        // The closed state is copied from the subpath, and every segment is built with the flag
        // set to false.
        figure.setClosed(subpath.isClosed());
        for (int childCount = subpath.childCount(), i = 0; i < childCount; ++i) {
            figure.addSegment(buildSegment(subpath.getChild(i), false));
        }
        return figure;
    }
    
    private static PathSegment buildSegment(final PathElement pathElement, final boolean segmentFlag) {
        final PolyLineSegment2 polyLineSegment = TypeUtils.tryCast(pathElement, PolyLineSegment2.class);
        if (polyLineSegment != null) {
            // Polyline points are converted from Vector3D to PointF, keeping their order, before
            // forming a line segment.
            return new LineSegment(PointLists.fromArray(Vector3D.toPointFArray(polyLineSegment.getPoints().toArray(new Vector3D[0]))), segmentFlag);
        }
        final CubicSegment cubicSegment = TypeUtils.tryCast(pathElement, CubicSegment.class);
        if (cubicSegment != null) {
            // The four curve points are passed in order, point1 through point4.
            return new BezierSegment(PointLists.fromArray(Vector3D.toPointFArray(new Vector3D[] { cubicSegment.getCurve().getPoint1(), cubicSegment.getCurve().getPoint2(), cubicSegment.getCurve().getPoint3(), cubicSegment.getCurve().getPoint4() })), segmentFlag);
        }
        // Any other element type yields null, which buildFigure passes on to addSegment.
        return null;
    }
    
    private PathBuilder() {
    }
}
