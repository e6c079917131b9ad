/*
 * Converts a STEP advanced face whose surface is a plane with a placement into a closed 3D path
 * built from the edges of its first face bound. toGeometry first checks that every edge curve in
 * that loop is a line, a circle or a knotted B-spline. It then asks chainEdgeLoop to reorder the
 * edges so that each one starts where the previous one ends, recording which edges must be walked
 * backwards. Each edge is then transformed and emitted in chain order: lines directly, circles
 * through CircleSampler and B-splines through BSplineSampler, with the reversal flag passed on. If
 * chaining cannot place every edge, the loop's own order is used and every edge is walked
 * forwards.
 */
package com.belvovio.comparison.internal.c.a.cd.f.stepgeometry;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.imaging.cad.core.common.Disposable;
import com.belvovio.comparison.internal.imaging.cad.core.common.MathUtils;
import com.belvovio.comparison.internal.imaging.cad.core.primitives.PathSegment;
import com.belvovio.comparison.internal.imaging.cad.core.primitives.PolylineSegment;
import com.belvovio.comparison.internal.imaging.cad.core.primitives.SegmentList;
import com.belvovio.comparison.internal.imaging.cad.core.sampling.BSplineSampler;
import com.belvovio.comparison.internal.imaging.cad.core.sampling.CircleSampler;
import com.belvovio.comparison.internal.imaging.cad.core.transform.TransformMatrix;
import com.belvovio.comparison.internal.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepAdvancedFace;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepAxis2Placement3D;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepBSplineCurveWithKnots;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepCartesianPoint;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepCircle;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepEdge;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepEdgeCurve;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepEdgeLoop;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepFaceBound;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepLine;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepOrientedEdge;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepPlane;
import com.belvovio.comparison.internal.imaging.cad.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.imaging.cad.util.collections.generic.GenericList;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Produces 3D geometry: every point it emits keeps the x, y and z taken from the STEP entities.
 */
public class AdvancedFaceConverter extends StepGeometryConverter
{
    @Override
    public int getDimension()
    {
        return 3;
    }


    @Override
    public GenericList<StepItemType> getSupportedTypes()
    {
        // AdvancedFace is the only type advertised, and toGeometry still rechecks the type of
        // whatever it is given.
        GenericList<StepItemType> tempVar = new GenericList<StepItemType>();
        tempVar.addItem(StepItemType.AdvancedFace);
        return tempVar;
    }


