/*
 * Static, stateless helpers that turn metafile drawing arguments (point arrays, boxes, arc end
 * points, corner sizes) into a new CompositePath. Point arrays and points are converted to
 * Vector3D before they are used, and arc geometry is delegated to ArcBuilder or ArcShape. Every
 * method returns a path with a single Subpath child, except multiPolylinePath, which adds one
 * subpath per point set. PathRenderer calls these helpers for drawing calls made outside a
 * beginPath bracket.
 */
package com.belvovio.comparison.internal.metafile.bounds;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.api.imaging.formats.geometry.Border;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.api.imaging.formats.paths.ArcBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ArcShape;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;

final class PathFactory {
    private PathFactory() {
    }

    /**
     * The flag z is passed to Subpath.fromPolygon unchanged. PathRenderer passes false for
     * polylines and true for polygons.
     */
    static CompositePath polylinePath(Vector2[] points, boolean z) {
        CompositePath n1 = new CompositePath();
        n1.addChild(Subpath.fromPolygon(Vector3D.fromVector2FArray(points), z));
        return n1;
    }

    /**
     * Subpaths are added in array order, and the same z flag applies to each one. An empty outer
     * array gives a path with no children.
     */
    static CompositePath multiPolylinePath(Vector2[][] acs, boolean z) {
        CompositePath n1 = new CompositePath();
        Vector2[][] pointSets = acs;
        
        for (Vector2[] pointSet : pointSets) {
            n1.addChild(Subpath.fromPolygon(Vector3D.fromVector2FArray(pointSet), z));
        }

        return n1;
    }

    /**
     * Unlike polylinePath, this helper takes no closing flag and builds the subpath through
     * Subpath.fromOpenPoints.
     */
    static CompositePath polygonPath(Vector2[] points) {
        CompositePath n1 = new CompositePath();
        n1.addChild(Subpath.fromOpenPoints(Vector3D.fromVector2FArray(points)));
        return n1;
    }

    /**
     * The box is normalized before the arc is built, and chordPath does the same. chordFillPath
     * passes its box as given.
     */
    static CompositePath arcPath(Box l, Vector2 ac1, Vector2 ac2) {
        CompositePath n1 = new CompositePath();
        Subpath o1 = new Subpath();
        n1.addChild(o1);
        o1.addSegments(new ArcBuilder().build(l.normalized(), Vector3D.fromVector2F(ac1), Vector3D.fromVector2F(ac2)));
        return n1;
    }

    /**
     * The whole ellipse is one ArcShape built straight from the box, with no start or end point.
     */
    static CompositePath ellipsePath(Box l) {
        CompositePath n1 = new CompositePath();
        Subpath o1 = new Subpath();
        n1.addChild(o1);
        o1.addSegments(new ArcShape(l));
        return n1;
    }

    /**
     * After the arc is built, a two-point polyline from the arc's start point to its end point is
     * appended to the same subpath. This polyline is the straight chord.
     */
    static CompositePath chordPath(Box l, Vector2 ac1, Vector2 ac2) {
        CompositePath n1 = new CompositePath();
        Subpath o1 = new Subpath();
        n1.addChild(o1);
        ArcShape i1 = new ArcBuilder().build(l.normalized(), Vector3D.fromVector2F(ac1), Vector3D.fromVector2F(ac2), 1);
        o1.addSegments(i1);
        PolyLineSegment2 p1 = new PolyLineSegment2();
        p1.getPoints().addItem(i1.getStartPoint());
        p1.getPoints().addItem(i1.getEndPoint());
        o1.addChild(p1);
        return n1;
    }

    /**
     * This follows chordPath but does not normalize the box, and its polyline holds only the arc's
     * end point.
     */
    static CompositePath chordFillPath(Box l, Vector2 ac1, Vector2 ac2) {
        CompositePath n1 = new CompositePath();
        Subpath o1 = new Subpath();
        n1.addChild(o1);
        ArcShape i1 = new ArcBuilder().build(l, Vector3D.fromVector2F(ac1), Vector3D.fromVector2F(ac2), 1);
        o1.addSegments(i1);
        PolyLineSegment2 p1 = new PolyLineSegment2();
        p1.getPoints().addItem(i1.getEndPoint());
        o1.addChild(p1);
        return n1;
    }

    /**
     * The outline runs top edge, top-right arc, right edge, bottom-right arc, bottom edge,
     * bottom-left arc, left edge, top-left arc. Each arc is fitted to a corner box of the full
     * size v, and the last arc ends where the top edge began. Example: box (0,0)-(100,50) with
     * v=(20,10). The top edge runs from (10,0) to (90,0). The first arc lies in box (80,0,20,10)
     * and goes from (90,0) to (100,5). The right edge then runs down to (100,45).
     */
    static CompositePath roundRectPath(Box l, Border v) {
        CompositePath n1 = new CompositePath();
        Subpath o1 = new Subpath();
        n1.addChild(o1);
        // v2 is half the corner size. Arc end points sit this far in from each corner, because
        // that is the radius of the ellipse that fills a corner box.
        Border v2 = new Border(v.getWidth() / 2.0f, v.getHeight() / 2.0f);
        PolyLineSegment2 p1 = new PolyLineSegment2();
        p1.getPoints().addItem(new Vector3D(l.getLeft() + v2.getWidth(), l.getTop()));
        p1.getPoints().addItem(new Vector3D(l.getRight() - v2.getWidth(), l.getTop()));
        o1.addChild(p1);
        // One ArcBuilder is reused for all four corners.
        ArcBuilder j = new ArcBuilder();
        o1.addSegments(j.build(new Box(l.getRight() - v.getWidth(), l.getTop(), v.getWidth(), v.getHeight()), new Vector3D(l.getRight() - v2.getWidth(), l.getTop()), new Vector3D(l.getRight(), l.getTop() + v2.getHeight())));
        PolyLineSegment2 p2 = new PolyLineSegment2();
        p2.getPoints().addItem(new Vector3D(l.getRight(), l.getBottom() - v2.getHeight()));
        o1.addChild(p2);
        o1.addSegments(j.build(new Box(l.getRight() - v.getWidth(), l.getBottom() - v.getHeight(), v.getWidth(), v.getHeight()), new Vector3D(l.getRight(), l.getBottom() - v2.getHeight()), new Vector3D(l.getRight() - v2.getWidth(), l.getBottom())));
        PolyLineSegment2 p3 = new PolyLineSegment2();
        p3.getPoints().addItem(new Vector3D(l.getLeft() + v2.getWidth(), l.getBottom()));
        o1.addChild(p3);
        o1.addSegments(j.build(new Box(l.getLeft(), l.getBottom() - v.getHeight(), v.getWidth(), v.getHeight()), new Vector3D(l.getLeft() + v2.getWidth(), l.getBottom()), new Vector3D(l.getLeft(), l.getBottom() - v2.getHeight())));
        PolyLineSegment2 p4 = new PolyLineSegment2();
        p4.getPoints().addItem(new Vector3D(l.getLeft(), l.getTop() + v2.getHeight()));
        o1.addChild(p4);
        o1.addSegments(j.build(new Box(l.getLeft(), l.getTop(), v.getWidth(), v.getHeight()), new Vector3D(l.getLeft(), l.getTop() + v2.getHeight()), new Vector3D(l.getLeft() + v2.getWidth(), l.getTop())));
        return n1;
    }
}
