/*
 * Reads one hatch boundary loop from a stream of group-code/value pairs and keeps it together with
 * the handles of the source objects that bound it. readBoundaryPaths takes the path type code the
 * caller has already read. It uses the polyline reader when bit value 2 is set and the edge reader
 * otherwise, then reads an optional 97 count and any run of 330 handles. Every reader pulls codes
 * one at a time from the CadDrawingSink through getFirstCode and returns the first code it did not
 * consume, so the caller always carries on from that value. The boundary path list is replaced on
 * each readBoundaryPaths call, while the source handle list is created once in the constructor and
 * readBoundaryPaths only appends to it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadDrawingSink;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * The Hatch boundary paths (loops).
 */
@CadSerializable
public class CadHatchBoundaryPathContainer {
    /**
     * Null until readBoundaryPaths or a setter fills it; after a read it holds exactly one loop.
     */
    private ItemList<ICadBoundaryPath> boundaryPaths;

    /**
     * Gets the boundary path array.
     */
    public final List<ICadBoundaryPath> getBoundaryPath() {
        return ItemList.toJava(getBoundaryPathList());
    }

    /**
     * Returns the field itself, so changes made through the result show up in the container.
     */
    public final ItemList<ICadBoundaryPath> getBoundaryPathList() {
        return this.boundaryPaths;
    }

    /**
     * Sets the boundary path array.
     */
    public final void setBoundaryPath(List<ICadBoundaryPath> value) {
        setBoundaryPathList(ItemList.fromJava(value));
    }

    public final void setBoundaryPathList(ItemList<ICadBoundaryPath> value) {
        this.boundaryPaths = value;
    }

    /**
     * Count from code 97; the spline edge reader can also set it when a 97 after the control
     * points does not start fit points.
     */
    private int boundaryObjectCount;

    /**
     * Gets the number of boundary objects
     */
    public final int getBoundaryObjectCount() {
        return this.boundaryObjectCount;
    }

    /**
     * Sets the number of associated boundary objects
     */
    public final void setBoundaryObjectCount(int value) {
        this.boundaryObjectCount = value;
        // Also sizes the handle list for the expected number of 330 codes, so the handle list must
        // be non-null here; the constructor provides one unless setSourceBoundaryList was later
        // given null.
        getSourceBoundaryList().setCapacity(value);
    }

    /**
     * Entity handles of the source objects, one string per 330 code, in the order read.
     */
    private ItemList<String> sourceBoundaryObjects;

    /**
     * Gets Associated boundary objects entity handle
     */
    public final List<String> getSourceBoundaryObjects() {
        return ItemList.toJava(getSourceBoundaryList());
    }

    public final ItemList<String> getSourceBoundaryList() {
        return this.sourceBoundaryObjects;
    }

    /**
     * Sets Associated boundary objects entity handle
     */
    public final void setSourceBoundaryObjects(List<String> value) {
        setSourceBoundaryList(ItemList.fromJava(value));
    }

    public final void setSourceBoundaryList(ItemList<String> value) {
        this.sourceBoundaryObjects = value;
    }

    public CadHatchBoundaryPathContainer() {
        // Created up front because setBoundaryObjectCount and the 330 loop both use this list
        // without a null check.
        setSourceBoundaryList(new ItemList<String>());
    }

    /**
     * Raw path type flags from the first code; only bit value 2 is tested, to choose polyline over
     * edge reading.
     */
    private int pathType;

    public final int getPathType() {
        return this.pathType;
    }

    public final void setPathType(int value) {
        this.pathType = value;
    }

    /**
     * Expects firstCodeValue to hold the path type flags already read by the caller; returns the
     * next unconsumed code, for example the first code that is neither 97 nor 330 after the last
     * handle.
     */
    public final CadCodeValue readBoundaryPaths(CadDrawingSink cadDrawingSink, CadCodeValue firstCodeValue) {
        setPathType(firstCodeValue.getIntValue());
        CadCodeValue currentCodeValue;
        int typeFlag = getPathType();
        // A fresh list on every call, so the container keeps only the loop read last.
        setBoundaryPathList(new ItemList<ICadBoundaryPath>());
        // Example: flags 2 or 3 give (flags & 2) == 2 and a polyline read; flags 0 or 1 go to the
        // edge reader, which is passed the int value of the next code as the edge count.
        if ((typeFlag & 2) == 2)
            currentCodeValue = readPolylineBoundaryPath(cadDrawingSink);
        else
            currentCodeValue = readEdgeBoundaryPath(cadDrawingSink.getFirstCode().getIntValue(), cadDrawingSink);
        // 97
        if (currentCodeValue.getAttribute() == 97) {
            // Optional 97 after the path gives the number of source objects and also presizes the
            // handle list.
            setBoundaryObjectCount(currentCodeValue.getIntValue());
            currentCodeValue = cadDrawingSink.getFirstCode();
        }
        // Collects every consecutive 330 handle; the first other code ends the loop and is
        // returned to the caller.
        while (currentCodeValue.getAttribute() == 330) {
            getSourceBoundaryList().addItem(currentCodeValue.getStringValue());
            currentCodeValue = cadDrawingSink.getFirstCode();
        }
        return currentCodeValue;
    }