    @Override
    public PathSegment toGeometry(StepRepresentationItem item, TransformMatrix transform)
    {
        // Returns null for any item that is not an advanced face, and further down for every face
        // that fails one of the shape checks, so callers must handle null.
        if (!TypeUtils.isType(item, StepAdvancedFace.class))
            return null;

        StepAdvancedFace face = (StepAdvancedFace) item;
        // The plane's placement serves only as a gate: a face whose surface is not a plane, or a
        // plane without a position, yields null, and the placement itself is never applied to the
        // points.
        StepAxis2Placement3D pos = null;
        if (TypeUtils.isType(face.getPlane(), StepPlane.class))
        {
            StepPlane plane = (StepPlane) face.getPlane();
            if (plane.getPosition() != null)
                pos = plane.getPosition();
        }

        // Only the first bound is read, so any further bounds of the face are ignored. That bound
        // must be a face bound holding an edge loop.
        if (pos != null && face.getBounds().size() > 0 && TypeUtils.isType(face.getBounds().get(0), StepFaceBound.class))
        {
            StepFaceBound b = (StepFaceBound) face.getBounds().get(0);
            if (TypeUtils.isType(b.getBound(), StepEdgeLoop.class))
            {
                StepEdgeLoop loop = (StepEdgeLoop) b.getBound();
                // Loops with fewer than three edges are rejected, which also guarantees
                // chainEdgeLoop a non-empty list to seed its chain from.
                if (loop.getEdgeList().size() >= 3)
                {
                    // Both flags are folded with &= over the loop. includedTypes stays 1 only
                    // while every edge curve has a supported geometry, and isFaceMode stays true
                    // only if every edge curve is a straight line. Edges whose element is not an
                    // edge curve are skipped here and later produce no output.
                    boolean isFaceMode = true;
                    int includedTypes = 1;
                    Iterator<StepOrientedEdge> tempEnumerator = loop.getEdgeList().iterator();
                    try
                    {
                        while (tempEnumerator.hasNext())
                        {
                            StepOrientedEdge edge = tempEnumerator.next();
                            StepEdge geometry = edge.getEdgeElement();
                            if (TypeUtils.isType(geometry, StepEdgeCurve.class))
                            {
                                StepEdgeCurve e = (StepEdgeCurve) geometry;
                                includedTypes &= ((TypeUtils.isType(e.getEdgeGeometry(), StepLine.class)
                                                || TypeUtils.isType(e.getEdgeGeometry(), StepCircle.class)
                                                || TypeUtils.isType(e.getEdgeGeometry(), StepBSplineCurveWithKnots.class))
                                        ? 1 : 0);
                                isFaceMode &= (TypeUtils.isType(e.getEdgeGeometry(), StepLine.class));
                                // Once an unsupported curve is seen the result cannot recover, so
                                // the scan stops early. isFaceMode no longer matters at that point
                                // because the method returns null.
                                if (includedTypes == 0)
                                    break;
                            }

                        }
                    }
                    finally
                    {
                        // Iterators are disposed only if they implement Disposable, and the same
                        // guard follows every iterator loop in this class.
                        if (TypeUtils.isInstanceOf(tempEnumerator, Disposable.class))
                            ((Disposable) tempEnumerator).dispose();
                    }

                    if (includedTypes == 0)
                        return null;

                    // Records whether the face is made only of straight edges before any geometry
                    // is built.
                    setFaceMode(isFaceMode);
                    SegmentList path = null;

                    StepOrientedEdge startEdge = null;
                    StepOrientedEdge endEdge = null;
                    // Single-element arrays act as out parameters, so chainEdgeLoop can hand back
                    // both the ordered chain and the set of reversed edges.
                    GenericList[] chainResult = {null};
                    HashSet[] setResult = {null};

                    // chainEdgeLoop copies the edges into its own list and removes only from that
                    // copy, so the loop's edge list stays intact for the fallback order.
                    boolean success = chainEdgeLoop(GenericList.fromJava(loop.getEdgeList()), chainResult, setResult);
                    GenericList<StepOrientedEdge> chain = chainResult[0];
                    HashSet<StepOrientedEdge> set = setResult[0];
                    if (!success)
                    {
                        // Fall back to the original edge order.
                        chain = GenericList.fromJava(loop.getEdgeList());
                    }

                    if (path == null)
                        path = new SegmentList();

                    Iterator<StepOrientedEdge> tempEnumerator2 = chain.iterator();
                    try
                    {
                        while (tempEnumerator2.hasNext())
                        {
                            StepOrientedEdge edge = tempEnumerator2.next();
                            // An edge is walked from its end to its start only when chaining
                            // succeeded and put it in the reversed set; in the fallback order
                            // every edge runs from start to end. Example: if edge B was attached
                            // with its end vertex touching the chain's end, B is in the set,
                            // directed is false, and its line is added from p2 back to p1.
                            boolean directed = !success || !set.contains(edge);
                            if (TypeUtils.isType(edge.getEdgeElement(), StepEdgeCurve.class))
                            {
                                StepEdgeCurve e = (StepEdgeCurve) edge.getEdgeElement();
                                // Start and end are copied into new CadPoint objects before
                                // transformPoint, so the STEP vertex locations themselves are not
                                // altered.
                                CadPoint p1 = new CadPoint(e.getEdgeStart().getLocation()
                                        .getX(), e.getEdgeStart().getLocation().getY(), e.getEdgeStart().getLocation().getZ());
                                transformPoint(p1, transform);
                                CadPoint p2 = new CadPoint(e.getEdgeEnd().getLocation()
                                        .getX(), e.getEdgeEnd().getLocation().getY(), e.getEdgeEnd().getLocation().getZ());
                                transformPoint(p2, transform);
                                if (TypeUtils.isType(e.getEdgeGeometry(), StepLine.class))
                                {
                                    if (directed)
                                        path.addLine(p1, p2);
                                    else
                                        path.addLine(p2, p1);
                                }

                                else if (TypeUtils.isType(e.getEdgeGeometry(), StepCircle.class))
                                {
                                    StepCircle circle = (StepCircle) e.getEdgeGeometry();
                                    // The centre goes through the same transform as the endpoints
                                    // so the sampler sees all three in one space. The reverse flag
                                    // is the negation of directed, so the sampled arcs follow
                                    // chain order.
                                    CadPoint center = new CadPoint(circle.getPosition()
                                            .getLocation().getX(), circle.getPosition().getLocation()
                                            .getY(), circle.getPosition()
                                            .getLocation().getZ());
                                    transformPoint(center, transform);
                                    CircleSampler converter = new CircleSampler();
                                    GenericList<PolylineSegment> segments = converter.sampleCircle(p1, p2, center, circle.getRadius(), !directed);

                                    // sampleCircle returns null when the clipper yields no pieces,
                                    // in which case this edge adds nothing to the path.
                                    if (segments != null)
                                    {
                                        Iterator<PolylineSegment> segmentEnumerator = segments.iterator();
                                        try
                                        {
                                            while (segmentEnumerator.hasNext())
                                            {
                                                PolylineSegment p = segmentEnumerator.next();
                                                path.addSegment(p);
                                            }
                                        }
                                        finally
                                        {
                                            if (TypeUtils.isInstanceOf(segmentEnumerator, Disposable.class))
                                                ((Disposable) segmentEnumerator).dispose();
                                        }
                                    }

                                }

                                else if (TypeUtils.isType(e.getEdgeGeometry(), StepBSplineCurveWithKnots.class))
                                {
                                    StepBSplineCurveWithKnots spline = (StepBSplineCurveWithKnots) e.getEdgeGeometry();
                                    // Control points are turned into fresh CadPoint objects and
                                    // transformed in place, so the spline is sampled in the same
                                    // space as its transformed endpoints p1 and p2.
                                    GenericList<CadPoint> controlPoints = toPoints(GenericList.fromJava(spline.getControlPointsList()));
                                    for (int j = 0; j < controlPoints.size(); j++)
                                    {
                                        transformPoint(controlPoints.get_Item(j), transform);
                                    }

                                    BSplineSampler bsplineSampler = new BSplineSampler();
                                    // Asks for three samples per control point. For a spline with
                                    // 4 control points that is 12 points, the first and last being
                                    // p1 and p2 themselves, swapped when walked in reverse.
                                    CadPoint[] points = bsplineSampler.sampleBSpline(p1, p2, spline.getControlPointsList().size() * 3, spline.getDegree(),
                                            controlPoints, new GenericList<Double>(spline.getKnots()), spline.getKnotMultiplicities(), !directed);
                                    path.addPoints(points);
                                }
                            }
                        }
                    }
                    finally
                    {
                        if (TypeUtils.isInstanceOf(tempEnumerator2, Disposable.class))
                            ((Disposable) tempEnumerator2).dispose();
                    }

                    // The path is marked closed whether or not chaining succeeded.
                    path.setClosed(true);
                    return path;
                }
            }
        }
        // Reached when the face has no planar placement, no face bound holding an edge loop, or
        // fewer than three edges.
        return null;
    }

    /** 
 Converts to point.
 
 @param controlPointsList The control points list.
 @return Point list.
*/
    private GenericList<CadPoint> toPoints(GenericList<StepCartesianPoint> controlPointsList)
    {
        // Builds a new CadPoint for each STEP point in list order, so callers may transform the
        // results without touching the STEP entities. An empty input gives an empty list.
        GenericList<CadPoint> points = new GenericList<CadPoint>();
        Iterator<StepCartesianPoint> tempEnumerator = controlPointsList.iterator();
        try
        {
            while (tempEnumerator.hasNext())
            {
                StepCartesianPoint stepCartesianPoint = ((StepCartesianPoint) tempEnumerator.next());
                points.addItem(new CadPoint(stepCartesianPoint.getX(), stepCartesianPoint.getY(), stepCartesianPoint.getZ()));
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(tempEnumerator, Disposable.class))
                ((Disposable) tempEnumerator).dispose();
        }

        return points;
    }

    /** 
 Determines whether specified points are equal.
 
 @param p1 Point 1.
 @param p2 Point 2.
 @param epsilon The epsilon.
 @return <c>true</c> if the specified points are equal; otherwise, <c>false</c>.
*/
    private boolean pointsCoincide(StepCartesianPoint p1, StepCartesianPoint p2, double epsilon)
    {
        // Each axis is compared separately with a strict bound, so the tolerance region is a cube
        // of half-width epsilon rather than a sphere. Two points exactly 0.0001 apart on one axis
        // do not coincide when epsilon is 0.0001.
        return MathUtils.abs(p1.getX() - p2.getX()) < epsilon
                && MathUtils.abs(p1.getY() - p2.getY()) < epsilon
                && MathUtils.abs(p1.getZ() - p2.getZ()) < epsilon;
    }