    /**
     * The typeFlag parameter is the declared number of edges, not the path type. Builds one
     * CadEdgeBoundaryPath, adds it to the boundary list and returns the first code after the last
     * edge read.
     */
    private CadCodeValue readEdgeBoundaryPath(int typeFlag, CadDrawingSink cadDrawingSink) {

        // 72
        int b_boundaryEdgesPassed = 0;

        // 10
        double firstEdgeVertexEndPointX = 0.0;
        // 20
        double firstEdgeVertexEndPointY = 0.0;
        // 11
        double secondEdgeVertexEndPointX = 0.0;
        // 21
        double secondEdgeVertexEndPointY = 0.0;

        CadEdgeBoundaryPath cadEdgeBoundaryPath = new CadEdgeBoundaryPath();
        // The declared count is stored even if fewer edges are then read.
        cadEdgeBoundaryPath.setNumberOfEdges(typeFlag);

        // Reading starts with the code after the edge count.
        CadCodeValue currentCodeValue = cadDrawingSink.getFirstCode();
        // Stops once the declared number of edges is stored or the current code is not 72, the
        // edge type; 72 codes beyond the declared count are left for the caller.
        while (cadEdgeBoundaryPath.getObjectStore().size() < typeFlag && currentCodeValue.getAttribute() == 72) {
            b_boundaryEdgesPassed = currentCodeValue.getShortValue();
            // A type of 0 is neither stored nor counted, so it does not use up one of the declared
            // edges.
            if (b_boundaryEdgesPassed == 0) {
                // Skip entries with edge type 0
                currentCodeValue = cadDrawingSink.getFirstCode();
                continue;
            }
            // The type is recorded before the body is parsed, so an unknown type is already in the
            // edge type store when the default branch throws.
            cadEdgeBoundaryPath.getEdgeTypeStore().addItem((short) b_boundaryEdgesPassed);

            // Moves past the 72 code so each case starts on the first field of its edge.
            currentCodeValue = cadDrawingSink.getFirstCode();

            // Each case reads its fields as optional codes in a fixed order. A field consumes a
            // code only when the attribute matches, so a missing field keeps its default. A code
            // that comes after the one meant to follow it is left unread, for example 20 then 10
            // sets only Y.
            switch (b_boundaryEdgesPassed) {
                // Line
                case 1: {
                    // Line edge: start point from 10/20 and end point from 11/21; absent
                    // coordinates keep the Point2D2 default.
                    Point2D2 v1 = new Point2D2();
                    Point2D2 v2 = new Point2D2();
                    // 10
                    if (currentCodeValue.getAttribute() == 10) {
                        firstEdgeVertexEndPointX = currentCodeValue.getDoubleValue();
                        v1.setX(firstEdgeVertexEndPointX);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // 20
                    if (currentCodeValue.getAttribute() == 20) {
                        firstEdgeVertexEndPointY = currentCodeValue.getDoubleValue();
                        v1.setY(firstEdgeVertexEndPointY);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // 11
                    if (currentCodeValue.getAttribute() == 11) {
                        secondEdgeVertexEndPointX = currentCodeValue.getDoubleValue();
                        v2.setX(secondEdgeVertexEndPointX);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // 21
                    if (currentCodeValue.getAttribute() == 21) {
                        secondEdgeVertexEndPointY = currentCodeValue.getDoubleValue();
                        v2.setY(secondEdgeVertexEndPointY);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    CadBoundaryPathLine edge = new CadBoundaryPathLine();
                    edge.setFirstPoint(v1);
                    edge.setSecondPoint(v2);
                    cadEdgeBoundaryPath.getObjectStore().addItem(edge);
                    break;
                }
                // Circular arc
                case 2: {
                    // 10
                    double startX = 0.0;
                    // 20
                    double startY = 0.0;
                    // Circular arc: center 10/20, radius 40, start and end angles 50/51, direction
                    // flag 73.
                    CadBoundaryPathCircularArc edge = new CadBoundaryPathCircularArc();
                    Point2D2 startPoint = new Point2D2();
                    if (currentCodeValue.getAttribute() == 10) {
                        startX = currentCodeValue.getDoubleValue();
                        startPoint.setX(startX);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    if (currentCodeValue.getAttribute() == 20) {
                        startY = currentCodeValue.getDoubleValue();
                        startPoint.setY(startY);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // The center is assigned even when 10 and 20 were absent, leaving default
                    // coordinates.
                    edge.setCenterPoint(startPoint);
                    // Radius
                    double radius = 0.0;
                    if (currentCodeValue.getAttribute() == 40) {
                        radius = currentCodeValue.getDoubleValue();
                        edge.setRadius(radius);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // Start angle
                    double startAngle = 0.0;
                    if (currentCodeValue.getAttribute() == 50) {
                        startAngle = currentCodeValue.getDoubleValue();
                        edge.setStartAngle(startAngle);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // End angle
                    double endAngle = 0.0;
                    if (currentCodeValue.getAttribute() == 51) {
                        endAngle = currentCodeValue.getDoubleValue();
                        edge.setEndAngle(endAngle);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // 73 Is counter-clockwize flag
                    if (currentCodeValue.getAttribute() == 73) {
                        edge.setCounterClockwize((currentCodeValue.getShortValue()));
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    cadEdgeBoundaryPath.getObjectStore().addItem(edge);
                    break;
                }
                // Elliptic arc
                case 3: {
                    // 10
                    double centerX = 0.0;
                    // 20
                    double centerY = 0.0;
                    // Elliptic arc: center 10/20, major axis end point 11/21, code 40 passed to
                    // setAxisRatio, angles 50/51 and flag 73.
                    CadBoundaryPathCircularEllipse edge = new CadBoundaryPathCircularEllipse();
                    Point2D2 center = new Point2D2();
                    Point2D2 majorEndPoint = new Point2D2();
                    // 10
                    if (currentCodeValue.getAttribute() == 10) {
                        centerX = currentCodeValue.getDoubleValue();
                        center.setX(centerX);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // 20
                    if (currentCodeValue.getAttribute() == 20) {
                        centerY = currentCodeValue.getDoubleValue();
                        center.setY(centerY);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    edge.setCenterPoint(center);
                    // 11
                    if (currentCodeValue.getAttribute() == 11) {
                        majorEndPoint.setX(currentCodeValue.getDoubleValue());
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // 21
                    if (currentCodeValue.getAttribute() == 21) {
                        majorEndPoint.setY(currentCodeValue.getDoubleValue());
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    edge.setMajorEndPoint(majorEndPoint);

                    // Axis ratio
                    double radius = 0.0;
                    if (currentCodeValue.getAttribute() == 40) {
                        radius = currentCodeValue.getDoubleValue();
                        edge.setAxisRatio(radius);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // Start angle
                    double startAngle = 0.0;
                    if (currentCodeValue.getAttribute() == 50) {
                        startAngle = currentCodeValue.getDoubleValue();
                        edge.setStartAngle(startAngle);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // End angle
                    double endAngle = 0.0;
                    if (currentCodeValue.getAttribute() == 51) {
                        endAngle = currentCodeValue.getDoubleValue();
                        edge.setEndAngle(endAngle);
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // 73 Is counter-clockwize flag
                    if (currentCodeValue.getAttribute() == 73) {
                        edge.setCounterclockwiseFlag((short) (currentCodeValue.getShortValue()));
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    cadEdgeBoundaryPath.getObjectStore().addItem(edge);
                    break;
                }
                // Spline
                case 4: {
                    // Spline: the header codes 94, 73, 74, 95 and 96 come first, then knots, then
                    // control points with optional weights, then optional fit points and end
                    // tangents.
                    CadBoundaryPathSpline edge = new CadBoundaryPathSpline();
                    edge.setFitPointStore(new ItemList<Point2D2>());
                    // 94
                    if (currentCodeValue.getAttribute() == 94) {
                        edge.setDegree(currentCodeValue.getIntValue());
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // 73
                    if (currentCodeValue.getAttribute() == 73) {
                        edge.setRational(currentCodeValue.getShortValue());
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // 74
                    if (currentCodeValue.getAttribute() == 74) {
                        edge.setPeriodirc(currentCodeValue.getShortValue());
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // 95
                    if (currentCodeValue.getAttribute() == 95) {
                        edge.setKnotsNumber(currentCodeValue.getShortValue());
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    // 96
                    if (currentCodeValue.getAttribute() == 96) {
                        edge.setControlPointsNumber(currentCodeValue.getShortValue());
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    edge.setKnotValueStore(new ItemList<Double>());
                    // 40
                    for (int i = 0; i < edge.getKnotsNumber(); i++) {

                        // Every pass consumes one code whether it matches or not. With a knot
                        // count of 3, exactly three codes are read and any code other than 40 is
                        // dropped; a count of 0 reads none.
                        if (currentCodeValue.getAttribute() == 40) {
                            double controlPoint = currentCodeValue.getDoubleValue();
                            edge.getKnotValueStore().addItem(controlPoint);
                        }
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    edge.setControlPointStore(new ItemList<Point2D2>());
                    // 10 & 20 & 42
                    edge.setWeightParamStore(new ItemList<Double>());
                    // Runs until the control point count is reached or a 72 (next edge) or 97
                    // appears. Each pass builds one point from 10/20 and takes an optional 42
                    // weight, so the weight list can be shorter than the point list. A pass on any
                    // other code adds a default point without advancing.
                    while (currentCodeValue.getAttribute() != 72 && currentCodeValue.getAttribute() != 97 &&
                            edge.getControlPointStore().size() < edge.getControlPointsNumber()) {
                        // 10 & 20
                        Point2D2 cp = new Point2D2();
                        if (currentCodeValue.getAttribute() == 10) {
                            cp.setX(currentCodeValue.getDoubleValue());
                            currentCodeValue = cadDrawingSink.getFirstCode();
                        }

                        if (currentCodeValue.getAttribute() == 20) {
                            cp.setY(currentCodeValue.getDoubleValue());
                            currentCodeValue = cadDrawingSink.getFirstCode();
                        }

                        edge.getControlPointStore().addItem(cp);

                        if (currentCodeValue.getAttribute() == 42) {
                            edge.getWeightParamStore().addItem(currentCodeValue.getDoubleValue());

                            currentCodeValue = cadDrawingSink.getFirstCode();
                        }
                    }
                    // A 72 here starts the next edge, so the spline is complete and no fit points
                    // are read; the break leaves the switch, not the outer while loop.
                    if (currentCodeValue.getAttribute() == 72) {
                        cadEdgeBoundaryPath.getObjectStore().addItem(edge);
                        break;
                    } else if (currentCodeValue.getAttribute() == 97) {
                        // read in (FitPointList)
                        int readInt = currentCodeValue.getIntValue();
                        // A positive 97 is the fit point count only when an 11 follows. Otherwise
                        // it is taken as the container's boundary object count that follows this
                        // path, and the fit point count is left as it was. Example: 97 = 2
                        // followed by 330 sets the object count to 2, and the 330 flows back to
                        // readBoundaryPaths.
                        currentCodeValue = cadDrawingSink.getFirstCode();
                        if (readInt > 0) {
                            if (currentCodeValue.getAttribute() == 11) {
                                edge.setFitPointsNumber((short) readInt);
                            } else {
                                this.setBoundaryObjectCount(readInt);
                            }
                        } else {
                            // A count of zero or less is stored as it is; zero ends the spline
                            // right after this with no tangents read.
                            edge.setFitPointsNumber((short) readInt);
                        }
                    }
                    // 11 & 21
                    for (int i = 0; i < edge.getFitPointsNumber(); i++) {
                        // Reads getFitPointsNumber points from optional 11/21 pairs. Unlike the
                        // knot loop, a non-matching code is not consumed, so missing pairs give
                        // points with default coordinates.
                        Point2D2 point = new Point2D2();
                        if (currentCodeValue.getAttribute() == 11) {
                            point.setX(currentCodeValue.getDoubleValue());
                            currentCodeValue = cadDrawingSink.getFirstCode();
                        }
                        if (currentCodeValue.getAttribute() == 21) {
                            point.setY(currentCodeValue.getDoubleValue());
                            currentCodeValue = cadDrawingSink.getFirstCode();
                        }
                        edge.getFitPointStore().addItem(point);
                    }
                    // With no fit points, the tangent codes are not read.
                    if (edge.getFitPointsNumber() == 0) {
                        cadEdgeBoundaryPath.getObjectStore().addItem(edge);
                        break;
                    }

                    // Start tangent from 12/22 and end tangent from 13/23, each optional.
                    Point2D2 pt1 = new Point2D2();
                    Point2D2 pt2 = new Point2D2();
                    if (currentCodeValue.getAttribute() == 12) {
                        pt1.setX(currentCodeValue.getDoubleValue());
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    if (currentCodeValue.getAttribute() == 22) {
                        pt1.setY(currentCodeValue.getDoubleValue());
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    if (currentCodeValue.getAttribute() == 13) {
                        pt2.setX(currentCodeValue.getDoubleValue());
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    if (currentCodeValue.getAttribute() == 23) {
                        pt2.setY(currentCodeValue.getDoubleValue());
                        currentCodeValue = cadDrawingSink.getFirstCode();
                    }
                    edge.setStartTangent(pt1);
                    edge.setEndTangent(pt2);
                    cadEdgeBoundaryPath.getObjectStore().addItem(edge);
                    break;
                }
                default:
                    // Edge types other than 1 to 4 abort the whole read; type 0 never reaches this
                    // branch because it is skipped above.
                    throw new ArgumentOutOfRangeException();
            }

        }

        // The edge path is added even when fewer edges than declared were read, for example when a
        // non-72 code appears early.
        this.getBoundaryPathList().addItem(cadEdgeBoundaryPath);
        return currentCodeValue;
    }

    /**
     * Reads codes until one is not 72, 73 or 93, then adds the polyline path to the boundary list
     * and returns that code unread.
     */
    private CadCodeValue readPolylineBoundaryPath(CadDrawingSink cadDrawingSink) {

        boolean flag = true;

        // 10
        double x = 0.0;
        // 20
        double y = 0.0;
        // 42
        double bug = 0.0;

        CadPolylineBoundaryPath cadPolylineBoundaryPath = new CadPolylineBoundaryPath();

        CadCodeValue currentCodeValue = cadDrawingSink.getFirstCode();
        while (flag) {
            switch (currentCodeValue.getAttribute()) {
                // 72
                case 72:
                    // Any nonzero 72 marks the polyline as having bulges; this reader never clears
                    // the flag.
                    if (currentCodeValue.getShortValue() != 0) {
                        cadPolylineBoundaryPath.setBugle(true);
                    }
                    currentCodeValue = cadDrawingSink.getFirstCode();
                    break;
                // 73
                case 73:
                    if (currentCodeValue.getShortValue() != 0) {
                        cadPolylineBoundaryPath.setClosed(true);
                    }
                    currentCodeValue = cadDrawingSink.getFirstCode();
                    break;
                // 93
                case 93:
                    // The vertex list is replaced, and a bulge list is created only if a nonzero
                    // 72 came before this 93, so 72 must come first for bulges to be kept.
                    cadPolylineBoundaryPath.setMaxArrayLen(currentCodeValue.getIntValue());
                    cadPolylineBoundaryPath.setVerticesList(new ItemList<Point2D2>());

                    if (cadPolylineBoundaryPath.hasBugle())
                        cadPolylineBoundaryPath.setBuglesList(new ItemList<Double>());

                    // Each vertex takes a fixed number of codes whether they match or not: 10,
                    // then 20, plus 42 when bulges are on. Example: a count of 3 with bulges reads
                    // 9 codes. An unmatched code leaves that coordinate at 0 and is dropped.
                    for (int i = 0; i < cadPolylineBoundaryPath.getMaxArrayLen(); i++) {
                        // Reset for each vertex so that a missing 10 or 20 gives 0 rather than the
                        // previous vertex's value.
                        x = 0;
                        y = 0;
                        currentCodeValue = cadDrawingSink.getFirstCode();
                        if (currentCodeValue.getAttribute() == 10) {
                            x = currentCodeValue.getDoubleValue();
                        }

                        currentCodeValue = cadDrawingSink.getFirstCode();
                        if (currentCodeValue.getAttribute() == 20) {
                            y = currentCodeValue.getDoubleValue();
                        }

                        if (cadPolylineBoundaryPath.hasBugle()) {
                            currentCodeValue = cadDrawingSink.getFirstCode();
                            if (currentCodeValue.getAttribute() == 42) {
                                bug = currentCodeValue.getDoubleValue();
                                cadPolylineBoundaryPath.getBuglesList().addItem(bug);
                            }
                        }

                        cadPolylineBoundaryPath.getVerticesList().addItem(new Point2D2(x, y));
                    }
                    // Fetches the code after the last vertex so the switch can test it; a count of
                    // 0 reads only this one code.
                    currentCodeValue = cadDrawingSink.getFirstCode();
                    break;
                default:
                    flag = false;
                    break;
            }
        }

        this.getBoundaryPathList().addItem(cadPolylineBoundaryPath);
        return currentCodeValue;
    }
}