    /** 
 Chains edges from edge loop to contiguous sequence.
 
 @param edgeLoop The edge loop.
 @param result The result.
 @param set Edges of the result that are traversed in reverse.
 @return <c>true</c> if all edges were chained; otherwise, <c>false</c>.
*/
    private boolean chainEdgeLoop(GenericList<StepOrientedEdge> edgeLoop, GenericList<StepOrientedEdge>[] result, HashSet<StepOrientedEdge>[] set)
    {
        // Works on a copy, so the caller's edge list is never modified. The first edge seeds the
        // chain and is never put in the reversed set, which fixes the direction of the whole
        // chain. The loop must be non-empty because item 0 is read unconditionally.
        GenericList<StepOrientedEdge> markedList = new GenericList<StepOrientedEdge>();
        markedList.addRange(edgeLoop);
        StepOrientedEdge finishEdge = null;
        result[0] =  new GenericList<StepOrientedEdge>();
        result[0].addItem(markedList.get_Item(0));
        markedList.removeItem(result[0].get_Item(0));
        set[0] = new HashSet<StepOrientedEdge>();
        while (markedList.size() > 0)
        {

            // The edge matched on the previous pass is removed here rather than inside the inner
            // loop, so markedList is not changed while it is being iterated.
            if (finishEdge != null)
            {
                markedList.removeItem(finishEdge);
                finishEdge = null;
            }

            Iterator<StepOrientedEdge> iterator = markedList.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    StepOrientedEdge o = iterator.next();
                    StepCartesianPoint p1 = o.getEdgeElement().getEdgeStart().getLocation();
                    StepCartesianPoint p2 = o.getEdgeElement().getEdgeEnd().getLocation();
                    // start and end are the current ends of the chain. A forward edge enters at
                    // its start vertex and leaves at its end vertex; for an edge in the reversed
                    // set the two swap, which is why p4 and p6 are used in the later branches.
                    StepOrientedEdge start = result[0].get_Item(0);
                    StepCartesianPoint p3 = start.getEdgeElement().getEdgeStart().getLocation();
                    StepCartesianPoint p4 = start.getEdgeElement().getEdgeEnd().getLocation();
                    StepOrientedEdge end = result[0].get_Item(result[0].size() - 1);
                    StepCartesianPoint p5 = end.getEdgeElement().getEdgeEnd().getLocation();
                    StepCartesianPoint p6 = end.getEdgeElement().getEdgeStart().getLocation();
                    // Example: chain [A] with A running from (0,0,0) to (1,0,0). Candidate B from
                    // (1,0,0) to (1,1,0) matches p5 with p1 and gets 0, appended forwards.
                    // Candidate C from (0,1,0) to (0,0,0) matches p3 with p2 and gets 1, prepended
                    // forwards.
                    int scenario = 0;
                    double eps = 0.0001;

                    // Branches are tried in this fixed order and the first match wins, so a
                    // candidate that touches both chain ends is attached at the front.
                    if (!set[0].contains(start) && pointsCoincide(p3, p1, eps))
                    {
                        finishEdge = o;
                        scenario = 3;
                    }

                    else if (!set[0].contains(start) && pointsCoincide(p3, p2, eps))
                    {
                        finishEdge = o;
                        scenario = 1;
                    }

                    else if (!set[0].contains(end) && pointsCoincide(p5, p1, eps))
                    {
                        finishEdge = o;
                        scenario = 0;
                    }

                    else if (!set[0].contains(end) && pointsCoincide(p5, p2, eps))
                    {
                        finishEdge = o;
                        scenario = 2;
                    }

                    else if (set[0].contains(start) && pointsCoincide(p4, p2, eps))
                    {
                        finishEdge = o;
                        scenario = 1;
                    }

                    else if (set[0].contains(start) && pointsCoincide(p4, p1, eps))
                    {
                        finishEdge = o;
                        scenario = 3;
                    }

                    else if (set[0].contains(end) && pointsCoincide(p6, p2, eps))
                    {
                        finishEdge = o;
                        scenario = 2;
                    }

                    else if (set[0].contains(end) && pointsCoincide(p6, p1, eps))
                    {
                        finishEdge = o;
                        scenario = 0;
                    }


                    if (finishEdge != null)
                    {
                        // Bit 1: prepend to the chain; bit 2: edge is traversed in reverse.
                        if ((scenario & 1) > 0)
                            result[0].insertItem(0, finishEdge);
                        else
                            result[0].addItem(finishEdge);
                        if ((scenario & 2) > 0)
                        {
                            set[0].add(finishEdge);
                        }

                        // Only one edge is attached per pass; the scan restarts so that the
                        // remaining edges are tested against the new chain ends.
                        break;
                    }

                }
            }
            finally
            {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }

            // A full pass with no match means none of the remaining edges touches either chain
            // end, so chaining stops with edges left over.
            if (finishEdge == null)
                break;
        }

        // Success means every edge was attached. On failure, result and set still hold the partial
        // chain, which the caller discards.
        if (markedList.size() == 0)
        {
            return true;
        }

        return false;
    }

}
